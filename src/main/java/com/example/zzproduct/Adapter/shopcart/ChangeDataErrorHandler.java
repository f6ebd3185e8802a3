/*
 * A stateless OnError callback exposed as one shared instance; each onError call just asks the
 * given ErrorInfo to show itself, passing true.
 */
package com.example.zzproduct.Adapter.shopcart;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 更改购物车数据错误处理
 */
public final class ChangeDataErrorHandler implements OnError {

    public static final ChangeDataErrorHandler INSTANCE = new ChangeDataErrorHandler();

    private ChangeDataErrorHandler() {
        //构造方法私有，是个单例策略
    }

    @Override
    public void onError(ErrorInfo error) {
        error.showError(true);
    }
}

package com.example.zzproduct.api.exception;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

/**
 * 请求出错时的信息：把 Throwable 转成给用户看的提示语
 */
public class ErrorInfo {

    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        String msg = ExceptionHelper.handleNetworkException(throwable);
        if (msg == null) {
            if (throwable instanceof JsonParseException) {
                msg = "数据解析失败";
            } else if (throwable != null) {
                msg = throwable.getMessage();
            }
        }
        this.errorMsg = TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

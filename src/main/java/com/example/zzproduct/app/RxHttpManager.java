/*
 * Sets up RxHttp with an OkHttp client that has 10-second connect, read and write timeouts. The
 * base URL comes from manifest meta-data when present. An assembly hook adds the tenant code and
 * auth token headers to each assembled request.
 */
package com.example.zzproduct.app;

import android.text.TextUtils;

import com.example.zzproduct.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.RxHttp;

/**
 * RxHttp 初始化：OkHttp 客户端、服务器地址（清单 meta-data server_url）、公共请求头
 */
public class RxHttpManager {

    /**
     * 服务器地址所在的 meta-data
     */
    public static final String SERVER_URL = "server_url";

    public static void initRxHttp() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client);
        String serverUrl = AppApplication.getMetaDataValue(AppApplication.applictionContext, SERVER_URL);
        // With no meta-data value, setBaseUrl is never called and RxHttp keeps whatever base URL
        // it already had.
        if (!TextUtils.isEmpty(serverUrl)) {
            RxHttp.setBaseUrl(serverUrl);
        }
        // 每个开启了参数组装的请求都带上租户编码和登录令牌（令牌按登录时保存的原样发送）
        RxHttp.setOnParamAssembly(new Function<Param, Param>() {
            @Override
            public Param apply(Param param) {
                // Both values are read from preferences on every request rather than cached, so a
                // login or logout takes effect on the next call. Empty values, as left by the
                // logout receiver, add no header.
                String tenantCode = SPUtils.getString(Constant.Tenant_Code);
                if (!TextUtils.isEmpty(tenantCode)) {
                    param.addHeader(Constant.Tenant_Code, tenantCode);
                }
                String auth = SPUtils.getString(Constant.Zafix_Auth);
                if (!TextUtils.isEmpty(auth)) {
                    param.addHeader(Constant.Zafix_Auth, auth);
                }
                return param;
            }
        });
    }
}

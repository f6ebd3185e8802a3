/*
 * WeChat helpers bound to one activity. api returns the application's shared IWXAPI, or builds and
 * registers one from the app id stored in SPUtils when the shared one is absent. wxPay checks that
 * WeChat is installed, fills a PayReq with the fields it is given and sends it. gotoWebChat
 * launches the WeChat app itself.
 */
package com.example.zzproduct.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.Constant;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付（PayReq 经 AppApplication 的 IWXAPI 发出，结果由微信回调页以 WxPayEvent 发回）与打开微信
 */
public class PayUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;

    private PayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every call creates a new instance holding the given activity; nothing is cached.
     */
    public static PayUtil getInstance(Activity activity) {
        return new PayUtil(activity);
    }

    private IWXAPI api() {
        AppApplication application = AppApplication.getInstance();
        if (application != null && application.api != null) {
            return application.api;
        }
        // The fallback reads the id saved under Constant.WECHAT_ID, and registerApp registers it
        // with WeChat before the new api is used.
        String appId = SPUtils.getString(Constant.WECHAT_ID);
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }

    public void wxPay(String appid, String partnerid, String prepayid, String noncestr,
                      String timestamp, String packageValue, String sign) {
        IWXAPI api = api();
        if (!api.isWXAppInstalled()) {
            TShow.showShort("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        // The fields are copied unchanged, because the WeChat signature covers exactly these
        // values.
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        // false means the request did not reach WeChat; on success the payment result arrives
        // later through the callback, not here.
        if (!api.sendReq(req)) {
            TShow.showShort("调起微信支付失败");
        }
    }

    /**
     * 打开微信（客服微信号已复制）
     */
    public void gotoWebChat() {
        // Looking up the launch intent by package name returns null when WeChat is not installed.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            TShow.showShort("请先安装微信");
            return;
        }
        // NEW_TASK starts WeChat in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

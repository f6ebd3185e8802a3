/*
 * Sets up the process at start. onCreate records this instance and its context in static fields,
 * copies manifest meta-data values into SPUtils under fixed keys, then starts the push, WeChat, X5
 * web kernel, library-utility and analytics SDKs and registers activity tracking. Other code
 * reaches the instance through getInstance, which returns null until onCreate has run. The WeChat
 * setup reads its app id back from SPUtils, so the meta-data copying must come before it.
 */
package com.example.zzproduct.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.example.zzproduct.utils.SPUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.evrolix.libutil.ActivityManagerUtils;
import com.evrolix.libutil.config.LibUtilConfig;

import java.util.HashSet;
import java.util.Set;

public class AppApplication extends Application {
    /**
     * Assigned in onCreate and returned by getInstance.
     */
    private static AppApplication application;

    /**
     * Application context shared statically and also set in onCreate, so it is null before then.
     */
    public  static Context applictionContext;

    private String tentcode=null;

    private String service_phone=null;
    private String ervice_webchat=null;
    /**
     * WeChat API handle created and registered in initWebChat; it is public so other code can use
     * it.
     */
    public IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        applictionContext = getApplicationContext();
        RxHttpManager.initRxHttp();

        // getMetaDataValue returns null for a missing key, and substring on null throws, so the
        // tenantcode entry must exist. substring(1, length-1) drops the first and last character,
        // so a 6-character value keeps its 4 middle characters, and a value shorter than 2
        // characters throws.
        tentcode=getMetaDataValue(applictionContext,"tenantcode");
        SPUtils.put("Tenant-Code",tentcode.substring(1,tentcode.length()-1));
        SPUtils.put("WECHAT_ID",getMetaDataValue(applictionContext,"webchatappid"));
        SPUtils.put("WECHAT_SHARE_ID",getMetaDataValue(applictionContext,"webchatShareid"));
        SPUtils.put("APP_NAME",getMetaDataValue(applictionContext,"appname"));
        SPUtils.put("COMPANY_NAME",getMetaDataValue(applictionContext,"company"));
        SPUtils.put("START_PIC",getMetaDataValue(applictionContext,"start_pic"));
        SPUtils.put("WELCOME_PIC",getMetaDataValue(applictionContext,"welcome_pic"));
        // The service phone and service WeChat values get the same first-and-last-character trim
        // as the tenant code, with the same need to be present and at least 2 characters long. The
        // other keys are stored exactly as read.
        service_phone =getMetaDataValue(applictionContext,"service_phone");
        SPUtils.put("SERVICE_PHONE",service_phone.substring(1,service_phone.length()-1));
        ervice_webchat=getMetaDataValue(applictionContext,"service_webchat");
        SPUtils.put("SERVICE_WEBCHAT",ervice_webchat.substring(1,ervice_webchat.length()-1));
        SPUtils.put("MINI_ID",getMetaDataValue(applictionContext,"mini_id"));


        // initWebChat reads WECHAT_ID, which was stored above, so these calls must stay after the
        // SPUtils writes.
        initJpush();
        initWebChat();
        initQbSdk();
        LibUtilConfig.init(this);
        addActivityStack();

        UMConfigure.init(this,null,null, UMConfigure.DEVICE_TYPE_PHONE,null);
    }

    /**
     * Starts the X5 web kernel environment. Both callbacks are empty, so whether the kernel loads
     * is not acted on here.
     */
    private void initQbSdk(){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }
            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
    private void initWebChat() {
        // The same stored WECHAT_ID value is used both to create the API and to register the app.
        api = WXAPIFactory.createWXAPI(applictionContext, SPUtils.getString(Constant.WECHAT_ID), true);
        api.registerApp(SPUtils.getString(Constant.WECHAT_ID));
    }

    private void initJpush() {
        // Turns push debug logging off, initialises push, then tags this device with the single
        // tag "produce". The 0 is the sequence number sent with the tag request.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        Set<String> set = new HashSet<>();
        set.add("produce");
        JPushInterface.setTags(this, 0, set);
    }

    /**
     * 获取 meta-data 配置值
     */
    public static String getMetaDataValue(Context ctx, String metaKey) {
        // Reads this package's ApplicationInfo with meta-data. The result is null when the bundle
        // or key is absent, when the value is not a string (Bundle.getString), or when the lookup
        // throws, in which case the exception is only printed.
        String metaValue = null;
        PackageManager packageManager = ctx.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (null != applicationInfo) {
                if (applicationInfo.metaData != null) {
                    metaValue = applicationInfo.metaData.getString(metaKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaValue;
    }

    /**
     * Synchronized, though it only returns the field written in onCreate.
     */
    public static synchronized AppApplication getInstance() {
        return application;
    }

    private void addActivityStack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every created activity is added to the ActivityManagerUtils stack and handed to
                // finishActivity when destroyed; the remaining lifecycle callbacks do nothing.
                ActivityManagerUtils.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManagerUtils.getInstance().finishActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        });
    }

}

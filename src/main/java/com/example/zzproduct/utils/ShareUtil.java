/*
 * Builds WeChat share requests for the app download page, an activity page from a
 * ProductShareBean, a single picture and a mini-program card. Each public method fills a
 * WXMediaMessage and turns a thumbnail bitmap into JPEG bytes under a size cap with toBytes. It
 * then hands the message to send, which creates and registers an IWXAPI, checks that WeChat is
 * installed and posts the request to a chat or the timeline. getInstance returns a new instance
 * bound to the given Activity on every call.
 */
package com.example.zzproduct.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.mvp.model.ProductShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信分享：网页（应用下载页、团购活动页）、图片、小程序
 */
public class ShareUtil {

    /**
     * Thumbnail edge in pixels. The app icon is drawn at 150×150, Glide loads product images at
     * this size, and picture thumbnails are scaled to this width.
     */
    private static final int THUMB_SIZE = 150;
    /** 普通缩略图 32KB，小程序封面 128KB */
    private static final int THUMB_LIMIT = 32 * 1024;
    private static final int MINI_THUMB_LIMIT = 128 * 1024;
    /** 小程序中商品页的路径 */
    private static final String MINI_SHOP_PATH = "pages/index/index?id=";

    /**
     * Supplies the application context for api() and the launcher icon for thumbnails.
     */
    private final Activity activity;

    private ShareUtil(Activity activity) {
        this.activity = activity;
    }

    public static ShareUtil getInstance(Activity activity) {
        return new ShareUtil(activity);
    }

    /**
     * A fresh IWXAPI is made for every send. The app id comes from WECHAT_SHARE_ID, falls back to
     * WECHAT_ID when that is empty, and is registered before the request goes out.
     */
    private IWXAPI api() {
        String appId = SPUtils.getString(Constant.WECHAT_SHARE_ID);
        if (TextUtils.isEmpty(appId)) {
            appId = SPUtils.getString(Constant.WECHAT_ID);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }

    /**
     * 分享应用下载页
     */
    public void shareApp(boolean timeline) {
        String url = SPUtils.getString(Constant.DOWNLOAD_LINE);
        // Without a stored download link nothing is shared and the user only sees a hint.
        if (TextUtils.isEmpty(url)) {
            TShow.showShort("暂无下载地址");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = SPUtils.getString(Constant.APP_NAME);
        msg.description = SPUtils.getString(Constant.COMPANY_NAME);
        // The thumbnail is the launcher icon on a white 150×150 square, compressed to at most
        // about 32KB where toBytes can reach it.
        msg.thumbData = toBytes(appIcon(activity), THUMB_LIMIT);
        send("webpage", msg, timeline);
    }

    /**
     * 分享团购活动页（缩略图为活动商品图）
     */
    public void shareApp(ProductShareBean bean, boolean timeline) {
        // A missing bean or redirect URL stops here, before any background work starts.
        if (bean == null || TextUtils.isEmpty(bean.getShareRedirectUrl())) {
            TShow.showShort("分享地址有误");
            return;
        }
        Context context = activity.getApplicationContext();
        // Glide's submit().get() blocks until the image is ready, so the thumbnail is produced on
        // the IO scheduler and the message is built and sent back on the main thread. Load errors
        // are swallowed and the app icon is used instead, so the error callback only sees failures
        // elsewhere in the chain, such as drawing the icon or compressing.
        Observable.fromCallable(() -> {
            Bitmap thumb = null;
            if (!TextUtils.isEmpty(bean.getActivityProductImg())) {
                try {
                    thumb = Glide.with(context).asBitmap().load(bean.getActivityProductImg())
                            .submit(THUMB_SIZE, THUMB_SIZE).get();
                } catch (Exception ignored) {
                }
            }
            return toBytes(thumb != null ? thumb : appIcon(context), THUMB_LIMIT);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thumbData -> {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = bean.getShareRedirectUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = bean.getShareTitle();
                    msg.description = bean.getShareDescribe();
                    msg.thumbData = thumbData;
                    send("webpage", msg, timeline);
                }, throwable -> TShow.showShort("分享失败"));
    }

    /**
     * 分享一张图片
     */
    public void sharePic(boolean timeline, Bitmap bitmap) {
        if (bitmap == null) {
            TShow.showShort("图片生成失败");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail keeps the aspect ratio at 150 px wide; with integer division, a 1080×1920
        // picture gives 150×266. Both Math.max(1, …) guards keep the divisor and the height at
        // least 1, so a zero width cannot divide by zero and a 2000×5 picture still gets height 1
        // instead of 0.
        msg.thumbData = toBytes(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true), THUMB_LIMIT);
        send("img", msg, timeline);
    }

    /**
     * 以小程序卡片分享商品（发给好友）
     */
    public void shareMiniShop(String title, Bitmap thumb, String id) {
        // Always sent to a chat, never the timeline. The path is the product page with the id
        // appended as is, so a null id becomes the text "null". The download link fills
        // webpageUrl. The cover may be up to 128KB, and the app icon is used when no thumb is
        // given.
        WXMiniProgramObject mini = new WXMiniProgramObject();
        mini.webpageUrl = SPUtils.getString(Constant.DOWNLOAD_LINE);
        mini.userName = SPUtils.getString(Constant.MINI_ID);
        mini.path = MINI_SHOP_PATH + id;
        mini.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(mini);
        msg.title = title;
        msg.description = title;
        msg.thumbData = toBytes(thumb != null ? thumb : appIcon(activity), MINI_THUMB_LIMIT);
        send("miniProgram", msg, false);
    }

    private void send(String type, WXMediaMessage msg, boolean timeline) {
        // Every share passes through here.
        IWXAPI api = api();
        if (!api.isWXAppInstalled()) {
            TShow.showShort("请先安装微信");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the type plus the current time in milliseconds, e.g. "img"
        // followed by the millis.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Only a false return from sendReq is reported here; the share's later outcome is not
        // handled in this class.
        if (!api.sendReq(req)) {
            TShow.showShort("分享失败");
        }
    }

    private static Bitmap appIcon(Context context) {
        // The launcher icon is stretched into a 150×150 ARGB bitmap over white, so transparent
        // icon areas come out white after the JPEG step, which has no alpha.
        Drawable drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(0, 0, THUMB_SIZE, THUMB_SIZE);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 压成 JPEG，质量逐步降低直到不超过 limit
     */
    private static byte[] toBytes(Bitmap bitmap, int limit) {
        // A null bitmap gives null, which leaves thumbData empty.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Tries quality 100, 90, 80 and so on down to 20, stopping at the first result within
        // limit. After the pass at 20, quality drops to 10 and the loop ends, so an image still
        // too big at 20 is returned above the limit. out.reset() discards each earlier attempt.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > limit && quality > 10);
        return out.toByteArray();
    }
}

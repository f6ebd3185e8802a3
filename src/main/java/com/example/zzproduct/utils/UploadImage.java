/*
 * Hands a local image back to the screen that asked for it. The path becomes a file URI string,
 * which is posted on the EventBus together with the target ImageView.
 */
package com.example.zzproduct.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.zzproduct.data.sent.EventImage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 图片"上传"：本工程没有上传接口，以本地文件的 file:// 地址作为图片地址，
 * 经 EventBus 以 EventImage(url, imageView) 交回调用的界面
 */
public class UploadImage {

    public void callbackImage(Activity activity, ImageView imageView, String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            TShow.showShort("图片获取失败");
            return;
        }
        String url = Uri.fromFile(new File(localPath)).toString();
        // Posted from the UI thread, so subscribers in EventBus's default posting mode run on the
        // main thread.
        activity.runOnUiThread(() -> EventBus.getDefault().post(new EventImage(url, imageView)));
    }
}

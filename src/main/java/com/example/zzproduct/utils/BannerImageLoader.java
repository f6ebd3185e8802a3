/*
 * Loads each banner image with Glide, showing a placeholder until it arrives and center-cropping
 * it to fill the ImageView.
 */
package com.example.zzproduct.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.youth.banner.loader.ImageLoader;

/**
 *
 * 加载 图片工具
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // Uses the application context instead of the passed one, so the request is not bound to
        // an activity's lifecycle.
        GlideApp.with(AppApplication.applictionContext)
                .load(path)
                .placeholder(R.mipmap.bg_empty_img)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into(imageView);

    }
}

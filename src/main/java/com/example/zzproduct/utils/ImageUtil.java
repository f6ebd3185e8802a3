/*
 * Bitmap helpers for video thumbnails, view snapshots and saving a poster. getViewBp draws a view
 * onto a white bitmap, first laying it out at screen width if it has no size. downLoadSharePoster
 * draws that bitmap on the calling thread, then writes it as a JPEG on the io scheduler, registers
 * it with MediaStore, and reports the outcome on the main thread. getNetVideoBitmap never returns
 * null, so callers can compress its result directly.
 */
package com.example.zzproduct.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频首帧、View 截图、保存海报到相册
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * 网络视频的第一帧；取不到时为 1×1 的透明图（调用方直接压缩它）
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // This overload takes request headers for remote URLs; the empty map adds none.
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Releasing in finally frees the retriever on both paths, and any failure while
                // releasing is ignored so it cannot discard a frame already read.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // The 1×1 ARGB bitmap is returned when no frame was read, for example when the URL is bad
        // or the server cannot be reached.
        return bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /**
     * 把 View 画成 Bitmap；未布局的 View 先按屏宽测量布局
     */
    public static Bitmap getViewBp(View view) {
        if (view == null) {
            return null;
        }
        // A view that has never been laid out reports a size of 0; measuring it at exact screen
        // width and unspecified height lets it take the height its content needs.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps both sides at least 1, because Bitmap.createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill under the view makes transparent areas come out white once saved as JPEG,
        // which has no alpha channel.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把 content 画成海报，保存为图片并登记到相册；loading 在完成后隐藏
     */
    public static void downLoadSharePoster(Context context, View content, View loading) {
        // The view is drawn here on the calling thread, before any background work, because
        // drawing a view belongs on the main thread.
        Bitmap bitmap = getViewBp(content);
        if (bitmap == null) {
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            TShow.showShort("海报生成失败");
            return;
        }
        // Only the application context is captured by the background task, so the task does not
        // hold the activity after it closes.
        Context app = context.getApplicationContext();
        Observable.fromCallable(() -> {
            File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                // Falls back to the app's private files directory when external storage is
                // unavailable.
                dir = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("no picture dir");
            }
            // The timestamped name keeps each saved poster separate rather than overwriting the
            // previous one.
            File file = new File(dir, "poster_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            try {
                // insertImage copies the image into the system gallery; the JPEG in the app folder
                // stays either way.
                MediaStore.Images.Media.insertImage(app.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception ignored) {
                // 相册登记失败时文件仍在
            }
            return file.getAbsolutePath();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    // Both outcomes hide the loading view, so it never stays visible after the
                    // task ends.
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                    TShow.showShort("海报已保存到相册");
                }, throwable -> {
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                    TShow.showShort("海报保存失败");
                });
    }
}

// Part of the ImageSelector 2.x stand-in (not served): file helpers of the stand-in picker
// screens: finding the device's pictures, saving and cropping (centre crop to the aspect, then
// scaled to the output size) into the app's cache.
package com.yuyh.library.imgsel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ImageFiles {

    private ImageFiles() {
    }

    /** Image files under the public DCIM and Pictures folders, newest first. */
    static List<String> findImages() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found, 3);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found, 3);
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> paths = new ArrayList<>();
        for (File file : found) paths.add(file.getAbsolutePath());
        return paths;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0 && !file.getName().startsWith(".")) collect(file, out, depth - 1);
            } else {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                    out.add(file);
                }
            }
        }
    }

    /** Saves the bitmap as a JPEG in the app's cache; null when it cannot be written. */
    static String save(Context context, Bitmap bitmap, String prefix) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, prefix + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return null;
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** The image cropped to aspectX:aspectY and scaled to outputX x outputY; the path unchanged if it cannot be read. */
    static String crop(Context context, String path, int aspectX, int aspectY, int outputX, int outputY) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null || aspectX <= 0 || aspectY <= 0 || outputX <= 0 || outputY <= 0) return path;
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = width * aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        if (cropWidth <= 0 || cropHeight <= 0) return path;
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        String saved = save(context, scaled, "crop_");
        return saved != null ? saved : path;
    }
}

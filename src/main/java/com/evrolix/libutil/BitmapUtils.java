/*
 * Turns a string into a Bitmap. The string is treated as a file path when such a file exists, and
 * as Base64 image data otherwise; null or empty input gives null.
 */
package com.evrolix.libutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

public class BitmapUtils {

    private BitmapUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 字符串转 Bitmap：本地文件路径，或 Base64（可带 data:image/...;base64, 前缀）
     *
     * @return 无法解码时为 null
     */
    public static Bitmap StringToBitmap(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        // An existing file always wins; decodeFile returns null if its contents are not an image.
        if (new File(string).isFile()) {
            return BitmapFactory.decodeFile(string);
        }
        String base64 = string;
        int comma = base64.indexOf(',');
        // A data URI keeps only the text after the first comma, e.g. "data:image/png;base64,AAAA"
        // becomes "AAAA".
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtil.e("StringToBitmap err: " + e.getMessage());
            return null;
        }
    }
}

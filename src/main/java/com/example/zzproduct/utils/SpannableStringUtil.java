/*
 * Builds styled text one segment at a time. The pending segment is appended to a single
 * SpannableStringBuilder when append starts the next segment or when create finishes, and a color
 * set in between applies only to that pending segment.
 */
package com.example.zzproduct.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 分段拼接带样式的文字：append 开始新的一段，setXxx 作用于当前段
 */
public class SpannableStringUtil {

    private SpannableStringUtil() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForegroundColor;

        private Builder(CharSequence text) {
            this.text = text == null ? "" : text;
        }

        public Builder append(CharSequence text) {
            commit();
            this.text = text == null ? "" : text;
            return this;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForegroundColor = true;
            return this;
        }

        public SpannableStringBuilder create() {
            commit();
            return builder;
        }

        /**
         * Appends the pending text and gives just that range a color span when a color was set and
         * the text is not empty. It then clears text and the flag, so calling create() again adds
         * nothing twice. Example: getBuilder("¥").setForegroundColor(red).append("99") colors only
         * "¥".
         */
        private void commit() {
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (hasForegroundColor && end > start) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            hasForegroundColor = false;
        }
    }
}

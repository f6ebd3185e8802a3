/*
 * Draws a span's text in its own colour over a rounded rectangle filled with a background colour,
 * reserving extra width so the shape has padding.
 */
package com.example.zzproduct.mvp.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBgColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;

    public RoundBgColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }


    /**
     * Text width plus extra room for the rounded background and the spacing after it.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For a text width of 100 this reserves 150: the background takes 140 and the text starts
        // 20 in, which leaves 10 of spacing after the shape.
        return (int) paint.measureText(text, start, end) + 50;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //背景
        int color = paint.getColor();
        paint.setColor(bgColor);
        // The rectangle is inset 1 pixel from the line's top and bottom, and its corner radius is
        // 15.
        canvas.drawRoundRect(new RectF(x, top + 1, (int) paint.measureText(text, start, end) + 40 + x, bottom - 1), 15, 15, paint);
        //文字
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 20, y, paint);
        // Restores the paint's original colour, because the same Paint is used to draw the rest of
        // the text.
        paint.setColor(color);


    }
}

/*
 * TextView whose background is a rounded GradientDrawable rectangle, either filled with one color
 * or outlined in it. The constructor reads radius, color, fill mode, text size and minimum size
 * from RoundRectStyle attributes into that one drawable. setRadiusSize and setRoundColor change
 * the same drawable later. applyColor chooses fill or stroke from isFill.
 */
package com.evrolix.appbase.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evrolix.appbase.R;

/**
 * 圆角（圆形）角标 TextView：背景为圆角矩形，实心或描边（RoundRectStyle）
 */
public class RoundRectTextView extends TextView {

    private static final int DEFAULT_BG_COLOR = Color.rgb(255, 21, 21);

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mRoundColor;
    /**
     * Set only from the round_is_fill attribute, so a view stays filled or outlined for its
     * lifetime.
     */
    private boolean isFill;
    private final int mStrokeWidth;

    public RoundRectTextView(Context context) {
        this(context, null);
    }

    public RoundRectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The outline is 1dp in pixels, rounded, and never below 1. For example, density 0.75
        // gives 0.75, which rounds to 1; density 3 gives 3 px.
        mStrokeWidth = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics())));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectStyle);
        mRoundColor = ta.getColor(R.styleable.RoundRectStyle_round_bg_color, DEFAULT_BG_COLOR);
        // Negative results such as the match_parent or wrap_content codes are clamped to 0 where
        // the radius is applied.
        int radius = ta.getLayoutDimension(R.styleable.RoundRectStyle_round_radius_size, 0);
        isFill = ta.getBoolean(R.styleable.RoundRectStyle_round_is_fill, true);
        // Text size is replaced only when the attribute is present, and is set in raw pixels
        // because getDimension already converted it.
        if (ta.hasValue(R.styleable.RoundRectStyle_round_font_size)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.RoundRectStyle_round_font_size, getTextSize()));
        }
        if (ta.hasValue(R.styleable.RoundRectStyle_round_min_size)) {
            // Width and height get the same minimum, so a one-character badge stays at least
            // square. A radius of half that size turns it into a circle.
            int minSize = Math.round(ta.getDimension(R.styleable.RoundRectStyle_round_min_size, 0));
            setMinWidth(minSize);
            setMinHeight(minSize);
        }
        // Every attribute has been read into locals or fields before the array is returned.
        ta.recycle();
        mBackground.setShape(GradientDrawable.RECTANGLE);
        mBackground.setCornerRadius(Math.max(radius, 0));
        applyColor();
        setBackground(mBackground);
    }

    /**
     * 圆角半径（px）
     */
    public void setRadiusSize(int px) {
        mBackground.setCornerRadius(Math.max(px, 0));
        invalidate();
    }

    /**
     * 背景（或描边）颜色
     */
    public void setRoundColor(int color) {
        mRoundColor = color;
        applyColor();
        invalidate();
    }

    private void applyColor() {
        if (isFill) {
            mBackground.setColor(mRoundColor);
            // A stroke width of 0 removes the outline so only the fill is drawn.
            mBackground.setStroke(0, Color.TRANSPARENT);
        } else {
            // The transparent fill lets the text's parent show through inside the outline.
            mBackground.setColor(Color.TRANSPARENT);
            mBackground.setStroke(mStrokeWidth, mRoundColor);
        }
    }
}

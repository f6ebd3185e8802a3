/*
 * A bottom tab that draws its own icon and label and blends them from their plain look to a tint
 * color by a selection amount. The constructor reads the icon, color, text and text size from XML,
 * and setIconAlpha stores a clamped amount and redraws. onMeasure and onSizeChanged place a square
 * icon above the text, and onDraw paints the icon and the text twice each with complementary
 * alphas. The amount survives state saving in a Bundle.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.zzproduct.R;

/**
 * 底部标签：图标在上、文字在下；setIconAlpha(0..1) 在原色与选中色之间渐变（随 ViewPager 滑动）。
 * 属性（R.styleable.ChangeColorIconWithText）：tab_icon 图标，tab_color 选中色，tab_text 文字，tab_text_size 字号
 */
public class ChangeColorIconWithText extends View {

    private static final int NORMAL_TEXT_COLOR = 0xff999999;
    private static final String INSTANCE_STATUS = "instance_status";
    private static final String STATUS_ALPHA = "status_alpha";

    private Drawable mIcon;
    private int mColor = 0xffff4440;
    private String mText = "";
    private float mTextSize;
    /**
     * Selection amount, kept in 0..1 by setIconAlpha; it is 0 until set or restored.
     */
    private float mAlpha;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBound = new Rect();
    private final Rect mIconRect = new Rect();

    public ChangeColorIconWithText(Context context) {
        this(context, null);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default text size is 12 sp; tab_text_size overrides it when present.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithText, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.ChangeColorIconWithText_tab_icon)) {
                mIcon = a.getDrawable(R.styleable.ChangeColorIconWithText_tab_icon);
            }
            mColor = a.getColor(R.styleable.ChangeColorIconWithText_tab_color, mColor);
            String text = a.getString(R.styleable.ChangeColorIconWithText_tab_text);
            if (text != null) {
                mText = text;
            }
            mTextSize = a.getDimension(R.styleable.ChangeColorIconWithText_tab_text_size, mTextSize);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
        mTextPaint.setTextSize(mTextSize);
        setClickable(true);
        // The label doubles as the content description for accessibility.
        setContentDescription(mText);
    }

    /**
     * 选中程度：0 为原色，1 为选中色
     */
    public void setIconAlpha(float alpha) {
        mAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
        int defaultIcon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int wantWidth = Math.max(defaultIcon, mTextBound.width()) + getPaddingLeft() + getPaddingRight();
        // The wanted height is a 24 dp icon plus twice the text height (half a line of space above
        // and below the label) plus padding. At density 3 with 30 px text that is 72 + 60 = 132 px
        // before padding. resolveSize lets an exact or smaller parent spec win.
        int wantHeight = defaultIcon + mTextBound.height() * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
        // The icon side is the smaller of the padded width and the padded height left after two
        // text heights, clamped at 0. Left and top center the square in the whole view, and
        // padding only limits the side. Example: a 200×132 view with no padding and text height 30
        // gives side min(200, 72) = 72, left 64 and top (132 − 60 − 72)/2 = 0.
        int iconWidth = Math.min(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom() - mTextBound.height() * 2);
        iconWidth = Math.max(iconWidth, 0);
        int left = (w - iconWidth) / 2;
        int top = (h - mTextBound.height() * 2 - iconWidth) / 2;
        mIconRect.set(left, top, left + iconWidth, top + iconWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: an amount of 0.5 gives ceil(127.5) = 128, so the plain layer is drawn at 127
        // and the tinted one at 128. At 0 and 1 only one layer is visible.
        int alpha = (int) Math.ceil(255 * mAlpha);
        if (mIcon != null) {
            // mutate() keeps the alpha and filter changes on this view's drawable instead of the
            // state shared with other users of the same resource.
            Drawable icon = mIcon.mutate();
            icon.setBounds(mIconRect);
            // 原图逐渐淡出，选中色的同一图标逐渐显出
            icon.setColorFilter(null);
            icon.setAlpha(255 - alpha);
            icon.draw(canvas);
            // SRC_IN keeps the icon's shape and replaces its pixels with mColor.
            icon.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_IN));
            icon.setAlpha(alpha);
            icon.draw(canvas);
            // Reset after each frame, so the drawable starts in its plain state the next time.
            icon.setColorFilter(null);
            icon.setAlpha(255);
        }
        float x = getWidth() / 2f - mTextBound.width() / 2f;
        // The text is centered horizontally, with its baseline 1.5 text heights below the icon.
        float y = mIconRect.bottom + mTextBound.height() * 1.5f;
        mTextPaint.setColor(NORMAL_TEXT_COLOR);
        // setColor also sets the alpha from the color, so setAlpha must come after it.
        mTextPaint.setAlpha(255 - alpha);
        canvas.drawText(mText, x, y, mTextPaint);
        mTextPaint.setColor(mColor);
        mTextPaint.setAlpha(alpha);
        canvas.drawText(mText, x, y, mTextPaint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state and the selection amount in a Bundle. onRestoreInstanceState
        // unwraps the same two keys and passes any other kind of state straight to the superclass.
        Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATUS, super.onSaveInstanceState());
        bundle.putFloat(STATUS_ALPHA, mAlpha);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mAlpha = bundle.getFloat(STATUS_ALPHA);
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATUS));
            return;
        }
        super.onRestoreInstanceState(state);
    }
}

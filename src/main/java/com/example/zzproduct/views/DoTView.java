/*
 * A row of page-indicator dots. initialize rebuilds count plain child views sized by dotWidth and
 * dotHeight, and setSelectPosition repaints all of them, opaque white for the chosen index and
 * half-transparent white for the rest.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图的页码指示：一排小圆角条，当前页为实色
 */
public class DoTView extends LinearLayout {

    private static final int SELECTED_COLOR = 0xffffffff;
    private static final int NORMAL_COLOR = 0x80ffffff;

    private int dotWidth;
    private int dotHeight;

    public DoTView(Context context) {
        this(context, null);
    }

    public DoTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        dotWidth = (int) (6 * density);
        dotHeight = (int) (6 * density);
    }

    /**
     * 每个点的宽高（像素）
     */
    public void setDotSize(int width, int height) {
        // Only dots created by a later initialize use the new size; existing dots keep their
        // layout params. The corner radius follows the new size at the next setSelectPosition.
        dotWidth = width;
        dotHeight = height;
    }

    /**
     * 建 count 个点，selected 为当前页
     */
    public void initialize(int count, int selected) {
        removeAllViews();
        // About 4 dp is split between the two sides of each dot. At density 3 that is 12 px, or 6
        // px per side, so neighbouring dots are 12 px apart.
        int gap = Math.max(1, (int) (4 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotWidth, dotHeight);
            params.leftMargin = gap / 2;
            params.rightMargin = gap / 2;
            addView(dot, params);
        }
        setSelectPosition(selected);
    }

    public void setSelectPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable, with a radius of half the shorter side, which makes
            // square dots circles. A position outside 0..count−1 leaves every dot unselected.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(Math.min(dotWidth, dotHeight) / 2f);
            drawable.setColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            getChildAt(i).setBackground(drawable);
        }
    }
}

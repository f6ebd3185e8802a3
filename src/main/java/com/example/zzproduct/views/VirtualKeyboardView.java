/*
 * Builds a vertical layout entirely in code: a full-width strip at the top, then four rows of
 * three equal-width keys filled from KEYS in row order. Clicking a key that is not blank passes
 * its label to onKeyListener. The listener is read at click time, so it can be set or replaced
 * after construction. The strip has no click handling of its own; getLayoutBack hands it to the
 * caller.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码的数字键盘：顶上一条收起栏（getLayoutBack），下面 1–9、0 与删除键
 */
public class VirtualKeyboardView extends LinearLayout {

    /** 删除键的键值 */
    public static final String KEY_DELETE = "删除";

    /**
     * Read three per row: 1 2 3, 4 5 6, 7 8 9, then a blank cell, 0 and the delete key. The empty
     * string marks a placeholder that gets no click listener.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE};

    /**
     * 按键回调：数字键给出数字，删除键给出 KEY_DELETE
     */
    public interface OnKeyListener {
        void onKey(String key);
    }

    /**
     * The top strip, kept in a field so getLayoutBack can return it.
     */
    private final TextView layoutBack;
    private OnKeyListener onKeyListener;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffd1d5db);
        float density = getResources().getDisplayMetrics().density;

        layoutBack = new TextView(context);
        layoutBack.setText("收起");
        layoutBack.setTextColor(0xff666666);
        layoutBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layoutBack.setGravity(Gravity.CENTER);
        layoutBack.setBackgroundColor(0xfff5f5f5);
        addView(layoutBack, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density)));

        // About 1dp in pixels, but never less than 1px, for example when density is 0.75. These
        // gaps let the grey parent background show through as lines between the keys.
        int gap = Math.max(1, (int) density);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * density));
            lineParams.topMargin = gap;
            addView(line, lineParams);
            for (int column = 0; column < 3; column++) {
                String key = KEYS[row * 3 + column];
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setTextColor(Color.BLACK);
                // Single-character labels, meaning the digits, get 22sp. The two-character delete
                // label gets 16sp, and so does the blank cell.
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 16);
                keyView.setGravity(Gravity.CENTER);
                // The blank cell takes the parent's grey, so it looks like empty space rather than
                // a key.
                keyView.setBackgroundColor(key.isEmpty() ? 0xffd1d5db : Color.WHITE);
                if (!key.isEmpty()) {
                    // The lambda captures this iteration's key, so each view reports its own
                    // label.
                    keyView.setOnClickListener(v -> {
                        if (onKeyListener != null) {
                            onKeyListener.onKey(key);
                        }
                    });
                }
                // Zero width with weight 1 shares each row's width equally among its three keys,
                // after the left margins.
                LayoutParams keyParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                if (column > 0) {
                    keyParams.leftMargin = gap;
                }
                line.addView(keyView, keyParams);
            }
        }
    }

    public View getLayoutBack() {
        return layoutBack;
    }

    public void setOnKeyListener(OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }
}

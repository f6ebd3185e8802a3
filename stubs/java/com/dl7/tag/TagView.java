// Stand-in for TagLayout's TagView (com.dl7.tag, not served): written from this app's calls.
// One tag: a rounded, outlined text that shows whether it is checked.
package com.dl7.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text, int tagMode);
    }

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_BORDER = 0xFFDDDDDD;
    private static final int COLOR_CHECKED = 0xFFFF4A4A;

    private boolean checked;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int h = dp(12);
        int v = dp(5);
        setPadding(h, v, h, v);
        setClickable(true);
        applyState();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        applyState();
    }

    private void applyState() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        background.setColor(checked ? 0x14FF4A4A : Color.WHITE);
        background.setStroke(Math.max(1, dp(1)), checked ? COLOR_CHECKED : COLOR_BORDER);
        setBackground(background);
        setTextColor(checked ? COLOR_CHECKED : COLOR_TEXT);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * A TextView that always stays on one line and ends with an ellipsis when the text does not fit.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 规格弹窗中的价格/参数文字：单行，放不下时末尾省略
 */
public class ETextView extends AppCompatTextView {

    public ETextView(Context context) {
        this(context, null);
    }

    public ETextView(Context context, AttributeSet attrs) {
        // Passes textViewStyle, so XML-inflated instances get the theme's normal TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ETextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}

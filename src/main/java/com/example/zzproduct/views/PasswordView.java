/*
 * A payment-password panel built in code: a bar with cancel, title and confirm, optional amount
 * lines, six boxes and a VirtualKeyboardView. Key presses arrive in onKey, which edits the
 * password buffer and then redraws every box as filled or empty. Cancel and confirm get no click
 * handling here; callers reach them, the keyboard and the typed value through the getters. After
 * XML inflation, layout children with the amount ids replace the built-in amount views.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zzproduct.R;

/**
 * 支付密码输入：标题栏（取消/确定）、金额（textAmount、tv_price）、6 位密码框与数字键盘
 */
public class PasswordView extends LinearLayout {

    /**
     * The maximum password length and the number of boxes; mBoxes and the limit in onKey both
     * depend on it.
     */
    private static final int LENGTH = 6;

    private final StringBuilder mPassword = new StringBuilder();
    private final TextView[] mBoxes = new TextView[LENGTH];
    private TextView tvNo;
    private TextView tvYes;
    private VirtualKeyboardView virtualKeyboardView;
    private TextView textAmount;
    private TextView tvPrice;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    /**
     * With withAmount false, textAmount and tvPrice stay null and both amount rows are skipped.
     */
    PasswordView(Context context, AttributeSet attrs, boolean withAmount) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;

        RelativeLayout bar = new RelativeLayout(context);
        tvNo = text(context, "取消", 16, 0xff666666);
        tvYes = text(context, "确定", 16, 0xffff4440);
        TextView title = text(context, "请输入支付密码", 17, 0xff333333);
        int pad = (int) (16 * density);
        tvNo.setPadding(pad, 0, pad, 0);
        tvYes.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams noParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(tvNo, noParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        RelativeLayout.LayoutParams yesParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        yesParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(tvYes, yesParams);
        // The title bar is 48 dp tall, with cancel on the left, the title centered and confirm on
        // the right.
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        if (withAmount) {
            textAmount = text(context, "", 14, 0xff666666);
            // These ids let onFinishInflate find a layout view meant to replace this one.
            textAmount.setId(R.id.textAmount);
            addView(textAmount, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvPrice = text(context, "", 24, 0xff333333);
            tvPrice.setId(R.id.tv_price);
            addView(tvPrice, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        // The outer stroke is one pixel per density unit and at least 1 px; cells use half that.
        // At density 1 the cell's (int)0.5 = 0 is raised to 1 px, and at density 3 (int)1.5 gives
        // 1 px.
        border.setStroke(Math.max(1, (int) density), 0xffcccccc);
        border.setColor(Color.WHITE);
        boxes.setBackground(border);
        // Each box is a 44 dp square, 132 px at density 3.
        int boxSize = (int) (44 * density);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = text(context, "", 20, 0xff333333);
            GradientDrawable cell = new GradientDrawable();
            cell.setStroke(Math.max(1, (int) (density / 2)), 0xffcccccc);
            box.setBackground(cell);
            boxes.addView(box, new LayoutParams(boxSize, boxSize));
            mBoxes[i] = box;
        }
        LayoutParams boxesParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxesParams.gravity = Gravity.CENTER_HORIZONTAL;
        boxesParams.topMargin = (int) (16 * density);
        boxesParams.bottomMargin = (int) (20 * density);
        addView(boxes, boxesParams);

        virtualKeyboardView = new VirtualKeyboardView(context);
        // Keyboard input changes the password only through onKey.
        virtualKeyboardView.setOnKeyListener(this::onKey);
        addView(virtualKeyboardView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        // Inflated children are added after the constructor's own views, so this runs once all of
        // them are present.
        super.onFinishInflate();
        // 布局里写了 textAmount / tv_price 时用布局的那个，放在标题栏下
        adopt(textAmount);
        adopt(tvPrice);
    }

    private void adopt(TextView builtIn) {
        // A null builtIn (no amount rows) leaves layout views where they were inflated.
        if (builtIn == null) {
            return;
        }
        // Scans from the last child for another view with builtIn's id. Inflated views come after
        // the built-in ones, so removing the match first leaves builtIn's index valid. The match
        // then takes that index with wrap-content, centered params. Only the first match found
        // from the end is moved.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != builtIn && child.getId() == builtIn.getId()) {
                int index = indexOfChild(builtIn);
                removeView(child);
                removeView(builtIn);
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                addView(child, index, params);
                return;
            }
        }
    }

    private static TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void onKey(String key) {
        // Delete removes the last character when there is one.
        if (VirtualKeyboardView.KEY_DELETE.equals(key)) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < LENGTH) {
            mPassword.append(key);
        }
        // Every box is refreshed: with 3 characters typed, boxes 0–2 show a dot and boxes 3–5 are
        // blank.
        for (int i = 0; i < LENGTH; i++) {
            mBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
    }

    public TextView getTvNo() {
        return tvNo;
    }

    public TextView getTvYes() {
        return tvYes;
    }

    public String getStrPassword() {
        // The characters typed so far, which may be fewer than 6 or empty; the length is not
        // checked here.
        return mPassword.toString();
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return virtualKeyboardView;
    }
}

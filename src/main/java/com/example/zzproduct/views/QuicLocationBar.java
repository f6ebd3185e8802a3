/*
 * Draws 27 labels, A to Z and then #, spread evenly down the view's padded height, and maps a
 * touch's Y position to one of them. mChoose holds the label under the finger, or -1. onTouchEvent
 * updates it, and on each change it calls the listener, updates the optional TextView and redraws.
 * onDraw uses mChoose to highlight that label. Lifting or cancelling the touch clears the
 * highlight and hides the TextView.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的 A–Z 字母索引条：按住或滑动时回调所在字母，并在提示框中显示它
 */
public class QuicLocationBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no label is pressed. A new index is compared with this value so the callbacks run
     * only when the finger moves onto a different label.
     */
    private int mChoose = -1;

    public QuicLocationBar(Context context) {
        this(context, null);
    }

    public QuicLocationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuicLocationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLitterChangedListener(OnTouchLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * 触摸时显示当前字母的提示框
     */
    public void setTextDialog(TextView textDialog) {
        mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float singleHeight = height / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xffff4440 : 0xff666666);
            mPaint.setFakeBoldText(i == mChoose);
            // Centres each label in its slot, since (ascent + descent) / 2 is the offset from the
            // baseline to the middle of the text, ascent being negative. For example, a height of
            // 540 gives slots of 20, so the middle of label 0 sits at paddingTop + 10.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The view is not laid out yet, or padding takes all its height, so there is nothing to
        // map; returning false leaves the touch unhandled.
        if (height <= 0) {
            return false;
        }
        // The touch's fraction of the padded height times 27, truncated toward zero. With a height
        // of 540 and no padding, y = 45 gives 2, which is "C". A touch slightly above the top
        // still truncates to 0, which is "A", while a touch below the bottom gives 27 or more.
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting here lets a later press on the same letter trigger the listener again.
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                // Down and move events both end up here. An index outside 0 to 26 changes nothing,
                // but the event is still consumed so the rest of the gesture keeps arriving.
                if (index >= 0 && index < LETTERS.length && index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.touchLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                return true;
        }
    }

    public interface OnTouchLetterChangedListener {
        void touchLetterChanged(String s);
    }
}

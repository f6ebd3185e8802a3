/*
 * RecyclerView that can stop intercepting touch events. After setScroll(false),
 * onInterceptTouchEvent returns false, so its children receive the gestures while touches still
 * reach this view through dispatch. Both touch entry points log the current flag.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * RecyclerView whose touch interception can be switched off via setScroll(false).
 */
public class NestRecycleview extends android.support.v7.widget.RecyclerView {

    public NestRecycleview(Context context) {
        super(context);
    }

    public NestRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecycleview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isScroll = true;
    private static final String TAG ="NestRecycleview";
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent: "+isScroll);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Log.d(TAG, "onInterceptTouchEvent: "+isScroll);

        // With the flag false it never takes a gesture from its children; the default true keeps
        // normal RecyclerView behavior.
        return isScroll ? super.onInterceptTouchEvent(e) : false;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}

/*
 * Builds, once, a hidden state layout with a progress bar and a message next to the content view,
 * then swaps visibility between the two. Each show call sets progress visibility, text and the
 * click handler before hiding the content. Every show method and showDataView do nothing until
 * construct has built the layout.
 */
package com.evrolix.appbase.view.widget.statusview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 状态视图：construct() 在内容 view（StatusView.getFillStatsView()）的位置旁放入一个状态视图，
 * 显示加载、空数据、错误、无网络时替换内容 view，showDataView() 时换回；错误和无网络可点击重试。
 */
public class StatusViewImpl {

    /**
     * Defaults used when the caller passes a null or empty message, and fixed texts for the error
     * and no-network states.
     */
    static final String MSG_LOADING = "加载中...";
    static final String MSG_EMPTY = "暂无数据";
    static final String MSG_ERROR = "加载失败，点击重试";
    static final String MSG_NO_NET = "网络不可用，点击重试";

    private final Context mContext;
    private final StatusView mStatusView;
    private View mContentView;
    private LinearLayout mStatsLayout;
    private ProgressBar mProgressBar;
    private TextView mMessageTv;

    public StatusViewImpl(Context context, StatusView statusView) {
        mContext = context;
        mStatusView = statusView;
    }

    /**
     * 在内容 view 的父容器中（同位置、同布局参数）放入隐藏的状态视图
     */
    public void construct() {
        // Read on every call, so construct can be called again once the content view has a parent.
        // The mStatsLayout check stops a second state view from being added.
        mContentView = mStatusView.getFillStatsView();
        if (mContentView == null || !(mContentView.getParent() instanceof ViewGroup) || mStatsLayout != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        mStatsLayout = new LinearLayout(mContext);
        mStatsLayout.setOrientation(LinearLayout.VERTICAL);
        mStatsLayout.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(mContext);
        mMessageTv = new TextView(mContext);
        mMessageTv.setGravity(Gravity.CENTER);
        mStatsLayout.addView(mProgressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mStatsLayout.addView(mMessageTv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The state view starts hidden and goes right after the content view with the content
        // view's own LayoutParams object, so in a frame or relative parent it covers the same
        // area.
        mStatsLayout.setVisibility(View.GONE);
        // 与内容 view 同位置：两者只显示其一
        parent.addView(mStatsLayout, parent.indexOfChild(mContentView) + 1, mContentView.getLayoutParams());
    }

    public void showLoadView(String msg) {
        showStats(true, TextUtils.isEmpty(msg) ? MSG_LOADING : msg, false);
    }

    public void showDataView() {
        if (mStatsLayout == null) {
            return;
        }
        mStatsLayout.setVisibility(View.GONE);
        // Only the content becomes visible again; the state view keeps its last message and click
        // handler until the next show call.
        mContentView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView(String msg) {
        showStats(false, TextUtils.isEmpty(msg) ? MSG_EMPTY : msg, false);
    }

    public void showErrorView() {
        showStats(false, MSG_ERROR, true);
    }

    public void showNoNetWordView() {
        showStats(false, MSG_NO_NET, true);
    }

    private void showStats(boolean loading, String msg, boolean retry) {
        if (mStatsLayout == null) {
            return;
        }
        // The spinner appears only for loading; empty, error and no-network states show text
        // alone.
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mMessageTv.setText(msg);
        if (retry) {
            // Tapping anywhere on the state view asks the screen to reload.
            mStatsLayout.setOnClickListener(v -> mStatusView.reLoadDataTry());
        } else {
            // Removing the listener does not reset clickability set by an earlier retry state, so
            // the layout is made non-clickable explicitly to stop consuming taps.
            mStatsLayout.setOnClickListener(null);
            mStatsLayout.setClickable(false);
        }
        mContentView.setVisibility(View.GONE);
        mStatsLayout.setVisibility(View.VISIBLE);
    }
}

/*
 * Holds one process-wide color for the pull-to-refresh header and footer. Whoever styles them sets
 * it and reads it back; it reads as 0 until setHeaderAndFooter is called.
 */
package com.evrolix.appbase.presenter.manager;

/**
 * 下拉刷新头部/上拉加载底部的全局主题色（跟随 Toolbar 主题）
 */
public class RefreshHeaderFootManager {

    private static final RefreshHeaderFootManager sInstance = new RefreshHeaderFootManager();

    /**
     * Plain field without synchronization, so it is meant to be set and read on one thread.
     */
    private int mColor;

    private RefreshHeaderFootManager() {
    }

    public static RefreshHeaderFootManager getInstance() {
        return sInstance;
    }

    /**
     * 设置头部和底部的主题色（已解析的颜色值）
     */
    public void setHeaderAndFooter(int color) {
        mColor = color;
    }

    /**
     * 当前头部和底部的主题色，未设置时为 0
     */
    public int getHeaderAndFooterColor() {
        return mColor;
    }
}

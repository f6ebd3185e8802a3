/*
 * Contract for screens that show loading and result states. Shade methods show a modal loading
 * dialog, optionally cancelable. Stats and the success, fail and no-data methods report states,
 * and StatusViewImpl shows them in place of the content from getFillStatsView. reLoadDataTry is
 * called back when the user taps to retry.
 */
package com.evrolix.appbase.view.widget.statusview;

import android.view.View;

/**
 * 界面状态：Shade 为模态加载弹框，Stats 为覆盖 getFillStatsView() 的状态视图
 */
public interface StatusView {

    /**
     * 状态视图所替换的内容 view，null 则不使用状态视图
     */
    View getFillStatsView();

    /**
     * 点击状态视图重新加载
     */
    void reLoadDataTry();

    void showLoadingStats(int resId);

    void showLoadingStats(String msg);

    void showLoadingShade(int resId);

    void showLoadingShade(String msg);

    void showLoadingShade(int resId, boolean cancel);

    void showLoadingShade(String msg, boolean cancel);

    void hindLoading();

    void showLoadingSuccess();

    void showLoadingSuccess(int resId);

    void showLoadingSuccess(String msg);

    void showLoadingFail(int resId);

    void showLoadingFail(String msg);

    void showNoDataFail();

    void showNoDataFail(String msg);

    void showErrorFail();

    void showNetWordFail();
}

/*
 * Paged list activity with a layout of a SmartRefreshLayout around a RecyclerView, using the list
 * as the status fill view. Its adapter comes from bindAdapter during initVariables. onRefresh sets
 * mPageIndex to 1, and onLoadMore increments it. Results come back through listLoadSuccess, which
 * replaces or appends rows, and listLoadFail, which rolls back a failed later page. When rows are
 * already shown, empty, error and no-network states become toasts instead of status views.
 */
package com.example.zzproduct;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.evrolix.appbase.presenter.BaseListView;
import com.evrolix.appbase.view.adapter.URecyclerAdapter;
import com.evrolix.libutil.NetworkUtil;
import com.evrolix.libutil.ToastUtil;

import java.util.List;

/**
 * 封装列表
 */
public abstract class MBaseListActivity<T> extends MBaseActivity implements OnRefreshLoadMoreListener, BaseListView<T> {

    /**
     * Page of the current request: 1 after a refresh, incremented by load-more, and decremented
     * when a later page fails.
     */
    public int mPageIndex;
    RecyclerView mDataRv;
    SmartRefreshLayout mRefreshLayout;
    public URecyclerAdapter<T> mRecyclerAdapter;


    @Override
    public void onPause() {
        super.onPause();
        // Starts an automatic refresh on pause whenever there is no adapter or it holds no rows.
        if (this.mRecyclerAdapter == null || this.mRecyclerAdapter.isEmpty()) {
            mRefreshLayout.autoRefresh();
        }

    }


    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        initRecycleViewAdapter();
    }


    private void initRecycleViewAdapter() {
        mRecyclerAdapter = bindAdapter();
        // The clicked item is looked up from the adapter by layout position before it is passed to
        // itemClick.
        mRecyclerAdapter.addItemClickListener((layoutPosition, item) -> itemClick(layoutPosition, mRecyclerAdapter.getItem(layoutPosition)));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    @Override
    public void initView() {
        // Views are found before super.initView, so getFillStatsView returns mDataRv when the base
        // class builds the status helper.
        mRefreshLayout = findViewById(R.id.base_sly_refresh);
        mDataRv = findViewById(R.id.base_rv_list);
        super.initView();
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        mDataRv.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void reLoadDataTry() {
        super.reLoadDataTry();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public View getFillStatsView() {
        return mDataRv;
    }

    @Override
    public void listLoadSuccess(List<T> data, String... msg) {
        // A page above 1 appends and page 1 replaces. Page size is 20: a page of 12 rows turns
        // load-more off, while 20 keeps it on.
        if (mPageIndex > 1) {
            mRecyclerAdapter.add(data);
        } else {
            mRecyclerAdapter.update(data);
        }
        // 不足一页时关闭加载更多
        mRefreshLayout.setEnableLoadMore(data.size() < 20 ? false : true);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Emptiness is checked on the adapter after the update, so an empty later page still
        // counts as success when earlier rows exist.
        if (mRecyclerAdapter.isEmpty()) {
            showNoDataFail();
        } else {
            showLoadingSuccess();
        }
    }

    @Override
    public void listLoadFail(String msg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A failed later page is rolled back so the next load-more retries it. A first-page
        // failure shows a status view only when the list is empty, and connectivity decides
        // between the no-network and error views.
        if (mPageIndex > 1) {
            mPageIndex--;
        } else if (mRecyclerAdapter.isEmpty()) {
            if (!NetworkUtil.isConnected()) {
                showNetWordFail();
            } else {
                showErrorFail();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageIndex = 1;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPageIndex++;
    }

    @Override
    public void showNoDataFail() {
        showNoDataFail(null);
    }

    @Override
    public void showNoDataFail(String error) {

        // With rows already shown, a toast is used so the existing list is not covered by the
        // empty view.
        if (mRecyclerAdapter != null && !mRecyclerAdapter.isEmpty()) {
            ToastUtil.showShort(R.string.toast_data_fail);
        } else {
            super.showNoDataFail(error);
        }
    }

    @Override
    public void showNetWordFail() {
        if (mRecyclerAdapter != null && !mRecyclerAdapter.isEmpty()) {
            ToastUtil.showShort(R.string.toast_net_fail);
        } else {
            super.showNetWordFail();
        }
        // The refresh and load-more indicators are finished whichever branch ran.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showErrorFail() {
        if (mRecyclerAdapter != null && !mRecyclerAdapter.isEmpty()) {
            ToastUtil.showShort(R.string.toast_error_fail);
        } else {
            super.showErrorFail();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Called once during initVariables; the result must not be null, because a click listener is
     * attached to it right away.
     */
    public abstract URecyclerAdapter<T> bindAdapter();

    /**
     * Receives the adapter position and the item the adapter holds at that position.
     */
    public abstract void itemClick(int layoutPosition, T data);

}

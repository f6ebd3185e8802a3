/*
 * Lists the user's coupons in two tabs, usable (status 1) and expired (status 2), ten per request.
 * Each tab has its own adapter, and the adapter field points at the one on screen. Both adapters
 * share one child-click listener and one load-more listener. showTab switches the status, the tab
 * selection and the adapter and resets paging; the caller then runs initData, which loads page
 * current for that status. Pull-to-refresh, load-more and the tab taps all go through initData,
 * and both tabs share current and page.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterMyCoupont;
import com.example.zzproduct.Adapter.coupon.AdapterMyCoupontLose;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.CoupontBean;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的卡券：可使用 / 已失效
 */
public class ActivityCoupont extends BaseActivity {
    ImageView iv_left;
    TextView tv_title;
    TextView tv_coupont_valid;
    TextView tv_coupont_lose;
    SwipeRefreshLayout srl_coupont;
    RecyclerView rv_coupont;
    View rl_empty_coupont;
    private AdapterMyCoupont adapterMyCoupont;
    private AdapterMyCoupontLose adapterMyCoupontLose;
    /**
     * The adapter of the tab on screen. initData and load-more read it, so showTab must set it
     * before any request.
     */
    private BaseQuickAdapter adapter;
    /**
     * Sent to the server as the "status" query parameter.
     */
    private int status = 1;//1 可使用  2 已失效
    private int current = 1;
    /**
     * Total pages reported by the last response for the current tab.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityCoupont.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupont;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_coupont_valid = findViewById(R.id.tv_coupont_valid);
        tv_coupont_lose = findViewById(R.id.tv_coupont_lose);
        srl_coupont = findViewById(R.id.srl_coupont);
        rv_coupont = findViewById(R.id.rv_coupont);
        rl_empty_coupont = findViewById(R.id.rl_empty_coupont);
        tv_title.setText("我的卡券");
        rv_coupont.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterMyCoupont = new AdapterMyCoupont(new ArrayList<>());
        adapterMyCoupontLose = new AdapterMyCoupontLose(new ArrayList<>());
        // Here adapter is the lambda parameter, the adapter whose row was clicked, not the field.
        // Each row holds a BaseEntity whose data is a coupon record.
        BaseQuickAdapter.OnItemChildClickListener listener = (adapter, view, position) -> {
            CoupontBean.DataBean.Records records = (CoupontBean.DataBean.Records) ((BaseEntity) adapter.getData().get(position)).getData();
            // The rules link flips the coupon's open flag and redraws only that row.
            if (view.getId() == R.id.tv_use_rule) {
                records.getCoupon().setOpen(!records.getCoupon().isOpen());
                adapter.notifyItemChanged(position);
            } else if (view.getId() == R.id.tv_coupont_use) {
                Intent intent = new Intent(this, ActivityCouponSearch.class);
                intent.putExtra("data", records);
                startActivity(intent);
            }
        };
        // Unlike the click listener, this uses the field, so it pages whichever tab is shown; e.g.
        // at current 2 of 2 pages it ends load-more.
        BaseQuickAdapter.RequestLoadMoreListener loadMore = () -> {
            if (current < page) {
                current++;
                initData();
            } else {
                adapter.loadMoreEnd();
            }
        };
        adapterMyCoupont.setOnItemChildClickListener(listener);
        adapterMyCoupont.setOnLoadMoreListener(loadMore, rv_coupont);
        adapterMyCoupontLose.setOnItemChildClickListener(listener);
        adapterMyCoupontLose.setOnLoadMoreListener(loadMore, rv_coupont);
        srl_coupont.setOnRefreshListener(() -> {
            // The spinner is hidden right away, not when the response arrives, and the reload
            // starts from page 1.
            srl_coupont.setRefreshing(false);
            current = 1;
            initData();
        });
        // Opens on the usable tab. This selects the tab and attaches its adapter but sends no
        // request.
        showTab(1);
    }

    private void showTab(int status) {
        this.status = status;
        tv_coupont_valid.setSelected(status == 1);
        tv_coupont_lose.setSelected(status == 2);
        adapter = status == 1 ? adapterMyCoupont : adapterMyCoupontLose;
        rv_coupont.setAdapter(adapter);
        // Paging restarts, so the first response replaces the rows of the newly attached adapter.
        current = 1;
    }

    @Override
    public void initData() {
        super.initData();
        RxHttp.get("/zwx-marketing/couponrecord/app/page")
                .add("current", current)
                .add("size", 10)
                .add("status", status)
                .asObject(CoupontBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    adapter.loadMoreComplete();
                    // A response counts as success only with code 200 and the success flag set;
                    // otherwise only the server message is shown.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        page = bean.getData().getPages();
                        List<BaseEntity> list = new ArrayList<>();
                        for (CoupontBean.DataBean.Records records : bean.getData().getRecords()) {
                            // Each record is wrapped in a BaseEntity tagged 1, the form both
                            // adapters hold.
                            list.add(new BaseEntity(1, records));
                        }
                        if (current == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // The empty view follows the adapter's total row count after the update,
                        // so an empty later page does not show it once earlier rows exist.
                        rl_empty_coupont.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) error -> {
                    // A failed later page steps current back, so the next load-more asks for the
                    // same page again.
                    if (current > 1) {
                        current--;
                        adapter.loadMoreFail();
                    }
                    TShow.showShort(error.getErrorMsg());
                });
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(tv_coupont_valid).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    showTab(1);
                    initData();
                }),
                RxView.clicks(tv_coupont_lose).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    showTab(2);
                    initData();
                }));
    }
}

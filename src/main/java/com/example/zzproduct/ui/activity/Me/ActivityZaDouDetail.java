/*
 * Shows a paged list of stored-value records with pull-to-refresh and load-more. initView sets up
 * the list and two listeners: refresh resets to page one, and load-more advances the page while
 * current is below page. Both call initData, which requests one page of 10 records under a loading
 * dialog and then replaces or appends the adapter's data depending on current. The fields current
 * and page are the paging state shared by the listeners and the response handler. A click on the
 * left icon closes the screen, at most once per second.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdaperWalletDetail;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.WalletDetailBean;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class ActivityZaDouDetail extends BaseActivity {
    TextView tv_title;
    ImageView iv_left;
    SwipeRefreshLayout srl_wallet_detail;
    RelativeLayout rl_wallet_detail;
    RecyclerView rv_wallet_detail;
    private AdaperWalletDetail adaperWalletDetail;//咋豆明细
    //处理分页的逻辑
    private int current = 1;
    /**
     * Total page count from the last response. It starts at 1, so before any response the
     * load-more check current < page is false and loading ends.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityZaDouDetail.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_za_dou_detail;
    }

    @Override
    public void initView() {
        tv_title.setText("咋豆明细");
        rv_wallet_detail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adaperWalletDetail = new AdaperWalletDetail(new ArrayList<>());
        rv_wallet_detail.setAdapter(adaperWalletDetail);

        //下拉刷新
        srl_wallet_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the swipe spinner at once; the loading dialog shown by initData covers the
                // request instead.
                srl_wallet_detail.setRefreshing(false);
                // Resetting to page one makes the response replace the list rather than append to
                // it.
                current = 1;
                initData();
            }
        });
        //上拉加载
        adaperWalletDetail.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 1 of 3, current=1 and page=3, so current becomes 2 and page
                // 2 is appended; once current reaches 3, loadMoreEnd stops further requests.
                if (current < page) {
                    current++;
                    initData();
                } else {
                    //加载完成
                    adaperWalletDetail.loadMoreEnd();
                }
            }
        }, rv_wallet_detail);
    }

    @Override
    public void initData() {
        super.initData();
        RxHttp.get("/zwx-payment/bizstoredvaluerecord/list")
                .add("current", current)
                .add("size", 10)
                .asObject(WalletDetailBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Creates the shared loading dialog on first use and reuses it afterwards;
                        // doFinally dismisses it whether the request succeeds or fails.
                        if (AppUtil.alertDialog == null) {
                            AppUtil.showLoadingDialog(ActivityZaDouDetail.this);
                        } else {
                            AppUtil.alertDialog.show();
                        }
                    }
                })
                .doFinally(() -> {
                    AppUtil.dismissLoadingDialog();
                })
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    adaperWalletDetail.loadMoreComplete();
                    //刷新页面加载
                    page = data.getData().getPages();
                    if (data.getCode() == 200 && data.isSuccess()) {
                        // An empty records list shows rl_wallet_detail in place of the list,
                        // whichever page was requested.
                        if (data.getData().getRecords().size() != 0) {
                            rl_wallet_detail.setVisibility(View.GONE);
                            rv_wallet_detail.setVisibility(View.VISIBLE);
                            // Page one replaces the adapter contents, so a refresh drops earlier
                            // pages; any later page is appended after them.
                            if (current == 1) {
                                adaperWalletDetail.setNewData(processData(data.getData().getRecords()));
                            } else {
                                adaperWalletDetail.addData(processData(data.getData().getRecords()));
                            }
                        } else {
                            rl_wallet_detail.setVisibility(View.VISIBLE);
                            rv_wallet_detail.setVisibility(View.GONE);
                        }
                    } else {
                        TShow.showShort("加载失败，请稍后再试");
                    }
                }, (OnError) error -> {
                    // A failed later page rolls current back so the next load-more asks for the
                    // same page again; a failed first page leaves current at 1.
                    if (current > 1) {
                        current--;
                        adaperWalletDetail.loadMoreFail();
                    }
                    TShow.showShort(error.getErrorMsg());
                });
    }

    /**
     * Wraps each record in a BaseEntity with 1 as its first argument, keeping the input order; an
     * empty input gives an empty list.
     */
    public List<BaseEntity> processData(List<WalletDetailBean.DataBean.RecordsBean> recordsBeans) {
        List<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < recordsBeans.size(); i++) {
            BaseEntity baseEntity = new BaseEntity(1, recordsBeans.get(i));
            list.add(baseEntity);
        }
        return list;
    }

    @Override
    public void initDisable() {
        // throttleFirst ignores further clicks within one second of the first, and the
        // subscription is passed to addDisposable.
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            finish();
        }));
    }
}

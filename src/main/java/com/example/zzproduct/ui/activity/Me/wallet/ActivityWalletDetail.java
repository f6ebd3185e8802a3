/*
 * Shows the records from a paged list endpoint, ten per request, in a vertical list, or shows a
 * placeholder when a page has no records. Two fields carry the paging state: current is the page
 * to request and page is the total the server last reported. Pull to refresh sets current to 1 and
 * reloads. Load more raises current while it is below page, and otherwise ends load more. Each
 * response either replaces the adapter's data (page 1) or appends to it, after wrapping the
 * records as BaseEntity items.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import rxhttp.wrapper.param.RxHttp;

public class ActivityWalletDetail extends BaseActivity {
    /**
     * These view fields are filled by ActivityWalletDetail$$ViewBinder and set back to null by its
     * unbind.
     */
    TextView tv_title;
    ImageView iv_left;
    SwipeRefreshLayout srl_wallet_detail;
    RelativeLayout rl_wallet_detail;
    RecyclerView rv_wallet_detail;

    private AdaperWalletDetail adaperWalletDetail;
    /**
     * The 1-based page number sent as "current". It is reset to 1 on refresh, raised by load more,
     * and lowered again when a later page fails.
     */
    private int current = 1;
    /**
     * The total page count from the last response. Because it starts at 1, a load-more request
     * before any response ends at once, since current 1 is not below 1.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    public void initView() {
        tv_title.setText("余额明细");
        rv_wallet_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty, and rows arrive only through initData.
        adaperWalletDetail = new AdaperWalletDetail(new ArrayList<>());
        rv_wallet_detail.setAdapter(adaperWalletDetail);

        srl_wallet_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the loading dialog shown in doOnSubscribe
                // stands in as the progress indicator.
                srl_wallet_detail.setRefreshing(false);
                current = 1;
                initData();
            }
        });
        adaperWalletDetail.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pages = 3, successive load-more calls request pages 2 and 3. The next call
                // finds 3 < 3 false and calls loadMoreEnd.
                if (current < page) {
                    current++;
                    initData();
                } else {
                    adaperWalletDetail.loadMoreEnd();
                }
            }
        }, rv_wallet_detail);
    }

    @Override
    public void initData() {
        super.initData();
        // The request sends the current page and a fixed size of 10. doOnSubscribe shows the
        // loading dialog before the call starts, reusing AppUtil.alertDialog when one already
        // exists. RxLife.asOnMain delivers the result on the main thread and ties the subscription
        // to this activity's lifecycle.
        RxHttp.get("/zwx-payment/bizuserwalletdrawcash/list")
                .add("current", current)
                .add("size", 10)
                .asObject(WalletDetailBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (AppUtil.alertDialog == null) {
                            AppUtil.showLoadingDialog(ActivityWalletDetail.this);
                        } else {
                            AppUtil.alertDialog.show();
                        }
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    AppUtil.dismissLoadingDialog();
                    adaperWalletDetail.loadMoreComplete();
                    // page is read from the response before the code and success flag are checked.
                    page = bean.getData().getPages();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // An empty record list on any page, including a later one, hides the list
                        // and shows the rl_wallet_detail placeholder.
                        if (bean.getData().getRecords().size() != 0) {
                            rl_wallet_detail.setVisibility(View.GONE);
                            rv_wallet_detail.setVisibility(View.VISIBLE);
                            // Page 1 (the first load or a refresh) replaces the adapter's data,
                            // and any later page is appended to it.
                            if (current == 1) {
                                adaperWalletDetail.setNewData(processData(bean.getData().getRecords()));
                            } else {
                                adaperWalletDetail.addData(processData(bean.getData().getRecords()));
                            }

                        } else {
                            rl_wallet_detail.setVisibility(View.VISIBLE);
                            rv_wallet_detail.setVisibility(View.GONE);
                        }
                    } else {
                        TShow.showShort("加载失败，请稍后再试");
                    }
                }, (OnError) throwable -> {
                    AppUtil.dismissLoadingDialog();
                    // When a later page fails, current steps back, so the next load more asks for
                    // the same page again. A failure on page 1 leaves current at 1 and only shows
                    // the message.
                    if (current > 1) {
                        current--;
                        adaperWalletDetail.loadMoreFail();
                    }
                    TShow.showShort(throwable.getErrorMsg());
                });
    }

    /**
     * Wraps each record in a BaseEntity of type 1, keeping the order. An empty input gives an
     * empty list.
     */
    public List<BaseEntity> processData(List<WalletDetailBean.DataBean.RecordsBean> l) {
        List<BaseEntity> timeList = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) {
            timeList.add(new BaseEntity(1, l.get(i)));
        }
        return timeList;
    }

    @Override
    public void initDisable() {
        // Clicks on the left icon close the activity. The subscription goes to addDisposable.
        addDisposable(RxView.clicks(iv_left).subscribe(o -> finish()));
    }

    /**
     * Opens this screen from any Context with an Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityWalletDetail.class);
        context.startActivity(intent);
    }
}

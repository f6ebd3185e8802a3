/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. current is the page
 * being requested, and page is the total page count from the last response. Refresh resets current
 * to 1, and load-more steps it forward until it reaches page. initData fetches one page of 10,
 * replaces the list for page 1 and appends otherwise, and steps current back when a later page
 * fails.
 */
package com.example.zzproduct.ui.activity;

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

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.AdapterMessage;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.data.bean.MessageBean;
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

public class ActivityMessage extends BaseActivity {

    ImageView iv_left;
    SwipeRefreshLayout srl_message;
    TextView tv_title;
    RecyclerView rv_message;
    RelativeLayout rl_message_empty;

    /**
     * Both start at 1, so load-more ends at once until a response reports more pages. For example,
     * a response with 3 pages lets current go 1, 2, 3, after which loadMoreEnd is called.
     */
    private int current = 1,page=1;
    private AdapterMessage adapterMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        tv_title.setText("系统消息");
        rv_message.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapterMessage = new AdapterMessage(new ArrayList<BaseEntity>());
        // Adds spacing only when no decoration is attached, so a second initView call does not
        // stack it.
        if (rv_message.getItemDecorationCount() == 0) {
            // Spacing of 0 horizontally and 10 vertically between message rows.
            SpacingItemDecoration decoration = new SpacingItemDecoration(0, 10);
            rv_message.addItemDecoration(decoration);
        }
        rv_message.setAdapter(adapterMessage);
        /*   下拉刷新    */
        srl_message.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh restarts from page 1 so the response replaces the list; the swipe
                // spinner is hidden at once and the loading dialog shows progress instead.
                current = 1;
                srl_message.setRefreshing(false);
                initData();
            }
        });
        /*   上拉加载    */
        adapterMessage.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // current < page means more pages remain; otherwise the adapter shows its end
                // state and no request is made.
                if (current < page) {
                    current = current + 1;
                    initData();
                } else {
                    adapterMessage.loadMoreEnd();
                }

            }
        }, rv_message);


    }

    @Override
    public void initData() {
        super.initData();
        // Reuses the shared loading dialog if one exists, otherwise creates it; both request
        // outcomes dismiss it.
        if (AppUtil.alertDialog == null) {
            AppUtil.showLoadingDialog(ActivityMessage.this);
        } else {
            AppUtil.alertDialog.show();
        }
        RxHttp.get("/zwx-message/message/page")
                .add("current",current)
                .add("size",10)
                .asObject(MessageBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(ActivityMessage.this))
                .subscribe(new Consumer<MessageBean>() {

                    @Override
                    public void accept(MessageBean bean) throws Exception {
                        AppUtil.dismissLoadingDialog();
                        // Called on every delivered response, so the adapter leaves its loading
                        // state even on an error code.
                        adapterMessage.loadMoreComplete();
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            // The response's page count bounds later load-more steps.
                            page=bean.getData().getPages();
                            // An empty record list shows the empty view and hides the list,
                            // whatever page was requested.
                            if (bean.getData().getRecords().size() > 0) {


                                rl_message_empty.setVisibility(View.GONE);
                                rv_message.setVisibility(View.VISIBLE);
                                // Page 1 replaces the data on a first load or refresh; later pages
                                // append.
                                if (current == 1) {
                                    adapterMessage.setNewData(processData(bean.getData().getRecords()));
                                } else {

                                    adapterMessage.addData(processData(bean.getData().getRecords()));
                                }
                            } else {

                                rl_message_empty.setVisibility(View.VISIBLE);
                                rv_message.setVisibility(View.GONE);
                            }



                        } else {
                            TShow.showShort(bean.getMsg());

                        }

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtil.dismissLoadingDialog();
                        // A failed later page steps current back and marks load-more failed, so
                        // the retry asks for the same page. For example, if current 3 fails it
                        // drops to 2, and the next load-more requests 3 again.
                        if (current > 1) {
                            current = current - 1;
                            adapterMessage.loadMoreFail();
                        }
                        TShow.showShort(new ErrorInfo(throwable).getErrorMsg());
                    }
                });
    }

    /**
     * Wraps each record in a BaseEntity of type 1 for the adapter, keeping the server's order.
     */
    private List<BaseEntity> processData(List<MessageBean.DataBean.RecordsBean> records) {
        List<BaseEntity> entityList =new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            BaseEntity baseEntity = new BaseEntity(1,records.get(i));
            entityList.add(baseEntity);
        }

        return entityList;
    }

    @Override
    public void initDisable() {
        // The back arrow closes the screen, and throttleFirst ignores further taps for one second.
        addDisposable(
                RxView.clicks(iv_left)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o ->
                        {
                            finish();
                        }));
    }

    /**
     * Launches this screen with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityMessage.class);
        context.startActivity(starter);
    }


}

/*
 * Lists the user's shipping addresses and, when opened with a 'data' extra, lets the user pick one
 * and return it. initData fetches the list, fills the adapter and shows the empty view when there
 * are no records; pull-to-refresh and EventUpdateAddredss both reload it. A pick returns RESULT_OK
 * with the chosen record under 'result'. Leaving through back returns RESULT_OK without data only
 * if an update event arrived while the screen was open.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterAddress;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.sent.EventUpdateAddredss;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 收货地址：extra data = 选中地址id（""=未选），选择后返回 result
 */
public class ActivityAddress extends BaseActivity {
    ImageView iv_left;
    TextView tv_title;
    SwipeRefreshLayout srl_address;
    RecyclerView rv_address;
    View rl_empty_address;
    TextView tv_add_address;
    private AdapterAddress adapterAddress;
    private boolean changed = false;//地址有修改，返回时让调用方重新加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so update events arrive for the
        // whole life of the screen, including while another screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUpdateAddredss event) {
        changed = true;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        srl_address = findViewById(R.id.srl_address);
        rv_address = findViewById(R.id.rv_address);
        rl_empty_address = findViewById(R.id.rl_empty_address);
        tv_add_address = findViewById(R.id.tv_add_address);
        tv_title.setText("收货地址");
        rv_address.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The 'data' extra, the selected address id, goes to the adapter. It is null when the
        // screen was opened without it.
        adapterAddress = new AdapterAddress(getIntent().getStringExtra("data"), new ArrayList<>());
        rv_address.setAdapter(adapterAddress);
        srl_address.setOnRefreshListener(() -> {
            // The spinner is stopped at once, so the reload shows no progress indicator of its
            // own.
            srl_address.setRefreshing(false);
            initData();
        });
        adapterAddress.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child-view taps always select. A row tap, below, selects only when a 'data'
                // extra was supplied.
                select(position);
            }
        });
        adapterAddress.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getIntent().getStringExtra("data") != null) {
                    select(position);
                }
            }
        });
    }

    private void select(int position) {
        Intent intent = new Intent();
        // The cast relies on each adapter item wrapping a RecordsBean, which initData ensures.
        intent.putExtra("result", (BizuseraddressListBean.DataBean.RecordsBean) adapterAddress.getData().get(position).getData());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        RxHttp.get("/zwx-order/bizuseraddress/list")
                .setAssemblyEnabled(true)
                .asObject(BizuseraddressListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if (s.getCode() == 200 && s.isSuccess()) {
                        List<BaseEntity> list = new ArrayList<>();
                        // Each record is wrapped in a BaseEntity before the adapter sees it.
                        for (BizuseraddressListBean.DataBean.RecordsBean record : s.getData().getRecords()) {
                            list.add(new BaseEntity(1, record));
                        }
                        adapterAddress.setNewData(list);
                        // The empty view shows only for a zero-size list; after the last address
                        // is deleted and the list reloads, it appears.
                        rl_empty_address.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        TShow.showShort(s.getMsg());
                    }
                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }

    @Override
    public void initDisable() {
        // The back arrow goes through onBackPressed rather than finish, so the changed result is
        // set.
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed()),
                RxView.clicks(tv_add_address).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> ActivityAddAddress.start(getSupportActivity())));
    }

    @Override
    public void onBackPressed() {
        // With no change the result is left unset.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}

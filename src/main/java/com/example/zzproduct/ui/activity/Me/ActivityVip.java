/*
 * Shows the member-benefits screen and starts the membership purchase. On start it loads the
 * privilege list from the server into a vertical list. A tap on the open button posts a membership
 * order and, if the server accepts it, hands the order's id and total to the payment screen and
 * closes itself. Server refusals and network errors are both shown as short toasts.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.Adapter.meAdapter.AdapterVipDetail;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.ChargeVipDetailBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员中心：会员权益，开通会员（VipOrder → 支付订单）
 */
public class ActivityVip extends BaseActivity {
    ImageView iv_left;
    TextView tv_title;
    RecyclerView rv_vip_detail;
    TextView tv_open_vip;
    private AdapterVipDetail adapterVipDetail;

    /**
     * Opens the screen with no extras; nothing here reads the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityVip.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        rv_vip_detail = findViewById(R.id.rv_vip_detail);
        tv_open_vip = findViewById(R.id.tv_open_vip);
        tv_title.setText("会员中心");
        rv_vip_detail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts empty and is filled only when the detail request in initData
        // succeeds.
        adapterVipDetail = new AdapterVipDetail(new ArrayList<>());
        rv_vip_detail.setAdapter(adapterVipDetail);
    }

    @Override
    public void initData() {
        super.initData();
        RxHttp.get("/zwx-user/storevip/app/detail")
                .asObject(ChargeVipDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Both the 200 code and the success flag must hold; otherwise the server's own
                    // message is toasted and the list stays as it was.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        List<BaseEntity> list = new ArrayList<>();
                        for (ChargeVipDetailBean.DataBean.PrivilegeListBean privilege : bean.getData().getPrivilegeList()) {
                            // Each privilege becomes one row of item type 1, in the order the
                            // server returns them, replacing any rows already shown.
                            list.add(new BaseEntity(1, privilege));
                        }
                        adapterVipDetail.setNewData(list);
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }

    @Override
    public void initDisable() {
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // on the open button posts one order request, not two.
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(tv_open_vip).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> createOrder()));
    }

    /**
     * 生成会员订单后去支付
     */
    private void createOrder() {
        // The order is posted with no body fields, so the server decides what is bought and at
        // what price.
        RxHttp.postJson("/zwx-user/storevip/app/order")
                .asObject(OrderListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    if (o.getCode() == 200 && o.isSuccess()) {
                        Intent intent = new Intent(this, PayOrdersActivity.class);
                        // The price, order id, a "VipOrder" type and a title go to the payment
                        // screen as extras, read from the order the server just created.
                        intent.putExtra("price", o.getData().getTotalMoney());
                        intent.putExtra("type", "VipOrder");
                        intent.putExtra("orderId", o.getData().getId());
                        intent.putExtra("title", "会员开通");
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so leaving the
                        // payment screen does not return to it.
                        finish();
                    } else {
                        TShow.showShort(o.getMsg());
                    }
                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }
}

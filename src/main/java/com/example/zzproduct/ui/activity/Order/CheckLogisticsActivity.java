/*
 * Fetches the express detail of one order by id and lists its entries vertically, and can place a
 * phone call when an event asks for one. start() puts the id in the data extra; initData reads it,
 * calls the detail endpoint with RxHttp, and on a successful response wraps each returned item in
 * a BaseEntity through processData before replacing the adapter's content. The activity registers
 * with the default EventBus in onCreate and unregisters in onDestroy, and onMessageEvent turns
 * each EventCalltoOrders into a CALL_PHONE permission request followed by a dial intent.
 */
package com.example.zzproduct.ui.activity.Order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.Adapter.orders.AdapterLogistics;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.LogisticsBean;
import com.example.zzproduct.data.sent.EventCalltoOrders;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class CheckLogisticsActivity extends BaseActivity {

    ImageView iv_back;
    TextView tv_title;
    RecyclerView rv_logistics;
    /**
     * Created with an empty list in initView; its whole content is replaced by setNewData once the
     * request succeeds.
     */
    private AdapterLogistics adapterLogistics;
    /**
     * Read from the data extra in initData; if the extra is absent it stays null, and string
     * concatenation then puts the text null at the end of the request path.
     */
    private String id = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_logistics;
    }

    @Override
    public void initView() {
        tv_title.setText("查看物流");
        rv_logistics.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapterLogistics = new AdapterLogistics(new ArrayList<>());
        rv_logistics.setAdapter(adapterLogistics);
        // onMessageEvent uses this instance, so it relies on initView having run before any
        // EventCalltoOrders is delivered.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void initDisable() {
        // throttleFirst passes the first tap and drops further taps for one second, so taps at 0
        // ms and 400 ms call finish() once; addDisposable keeps the subscription.
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();
        id = getIntent().getStringExtra("data");
        RxHttp.get("/zwx-order/bizsalesorderexpress/detail/" + id)
                .asObject(LogisticsBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(CheckLogisticsActivity.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(dblResponse -> {
                    // Both the success and the error callbacks dismiss the dialog opened in
                    // doOnSubscribe.
                    AppUtil.dismissLoadingDialog();
                    // A response fills the list only when its code is 200 and it also reports
                    // success; any other response shows a short toast and leaves the list as it
                    // was.
                    if (dblResponse.getCode() == 200 && dblResponse.isSuccess()){
                        Log.e("test",dblResponse.toString());
                        adapterLogistics.setNewData(processData(dblResponse.getData()));
                    }else {
                        TShow.showShort("加载失败");
                    }
                },(OnError) (ErrorInfo info)->{
                    AppUtil.dismissLoadingDialog();
                    TShow.showShort(info.getErrorMsg());
                });
    }

    /**
     * Expects the payload to be a List and numbers its items from 1: items a, b, c become
     * BaseEntity(1,1,a), BaseEntity(1,2,b), BaseEntity(1,3,c), and an empty list gives an empty
     * result.
     */
    public List<BaseEntity> processData(Object o) {
        List data = (List) o;
        List<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(new BaseEntity(1,i+1,data.get(i)));
        }
        return list;
    }
    public static void start(Context context,String data){
        Intent intent = new Intent(context,CheckLogisticsActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }




    RxPermissions rxPermissions;
    /**
     * Delivered on the main thread; the number dialled comes from entity.getPos(), and the call
     * starts only if CALL_PHONE is granted, otherwise a short toast asks for the permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCalltoOrders entity) {
        addDisposable(rxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // For example, a value of 123 gives the URI tel:123 for the
                            // ACTION_CALL intent.
                            Uri data1 = Uri.parse("tel:" + entity.getPos());
                            intent.setData(data1);
                            startActivity(intent);
                        } else {
                            TShow.showShort("请先开启权限");
                        }
                    }
                }));

    }

}

/*
 * Shows one purchase order's detail and lets the user act on it according to its status. initData
 * reads the order id from the launching intent and fetches the detail, then showData fills the
 * views, caches the status, serial number, total money and group-buy activity, and starts a
 * payment countdown for status 1. The click handlers set up in initDisable branch on that cached
 * state. Every action except copying the serial number goes through one shared popup: is_copy
 * decides what its confirm button does. After a cancel or receipt confirmation the detail is
 * fetched again, and onRestart also refetches it.
 */
package com.example.zzproduct.ui.activity.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.Adapter.orders.ItemAdapterOrders;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.OdersDetailBean;
import com.example.zzproduct.data.sent.EventRefreshOrders;
import com.example.zzproduct.mvp.model.ProductShareBean;
import com.example.zzproduct.mvp.view.activity.GroupBuyShareActivity;
import com.example.zzproduct.mvp.view.activity.OfferedDetailsActivity;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.DateUtil;
import com.example.zzproduct.utils.PayUtil;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.MaxRecyclerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 采购单详情
 */
public class OrdersDetailActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    TextView tv_app_name;
    ImageView iv_copy;
    MaxRecyclerView rv_order_detail;
    RelativeLayout rl_status;
    TextView tv_orders_status;
    LinearLayout ll_pay_time;
    TextView tv_orders_time;
    TextView tv_orders_hours;
    TextView tv_orders_min;
    TextView tv_orders_second;
    TextView tv_ems_name;
    TextView tv_ems_phone;
    TextView tv_ems_address;
    TextView tv_shop_price;
    TextView tv_coupont_price;
    TextView tv_orders_price;
    LinearLayout ll_remark;
    TextView tv_remark;
    TextView tv_order_sn;
    TextView tv_orders_create_time;
    RelativeLayout rl_orders_under;
    TextView tv_webchat;
    TextView tv_orders_left;
    TextView tv_orders_right;
    TextView tv_orders_group;

    // 参团费用部分
    RelativeLayout rl_join_group;
    TextView tv_group_price;
    TextView tv_group_cashback;
    TextView tv_group_detail;

    /**
     * Adapter for the product list; it starts empty and processData's result replaces its data
     * each time a detail is loaded.
     */
    private ItemAdapterOrders itemAdapterOrders;

    /**
     * One popup, inflated once in initPopup, serves the cancel, receipt, information and WeChat
     * prompts; the click handlers rewrite its text and button visibility before each showing.
     */
    private PopupWindow popup_shop_name;
    TextView tv_dimiss;
    TextView tv_contine;
    TextView tv_popu_content;

    // 是否是复制状态
    private boolean is_copy;

    /**
     * Order id taken from the "data" intent extra; it is used in the detail URL, the cancel and
     * confirm requests and the logistics and group pages.
     */
    private String id = null;
    /**
     * Order serial number, null until the first detail response arrives, so the copy icon copies
     * null before then.
     */
    private String sn = null;
    /**
     * Total money as the server's string; it is passed to the payment page and used as the minuend
     * of the cashback calculation.
     */
    private String orders_money = null;

    // 支付倒计时是否已结束
    private boolean isOver = false;
    // 订单状态
    private int order_status;

    // 参团活动
    private OdersDetailBean.DataBean.PurchaseActivityVOBean mActivityBean;

    /**
     * The code is stored under the "data" extra, which initData reads back as the order id.
     */
    public static void start(Context context,String code){
        Intent intent = new Intent(context,OrdersDetailActivity.class);
        intent.putExtra("data",code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oders_detail;
    }

    @Override
    public void initView() {

        tv_title.setText("\u91c7\u8d2d\u5355\u8be6\u60c5");
        tv_app_name.setText(SPUtils.getString("APP_NAME"));

        // Nested scrolling is disabled and the list is a MaxRecyclerView, so the list scrolls
        // together with its parent view.
        rv_order_detail.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        itemAdapterOrders = new ItemAdapterOrders(new ArrayList<BaseEntity>());
        rv_order_detail.setAdapter(itemAdapterOrders);
        rv_order_detail.setNestedScrollingEnabled(false);
        initPopup();

    }

    /**
     * The popup is not outside-touchable, so it closes only through its buttons or the back key;
     * on every dismissal the window alpha goes back to 1.0 after the handlers dimmed it to 0.3.
     */
    private void initPopup() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_pay_order, null);
        tv_dimiss = inflate.findViewById(R.id.tv_dimiss);
        tv_contine = inflate.findViewById(R.id.tv_contine);
        tv_popu_content = inflate.findViewById(R.id.tv_popu_content);
        popup_shop_name = new PopupWindow(inflate);
        popup_shop_name.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setOutsideTouchable(false);
        popup_shop_name.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.backgroundAlpha(1.0f, OrdersDetailActivity.this);
            }
        });
        ButterKnife.bind(inflate);
    }

    // 点击返回按钮
    @Override
    public void onBackPressed() {
        // When the popup is open, back only closes it; a second press finishes the activity.
        if(popup_shop_name.isShowing()){
            popup_shop_name.dismiss();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to this screen, for example from the payment page, reloads the detail so a
        // changed status shows up, and posts an event so the order list refreshes too.
        initData();

        // 通知刷新列表
        EventBus.getDefault().post(new EventRefreshOrders());
    }

    @Override
    public void initDisable() {

        // All click subscriptions are registered through addDisposable. Each handler reads
        // order_status, isOver and mActivityBean as showData last stored them, so before the first
        // response they see status 0 and do nothing status-specific.
        addDisposable(
                RxView.clicks(iv_back).subscribe(o -> finish()),

                // 左侧按钮点击
                RxView.clicks(tv_orders_left).subscribe(o -> {
                    // Left button, status 1: while the countdown has not reached zero it clears
                    // is_copy and opens the popup as a confirmation that ends in cancelOrders;
                    // once isOver is set it only shows a toast.
                    if (order_status == 1){
                        if (!isOver){
                            is_copy = false;
                            tv_popu_content.setText("\u786e\u8ba4\u53d6\u6d88\u8ba2\u5355\u5417?");
                            tv_dimiss.setVisibility(View.VISIBLE);
                            tv_dimiss.setText("\u6211\u518d\u60f3\u60f3");
                            tv_contine.setText("\u786e\u8ba4");
                            popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.backgroundAlpha(0.3f,OrdersDetailActivity.this);
                        }else{
                            TShow.showShort("\u8ba2\u5355\u5df2\u81ea\u52a8\u53d6\u6d88");
                        }

                    }
                    // For statuses 4, 5 and 6 the left button opens the logistics page for this
                    // order id.
                    if (order_status == 5 || order_status == 4 || order_status == 6){
                        CheckLogisticsActivity.start(this,id);
                    }

                }),
                RxView.clicks(tv_orders_right).subscribe(o -> {
                    // Right button, status 1: opens PayOrdersActivity with the total money, the
                    // fixed type "PurchaseOrder" and the order id, unless the countdown has
                    // already run out.
                    if ( order_status == 1){
                        if (!isOver){
                            is_copy = false;
                            Intent intent = new Intent(this,PayOrdersActivity.class);
                            intent.putExtra("price",orders_money);
                            intent.putExtra("type","PurchaseOrder");
                            intent.putExtra("orderId",id);
                            intent.putExtra("title","\u91c7\u8d2d\u5355\u652f\u4ed8");
                            startActivity(intent);
                        }else{
                            TShow.showShort("\u652f\u4ed8\u65f6\u95f4\u5df2\u8fc7\uff0c\u8ba2\u5355\u5df2\u81ea\u52a8\u53d6\u6d88");
                        }
                    }
                    // Status 5: the popup shows both buttons, and its confirm button will call
                    // commitGoods.
                    if ( order_status == 5){
                        is_copy = false;
                        tv_popu_content.setText("\u786e\u8ba4\u6536\u5230\u5168\u90e8\u5546\u54c1?\n\u5982\u6709\u552e\u540e\u95ee\u9898\u8bf7\u53ca\u65f6\u8054\u7cfb\u5ba2\u670d");
                        tv_dimiss.setVisibility(View.VISIBLE);
                        tv_dimiss.setText("\u53d6\u6d88");
                        tv_contine.setText("\u786e\u8ba4\u6536\u8d27");
                        popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        AppUtil.backgroundAlpha(0.3f,OrdersDetailActivity.this);
                    }
                    // Status 4: the popup is only informational; the dismiss button is hidden, and
                    // because the confirm handler acts only on statuses 1 and 5, confirming here
                    // just closes it.
                    if ( order_status == 4){
                        is_copy = false;
                        tv_popu_content.setText("\u8ba2\u5355\u5185\u8fd8\u6709\u5546\u54c1\u672a\u53d1\u8d27?\n\u8bf7\u5728\u6536\u5230\u5168\u90e8\u5546\u54c1\u540e\u786e\u8ba4\u6536\u8d27");
                        tv_dimiss.setVisibility(View.GONE);
                        tv_contine.setText("\u77e5\u9053\u4e86");
                        popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        AppUtil.backgroundAlpha(0.3f,OrdersDetailActivity.this);
                    }
                }),

                // 微信号复制
                RxView.clicks(tv_webchat).subscribe(o -> {
                    // Setting is_copy makes the confirm button open WeChat instead of changing the
                    // order; the service WeChat id stored under SERVICE_WEBCHAT is copied to the
                    // clipboard before the popup appears.
                    is_copy = true;
                    tv_popu_content.setText("\u4e13\u5c5e\u5ba2\u670d\u5fae\u4fe1\u53f7"+ SPUtils.getString("SERVICE_WEBCHAT")+"\n\u5df2\u590d\u5236\u5ba2\u670d\u5fae\u4fe1\u53f7");
                    tv_dimiss.setVisibility(View.VISIBLE);
                    tv_dimiss.setText("\u53d6\u6d88");
                    AppUtil.copyString(this,SPUtils.getString("SERVICE_WEBCHAT"));
                    tv_contine.setText("\u8df3\u8f6c\u81f3\u5fae\u4fe1");
                    popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.backgroundAlpha(0.3f,OrdersDetailActivity.this);
                }),

                // 复制订单号
                RxView.clicks(iv_copy).subscribe(o -> {
                    // Copies the order serial number directly, without the popup.
                    AppUtil.copyString(this,sn);
                }),

                RxView.clicks(tv_dimiss).subscribe(o -> popup_shop_name.dismiss()),
                RxView.clicks(tv_contine).subscribe(o -> {
                    // is_copy tells the WeChat prompt apart from the order prompts. Otherwise the
                    // cached status chooses the request: 1 cancels, 5 confirms receipt, and any
                    // other status sends nothing. The popup is closed in every case.
                    if (is_copy){
                        PayUtil.getInstance(this).gotoWebChat();
                    }else{
                        if (order_status == 1){
                            cancelOrders(id);
                        }
                        if (order_status == 5){
                            commitGoods(id);
                        }
                    }
                    popup_shop_name.dismiss();
                }),
                RxView.clicks(tv_group_detail).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // throttleFirst drops repeat taps within one second; the group detail page
                    // opens only once a group activity has been loaded.
                    if (mActivityBean != null) {
                        // 参团页面
                        OfferedDetailsActivity.start(this,id);
                    }
                }),
                RxView.clicks(tv_orders_group).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // Also throttled to one tap per second; shareProductIntent does nothing when
                    // no activity was loaded.
                    shareProductIntent();
                })
        );
    }

    @Override
    public void initData() {
        super.initData();

        // The id is read again on each load, so reloads from onRestart, cancelOrders and
        // commitGoods fetch the same order.
        id = getIntent().getStringExtra("data");
        // The loading dialog shown here is closed through AppUtil.alertDialog in both the success
        // and the error callback.
        AppUtil.showLoadingDialog(OrdersDetailActivity.this);
        // RxLife.asOnMain delivers the result on the main thread and ends the request along with
        // this activity's lifecycle.
        RxHttp.get("/zwx-order/bizsalesorder/detail/" + id).asObject(OdersDetailBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<OdersDetailBean>() {
                    @Override
                    public void accept(OdersDetailBean bean) throws Exception {
                        AppUtil.alertDialog.dismiss();
                        // The views are filled only when the code is 200 and the success flag is
                        // set; any other response shows a failure toast and leaves the screen as
                        // it was.
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            showData(bean.getData());
                         } else {
                            TShow.showShort("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        }
                    }
                }, (OnError) (ErrorInfo errorInfo) -> {
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(errorInfo.getErrorMsg());
                });

    }


    private void shareProductIntent() {
        // Copies the image, description, redirect URL and product image from the cached activity
        // into a share bean, using the activity name as the share title.
        if (mActivityBean != null) {
            ProductShareBean shareBean = new ProductShareBean();
            shareBean.setImagePath(mActivityBean.getImagePath());
            shareBean.setShareDescribe(mActivityBean.getShareDescribe());
            shareBean.setShareRedirectUrl(mActivityBean.getShareRedirectUrl());
            shareBean.setActivityProductImg(mActivityBean.getActivityProductImg());
            shareBean.setShareTitle(mActivityBean.getActivityName());
            GroupBuyShareActivity.start(this, shareBean);
        }
    }

    /**订单解析
     * @param dataBean 订单信息
     */
    private void showData(OdersDetailBean.DataBean dataBean) {
        // The activity bean and the status are cached first because the click handlers and
        // shareProductIntent depend on them.
        mActivityBean = dataBean.getPurchaseActivityVO();
        order_status = dataBean.getOrderStatus();
        tv_orders_time.setText(dataBean.getUpdateTime());

        // 待支付
        if (dataBean.getOrderStatus() == 1){

            // The countdown row is shown only for status 1; every other status hides it.
            ll_pay_time.setVisibility(View.VISIBLE);
            tv_orders_time.setText(dataBean.getUpdateTime());

            // 计时功能
            addDisposable(
                    Observable.interval(1,1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                // Each tick, once per second after a one-second delay, parses
                                // updateTime with the format yyyy-MM-dd HH:mm:ss and compares
                                // DateUtil.addDay of it with the current time.
                                Date date = DateUtil.getDate(dataBean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
                                Date date1 = new Date(System.currentTimeMillis());
                                // Elements 1, 2 and 3 of the difference array go to the hours,
                                // minutes and seconds views; element 0 is not displayed.
                                Long[] dateDiff = DateUtil.getDateDiff(DateUtil.addDay(date),date1);
                                // The timer counts as finished only when every element of the
                                // difference is zero; a single non-zero element keeps the
                                // remaining time on screen.
                                boolean isall0 = true;
                                for (Long l : dateDiff ){
                                    if (l != 0){
                                        isall0 = false;
                                    }
                                }
                                if (!isall0){
                                    tv_orders_hours.setText(dateDiff[1]+"");
                                    tv_orders_min.setText(dateDiff[2]+"");
                                    tv_orders_second.setText(dateDiff[3]+"");
                                }else{
                                    tv_orders_hours.setText("0");
                                    tv_orders_min.setText("0");
                                    tv_orders_second.setText("0");
                                    // isOver stays true from here on; the cancel and pay buttons
                                    // then answer with toasts instead of acting, and later ticks
                                    // keep writing zeros.
                                    isOver = true;
                                }

                            })
            );

        }else{
            ll_pay_time.setVisibility(View.GONE);
        }

        tv_ems_name.setText(dataBean.getCustomerName());
        tv_ems_phone.setText(dataBean.getCustomerPhone());
        // The address parts are joined with no separator, in the order province, city, area,
        // street, detail address.
        tv_ems_address.setText(dataBean.getProvince()+dataBean.getCity()+dataBean.getArea()+dataBean.getStreet()+dataBean.getAddress());
        tv_shop_price.setText(dataBean.getOriginalMoney());
        tv_coupont_price.setText(dataBean.getCouponMoney());
        // The total is kept in orders_money for the payment page and the cashback calculation.
        orders_money = dataBean.getTotalMoney();
        tv_orders_price.setText(orders_money);

        // The remark row is hidden when the remark is blank, meaning null, empty or whitespace
        // only.
        if (StringUtil.isBlank(dataBean.getRemark())){
            ll_remark.setVisibility(View.GONE);
        }else{
            ll_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(dataBean.getRemark());
        }

        sn = dataBean.getSn();
        tv_order_sn.setText(sn);

        // Statuses 1 to 6 each set their own label; any other value leaves the status text
        // unchanged.
        switch (dataBean.getOrderStatus()){
            case 1:
                tv_orders_status.setText("\u5f85\u652f\u4ed8");
                break;
            case 2:
                tv_orders_status.setText("\u5df2\u53d6\u6d88");
                break;
            case 3:
                tv_orders_status.setText("\u5f85\u53d1\u8d27");
                break;
            case 4:
                tv_orders_status.setText("\u5df2\u53d1\u8d27");
                break;
            case 5:
                tv_orders_status.setText("\u5f85\u6536\u8d27");
                break;
            case 6:
                tv_orders_status.setText("\u5df2\u5b8c\u6210");
                break;

        }

        tv_orders_create_time.setText(dataBean.getCreateTime());

        // For statuses 1, 4, 5 and 6 the bottom bar is shown. Status 1 gets the labels of the
        // cancel and pay actions, 4 and 5 share the logistics and receipt labels, and 6 keeps only
        // the logistics button.
        if (dataBean.getOrderStatus() == 1 || dataBean.getOrderStatus() == 5
                || dataBean.getOrderStatus() == 4 || dataBean.getOrderStatus() == 6){
            rl_orders_under.setVisibility(View.VISIBLE);

            if (dataBean.getOrderStatus() == 1){

                tv_orders_left.setText("\u53d6\u6d88\u8ba2\u5355");
                tv_orders_right.setText("\u652f\u4ed8");

            } else if (dataBean.getOrderStatus() == 5 || dataBean.getOrderStatus() == 4) {

                tv_orders_left.setText("\u67e5\u770b\u914d\u9001");
                tv_orders_right.setText("\u786e\u8ba4\u6536\u8d27");

            } else if (dataBean.getOrderStatus() == 6) {

                tv_orders_left.setText("\u67e5\u770b\u914d\u9001");
                tv_orders_right.setVisibility(View.GONE);
            }

        }else{
            // Every other status hides the bar, with one exception: status 3 with groupType 2, a
            // group activity present and an activity showStatus other than 2. In that case the bar
            // shows only the group share button.
            if (dataBean.getPurchaseActivityVO() != null && dataBean.getOrderStatus() == 3 && dataBean.getGroupType() == 2
                    && dataBean.getPurchaseActivityVO().getShowStatus() != 2) {
                // 待发货 团购二维码
                rl_orders_under.setVisibility(View.VISIBLE);
                tv_orders_group.setVisibility(View.VISIBLE);
                tv_orders_left.setVisibility(View.GONE);
                tv_orders_right.setVisibility(View.GONE);

            }
            else {
                rl_orders_under.setVisibility(View.GONE);
            }
        }

        // A parent order shows the products of all its child orders; any other order shows its own
        // product list.
        if (dataBean.isParentOrder()){
            itemAdapterOrders.setNewData(processData(dataBean,1));
        }else{
            itemAdapterOrders.setNewData(processData(dataBean,0));
        }
        // The join-group section appears only when the status is not 2, the first product's
        // isDelivery is not 2, groupType is 2 and the activity has a price. The product list must
        // not be empty, because get(0) is read here.
        if (dataBean.getOrderStatus() != 2 && dataBean.getProductList().get(0).getIsDelivery() != 2 && dataBean.getGroupType() == 2 && dataBean.getPurchaseActivityVO() != null && dataBean.getPurchaseActivityVO().getPrice() != null){
            rl_join_group.setVisibility(View.VISIBLE);
            String unit_price;
            // The unit price is the first group-purchase condition's price, or the activity price
            // when there are no conditions.
            if(dataBean.getPurchaseActivityVO().getBizGroupPurchaseConditions().size() == 0){
                unit_price = dataBean.getPurchaseActivityVO().getPrice();
            } else {
                unit_price = dataBean.getPurchaseActivityVO().getBizGroupPurchaseConditions().get(0).getPrice();
            }
            tv_group_price.setText("\uffe5"+unit_price);

            String back_money;

            // Cashback is the total minus unit price times quantity, using only the first product.
            // The quantity is productNum when minSaleNum is 0, and otherwise the larger of
            // productNum and minSaleNum. Example: price "10", productNum 3, minSaleNum 5 gives
            // quantity 5 and 50, so a total of "80" yields 30.
            back_money = AppUtil.doubleSub(orders_money,AppUtil.doubleMult(unit_price,dataBean.getProductList().get(0).getMinSaleNum() == 0? String.valueOf(dataBean.getProductList().get(0).getProductNum()) : dataBean.getProductList().get(0).getProductNum() < dataBean.getProductList().get(0).getMinSaleNum() ? String.valueOf(dataBean.getProductList().get(0).getMinSaleNum()) : String.valueOf(dataBean.getProductList().get(0).getProductNum())));
            tv_group_cashback.setText("\uffe5"+back_money);
        }
    }


    // 商品列表数据，i为1时取各子订单的商品
    private List<BaseEntity> processData(OdersDetailBean.DataBean dataBean, int i) {

        // Mode 0 wraps each top-level product in a BaseEntity built with 5 and 0. All entities
        // share one check flag, which is true only when the order's status field equals 2.
        if (i == 0){
            List<OdersDetailBean.DataBean.ProductListBean> list = dataBean.getProductList();

            List<BaseEntity> data = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                BaseEntity<OdersDetailBean.DataBean.ProductListBean> entity = new BaseEntity<>(5, 0, list.get(j));
                if (dataBean.getStatus() == 2){
                    entity.setCheck(true);
                }else{
                    entity.setCheck(false);
                }
                data.add(entity);
            }
            return data;
        }else if ( i == 1){
            // Mode 1 flattens child orders in order: each child's products are added in sequence
            // and built with 5 and 1, using the same check rule.
            List<BaseEntity> data = new ArrayList<>();

            for (int j = 0; j < dataBean.getChildList().size(); j++) {
                List<OdersDetailBean.DataBean.ChildListBean.ProductListBean> list = dataBean.getChildList().get(j).getProductList();
                for (int k = 0; k < list.size(); k++) {
                    BaseEntity<OdersDetailBean.DataBean.ChildListBean.ProductListBean> entity = new BaseEntity<>(5, 1, list.get(k));
                    if (dataBean.getStatus() == 2){
                        entity.setCheck(true);
                    }else{
                        entity.setCheck(false);
                    }
                    data.add(entity);
                }

            }

            return data;
        }


        // Any mode other than 0 or 1 returns null; showData passes only 0 or 1.
        return null;
    }

    // 取消订单
    private void cancelOrders(String id) {
        // Sends the id as a JSON body; the dialog is shown on subscribe and dismissed in both
        // callbacks.
        RxHttp.postJson("/zwx-order/bizsalesorder/cancel")
                .add("id",id)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.alertDialog.show();
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        AppUtil.alertDialog.dismiss();
                        // On success the order list is told to refresh and the detail is reloaded,
                        // so the status and buttons update; on failure nothing changes besides the
                        // toast.
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            TShow.showShort("\u53d6\u6d88\u6210\u529f");
                            // 通知刷新列表
                            EventBus.getDefault().post(new EventRefreshOrders());
                            initData();

                        } else {

                            TShow.showShort("\u53d6\u6d88\u5931\u8d25");
                        }
                    }
                }, (OnError) (ErrorInfo errorInfo) -> {
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(errorInfo.getErrorMsg());
                });
    }

    // 确认收货
    private void commitGoods(String id) {

        // Receipt confirmation is a GET with the id in the path, and it follows the same dialog
        // and lifecycle handling as cancelOrders.
        RxHttp.get("/zwx-order/bizsalesorder/confirm/" + id)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.alertDialog.show();
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        AppUtil.alertDialog.dismiss();
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            TShow.showShort("\u6536\u8d27\u6210\u529f");
                            // On success only this screen reloads; unlike cancelOrders, no list
                            // refresh event is posted here.
                            initData();
                        } else {
                            TShow.showShort("\u786e\u8ba4\u6536\u8d27\u5931\u8d25");
                        }
                    }
                }, (OnError) (ErrorInfo errorInfo) -> {
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(errorInfo.getErrorMsg());
                });

    }
}

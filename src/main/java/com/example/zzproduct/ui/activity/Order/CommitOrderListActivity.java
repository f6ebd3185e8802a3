/*
 * Shows the confirm-order screen for cart items passed in through the launching Intent, then
 * creates a purchase order from them. initData reads the items and price, fills the item list, and
 * starts two requests: the user's address list and the coupons that apply to this purchase. The
 * chosen address id, the per-item remarks and the chosen coupon id are kept in fields that
 * checkData reads when the commit button is tapped. checkData posts the order, opens
 * PayOrdersActivity on success and finishes. The address can be replaced through ActivityAddress,
 * and a coupon through a bottom popup that changes the shown payable amount.
 */
package com.example.zzproduct.ui.activity.Order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterOrderCoupon;
import com.example.zzproduct.Adapter.orders.AdapterOrderList;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.ApprisePurchaseBean;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.data.module.ApprisePurchaseModule;
import com.example.zzproduct.data.module.OrderListModule;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.ui.activity.Me.ActivityAddress;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.T;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.MaxRecyclerView;
import com.example.zzproduct.views.Popup;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

import butterknife.Bind;
import rxhttp.wrapper.param.RxHttp;

public class CommitOrderListActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_customer)
    TextView tv_customer;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_address_detail)
    TextView tv_address_detail;

    @Bind(R.id.rl_address_detail)
    RelativeLayout rl_address_detail;

    @Bind(R.id.rv_order_list)
    MaxRecyclerView rv_order_list;

    @Bind(R.id.tv_total_money)
    TextView tv_total_money;

    @Bind(R.id.tv_real_money)
    TextView tv_real_money;

    @Bind(R.id.tv_order_list_commit)
    TextView tv_order_list_commit;

    @Bind(R.id.et_order_list_remark)
    EditText et_order_list_remark;

    @Bind(R.id.ll_coupon)
    LinearLayout ll_coupon;

    @Bind(R.id.tv_coupont)
    TextView tv_coupont;

    @Bind(R.id.tv_change_address)
    TextView tv_change_address;

    @Bind(R.id.tv_add_address)
    TextView tv_add_address;
    /**
     * Request code passed to startActivityForResult for both address buttons; onActivityResult
     * reads a returned address only when the code matches it.
     */
    private final int TO_ADDRESS = 42579;


    private AdapterOrderList adapterOrderList;

    /**
     * Stays null until a default address is found or one is returned from ActivityAddress, and
     * checkData refuses to submit while it is blank.
     */
    private String address_id = null;
    /**
     * Price string from the launching Intent. It is shown as both total and payable amount, and is
     * the base that a coupon discount is subtracted from.
     */
    private String total_price = null;

    /**
     * Popup content view, inflated once and then reused each time showCoupon runs.
     */
    private View getView_ll_coupon;

    /**
     * Cart items from the launching Intent. List positions match adapter positions, so the remark
     * dialog, checkData and the coupon request all index into it.
     */
    private List<ShopCartMyListBean.DataBean.ValidDatasBean> joinValidDatas;

    private AdapterOrderCoupon adapterOrderCoupon;
    /**
     * Remarks keyed by cart item id, not by position. checkData looks each item up, and items that
     * were never given a remark get null.
     */
    private HashMap<String, String> remarks = new HashMap<>();
    /**
     * Stays null until the coupon request succeeds, so getCoupon does nothing before that.
     */
    private Popup mPopup;
    /**
     * An empty value means no coupon. It is sent as couponId in checkData and compared in
     * processData to pre-check the current choice.
     */
    private String coupont_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_order_list;
    }

    @Override
    public void initView() {
        tv_title.setText("确认订单");

        rv_order_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterOrderList = new AdapterOrderList(new ArrayList<>());
        rv_order_list.setAdapter(adapterOrderList);
        rv_order_list.setNestedScrollingEnabled(false);
        adapterOrderList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the remark view opens a dialog. On confirm, the trimmed text is written
                // straight into the row's TextView and also stored in remarks so checkData can
                // send it.
                if (view.getId() == R.id.tv_good_remark) {
                    EditText et = new EditText(getSupportActivity());
                    new AlertDialog.Builder(getSupportActivity())
                            .setTitle("请输入你的内容")
                            .setView(et)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    ((TextView) adapterOrderList.getViewByPosition(rv_order_list, position, R.id.tv_good_remark)).setText(et.getText().toString().trim());
                                    // Keyed by the cart item's id at this position. Entering a
                                    // second remark for the same item replaces the first.
                                    remarks.put(joinValidDatas.get(position).getId(),et.getText().toString().trim());
                                    adapterOrderList.notifyDataSetChanged();
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The list and price come from the extras that start() puts under "data" and "price".
        // Opening the activity any other way leaves joinValidDatas null.
        joinValidDatas = (List<ShopCartMyListBean.DataBean.ValidDatasBean>) getIntent().getSerializableExtra("data");
        total_price = getIntent().getStringExtra("price");

        tv_total_money.setText(total_price);
        tv_real_money.setText(total_price);
        // Mode 0 of processData wraps each cart item as an entry of type 1 for the order adapter.
        adapterOrderList.setNewData(processData(joinValidDatas, 0));

        // Both requests run after joinValidDatas is set, because the coupon request builds its
        // body from that list.
        getAddress();
        inintCoupontData();
    }


    /**
     * Loads the user's saved addresses. If the request succeeds and the list is non-empty, it
     * shows the change button and the address block; otherwise only the add-address button is
     * shown.
     */
    private void getAddress() {
        RxHttp.get("/zwx-order/bizuseraddress/list")
                .tag(this)
                .setAssemblyEnabled(true)
                .subscribeOn(Schedulers.io())
                .asObject(BizuseraddressListBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(listBean -> {
                    // Code 200, the success flag and at least one record must all hold. A
                    // successful but empty list therefore counts as "no address".
                    if (listBean.getCode() == 200 && listBean.isSuccess() && listBean.getData().getRecords().size() != 0) {
                        showAddress(listBean);
                        tv_change_address.setVisibility(View.VISIBLE);
                        rl_address_detail.setVisibility(View.VISIBLE);
                        tv_add_address.setVisibility(View.GONE);
                    } else {
                        rl_address_detail.setVisibility(View.GONE);
                        tv_change_address.setVisibility(View.GONE);
                        tv_add_address.setVisibility(View.VISIBLE);
                    }
                }, e -> {
                    // A failed request only shows a toast, so the address views keep the
                    // visibility set by the layout.
                    TShow.showShort(e.getMessage());
                });
    }

    /**
     * Fills the header from the record marked default. If several are marked, the last one wins.
     * If none is, address_id stays null and submitting is blocked.
     */
    private void showAddress(BizuseraddressListBean listBean) {
        for (int i = 0; i < listBean.getData().getRecords().size(); i++) {
            if (listBean.getData().getRecords().get(i).isDefault()) {
                address_id = listBean.getData().getRecords().get(i).getId();
                tv_customer.setText(listBean.getData().getRecords().get(i).getName());
                tv_phone.setText(listBean.getData().getRecords().get(i).getPhone());
                String province = listBean.getData().getRecords().get(i).getProvince();
                String city = listBean.getData().getRecords().get(i).getCity();
                String area = listBean.getData().getRecords().get(i).getArea();
                String street = listBean.getData().getRecords().get(i).getStreet();
                String address = listBean.getData().getRecords().get(i).getAddress();
                tv_address_detail.setText(province + city + area + street + address);
            }
        }
    }

    @Override
    public void initDisable() {
        // Each button takes at most one click per second. The subscriptions are handed to
        // addDisposable together.
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(ll_coupon).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> getCoupon()),
                RxView.clicks(tv_change_address).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    Intent intent = new Intent(this, ActivityAddress.class);
                    // Passes the current address id to ActivityAddress, which may be null if no
                    // default was found.
                    intent.putExtra("data", address_id);
                    startActivityForResult(intent, TO_ADDRESS);
                }),
                RxView.clicks(tv_add_address).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    Intent intent = new Intent(this, ActivityAddress.class);
                    // An empty string is sent in place of an address id when the user has no
                    // address yet.
                    intent.putExtra("data", "");
                    startActivityForResult(intent, TO_ADDRESS);
                }),
                RxView.clicks(tv_order_list_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    checkData();
                })
        );
    }

    /**
     * Builds the order body from the screen state and posts it. Without an address id it shows a
     * toast and stops before any request is made.
     */
    private void checkData() {
        OrderListModule orderListModule = new OrderListModule();
        if (StringUtil.isBlank(address_id)) {
            TShow.showShort("请先选择地址");
            return;
        } else {
            orderListModule.setAddressId(address_id);
            orderListModule.setRemark(et_order_list_remark.getText().toString().trim());

            // Joins cart item ids with commas and no trailing separator. For example, ids a, b and
            // c give "a,b,c".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < joinValidDatas.size(); i++) {
                if (i == 0) {
                    buffer.append(joinValidDatas.get(0).getId());
                } else {
                    buffer.append(",");
                    buffer.append(joinValidDatas.get(i).getId());
                }
            }
            orderListModule.setShoppingCartId(buffer.toString());
            List<OrderListModule.ProductListBean> list = new ArrayList<>();
            for (int i = 0; i < joinValidDatas.size(); i++) {
                OrderListModule.ProductListBean productListBean = new OrderListModule.ProductListBean();
                productListBean.setProductId(joinValidDatas.get(i).getProduct().getId());
                productListBean.setProductNum(joinValidDatas.get(i).getBuyNum());
                // Reads the remark by cart item id, so an item without a remark sends null here.
                productListBean.setRemark(remarks.get(joinValidDatas.get(i).getId()));
                // Attributes are copied only when the item's charge unit lists some. Otherwise the
                // product entry has no attrs set.
                if (joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().size() != 0){
                    List<OrderListModule.ProductListBean.AttrsBean> attrs  = new ArrayList<>();
                    for (int j=0;j<joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().size();j++){
                        OrderListModule.ProductListBean.AttrsBean attrsBean = new OrderListModule.ProductListBean.AttrsBean();
                        attrsBean.setAttrName(joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().get(j).getAttrName());
                        attrsBean.setAttrUnitName(joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().get(j).getAttrUnitName());
                        attrsBean.setAttrVal(joinValidDatas.get(i).getProductInfo().getChargeUnit().getAttrs().get(j).getAttrVal());
                        attrs.add(attrsBean);
                    }
                    productListBean.setAttrs(attrs);
                }
                list.add(productListBean);
            }
            orderListModule.setProductList(list);
        }


        // Sends the fields gathered above plus coupont_id, which is an empty string when no coupon
        // is chosen.
        RxHttp.postJson("/zwx-order/bizsalesorder/create")
                .add("addressId", orderListModule.getAddressId())
                .add("shoppingCartId", orderListModule.getShoppingCartId())
                .add("couponId",coupont_id)
                .add("remark", orderListModule.getRemark())
                .add("productList", orderListModule.getProductList())
                .asObject(OrderListBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shows the shared loading dialog when the request is subscribed. Both the
                        // success and error branches below dismiss it.
                        AppUtil.alertDialog.show();
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(orderBean -> {
                    AppUtil.alertDialog.dismiss();
                    if (orderBean.getCode() == 200 && orderBean.isSuccess()) {
                        // On success, other screens are told to refresh, the payment screen is
                        // opened with the order's returned total and id, the cart is told to
                        // refresh, and this screen closes.
                        RxBus.getDefault().post(new RefreshMe());

                        Intent intent = new Intent(this, PayOrdersActivity.class);
                        intent.putExtra("price", orderBean.getData().getTotalMoney());
                        intent.putExtra("type", "PurchaseOrder");
                        intent.putExtra("orderId", orderBean.getData().getId());//订单Id
                        intent.putExtra("title", "采购单支付");
                        startActivity(intent);
                        RxBus.getDefault().post(new RefreshShopcar());
                        finish();
                    } else {
                        // A response that arrives but fails the code or success check shows a
                        // fixed message, not the server's text.
                        TShow.showShort("创建订单失败");
                    }
                }, (OnError) info -> {
                    TShow.showShort(info.getErrorMsg());
                    AppUtil.alertDialog.dismiss();
                });
    }

    private void getCoupon() {
        // the popup only exists once the coupon list has loaded
        if (mPopup == null) {
            return;
        }
        mPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Asks the marketing service which coupons fit this purchase. Each product is sent with its
     * buy number multiplied by its minimum sale unit.
     */
    private void inintCoupontData() {
        List<ApprisePurchaseModule> moduleList = new ArrayList<>();
        for (int i = 0; i < joinValidDatas.size(); i++) {
            ApprisePurchaseModule approseModule = new ApprisePurchaseModule();
            approseModule.setProductId(joinValidDatas.get(i).getProduct().getId());
            // AppUtil.doubleMult returns a string, and any commas in it are then removed. For
            // example, "1,200.00" would be sent as "1200.00".
            approseModule.setBuyNum(AppUtil.doubleMult(joinValidDatas.get(i).getBuyNum(), joinValidDatas.get(i).getMinSale()));
            if (!TextUtils.isEmpty(approseModule.getBuyNum())) {
                String replace = approseModule.getBuyNum().replaceAll(",", "");
                approseModule.setBuyNum(replace);
            }
            moduleList.add(approseModule);
        }
        RxHttp.postJsonArray("/zwx-marketing/couponrecord/apprisePurchase")
                .addAll(moduleList)
                .subscribeOn(Schedulers.io())
                .asObject(ApprisePurchaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Opens the loading dialog, which both result branches close through
                        // AppUtil.alertDialog.
                        AppUtil.showLoadingDialog(getSupportActivity());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(purchaseBean -> {
                    AppUtil.alertDialog.dismiss();
                    if (purchaseBean.getCode() == 200 && purchaseBean.isSuccess()) {
                        // Only a successful response builds the coupon popup, so mPopup stays null
                        // after a failure.
                        showCoupon(purchaseBean.getData().getValidDatas());
                    } else {
                        TShow.showShort(purchaseBean.getMsg());
                    }
                }, (OnError) info -> {
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(info.getErrorMsg());
                });
    }

    /**
     * Builds the coupon popup from the server's list. It wires selection and the confirm button,
     * then creates the popup window that getCoupon shows.
     */
    private void showCoupon(List<ApprisePurchaseBean.DataBean.ValidDatasBean> validDatas) {
        if (getView_ll_coupon == null) {
            getView_ll_coupon = getLayoutInflater().inflate(R.layout.popup_order_coupon, null);
        }
        RecyclerView rv_order_coupon = getView_ll_coupon.findViewById(R.id.rv_order_coupon);
        rv_order_coupon.setLayoutManager(new LinearLayoutManager(this));
        // Mode 1 of processData appends a null to validDatas itself. Adapter positions and
        // validDatas positions therefore stay aligned, with the last entry meaning no coupon.
        adapterOrderCoupon = new AdapterOrderCoupon(processData(validDatas, 1));
        rv_order_coupon.setAdapter(adapterOrderCoupon);

        TextView tv_coupont_commit = getView_ll_coupon.findViewById(R.id.tv_coupont_commit);
        // The confirm button only closes the popup, because the choice is already applied when an
        // entry is tapped.
        addDisposable(
                RxView.clicks(tv_coupont_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    mPopup.dismiss();
                })
        );

        // Marks only the tapped entry as checked and applies it at once. For example, with two
        // coupons, tapping position 2 hits the appended null and clears the coupon.
        adapterOrderCoupon.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapterOrderCoupon.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        ((BaseEntity) (data.get(position))).setCheck(true);
                        changeCoupontData(validDatas.get(position));
                    } else {
                        ((BaseEntity) (data.get(i))).setCheck(false);
                    }
                }
                adapterOrderCoupon.setNewData(data);
            }
        });


        // A new popup replaces mPopup on every call, built on the shared content view.
        mPopup = T.createPopupWindow(getView_ll_coupon, -1, -2, true);
    }


    /**
     * Wraps either the cart list (mode 0) or the coupon list (any other mode) in BaseEntity items
     * of type 1. In coupon mode it also sets which entry starts checked.
     */
    public List<BaseEntity> processData(Object o, int i) {
        if (i == 0) {
            List<ShopCartMyListBean.DataBean.ValidDatasBean> object = (List<ShopCartMyListBean.DataBean.ValidDatasBean>) o;
            List<BaseEntity> mList = new ArrayList<>();
            for (int j = 0; j < object.size(); j++) {
                mList.add(new BaseEntity<>(1, object.get(j)));
            }
            return mList;
        } else {
            List<ApprisePurchaseBean.DataBean.ValidDatasBean> object = (List<ApprisePurchaseBean.DataBean.ValidDatasBean>) o;
            // trailing null entry stands for "no coupon"
            object.add(null);
            List<BaseEntity> mList = new ArrayList<>();
            for (int j = 0; j < object.size(); j++) {
                BaseEntity baseEntity = new BaseEntity<>(1, object.get(j));
                // The null entry is checked only when no coupon is chosen. When a coupon id is
                // set, this test fails for null and control goes to the else branch.
                if (object.get(j) == null & StringUtil.isBlank(coupont_id)) {
                    baseEntity.setCheck(true);
                } else {
                    // For the null entry, reading its coupon record throws NullPointerException,
                    // which is caught and leaves it unchecked. A coupon whose record id equals
                    // coupont_id is checked.
                    try {
                        if (object.get(j).getCouponRecord().getId().equals(coupont_id)) {
                            baseEntity.setCheck(true);
                        } else {
                            baseEntity.setCheck(false);
                        }
                    } catch (NullPointerException e) {
                        baseEntity.setCheck(false);
                    }
                }

                mList.add(baseEntity);
            }
            return mList;
        }
    }

    /**
     * Applies the chosen coupon. It updates coupont_id, the coupon label and the payable amount,
     * and null restores the full total_price.
     */
    private void changeCoupontData(ApprisePurchaseBean.DataBean.ValidDatasBean validData) {
       if (validData == null){
           coupont_id = "";
           tv_coupont.setText("不使用优惠卷");
           tv_real_money.setText(total_price);
       }else {
           coupont_id = validData.getCouponRecord().getId();
           StringBuffer buffer = new StringBuffer();
           buffer.append("-￥");
           buffer.append(validData.getDiscountAmount());
           // The threshold part reads "无门槛" when withAmount is "0", otherwise "满" plus the amount.
           // For example, 100 gives "(满100".
           if (validData.getCouponRecord().getCoupon().getWithAmount().equals("0")) {
               buffer.append("(无门槛");
           }else {
               buffer.append("(满");
               buffer.append(validData.getCouponRecord().getCoupon().getWithAmount());
           }

           // Type "1" shows a fixed reduction. Any other type shows usedDiscount multiplied by 10
           // via AppUtil.doubleMult2 as a "折" rate. For example, discount 20, threshold 100 and
           // type "1" with usedAmount 20 give "-￥20(满100减20)".
           if (validData.getCouponRecord().getCoupon().getType().equals("1")) {
               buffer.append("减");
               buffer.append(validData.getCouponRecord().getCoupon().getUsedAmount());
               buffer.append(")");
           } else {
               buffer.append("打");
               buffer.append(AppUtil.doubleMult2(validData.getCouponRecord().getCoupon().getUsedDiscount(), "10"));
               buffer.append("折");
               buffer.append(")");
           }
           tv_coupont.setText(buffer.toString());
           // The payable amount is always recomputed from total_price, not from the last shown
           // value, so switching coupons does not stack discounts.
           String s = AppUtil.doubleSub(total_price, String.valueOf(validData.getDiscountAmount()));
           tv_real_money.setText(s);
       }
    }

    /**
     * Handles only a RESULT_OK answer to TO_ADDRESS. Other results leave the current address as it
     * is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TO_ADDRESS) {
                if (data != null) {
                    tv_change_address.setVisibility(View.VISIBLE);
                    rl_address_detail.setVisibility(View.VISIBLE);
                    tv_add_address.setVisibility(View.GONE);
                    // ActivityAddress returns the chosen record under "result", and it replaces
                    // address_id and the shown name, phone and address.
                    BizuseraddressListBean.DataBean.RecordsBean recordsBean = (BizuseraddressListBean.DataBean.RecordsBean) data.getSerializableExtra("result");
                    address_id = recordsBean.getId();
                    tv_customer.setText(recordsBean.getName());
                    tv_phone.setText(recordsBean.getPhone());
                    String province = recordsBean.getProvince();
                    String city = recordsBean.getCity();
                    String area = recordsBean.getArea();
                    String street = recordsBean.getStreet();
                    String address = recordsBean.getAddress();
                    tv_address_detail.setText(province + city + area + street + address);
                } else {
                    // An OK result with no Intent reloads the address list from the server.
                    getAddress();
                }
            }
        }
    }

    /**
     * Launches this screen and puts the items and price under the keys that initData reads. The
     * list must be Serializable, because it is cast before being stored.
     */
    public static void start(Context context, List<ShopCartMyListBean.DataBean.ValidDatasBean> joinValidDatas, String priceMoney) {
        Intent intent = new Intent(context, CommitOrderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) joinValidDatas);
        bundle.putString("price", priceMoney);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

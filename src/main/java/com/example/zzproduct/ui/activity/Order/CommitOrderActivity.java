/*
 * Order-confirmation screen for buying a single product. It reads the product, the chosen
 * attribute values, a label, the quantity and the variant index from the launching intent, shows
 * them with a computed total, and lets the user change quantity, delivery address and coupon
 * before posting the order. Quantity edits go through the et_buyNum watcher into getTotalMoney,
 * which stores the undiscounted amount in real_price. Choosing a coupon subtracts its discount
 * from that stored amount for display only and records coupont_id, and any quantity change clears
 * the coupon again. The address comes either from the server list (its default entry) or from
 * ActivityAddress via onActivityResult. checkData refuses to submit until address_id is set, and a
 * successful create opens the payment screen and closes this one.
 */
package com.example.zzproduct.ui.activity.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterOrderCoupon;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.ApprisePurchaseBean;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ApprisePurchaseModule;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.module.OrderListModule;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.ui.activity.Me.ActivityAddress;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.T;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.Popup;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

import butterknife.Bind;
import rxhttp.wrapper.param.RxHttp;

/**
 * Screen state lives in the fields below. The intent extras written by start() must be present
 * before initData runs, since most methods dereference dataBean and productPosition without
 * checks.
 */
public class CommitOrderActivity extends BaseActivity {
    @Bind(R.id.rl_address_detail)
    RelativeLayout rl_address_detail;

    @Bind(R.id.iv_good)
    ImageView iv_good;
    @Bind(R.id.tv_customer)
    TextView tv_customer;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_address_detail)
    TextView tv_address_detail;

    @Bind(R.id.tv_label)
    TextView tv_label;
    @Bind(R.id.tv_atter)
    TextView tv_atter;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.rl_reduce)
    FrameLayout rl_reduce;
    @Bind(R.id.et_buyNum)
    EditText et_buyNum;
    @Bind(R.id.rl_add)
    FrameLayout rl_add;

    @Bind(R.id.et_purchase_remart)
    EditText et_purchase_remart;
    @Bind(R.id.tv_customer2)
    TextView tv_name;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_coupont)
    TextView tv_coupont;
    @Bind(R.id.tv_total_money)
    TextView tv_total_money;
    @Bind(R.id.tv_real_money)
    TextView tv_real_money;
    @Bind(R.id.tv_change_address)
    TextView tv_change_address;
    @Bind(R.id.tv_add_address)
    TextView tv_add_address;
    @Bind(R.id.ll_coupont)
    LinearLayout ll_coupon;
    @Bind(R.id.tv_purchase_commit)
    TextView tv_purchase_commit;
    @Bind(R.id.et_order_product_remart)
    EditText et_order_product_remart;

    /**
     * Id of the delivery address to submit. It stays null until a default address is loaded or one
     * is picked, and checkData blocks submission while it is blank.
     */
    private String address_id = null;
    /**
     * Request code for ActivityAddress; onActivityResult only handles results carrying this code.
     */
    private final int TO_ADDRESS=42579;

    private ShopDetailBean.DataBean dataBean = null;
    /**
     * Replaced in initData by the intent extra, which may be null. The methods that read its
     * attributes catch NullPointerException for that case.
     */
    private ChargeBean chargeBean = new ChargeBean();
    /**
     * Undiscounted amount from the last getTotalMoney run. The coupon display subtracts from this
     * value but never writes back to it.
     */
    private String real_price="";
    private String label = null;
    /**
     * Quantity as text, updated by the quantity watcher and read by getTotalMoney.
     */
    private String buy_num = "1";
    /**
     * Id of the selected coupon record. The empty string means no coupon and is what gets sent
     * when none is chosen.
     */
    private String coupont_id = "";
    /**
     * Index into dataBean.getProducts() that picks the variant whose price, image and minimum sale
     * are used.
     */
    private int productPosition = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_order;
    }

    @Override
    public void initView() {
        tv_title.setText("确认订单");

    }

    /**
     * Each click stream keeps only the first tap per second, so quick repeated taps don't open two
     * screens or submit twice. Change-address passes the current address_id to the picker;
     * add-address passes an empty string.
     */
    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(ll_coupon).throttleFirst(1, TimeUnit.SECONDS).subscribe(b -> getCoupon()),
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(b -> finish()),
                RxView.clicks(tv_change_address).throttleFirst(1, TimeUnit.SECONDS).subscribe(b -> {
                    Intent intent = new Intent(this, ActivityAddress.class);
                    intent.putExtra("data", address_id);
                    startActivityForResult(intent, TO_ADDRESS);
                }),
                RxView.clicks(tv_add_address).throttleFirst(1, TimeUnit.SECONDS).subscribe(b -> {
                    Intent intent = new Intent(this, ActivityAddress.class);
                    intent.putExtra("data", "");
                    startActivityForResult(intent, TO_ADDRESS);
                }),
                RxView.clicks(tv_purchase_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(b -> checkData())
        );
    }

    @Override
    public void initData() {
        super.initData();
        // These keys match the ones written by start(). Every later lookup on dataBean, chargeBean
        // and label depends on these reads.
        dataBean = (ShopDetailBean.DataBean) getIntent().getSerializableExtra("dataBean");
        chargeBean = (ChargeBean) getIntent().getSerializableExtra("chargeBean");
        label = getIntent().getStringExtra("label");
        try {
            StringBuffer str = new StringBuffer();
            // Builds the spec line from the attribute values. Example: values "2" and "3", unit
            // "m" and quantity "4" give "(2x3)mx4", while a single value "2" gives "2mx4". A null
            // chargeBean or attribute list throws NullPointerException, caught below to show only
            // "x4". An empty list leaves tv_atter untouched.
            if (chargeBean.getAttrs().size() != 0) {
                if (chargeBean.getAttrs().size() == 1) {
                    tv_atter.setText(chargeBean.getAttrs().get(0).getAttrVal() + dataBean.getProductInfo().getChargeUnit().getChargeUnitName() + "x" + getIntent().getStringExtra("buy_num"));
                } else {
                    for (int i = 0; i < chargeBean.getAttrs().size(); i++) {
                        if (i == 0) {
                            str.append(chargeBean.getAttrs().get(i).getAttrVal());
                        } else {
                            str.append("x");
                            str.append(chargeBean.getAttrs().get(i).getAttrVal());
                        }
                    }
                    tv_atter.setText("(" + str.toString() + ")" + dataBean.getProductInfo().getChargeUnit().getChargeUnitName() + "x" + getIntent().getStringExtra("buy_num"));
                }
            }
        } catch (NullPointerException e) {
            tv_atter.setText("x" + getIntent().getStringExtra("buy_num"));
        }
        buy_num = getIntent().getStringExtra("buy_num");
        productPosition = getIntent().getIntExtra("productPosition", 0);

        tv_name.setText(dataBean.getProductInfo().getName());
        tv_label.setText(label);
        // Uses the selected variant's image when it has one, otherwise the product's main image.
        // Both get corners rounded by 8 pixels.
        if (StringUtil.isBlank(dataBean.getProducts().get(productPosition).getImage())) {
            GlideApp.with(this)
                    .load(dataBean.getProductInfo().getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .into(iv_good);
        } else {
            GlideApp.with(this)
                    .load(dataBean.getProducts().get(productPosition).getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .into(iv_good);
        }
        // The shared preference HAS_VIP picks which of the variant's two price fields is shown.
        // getTotalMoney later reads the price back from tv_price, so this must be set before it
        // runs.
        if (SPUtils.getString("HAS_VIP").equals("1")) {
            tv_price.setText(dataBean.getProducts().get(productPosition).getPurchasePrice());
        } else {
            tv_price.setText(dataBean.getProducts().get(productPosition).getVipPurchasePrice());
        }
        tv_unit.setText("/" + dataBean.getProductInfo().getChargeUnit().getChargeUnitName());
        // This setText runs before the watcher is attached, so it triggers no recalculation. The
        // explicit getTotalMoney call at the end of initData covers it.
        et_buyNum.setText(buy_num);

        // Blank text counts as 0, so plus turns an empty field into 1. setText fires the watcher
        // synchronously, which recomputes real_price before it is shown; the coupon is then
        // cleared because its discount was priced for the old quantity.
        rl_add.setOnClickListener(v -> {
            String str_buyNum = et_buyNum.getText().toString().trim();
            int num = (StringUtil.isBlank(str_buyNum) ? 0 : Integer.valueOf(str_buyNum)) + 1;
            et_buyNum.setText(String.valueOf(num));
            tv_real_money.setText(real_price);
            tv_coupont.setText("请重新选择优惠券");
            coupont_id = "";
        });
        et_buyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Blank text is ignored so the user can clear the field while typing. The previous
                // buy_num and total stay in place.
                if (!StringUtil.isBlank(s.toString())) {
                    int num = Integer.valueOf(s.toString());
                    // Resetting to "1" re-enters this watcher with a valid value, which recomputes
                    // the total. The outer call then repeats the same work with the same text.
                    if (num < 1) {
                        TShow.showShort("数量不能少于1");
                        et_buyNum.setText("1");
                        et_buyNum.setSelection(et_buyNum.getText().toString().trim().length());
                    }
                    buy_num = et_buyNum.getText().toString().trim();
                    getTotalMoney();
                    tv_coupont.setText("请重新选择优惠券");
                    coupont_id = "";
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Blank text counts as 1 here. Any value below 2 only shows a warning without changing the
        // field, so the watcher does not run. The coupon is cleared in both branches.
        rl_reduce.setOnClickListener(v -> {
            String str_buyNum = et_buyNum.getText().toString().trim();
            int num = StringUtil.isBlank(str_buyNum) ? 1 : Integer.valueOf(str_buyNum);
            if (num < 2) {
                TShow.showShort("数量不能少于1");
            } else {
                num = num - 1;
                et_buyNum.setText(String.valueOf(num));
            }
            tv_real_money.setText(real_price);
            tv_coupont.setText("请重新选择优惠券");
            coupont_id = "";
        });

        // Computes the initial total and starts loading addresses; both need the views and fields
        // set above.
        getTotalMoney();
        getAddress();
    }

    /**
     * Takes the shown price, the quantity and an attribute factor and combines them through
     * AppUtil.doubleMult. The result goes to both tv_total_money and real_price.
     */
    private void getTotalMoney() {
        String price = tv_price.getText().toString().trim();
        String num = buy_num;
        String attr = "1";
        // Without attributes, the quantity itself is raised to the variant's minimum sale.
        // Example: minimum "5" and quantity "2" give num "5".
        if (chargeBean == null || chargeBean.getAttrs() == null || chargeBean.getAttrs().isEmpty()) {
            if (Double.valueOf(dataBean.getProducts().get(productPosition).getMinimumSale()) > new BigDecimal(buy_num).doubleValue()) {
                num = dataBean.getProducts().get(productPosition).getMinimumSale();
            }
        }

        // With one attribute, its value is raised to the minimum sale (minimum "5" and value "3"
        // give attr "5"). With several, their combined value is raised to the minimum instead. A
        // null chargeBean or list throws here and is swallowed, leaving attr at "1", so only the
        // quantity check above applies.
        try {
            if (chargeBean.getAttrs().size() != 0) {
                if (chargeBean.getAttrs().size() == 1) {
                    if (Double.valueOf(dataBean.getProducts().get(productPosition).getMinimumSale()) > Double.valueOf(chargeBean.getAttrs().get(0).getAttrVal())) {
                        attr = dataBean.getProducts().get(productPosition).getMinimumSale();
                    } else {
                        attr = chargeBean.getAttrs().get(0).getAttrVal();
                    }
                } else {
                    for (int i = 0; i < chargeBean.getAttrs().size(); i++) {
                        attr = AppUtil.doubleMult(attr, chargeBean.getAttrs().get(i).getAttrVal());
                    }
                    if (Double.valueOf(dataBean.getProducts().get(productPosition).getMinimumSale()) > new BigDecimal(attr).doubleValue()) {
                        attr = dataBean.getProducts().get(productPosition).getMinimumSale();
                    }
                }
            }
        } catch (NullPointerException e) {

        }
        // Both lines use the same expression, so the displayed total and the stored undiscounted
        // amount hold the same value after this method.
        real_price = AppUtil.doubleMult(AppUtil.doubleMult(price, AppUtil.doubleMult(num, attr)), "1");
        String total_money = AppUtil.doubleMult(AppUtil.doubleMult(price, AppUtil.doubleMult(num, attr)), "1");

        tv_total_money.setText(total_money);
        tv_real_money.setText(real_price);
    }

    /**
     * Loads the user's saved addresses on the io scheduler and handles the reply on the main
     * thread. RxLife ties the subscription to this activity's lifecycle.
     */
    private void getAddress() {
        RxHttp
                .get("/zwx-order/bizuseraddress/list")
                .tag(this)
                .setAssemblyEnabled(true)
                .subscribeOn(Schedulers.io())
                .asObject(BizuseraddressListBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // A reply with records shows the address block and the change button. Any
                    // other reply, including an empty list, swaps in the add-address button.
                    if (s.getCode() == 200 && s.isSuccess() && s.getData().getRecords().size() != 0) {
                        showAddress(s);
                        tv_change_address.setVisibility(View.VISIBLE);
                        rl_address_detail.setVisibility(View.VISIBLE);
                        tv_add_address.setVisibility(View.GONE);
                    } else {
                        rl_address_detail.setVisibility(View.GONE);
                        tv_change_address.setVisibility(View.GONE);
                        tv_add_address.setVisibility(View.VISIBLE);
                    }

                }, s -> {
                    // Network failures only show the error message; the layout stays as it was.
                    TShow.showShort(s.getMessage());
                });


    }

    /**
     * Scans every record and shows each one flagged as default, so if several are flagged the last
     * wins. With none flagged, the block stays visible but address_id keeps its previous value.
     */
    private void showAddress(BizuseraddressListBean s) {
        for (int i = 0; i < s.getData().getRecords().size(); i++) {
            if (s.getData().getRecords().get(i).isDefault() == true) {
                address_id = s.getData().getRecords().get(i).getId();
                tv_customer.setText(s.getData().getRecords().get(i).getName());
                tv_phone.setText(s.getData().getRecords().get(i).getPhone());
                String province = s.getData().getRecords().get(i).getProvince();
                String city = s.getData().getRecords().get(i).getCity();
                String area = s.getData().getRecords().get(i).getArea();
                String street = s.getData().getRecords().get(i).getStreet();
                String address = s.getData().getRecords().get(i).getAddress();
                tv_address_detail.setText(province + city + area + street + address);
            }
        }


    }

    /**
     * Popup content view, inflated once on first use and reused for every later popup.
     */
    private View getView_ll_coupon;
    private Popup mPopup;

    private void getCoupon() {
        inintCoupontData();
    }

    /**
     * Asks the marketing service which coupons apply to this product at the current unit count.
     * The loading dialog shown on subscribe is dismissed in both result handlers.
     */
    private void inintCoupontData() {

        ApprisePurchaseModule module = new ApprisePurchaseModule();
        module.setProductId(getIntent().getStringExtra("id"));
        // The count sent is the quantity scaled by the attribute factor (see getNumber), not the
        // raw quantity.
        module.setBuyNum(getNumber(et_buyNum.getText().toString().trim(), chargeBean));
        if (!TextUtils.isEmpty(module.getBuyNum())) {
            // Any ',' characters are stripped from the count before it is sent.
            String result = module.getBuyNum().replaceAll(",", "");
            module.setBuyNum(result);
        }


        RxHttp.postJsonArray("/zwx-marketing/couponrecord/apprisePurchase")
                .add(module)
                .subscribeOn(Schedulers.io())
                .asObject(ApprisePurchaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(getSupportActivity());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                            AppUtil.alertDialog.dismiss();
                            if (bean.getCode() == 200 && bean.isSuccess()) {
                                showCoupon(bean.getData().getValidDatas());
                            } else {
                                TShow.showShort(bean.getMsg());
                            }
                        },
                        (OnError) info -> {
                            AppUtil.alertDialog.dismiss();
                            TShow.showShort(info.getErrorMsg());

                        });
    }

    /**
     * Combines the quantity with the attribute values through AppUtil.doubleMult, after raising
     * the attribute value to the variant's minimum sale. With a null chargeBean or attribute list,
     * the catch path instead raises the quantity itself to the minimum: minimum "5" and quantity
     * "2" give "5". An empty attribute list leaves attr at "1", which is then compared with the
     * minimum.
     */
    private String getNumber(String buy_num, ChargeBean chargeBean) {
        String final_buy_num = "1";
        String attr = "1";
        try {
            for (int i = 0; i < chargeBean.getAttrs().size(); i++) {
                attr = AppUtil.doubleMult(attr, chargeBean.getAttrs().get(i).getAttrVal());
            }
            if (Double.valueOf(dataBean.getProducts().get(productPosition).getMinimumSale()) > Double.valueOf(attr)) {
                attr = dataBean.getProducts().get(productPosition).getMinimumSale();
                final_buy_num = AppUtil.doubleMult(attr, buy_num);
            } else {
                final_buy_num = AppUtil.doubleMult(attr, buy_num);
            }


        } catch (NullPointerException e) {
            if (Double.valueOf(dataBean.getProducts().get(productPosition).getMinimumSale()) > Double.valueOf(buy_num)) {
                final_buy_num = dataBean.getProducts().get(productPosition).getMinimumSale();
            } else {
                final_buy_num = buy_num;
            }
        }


        return final_buy_num;

    }

    /**
     * Each call builds a fresh adapter from the reply and shows a new bottom popup over the
     * window. The view is shared, so the list is rebound rather than re-inflated.
     */
    private void showCoupon(List<ApprisePurchaseBean.DataBean.ValidDatasBean> validDatas) {
        if (getView_ll_coupon == null) {
            getView_ll_coupon = getLayoutInflater().inflate(R.layout.popup_order_coupon, null);
        }
        RecyclerView recyclerview = getView_ll_coupon.findViewById(R.id.rv_order_coupon);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        AdapterOrderCoupon adapterOrderCoupon = new AdapterOrderCoupon(processData(validDatas));
        recyclerview.setAdapter(adapterOrderCoupon);
        recyclerview.setNestedScrollingEnabled(false);
        TextView tv_coupont_commit = getView_ll_coupon.findViewById(R.id.tv_coupont_commit);
        // The confirm button only closes the popup; the chosen coupon has already been applied by
        // the item click handler.
        addDisposable(RxView.clicks(tv_coupont_commit)
                .subscribe(b -> {
                    mPopup.dismiss();
                }));

        adapterOrderCoupon.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped row as checked. validDatas carries the trailing null added
                // by processData, so tapping the last row passes null and clears the coupon.
                List<BaseEntity> dataList = adapterOrderCoupon.getData();
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(position).setCheck(true);
                        changeCoupontData(validDatas.get(position));
                    } else {
                        dataList.get(i).setCheck(false);
                    }
                }
                adapterOrderCoupon.setNewData(dataList);
            }
        });
        mPopup = T.showPopuWindow(getView_ll_coupon, getWindow().getDecorView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);


    }

    /**
     * A null entry stands for no coupon: it clears coupont_id and shows the undiscounted amount.
     */
    private void changeCoupontData(ApprisePurchaseBean.DataBean.ValidDatasBean validDatasBean) {
        if (validDatasBean == null) {
            coupont_id = "";
            tv_coupont.setText("不使用优惠卷");
            tv_real_money.setText(real_price);
        } else {
            coupont_id = validDatasBean.getCouponRecord().getId();
            StringBuffer coupont_content = new StringBuffer();
            // Example label: discount 20, threshold "100", type "1" and used amount 20 give
            // "-￥20(满100减20)". A threshold of "0" starts with "(无门槛" instead. Any other type shows
            // the used discount passed through AppUtil.doubleMult2 with "10", followed by "折".
            coupont_content.append("-￥");
            coupont_content.append(validDatasBean.getDiscountAmount());
            if (validDatasBean.getCouponRecord().getCoupon().getWithAmount().equals("0")) {
                coupont_content.append("(无门槛");
            } else {
                coupont_content.append("(满");
                coupont_content.append(validDatasBean.getCouponRecord().getCoupon().getWithAmount());
            }
            if (validDatasBean.getCouponRecord().getCoupon().getType().equals("1")) {
                coupont_content.append("减");
                coupont_content.append(validDatasBean.getCouponRecord().getCoupon().getUsedAmount());
                coupont_content.append(")");
            } else {
                coupont_content.append("打");
                coupont_content.append(AppUtil.doubleMult2(validDatasBean.getCouponRecord().getCoupon().getUsedDiscount(), "10"));
                coupont_content.append("折");
                coupont_content.append(")");
            }
            tv_coupont.setText(coupont_content.toString());
            String total_price = real_price;

            // This local variable shadows the field, so the field keeps the undiscounted amount.
            // Picking a different coupon therefore subtracts from the original total, not from an
            // already discounted one.
            String real_price = AppUtil.doubleSub(total_price, String.valueOf(validDatasBean.getDiscountAmount()));
            tv_real_money.setText(real_price);
        }


    }

    /**
     * Appends null to the passed list itself, so the adapter rows and validDatas share indexes,
     * with the extra last row meaning no coupon. That row is checked when no coupon id is stored;
     * otherwise the row whose coupon record id equals coupont_id is checked.
     */
    private List<BaseEntity> processData(List<ApprisePurchaseBean.DataBean.ValidDatasBean> validDatas) {
        validDatas.add(null);
        List<BaseEntity> list = new ArrayList<>();
        BaseEntity baseEntity;
        for (int i = 0; i < validDatas.size(); i++) {
            baseEntity = new BaseEntity(1, validDatas.get(i));
            if (validDatas.get(i) == null & StringUtil.isBlank(coupont_id)) {
                baseEntity.setCheck(true);
            } else {
                // The null row reaches this branch when a coupon is selected. Its lookup throws
                // and is caught, leaving it unchecked.
                try {
                    if (validDatas.get(i).getCouponRecord().getId().equals(coupont_id)) {
                        baseEntity.setCheck(true);
                    } else {
                        baseEntity.setCheck(false);
                    }
                }catch (NullPointerException e){
                    baseEntity.setCheck(false);
                }

            }
            list.add(baseEntity);
        }
        return list;

    }

    /**
     * Builds the order body for one product and posts it; nothing is sent without an address.
     */
    private void checkData() {
        final OrderListModule requestBody = new OrderListModule();
        if (StringUtil.isBlank(address_id)) {
            TShow.showShort("请先选择地址");
            return;
        }
        requestBody.setAddressId(address_id);
        requestBody.setCouponId(coupont_id);
        requestBody.setRemark(et_purchase_remart.getText().toString().trim());
        List<OrderListModule.ProductListBean> productListBeans = new ArrayList<>();
        OrderListModule.ProductListBean productListBean = new OrderListModule.ProductListBean();
        productListBean.setProductId(getIntent().getStringExtra("id"));
        // The quantity sent is the raw field text, not the scaled count used for coupons.
        productListBean.setProductNum(et_buyNum.getText().toString().trim());
        productListBean.setRemark(et_order_product_remart.getText().toString().trim());
        // Attribute names and unit names come from the product's charge unit by the same index as
        // the chosen values, so both lists must line up. A null chargeBean or list skips
        // attributes entirely.
        try {
            if (chargeBean.getAttrs().size() != 0) {
                List<OrderListModule.ProductListBean.AttrsBean> attrs = new ArrayList<>();
                OrderListModule.ProductListBean.AttrsBean attrsBean;
                for (int i = 0; i < chargeBean.getAttrs().size(); i++) {
                    attrsBean = new OrderListModule.ProductListBean.AttrsBean();
                    attrsBean.setAttrName(dataBean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                    attrsBean.setAttrUnitName(dataBean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrUnitName());
                    attrsBean.setAttrVal(chargeBean.getAttrs().get(i).getAttrVal());
                    attrs.add(attrsBean);
                }
                productListBean.setAttrs(attrs);
            }
        } catch (NullPointerException e) {

        }


        productListBeans.add(productListBean);
        requestBody.setProductList(productListBeans);
        RxHttp.postJson("/zwx-order/bizsalesorder/create")
                .add("addressId", requestBody.getAddressId())
                .add("couponId", requestBody.getCouponId())
                .add("remark", requestBody.getRemark())
                .add("productList", requestBody.getProductList())
                .asObject(OrderListBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(CommitOrderActivity.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(
                        o -> {
                            //收到响应后，关闭加载对话框
                            AppUtil.alertDialog.dismiss();
                            // On success it posts RefreshMe on RxBus, then opens the payment
                            // screen with the returned total and order id. Finishing this screen
                            // keeps back navigation from returning to the submitted order.
                            if (o.getCode() == 200 && o.isSuccess()) {
                                RxBus.getDefault().post(new RefreshMe());
                                //订单创建成功，跳转支付页面
                                Intent intent = new Intent(this, PayOrdersActivity.class);
                                intent.putExtra("price",o.getData().getTotalMoney());
                                intent.putExtra("type","PurchaseOrder");
                                intent.putExtra("orderId",o.getData().getId());
                                intent.putExtra("title","采购单支付");
                                startActivity(intent);
                                finish();
                            } else {
                                TShow.showShort("创建订单失败");
                            }
                        },
                        (OnError) info -> {
                            // Failure keeps the screen open so the user can retry. The loading
                            // dialog shared through AppUtil is closed in every outcome.
                            TShow.showShort(info.getErrorMsg());
                            AppUtil.alertDialog.dismiss();
                        });


    }


    /**
     * A picked address from ActivityAddress arrives as the "result" extra and replaces the shown
     * one. An OK result with no data reloads the list from the server instead, and results that
     * are not OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_ADDRESS:
                    if (data != null) {
                        tv_change_address.setVisibility(View.VISIBLE);
                        rl_address_detail.setVisibility(View.VISIBLE);
                        tv_add_address.setVisibility(View.GONE);
                        BizuseraddressListBean.DataBean.RecordsBean result = (BizuseraddressListBean.DataBean.RecordsBean) data.getSerializableExtra("result");
                        address_id = result.getId();
                        tv_customer.setText(result.getName());
                        tv_phone.setText(result.getPhone());
                        String province = result.getProvince();
                        String city = result.getCity();
                        String area = result.getArea();
                        String street = result.getStreet();
                        String address = result.getAddress();
                        tv_address_detail.setText(province + city + area + street + address);
                    } else {
                        getAddress();
                    }
                    break;
            }
        }
    }

    /**
     * Entry point for this screen. The extra keys here must match those read in initData,
     * inintCoupontData and checkData.
     */
    public static void start(Context context, String id, ShopDetailBean.DataBean dataBean, ChargeBean chargeBean, String label, String buy_num, int productPosition) {
        Intent intent = new Intent(context, CommitOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putSerializable("dataBean", dataBean);
        bundle.putSerializable("chargeBean", chargeBean);
        bundle.putString("label", label);
        bundle.putString("buy_num", buy_num);
        bundle.putInt("productPosition", productPosition);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

/*
 * Shows a confirmation screen for a group-buy order and sends it to the presenter for creation.
 * Product, attribute and quantity data arrive as intent extras and are rendered in initData. The
 * presenter supplies the user's addresses through showAddress, and the address screen can also
 * return a choice through onActivityResult; both paths set address_id. The quantity stepper and
 * text watcher keep buy_num, real_price and the total views in step through getTotalMoney. The
 * commit click passes everything to mPresenter.checkData, whose outcome returns through
 * checkResult, which either opens payment or shows a failure toast.
 */
package com.example.zzproduct.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.MBaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.mvp.model.GroupBuyDetailBean;
import com.example.zzproduct.mvp.model.ProductsBean;
import com.example.zzproduct.mvp.presenter.GroupBuyOrdersPresenter;
import com.example.zzproduct.mvp.presenter.GroupBuyOrdersView;
import com.example.zzproduct.ui.activity.Me.ActivityAddress;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.evrolix.libmvp.presenter.InjectPresenter;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

public class GroupBuyOrdersActivity extends MBaseActivity implements GroupBuyOrdersView {
    /**
     * Presenter injected by the MVP library; it fetches addresses, validates and submits the
     * order, and calls back showAddress and checkResult.
     */
    @InjectPresenter
    GroupBuyOrdersPresenter mPresenter;
    TextView tv_add_address;
    TextView tv_change_address;
    RelativeLayout rl_address_detail;
    TextView tv_customer;
    TextView tv_phone;
    TextView tv_address_detail;
    ImageView iv_good;
    TextView tv_name;
    TextView tv_label;
    TextView tv_atter;
    TextView tv_price;
    TextView tv_unit;
    FrameLayout rl_reduce;
    EditText et_buyNum;
    FrameLayout rl_add;
    TextView tv_total_money;
    TextView tv_real_money;
    EditText et_order_product_remart;
    EditText et_purchase_remart;
    TextView tv_purchase_commit;
    /**
     * Stays null until an address is loaded or picked, and is passed as-is to checkData and to the
     * change-address screen.
     */
    private String address_id = null;
    /**
     * Request code shared by both address buttons, so onActivityResult handles add and change the
     * same way.
     */
    private final int TO_ADDRESS = 42579;
    private GroupBuyDetailBean.DetailBean dataBean = null;
    private ChargeBean chargeBean = new ChargeBean();
    /**
     * Last computed total text, rewritten by getTotalMoney and pushed back into tv_real_money by
     * the stepper buttons.
     */
    private String real_price = "";
    private String label = null;
    /**
     * Current quantity as text; it is only updated by the text watcher and only when the field is
     * not blank.
     */
    private String buy_num = "1";
    /**
     * Reset to empty on every quantity change.
     */
    private String coupont_id = "";
    /**
     * Index into the product's variant list, used for the variant image and its minimum sale
     * quantity.
     */
    private int productPosition=0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_buy_orders;
    }


    @Override
    public void initView() {
        super.initView();
        initToolbar(com.example.zzproduct.R.mipmap.icon_back, "确认订单", true);
        initDisable();
    }

    @Override
    public void loadData() {
        super.loadData();
        // initData must run first: getTotalMoney reads dataBean, buy_num and the price text that
        // initData sets.
        initData();
        mPresenter.getAddress();
        getTotalMoney();
    }

    /**
     * Packs the arguments under the keys that initData and the commit handler read back, so a key
     * renamed here must be renamed there too.
     */
    public static void start(Context context, String id, GroupBuyDetailBean.DetailBean dataBean, ChargeBean chargeBean, String label, String buy_num, int productPosition) {
        Intent intent = new Intent(context, GroupBuyOrdersActivity.class);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a back press on the address screen, leave the
        // current address unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == TO_ADDRESS && data != null) {
                tv_change_address.setVisibility(View.VISIBLE);
                rl_address_detail.setVisibility(View.VISIBLE);
                tv_add_address.setVisibility(View.GONE);
                // A returned record replaces the shown address and address_id; the province, city,
                // area, street and address parts are concatenated with no separator.
                BizuseraddressListBean.DataBean.RecordsBean bean = (BizuseraddressListBean.DataBean.RecordsBean) data.getSerializableExtra("result");
                address_id = bean.getId();
                tv_customer.setText(bean.getName());
                tv_phone.setText(bean.getPhone());

                String province = bean.getProvince();
                String city = bean.getCity();
                String area = bean.getArea();
                String street = bean.getStreet();
                String address = bean.getAddress();

                tv_address_detail.setText(province + city + area + street + address);
            } else if (requestCode == TO_ADDRESS && data == null) {
                // An OK result with no data refetches the address list, which reapplies the
                // default-address selection.
                mPresenter.getAddress();
            }
        }
    }


    @Override
    public void showAddress(BizuseraddressListBean bean) {
        // The details panel is shown only for a successful response with at least one record;
        // otherwise the add-address prompt is shown instead.
        if (bean.getCode() == 200 && bean.isSuccess() && bean.getData().getRecords().size() != 0) {
            tv_change_address.setVisibility(View.VISIBLE);
            rl_address_detail.setVisibility(View.VISIBLE);
            tv_add_address.setVisibility(View.GONE);
            // Only records flagged as default are shown; if several are default the last one wins,
            // and if none is, the panel is visible but keeps its earlier text and address_id.
            for (int aa = 0; aa < bean.getData().getRecords().size(); aa++) {
                if (bean.getData().getRecords().get(aa).isDefault()) {
                    address_id = bean.getData().getRecords().get(aa).getId();
                    tv_customer.setText(bean.getData().getRecords().get(aa).getName());
                    tv_phone.setText(bean.getData().getRecords().get(aa).getPhone());

                    String province = bean.getData().getRecords().get(aa).getProvince();
                    String city = bean.getData().getRecords().get(aa).getCity();
                    String area = bean.getData().getRecords().get(aa).getArea();
                    String street = bean.getData().getRecords().get(aa).getStreet();
                    String address = bean.getData().getRecords().get(aa).getAddress();

                    tv_address_detail.setText(province + city + area + street + address);
                }
            }
        } else {
            rl_address_detail.setVisibility(View.GONE);
            tv_change_address.setVisibility(View.GONE);
            tv_add_address.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void checkResult(OrderListBean bean) {
        if (bean.getCode() == 200 && bean.isSuccess()) {
            // Posts a RefreshMe event on the bus so other subscribers can reload, then opens
            // payment with the server's total and order id.
            RxBus.getDefault().post(new RefreshMe());
            Intent intent = new Intent(this, PayOrdersActivity.class);
            intent.putExtra("price", bean.getData().getTotalMoney());
            intent.putExtra("type", "PurchaseOrder");
            intent.putExtra("orderId", bean.getData().getId());
            intent.putExtra("title", "订单支付");
            startActivity(intent);
            // This screen is finished so back from payment does not return to an already-submitted
            // order.
            GroupBuyOrdersActivity.this.finish();

        } else {
            TShow.showShort("创建订单失败");
        }
    }

    /*
     *初始化数据
     */
    private void initData() {
        dataBean = (GroupBuyDetailBean.DetailBean) getIntent().getSerializableExtra("dataBean");
        chargeBean = (ChargeBean) getIntent().getSerializableExtra("chargeBean");
        label = getIntent().getStringExtra("label");

        // Any null along the attribute or unit chain jumps to the catch, which shows only the
        // quantity.
        try {
            StringBuffer atterBuffer = new StringBuffer();
            // With zero attributes the attribute text is left untouched.
            if (chargeBean.getAttrs().size() != 0) {
                if (chargeBean.getAttrs().size() == 1) {
                    tv_atter.setText(chargeBean.getAttrs().get(0).getAttrVal() + dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName() + 'x' + getIntent().getStringExtra("buy_num"));
                } else {
                    // Several attribute values are joined with 'x' and wrapped in parentheses;
                    // values "2" and "3" with buy_num "4" give "(2x3)" plus the unit name plus
                    // "x4".
                    for (int ii = 0; ii < chargeBean.getAttrs().size(); ii++) {
                        if (ii == 0) {
                            atterBuffer.append(chargeBean.getAttrs().get(ii).getAttrVal());
                        } else {
                            atterBuffer.append('x');
                            atterBuffer.append(chargeBean.getAttrs().get(ii).getAttrVal());
                        }
                    }
                    tv_atter.setText("(" + atterBuffer.toString() + ")" +
                            dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName() + 'x' + getIntent().getStringExtra("buy_num"));
                }

            }
        } catch (NullPointerException nullPointerException) {
            tv_atter.setText('x' + getIntent().getStringExtra("buy_num"));

        }
        buy_num = getIntent().getStringExtra("buy_num");
        et_buyNum.setText(buy_num);


        // Variant-specific views are filled only when the variant list exists.
        if (dataBean != null && dataBean.getPurchaseProductInfoDetailVO() != null && dataBean.getPurchaseProductInfoDetailVO().getProducts() != null) {
            productPosition = getIntent().getIntExtra("productPosition", 0);
            tv_name.setText(dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getName());
            tv_label.setText(label);
            // A blank image on the selected variant falls back to the product's main image; both
            // are drawn with 8-pixel rounded corners.
            if(StringUtil.isBlank(dataBean.getPurchaseProductInfoDetailVO().getProducts().get(productPosition).getImage())){
                GlideApp.with(this)
                        .load(dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getImage())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                        .into(iv_good);
            }else{
                GlideApp.with(this)
                        .load(dataBean.getPurchaseProductInfoDetailVO().getProducts().get(productPosition).getImage())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                        .into(iv_good);
            }
            tv_price.setText(dataBean.getPrice());
            tv_unit.setText('/' + dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName());
        }
        tv_price.setText(dataBean.getPrice());
        tv_unit.setText('/' + dataBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName());
        et_buyNum.setText(buy_num);

        rl_add.setOnClickListener(view -> {
            // A blank field counts as 0, so + gives 1; "3" becomes "4". The setText call triggers
            // the text watcher, which recalculates real_price before the next line reads it.
            int num = (StringUtil.isBlank(et_buyNum.getText().toString()) ? 0 : Integer.valueOf(et_buyNum.getText().toString().trim())) + 1;
            et_buyNum.setText(String.valueOf(num));
            tv_real_money.setText(real_price);
            coupont_id = "";
        });
        et_buyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isBlank(s.toString())) {
                    // A value below 1, such as "0", is reset to "1". That setText re-enters this
                    // method, which then passes the check and recalculates before the outer call
                    // continues.
                    if (Integer.valueOf(s.toString()) < 1) {
                        TShow.showShort("数量不能少于1");
                        et_buyNum.setText("1");
                        // Moves the cursor to the end of the replaced text.
                        et_buyNum.setSelection(et_buyNum.getText().toString().trim().length());
                    }
                    // Reads the field again rather than s, because s may have just been replaced
                    // by "1".
                    buy_num = et_buyNum.getText().toString().trim();
                    getTotalMoney();
                    coupont_id = "";
                }
            }
        });
        rl_reduce.setOnClickListener(view -> {
            int number = StringUtil.isBlank(et_buyNum.getText().toString()) ? 0 : Integer.valueOf(et_buyNum.getText().toString().trim());
            // At 1 or blank the value is not lowered and a toast is shown; "3" becomes "2", which
            // again goes through the text watcher.
            if (number < 2) {
                TShow.showShort("数量不能少于1");
            } else {
                number--;
                et_buyNum.setText(String.valueOf(number));

            }
            tv_real_money.setText(real_price);
            coupont_id = "";
        });
    }

    private void initDisable() {
        // All three buttons ignore repeat clicks for one second after a click; each subscription
        // is handed to addDisposable.
        addDisposable(RxView.clicks(tv_change_address).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(this, ActivityAddress.class);
            // Passes the current address id, null when none is known yet; the add button passes an
            // empty string instead.
            intent.putExtra("data", address_id);
            startActivityForResult(intent, TO_ADDRESS);
        }), RxView.clicks(tv_add_address).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(this, ActivityAddress.class);
            intent.putExtra("data", "");
            startActivityForResult(intent, TO_ADDRESS);
        }), RxView.clicks(tv_purchase_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Sends the quantity as typed in the field, not the clamped minimum, along with the
            // trimmed remarks and the id extra from start.
            mPresenter.checkData(address_id,et_purchase_remart.getText().toString().trim(), getIntent().getStringExtra("id"),et_buyNum.getText().toString().trim(), et_order_product_remart.getText().toString().trim(), chargeBean, dataBean);
        }));
    }

    private void getTotalMoney() {
        // The unit price comes from tv_price, so this must run after initData has set it.
        String price = tv_price.getText().toString().trim();
        String buyNum = this.buy_num;
        // If the variant's minimum sale exceeds the quantity, the minimum is used for pricing
        // only: a minimum of "5" with buy_num "2" prices 5 units while the field still shows 2.
        if (Double.valueOf(dataBean.getPurchaseProductInfoDetailVO().getProducts().get(productPosition).getMinimumSale()) > new BigDecimal(buyNum).doubleValue()) {
            buyNum = dataBean.getPurchaseProductInfoDetailVO().getProducts().get(productPosition).getMinimumSale();
        }
        // The total is price and quantity passed through AppUtil.doubleMult, with the extra "1"
        // factors applied on both sides.
        real_price = AppUtil.doubleMult(AppUtil.doubleMult(price, AppUtil.doubleMult(buyNum, "1")), "1");
        tv_total_money.setText(AppUtil.doubleMult(AppUtil.doubleMult(price, AppUtil.doubleMult(buyNum, "1")), "1"));
        // Both total views show the same value until the stepper's handlers copy real_price again.
        tv_real_money.setText(real_price);
    }
}

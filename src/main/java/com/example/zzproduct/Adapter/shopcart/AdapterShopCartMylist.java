/*
 * Binds valid cart entries of view type 1 into rows with a checkbox, image, SKU text, price,
 * editable charge-attribute values and an editable quantity. It also keeps a running money total
 * and a count of the checked rows. A checkbox click adds or subtracts that row's getTotalMoney
 * amount from the money string, adjusts num, and reports both through the getTotalMoney callback,
 * which must be set first. When the soft keyboard hides after an attribute or quantity edit, the
 * new values are written into the bean and sent to the fragment's changeData. Further helpers read
 * or set the check flag across all entities.
 */
package com.example.zzproduct.Adapter.shopcart;

import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.data.module.ChargeModule;
import com.example.zzproduct.ui.fragment.FragmentShopCart;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.DecimalDigitsInputFilter;
import com.example.zzproduct.utils.EditNumberInputFilter;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.SoftKeyBoardListener;
import com.example.zzproduct.utils.TShow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.helper.StringUtil;

import io.reactivex.functions.Consumer;
import rxhttp.wrapper.param.RxHttp;

public class AdapterShopCartMylist extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    private boolean isAllCheckbaxVisibility = false;
    private HashMap<String, String> totalmoney = new HashMap<>();
    private OnAllCheckListenListener onAllCheckListenListener;
    /**
     * Fragment that receives changeData calls when an attribute or quantity edit is committed.
     */
    private FragmentShopCart context;

    public void clearMoney(){
        totalmoney.clear();
    }

    /**
     * Running total of the checked rows as a decimal string, handed to AppUtil's string
     * arithmetic; it starts at "0".
     */
    private String money = "0";
    /**
     * Callback that receives the updated money string and checked count after each checkbox click.
     */
    public interface getTotalMoney{
        void getMoney(String money, int num);
    }

    private AdapterShopCartMylist.getTotalMoney getTotalMoney;
    public void setGetShopcarMoney(AdapterShopCartMylist.getTotalMoney getTotalMoney){
        this.getTotalMoney = getTotalMoney;
    }

    public AdapterShopCartMylist(FragmentShopCart context, List<BaseEntity> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.adapter_shopcart_mylist);

    }
    /**
     * Checked-row count, changed by one on each checkbox click; getCheckNum recounts it from the
     * entities and overwrites it.
     */
    private int num=0;
    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        if (item.getItemType() == 1) {
            final ShopCartMyListBean.DataBean.ValidDatasBean data = (ShopCartMyListBean.DataBean.ValidDatasBean) item.getData();
            final ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean productInfo = data.getProductInfo();
            final ShopCartMyListBean.DataBean.ValidDatasBean.ProductBean product = data.getProduct();
            CheckBox shopcart_checkBox = (CheckBox) helper.getView(R.id.cb_shopcart);
            ImageView iv_goods = (ImageView) helper.getView(R.id.iv_goods);
            RequestOptions myOptions = new RequestOptions().transform(new RoundedCorners(5));
            if (StringUtil.isBlank(product.getImage())) {
                GlideApp.with(AppApplication.applictionContext).load(productInfo.getImage()).apply(myOptions).into(iv_goods);
            } else {
                GlideApp.with(AppApplication.applictionContext).load(product.getImage()).apply(myOptions).into(iv_goods);
            }
            helper.setText(R.id.tv_title, productInfo.getName());
            LinearLayout ll_goods_param = helper.getView(R.id.ll_goods_param);
            LinearLayout ll_price_parent = helper.getView(R.id.ll_price_parent);
            LinearLayout ll_goods_num = helper.getView(R.id.ll_goods_num);
            TextView tv_add_shopcat_specs = helper.getView(R.id.tv_add_shopcat_specs);
            TextView tv_status_lose = helper.getView(R.id.tv_status_lose);
            TextView tv_reset = helper.getView(R.id.tv_reset);
            // 已失效
            if (data.getStatus() == 2) {
                // Status 2 rows show the invalid label and reset button and hide the price,
                // quantity, params, SKU text and checkbox.
                tv_status_lose.setVisibility(View.VISIBLE);
                tv_reset.setVisibility(View.VISIBLE);
                tv_add_shopcat_specs.setVisibility(View.GONE);
                ll_price_parent.setVisibility(View.GONE);
                ll_goods_num.setVisibility(View.GONE);
                ll_goods_param.setVisibility(View.GONE);
                shopcart_checkBox.setVisibility(View.GONE);
                // The checkbox is hidden, so the row is set checked. That lets isAllCheck return
                // true once every visible row is ticked; isOneCheck and getCheckNum also count it.
                item.setCheck(true );
                // Taps on the reset button go to the child-click listener set on this adapter.
                helper.addOnClickListener(R.id.tv_reset);
            } else {
                tv_status_lose.setVisibility(View.GONE);
                tv_reset.setVisibility(View.GONE);
                ll_price_parent.setVisibility(View.VISIBLE);
                ll_goods_num.setVisibility(View.VISIBLE);
                ll_goods_param.setVisibility(View.VISIBLE);
                shopcart_checkBox.setVisibility(View.VISIBLE);
                // Restores the checkbox from the entity's flag, because the view may still show a
                // state from another row.
                shopcart_checkBox.setChecked(item.isCheck());

               // A click first flips the entity flag, then uses the new value. If checked, it
               // passes money and this row's amount to AppUtil.doubleAdd and adds one to num.
               shopcart_checkBox.setOnClickListener(v -> {
                   item.setCheck(!item.isCheck());
                   if (item.isCheck()) {
                       setMoney(AppUtil.doubleAdd(getMoney(),getTotalMoney(data)));
                       setNum(num+1);
                   }else {
                       // If unchecked, the amount is subtracted only while money is not exactly
                       // the string "0", and num is lowered only while above 0, so the count never
                       // goes negative.
                       if (!getMoney().equals("0")) {
                           setMoney(AppUtil.doubleSub(getMoney(),getTotalMoney(data)));
                       }else {
                           setMoney("0");
                       }
                       if (getNum()!=0) {
                           setNum(getNum()-1);
                       }else {
                           setNum(0);
                       }

                   }
                   // Throws NullPointerException unless setGetShopcarMoney was called first.
                   // notifyDataSetChanged then rebinds every row so checkboxes match the flags.
                   getTotalMoney.getMoney(getMoney(),  getNum());
                   notifyDataSetChanged();
               });


                // A blank SKU hides the spec label.
                if (StringUtil.isBlank(product.getSku()))
                    tv_add_shopcat_specs.setVisibility(View.GONE);
                else
                    tv_add_shopcat_specs.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_add_shopcat_specs, product.getSku());
                EditText buyNumEdt = helper.getView(R.id.tv_buyNum);
                // getBuyNum is a String, so this sets text rather than looking up a resource id.
                buyNumEdt.setText(data.getBuyNum());

                // Captures the position at bind time, and the keyboard listeners later report that
                // same position to changeData.
                addParam(ll_goods_param, data, helper.getAdapterPosition(), buyNumEdt);

                // Same price choice as the invalid rows: "1" gives the purchase price, "0" the VIP
                // purchase price, and other values set nothing.
                if (SPUtils.getString("HAS_VIP").equals("1")) {
                    helper.setText(R.id.tv_shopcart_price, product.getPurchasePrice());
                } else {
                    if (SPUtils.getString("HAS_VIP").equals("0")) {
                        helper.setText(R.id.tv_shopcart_price, product.getVipPurchasePrice());
                    }
                }
                helper.setText(R.id.tv_shopcart_unit, "/" + productInfo.getChargeUnit().getChargeUnitName());

                // Taps on the spec, minus and plus controls are delivered to the adapter's
                // child-click listener instead of being handled in this class.
                helper.addOnClickListener(R.id.tv_add_shopcat_specs);

                helper.addOnClickListener(R.id.rl_reduce);
                helper.addOnClickListener(R.id.rl_add);



            }

        }
    }

    /**
     * Rebuilds the attribute rows for one valid item and wires commit-on-keyboard-hide. With
     * attributes, each value field's listener commits changes to that attribute and to the
     * quantity. With none, a listener on the quantity field commits the quantity alone. A commit
     * writes into validDatasBean and calls the fragment's changeData with pos.
     */
    private void addParam(final LinearLayout linearLayout, final ShopCartMyListBean.DataBean.ValidDatasBean validDatasBean, final int pos, final EditText buyNumEdt) {
        final ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean.ChargeUnitBean chargeUnit = validDatasBean.getProductInfo().getChargeUnit();
        // Clears the container first because row views are reused, so rows from an earlier bind
        // don't stay.
        linearLayout.removeAllViews();
        // The Next action on the quantity keyboard hides the soft input; returning false still
        // lets the default handling run.
        buyNumEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    AppUtil.hideSoftInput(mContext);
                }
                return false;
            }
        });

        // A null or empty attribute list goes to the else branch, where only the quantity is
        // watched.
        if (chargeUnit.getAttrs() != null && chargeUnit.getAttrs().size() > 0) {
            //  拼接数字
            String s = "1";
            for (int i = 0; i < chargeUnit.getAttrs().size(); i++) {
                // j is an effectively final copy of i, so the keyboard listener below can use it.
                int j = i;
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopcart_params, linearLayout, false);
                TextView tvLeft = (TextView) inflate.findViewById(R.id.tv_shopcat_param_left);
                EditText et_shopcat_param_value = (EditText) inflate.findViewById(R.id.et_shopcat_param_value);
                TextView tvRight = (TextView) inflate.findViewById(R.id.tv_shopcat_param_right);
                et_shopcat_param_value.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new EditNumberInputFilter(99999)});
                tvLeft.setText(chargeUnit.getAttrs().get(i).getAttrName() + "：");
                et_shopcat_param_value.setText(chargeUnit.getAttrs().get(i).getAttrVal());
                tvRight.setText(chargeUnit.getAttrs().get(i).getAttrUnitName());
                // s starts at "1" and is folded through AppUtil.doubleMult2 with each value only
                // when there are at least two attributes. With a single attribute s stays "1", so
                // the result row below is skipped.
                if (chargeUnit.getAttrs().size() > 1) {
                    s = AppUtil.doubleMult2(s, chargeUnit.getAttrs().get(i).getAttrVal());
                }
                et_shopcat_param_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            AppUtil.hideSoftInput(mContext);
                        }
                        return false;
                    }
                });
                linearLayout.addView(inflate);
                // Registers one keyboard listener per value field. Each one compares both its own
                // attribute and the shared quantity field against the bean.
                SoftKeyBoardListener.setListener(et_shopcat_param_value,
                        new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                            @Override
                            public void keyBoardShow(int height) {

                            }

                            @Override
                            public void keyBoardHide(int height) {
                                // Does nothing unless attribute j's text or the trimmed quantity
                                // differs from the bean.
                                String attrValString = et_shopcat_param_value.getText().toString();
                                String buyNum = buyNumEdt.getText().toString().trim();
                                if (!chargeUnit.getAttrs().get(j).getAttrVal().equals(attrValString) ||
                                        !validDatasBean.getBuyNum().equals(buyNum)) {

                                    //  参数的值发生变化
                                    if (!chargeUnit.getAttrs().get(j).getAttrVal().equals(attrValString)) {
                                        // Builds a new AttrsBean to replace attribute j, copying
                                        // the name and unit. Blank or zero input is forced to
                                        // "0.01" in both the field and the bean.
                                        ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean.ChargeUnitBean.AttrsBean attrsBean = new ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean.ChargeUnitBean.AttrsBean();
                                        attrsBean.setAttrUnitName(chargeUnit.getAttrs().get(j).getAttrUnitName());
                                        attrsBean.setAttrName(chargeUnit.getAttrs().get(j).getAttrName());
                                        if (StringUtil.isBlank(et_shopcat_param_value.getText().toString())) {
                                            et_shopcat_param_value.setText("0.01");
                                            attrsBean.setAttrVal("0.01");
                                        } else if (Double.valueOf(et_shopcat_param_value.getText().toString()) == 0) {
                                            et_shopcat_param_value.setText("0.01");
                                            attrsBean.setAttrVal("0.01");
                                        }
                                        // The value is stored in Double.toString form, so "2"
                                        // becomes "2.0" and "0.01" stays "0.01". A later
                                        // comparison of "2.0" with field text "2" counts as a
                                        // change.
                                        attrsBean.setAttrVal(Double.valueOf(et_shopcat_param_value.getText().toString()).toString());
                                        chargeUnit.getAttrs().set(j, attrsBean);
                                    }
                                    if (!validDatasBean.getBuyNum().equals(buyNum)) {
                                        // A blank quantity, or one below 1 or above 99999, shows a
                                        // toast and returns before changeData. An attribute change
                                        // made above stays in the list.
                                        if (StringUtil.isBlank(buyNum) || Double.valueOf(buyNum) < 1 || Double.valueOf(buyNum) > 99999l) {
                                            TShow.showShort("商品数量不能少于1，大于99999");
                                            return;
                                        }
                                        // Only a quantity that passes the check is written into
                                        // the bean.
                                        validDatasBean.setBuyNum(buyNum);
                                    }
                                    // Sends the bind-time position, product id, cart entry id,
                                    // quantity and the updated bean to the fragment.
                                    context.changeData(pos, validDatasBean.getProduct().getId(), validDatasBean.getId(), validDatasBean.getBuyNum(), validDatasBean);
                                }
                            }
                        });
            }

            // Adds a result row only when s has moved off "1" and the charge unit has a formula.
            // The row shows the charge-way name, the value of s and the charge unit name.
            if (!"1".equals(s) && !chargeUnit.getFormula().isEmpty()) {
                //  数字结果
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart_cm, linearLayout, false);
                TextView textView = (TextView) inflate.findViewById(R.id.item_shop_tv_cm);
                textView.setText(chargeUnit.getChargeWayName() + ": " + s + chargeUnit.getChargeUnitName());
                linearLayout.addView(inflate);
            }

        } else {

            // Without attributes, only the quantity field is watched; the same 1 to 99999 check
            // applies before changeData.
            SoftKeyBoardListener.setListener(buyNumEdt,
                    new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                        @Override
                        public void keyBoardShow(int height) {

                        }

                        @Override
                        public void keyBoardHide(int height) {
                            String buyNum = buyNumEdt.getText().toString().trim();

                                if (!validDatasBean.getBuyNum().equals(buyNum)) {
                                    if (!validDatasBean.getBuyNum().equals(buyNum)) {
                                        if (StringUtil.isBlank(buyNum) || Double.valueOf(buyNum) < 1 || Double.valueOf(buyNum) > 99999l) {
                                            TShow.showShort("商品数量不能少于1，大于99999");
                                            return;
                                        }
                                        validDatasBean.setBuyNum(buyNum);
                                    }
                                    context.changeData(pos, validDatasBean.getProduct().getId(), validDatasBean.getId(), validDatasBean.getBuyNum(), validDatasBean);
                                }

                        }
                    });

        }
    }

    /**
     * Works out one row's amount. Price is the purchase price when HAS_VIP is "1" and the VIP
     * purchase price otherwise. The measure is "1" without attributes; with attributes it is
     * AppUtil.formula over the charge unit's formula and the attribute values, raised to
     * minimumSale when below it.
     */
    public String getTotalMoney(ShopCartMyListBean.DataBean.ValidDatasBean validDatasBean) {


        //数据总额
        final ShopCartMyListBean.DataBean.ValidDatasBean.ProductBean product = validDatasBean.getProduct();
        final ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean productInfo = validDatasBean.getProductInfo();
        List<String> arrayList = new ArrayList<>();
        for (int i = 0; i < productInfo.getChargeUnit().getAttrs().size(); i++) {
            arrayList.add(productInfo.getChargeUnit().getAttrs().get(i).getAttrVal());
        }
        String s1 = validDatasBean.getBuyNum();
        String price;
        if (SPUtils.getString("HAS_VIP").equals("1")) {
            price = product.getPurchasePrice();
        } else {
            price = product.getVipPurchasePrice();
        }

        String ss;
        if (productInfo.getChargeUnit().getAttrs().size() == 0) {
            ss = "1";
        } else {
            ss = AppUtil.formula(productInfo.getChargeUnit().getFormula(), arrayList);
        }
        if (productInfo.getChargeUnit().getAttrs().size() != 0) {
            BigDecimal b = new BigDecimal(AppUtil.FiltrationNumber(ss));
            if (b.doubleValue() < Double.valueOf(product.getMinimumSale())) {
                ss = product.getMinimumSale();
            }
        } else if (Double.valueOf(product.getMinimumSale()) > Integer.valueOf(s1)) {
            s1 = product.getMinimumSale();
        }
        // AppUtil.doubleMult is applied twice: first to price and measure, then to quantity and
        // that result.
        String s2 = AppUtil.doubleMult(price, ss);
        return  AppUtil.doubleMult(s1, s2);
    }


    /**
     * 判断是否全选
     */
    public boolean isAllCheck() {
        // Returns false at the first unchecked entity; an empty list gives true.
        boolean isAllCheck = true;
        for (BaseEntity baseEntity : getData()) {
            if (baseEntity.isCheck() == false) {
                isAllCheck = false;
                return isAllCheck;
            }
        }
        return isAllCheck;
    }

    public boolean isOneCheck() {
        // True as soon as any entity is checked; an empty list gives false.
        for (BaseEntity baseEntity : getData()) {
            if (baseEntity.isCheck() == true) {
                return true;
            }
        }
        return false;
    }

    /**
     *  获取选中的数量
     */
    public int getCheckNum() {
        // Recounts from the entities and overwrites num, so the next checkbox click starts from
        // the true count.
        num =0;
        for (BaseEntity baseEntity : getData()) {
            if (baseEntity.isCheck()) {
                num++;
            }
        }
        return num;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMoney() {
        return money;
    }

    public int getNum() {
        return num;
    }

    /**
     * 是否全选
     *
     * @param isCheck
     */

    public void setAllChecked(boolean isCheck) {
        // Changes only the flags; money and num are left as they were, so the caller has to update
        // the totals.
        for (BaseEntity baseEntity : getData()) {
            baseEntity.setCheck(isCheck);
        }
        notifyDataSetChanged();
    }


    /**
     * Stores the listener; nothing in this class calls it.
     */
    public void setAllCheckListener(OnAllCheckListenListener allCheckListener) {
        this.onAllCheckListenListener = allCheckListener;
    }

    private void changeData(final EditText buyNumEdt, final ShopCartMyListBean.DataBean.ValidDatasBean bean, final int pos) {


        ChargeModule chargeModule = new ChargeModule();
        ChargeModule.Charge charge = new ChargeModule.Charge();
        charge.setChargeUnitId(bean.getProductInfo().getChargeUnit().getChargeUnitId());
        List<ChargeModule.Charge.Attrs> list = new ArrayList<>();
        //  整理 参数
        for (int i = 0; i < bean.getProductInfo().getChargeUnit().getAttrs().size(); i++) {
            if (Double.valueOf(bean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrVal()) < 0.01d || Double.valueOf(bean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrVal()) > 99999l) {
                TShow.showShort(bean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "要大于0.01少于99999");
                return;
            }
            ChargeModule.Charge.Attrs attrs = new ChargeModule.Charge.Attrs();
            attrs.setAttrVal(bean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrVal());
            list.add(attrs);
        }
        charge.setAttrs(list);
        chargeModule.setCharge(charge);

        /**
         修改购买信息
         */
        RxHttp.postJson("/zwx-product/shoppingcart/settle").
                add("id", bean.getId())
                .add("productId", bean.getProduct().getId())
                .add("buyNum", bean.getBuyNum())
                .add("charge", charge)

                .subscribeOnCurrent()
                .asObject(BaseBean.class)
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean responseBean) throws Exception {
                        int code = responseBean.getCode();
                        if (code == 200 && responseBean.isSuccess()) {
                        } else {
                            TShow.showShort("修改失败");
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        //  请求出错
                        TShow.showShort(error.getErrorMsg());
                    }
                });

        refreshNotifyItemChanged(pos);

    }
}

/*
 * Binds cart entries that the cart data lists as invalid into display-only rows, for entities of
 * view type 2. Each row gets the product image, title, SKU text, price, charge unit and "x"
 * quantity. It also gets a read-only list of charge attributes. convert reads the entity's payload
 * as an InvalidDatasBean and passes it to addParam, which rebuilds the attribute rows on every
 * bind. The stored HAS_VIP preference decides which price is shown.
 */
package com.example.zzproduct.Adapter.shopcart;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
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
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.utils.DecimalDigitsInputFilter;
import com.example.zzproduct.utils.EditNumberInputFilter;
import com.example.zzproduct.utils.SPUtils;

import java.util.List;

import org.jsoup.helper.StringUtil;

public class AdapterShopCartLose extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {




    public AdapterShopCartLose(List<BaseEntity> data) {
        super(data);
        // Registers the layout for view type 2, the only type convert fills in.
        addItemType(2, R.layout.adapter_shopcart_lose);

    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        if (item.getItemType() == 2) {
            // The cast requires every type-2 entity to carry an InvalidDatasBean; any other
            // payload throws ClassCastException here.
            final ShopCartMyListBean.DataBean.InvalidDatasBean data = (ShopCartMyListBean.DataBean.InvalidDatasBean) item.getData();
            final ShopCartMyListBean.DataBean.InvalidDatasBean.ProductInfoBean productInfo = data.getProductInfo();
            final ShopCartMyListBean.DataBean.InvalidDatasBean.ProductBean product = data.getProduct();
            ImageView iv_goods = (ImageView) helper.getView(R.id.iv_goods);
            // Rounds the image corners with a radius of 5 pixels.
            RequestOptions myOptions = new RequestOptions().transform(new RoundedCorners(5));
            // The SKU image wins, and the product-info image is used only when the SKU image is
            // null or whitespace.
            if (StringUtil.isBlank(product.getImage()))
                GlideApp.with(AppApplication.applictionContext).load(productInfo.getImage()).apply(myOptions).into(iv_goods);
            else
                GlideApp.with(AppApplication.applictionContext).load(product.getImage()).apply(myOptions).into(iv_goods);
            helper.setText(R.id.tv_title, productInfo.getName());
            TextView tv_add_shopcat_specs = helper.getView(R.id.tv_add_shopcat_specs);
            LinearLayout ll_goods_param = helper.getView(R.id.ll_goods_param);
            addParam(ll_goods_param, data);
            // A blank SKU hides the spec label so it takes no space. The text is still set just
            // below.
            if (StringUtil.isBlank(product.getSku()))
                tv_add_shopcat_specs.setVisibility(View.GONE);
            else
                tv_add_shopcat_specs.setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_add_shopcat_specs,product.getSku());
            // "1" shows the purchase price and "0" the VIP purchase price. Any other stored value
            // leaves the price text untouched.
            if (SPUtils.getString("HAS_VIP").equals("1")) {
                helper.setText(R.id.tv_shopcart_price, product.getPurchasePrice());
            } else {
                if (SPUtils.getString("HAS_VIP").equals("0")) {
                    helper.setText(R.id.tv_shopcart_price, product.getVipPurchasePrice());
                }
            }

            // Unit text is the charge unit name after a slash, so "m" shows as "/m".
            helper.setText(R.id.tv_shopcart_unit, "/" + productInfo.getChargeUnit().getChargeUnitName());
            helper.setText(R.id.tv_shopcart_buy_num, "x"+data.getBuyNum());


        }
    }

    /**
     * Clears the container first because row views are reused between binds; without this,
     * attribute rows would pile up. It then adds one row per charge attribute: name with a
     * full-width colon, value, and unit name.
     */
    private void addParam(final LinearLayout linearLayout, ShopCartMyListBean.DataBean.InvalidDatasBean bean) {
        final ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean.ChargeUnitBean chargeUnit = bean.getProductInfo().getChargeUnit();
        linearLayout.removeAllViews();
        for (int i = 0; i < chargeUnit.getAttrs().size(); i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopcart_params, linearLayout, false);
            TextView tvLeft = (TextView) inflate.findViewById(R.id.tv_shopcat_param_left);
            EditText editText = (EditText) inflate.findViewById(R.id.et_shopcat_param_value);
            TextView tvRight = (TextView) inflate.findViewById(R.id.tv_shopcat_param_right);
            // Attaches the same two input filters used on the editable rows of the valid-item
            // adapter.
            editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new EditNumberInputFilter(99999)});
            tvLeft.setText(chargeUnit.getAttrs().get(i).getAttrName() + "：");
            editText.setText(chargeUnit.getAttrs().get(i).getAttrVal());
            tvRight.setText(chargeUnit.getAttrs().get(i).getAttrUnitName());
            // Click, focus and touch focus are all turned off so the value can only be read, never
            // edited, on an invalid item.
            editText.setClickable(false);
            editText.setFocusable(false);
            // 设置不可编辑状态
            editText.setFocusableInTouchMode(false);

            linearLayout.addView(inflate);
        }
    }


}

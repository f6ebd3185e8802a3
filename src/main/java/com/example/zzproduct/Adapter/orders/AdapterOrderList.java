/*
 * Binds shopping-cart line items into item_order_list rows, each entity wrapping a
 * ShopCartMyListBean valid-data entry. convert loads the product image with rounded corners, fills
 * the name, SKU, a price chosen by the HAS_VIP preference and the charge unit, then builds a
 * quantity line from the unit's attributes. Clicks on the remark view are passed to whatever
 * child-click listener the caller sets on the adapter.
 */
package com.example.zzproduct.Adapter.orders;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.utils.SPUtils;

import java.util.List;

import org.jsoup.helper.StringUtil;

public class AdapterOrderList extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterOrderList(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        ShopCartMyListBean.DataBean.ValidDatasBean bean = (ShopCartMyListBean.DataBean.ValidDatasBean) item.getData();
        ShopCartMyListBean.DataBean.ValidDatasBean.ProductBean productBean = bean.getProduct();

        ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean productInfoBean = bean.getProductInfo();
        ImageView iv_good = helper.getView(R.id.iv_good);
        RequestOptions transforms = RequestOptions.bitmapTransform(new RoundedCorners(5));
        // Uses the product-info image when the product's own image is blank, that is null, empty
        // or only whitespace.
        if (StringUtil.isBlank(productBean.getImage())) {
            GlideApp.with(mContext).load(productInfoBean.getImage()).apply(transforms).into(iv_good);
        } else {
            GlideApp.with(mContext).load(productBean.getImage()).apply(transforms).into(iv_good);
        }
        helper.setText(R.id.tv_name, productInfoBean.getName());
        helper.setText(R.id.tv_label, productBean.getSku());
        // The stored HAS_VIP string picks the price field: "1" and "0" each choose a different
        // price, and any other value leaves the price view untouched.
        if (SPUtils.getString("HAS_VIP").equals("1")) {
            helper.setText(R.id.tv_order_list_price, productBean.getPurchasePrice());
        } else if (SPUtils.getString("HAS_VIP").equals("0")) {
            helper.setText(R.id.tv_order_list_price, productBean.getVipPurchasePrice());
        }
        helper.setText(R.id.tv_order_list_unit, "/" + productInfoBean.getChargeUnit().getChargeUnitName());

        StringBuffer sb = new StringBuffer();
        // Attribute values are joined with x and followed by the unit name and buy count, e.g.
        // values 2 and 3, unit box, count 5 give (2x3)boxx5; with no attributes only x5 is shown.
        if (productInfoBean.getChargeUnit().getAttrs().size() != 0) {
            for (int j = 0; j < productInfoBean.getChargeUnit().getAttrs().size(); j++) {
                if (j == 0) {
                    sb.append(productInfoBean.getChargeUnit().getAttrs().get(j).getAttrVal());
                } else {
                    sb.append("x").append(productInfoBean.getChargeUnit().getAttrs().get(j).getAttrVal());
                }
            }
            helper.setText(R.id.tv_order_list_num, "(" + sb.toString() + ")" + productInfoBean.getChargeUnit().getChargeUnitName() + "x" + bean.getBuyNum());
        } else {
            helper.setText(R.id.tv_order_list_num, "x" + bean.getBuyNum());
        }
        // Registers the remark view so its clicks reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_good_remark);
    }
}

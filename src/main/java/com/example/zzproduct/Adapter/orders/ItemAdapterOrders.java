/*
 * Binds order product rows of five item types. Types 1 and 3 show full details for main-order and
 * child-order products from the order list, types 2 and 4 fill only the image of those same beans,
 * and type 5 shows an order-detail product with its remark and delivery-status views. Each type
 * casts the entity's data to a specific bean class, and type 5 also uses the span size to choose
 * between the main and child bean. Every full-detail branch builds the same quantity line from the
 * charge attributes and loads images with 5-pixel rounded corners.
 */
package com.example.zzproduct.Adapter.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.OdersDetailBean;
import com.example.zzproduct.data.bean.OrdersBean;

import java.util.List;

import org.jsoup.helper.StringUtil;

public class ItemAdapterOrders extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public ItemAdapterOrders(List<BaseEntity> data) {
        super(data);
        // Types 1 and 3 share one layout and types 2 and 4 share another; they differ only in the
        // bean class cast in convert, so an entity's type must match the bean it carries or the
        // cast throws.
        addItemType(1, R.layout.item_adapter_orders_one);
        addItemType(2, R.layout.item_adapter_orders_two);
        addItemType(3, R.layout.item_adapter_orders_one);
        addItemType(4, R.layout.item_adapter_orders_two);
        addItemType(5, R.layout.item_adapter_orders_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        // The rounded-corner options and the buffer are created fresh on every bind, so quantity
        // text never carries over from a previously bound row.
        RequestOptions transforms = RequestOptions.bitmapTransform(new RoundedCorners(5));
        StringBuffer sb = new StringBuffer();
        switch (item.getItemType()) {
            case 1:
                // Type 1 reads the main-order product bean from the order list.
                OrdersBean.DataBean.RecordsBean.ProductListBean productListBean = (OrdersBean.DataBean.RecordsBean.ProductListBean) item.getData();
                ImageView iv_good_lay = helper.getView(R.id.iv_good);
                GlideApp.with(mContext).load(productListBean.getProductImg()).apply(transforms).into(iv_good_lay);
                helper.setText(R.id.tv_name, productListBean.getProductName());
                helper.setText(R.id.tv_label, productListBean.getProductPropVal());
                helper.setText(R.id.tv_order_list_price, productListBean.getProductPrice());
                helper.setText(R.id.tv_order_list_unit, "/" + productListBean.getProductChargeUnitName());

                // Attribute values are joined with x and wrapped with the unit and count, e.g.
                // attribute values 4 and 5, unit m2 and count 3 give (4x5)m2x3; with no attributes
                // the text is just x3.
                if (productListBean.getChargeVO().getAttrs().size() != 0 ) {
                    for (int j = 0; j < productListBean.getChargeVO().getAttrs().size(); j++) {
                        if (j == 0){
                            sb.append(productListBean.getChargeVO().getAttrs().get(j).getAttrVal());
                        }else {
                            sb.append("x").append(productListBean.getChargeVO().getAttrs().get(j).getAttrVal());
                        }
                    }
                    helper.setText(R.id.tv_order_list_num, "(" + sb.toString() + ")" +productListBean.getProductChargeUnitName()+ "x" + productListBean.getProductNum());
                }else {
                    helper.setText(R.id.tv_order_list_num, "x" + productListBean.getProductNum());
                }
                break;

            // Type 2 fills only the image view from the main-order product bean; no text views are
            // set.
            case 2:
                OrdersBean.DataBean.RecordsBean.ProductListBean productListBeanTwo = (OrdersBean.DataBean.RecordsBean.ProductListBean) item.getData();
                ImageView iv_item_orders_lay_two = helper.getView(R.id.iv_item_orders);
                GlideApp.with(mContext).load(productListBeanTwo.getProductImg()).apply(transforms).into(iv_item_orders_lay_two);
                break;

            case 3:
                // Type 3 binds the same views as type 1, but from the product bean nested under
                // ChildListBean.
                OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean childListBean = (OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean) item.getData();
                ImageView iv_good = helper.getView(R.id.iv_good);
                GlideApp.with(mContext).load(childListBean.getProductImg()).apply(transforms).into(iv_good);
                helper.setText(R.id.tv_name, childListBean.getProductName());
                helper.setText(R.id.tv_label, childListBean.getProductPropVal());
                helper.setText(R.id.tv_order_list_price, childListBean.getProductPrice());
                helper.setText(R.id.tv_order_list_unit, "/" + childListBean.getProductChargeUnitName());

                // Same quantity format as type 1, built from the child bean's charge attributes.
                if (childListBean.getChargeVO().getAttrs().size() != 0) {
                    for (int j = 0; j < childListBean.getChargeVO().getAttrs().size(); j++) {
                        if (j == 0){
                            sb.append(childListBean.getChargeVO().getAttrs().get(j).getAttrVal());
                        }else {
                            sb.append("x").append(childListBean.getChargeVO().getAttrs().get(j).getAttrVal());
                        }
                    }
                    helper.setText(R.id.tv_order_list_num, "(" + sb.toString() + ")" + childListBean.getProductChargeUnitName() + "x" + childListBean.getProductNum());
                }else {
                    helper.setText(R.id.tv_order_list_num, "x" + childListBean.getProductNum());
                }
                break;

            case 4:
                // Type 4 fills only the image view, from the child-order product bean.
                OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean childListBeanTwo = (OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean) item.getData();
                ImageView iv_item_orders = helper.getView(R.id.iv_item_orders);
                GlideApp.with(mContext).load(childListBeanTwo.getProductImg()).apply(transforms).into(iv_item_orders);
                break;
            case 5:
                // The delivery-status label is looked up before the branch because both the main
                // and child paths decide its visibility.
                TextView tv_is_cancal = helper.getView(R.id.tv_is_cancel);
                // Span size 0 marks a main-order product; any other value is treated as a
                // child-order product, so the span size set by the caller must agree with the bean
                // class stored in the data.
                if (item.getSpanSize() == 0) {
                    //主订单商品
                    OdersDetailBean.DataBean.ProductListBean productListBean1 = (OdersDetailBean.DataBean.ProductListBean) item.getData();
                    StringBuffer sb2 = new StringBuffer();
                    // The quantity line follows the same x-joined format as the list rows, using a
                    // buffer local to this branch.
                    if (productListBean1.getChargeVO().getAttrs().size() != 0) {
                        for (int j = 0; j < productListBean1.getChargeVO().getAttrs().size(); j++) {
                            if (j == 0){
                                sb2.append(productListBean1.getChargeVO().getAttrs().get(j).getAttrVal());
                            }else {
                                sb2.append("x").append(productListBean1.getChargeVO().getAttrs().get(j).getAttrVal());
                            }
                        }
                        helper.setText(R.id.tv_order_list_num, "(" + sb2.toString() + ")" + productListBean1.getProductChargeUnitName() + "x" + productListBean1.getProductNum());
                    } else {
                        helper.setText(R.id.tv_order_list_num, "x" + productListBean1.getProductNum());
                    }
                    ImageView iv_good_detail = helper.getView(R.id.iv_good);
                    GlideApp.with(mContext).load(productListBean1.getProductImg()).apply(transforms).into(iv_good_detail);
                    helper.setText(R.id.tv_name, productListBean1.getProductName());
                    helper.setText(R.id.tv_label, productListBean1.getProductPropVal());
                    helper.setText(R.id.tv_order_list_price, productListBean1.getProductPrice());
                    helper.setText(R.id.tv_order_list_unit, "/" + productListBean1.getProductChargeUnitName());
                    //显示备注信息
                    helper.setText(R.id.tv_goods_remark, productListBean1.getRemark());
                    LinearLayout ll_remark = helper.getView(R.id.ll_remark);
                    // Both visibility states are set explicitly because rows are recycled; a blank
                    // remark hides the whole remark block.
                    if (StringUtil.isBlank(productListBean1.getRemark())) {
                        ll_remark.setVisibility(View.GONE);
                    } else {
                        ll_remark.setVisibility(View.VISIBLE);
                    }
                    //配送状态
                    if (item.isCheck()) {
                        tv_is_cancal.setVisibility(View.GONE);
                    } else {
                        if (productListBean1.getIsDelivery() == 2) {
                            tv_is_cancal.setVisibility(View.VISIBLE);
                        } else {
                            tv_is_cancal.setVisibility(View.GONE);
                        }
                    }
                } else {
                    //子订单商品
                    OdersDetailBean.DataBean.ChildListBean.ProductListBean childBean = (OdersDetailBean.DataBean.ChildListBean.ProductListBean) item.getData();
                    StringBuffer sb3 = new StringBuffer();
                    // Same x-joined quantity format, built from the child bean's charge
                    // attributes.
                    if (childBean.getChargeVO().getAttrs().size() != 0) {
                        for (int j = 0; j < childBean.getChargeVO().getAttrs().size(); j++) {
                            if (j == 0){
                                sb3.append(childBean.getChargeVO().getAttrs().get(j).getAttrVal());
                            }else {
                                sb3.append("x").append(childBean.getChargeVO().getAttrs().get(j).getAttrVal());
                            }
                        }
                        helper.setText(R.id.tv_order_list_num, "(" + sb3.toString() + ")" + childBean.getProductChargeUnitName() + "x" + childBean.getProductNum());
                    } else {
                        helper.setText(R.id.tv_order_list_num, "x" + childBean.getProductNum());
                    }
                    ImageView iv_good_detail = helper.getView(R.id.iv_good);
                    GlideApp.with(mContext).load(childBean.getProductImg()).apply(transforms).into(iv_good_detail);
                    helper.setText(R.id.tv_name, childBean.getProductName());
                    helper.setText(R.id.tv_label, childBean.getProductPropVal());
                    helper.setText(R.id.tv_order_list_price, childBean.getProductPrice());
                    helper.setText(R.id.tv_order_list_unit, "/" + childBean.getProductChargeUnitName());
                    //显示备注信息
                    helper.setText(R.id.tv_goods_remark, childBean.getRemark());
                    LinearLayout ll_remark = helper.getView(R.id.ll_remark);
                    // Same remark rule as the main branch: the block is hidden for a blank remark
                    // and shown otherwise.
                    if (StringUtil.isBlank(childBean.getRemark())) {
                        ll_remark.setVisibility(View.GONE);
                    } else {
                        ll_remark.setVisibility(View.VISIBLE);
                    }
                    // Same delivery rule as the main branch: checked entities hide the label, and
                    // otherwise only isDelivery 2 shows it.
                    if (item.isCheck()) {
                        tv_is_cancal.setVisibility(View.GONE);
                    } else {
                        if (childBean.getIsDelivery() == 2){
                            tv_is_cancal.setVisibility(View.VISIBLE);
                        }else {
                            tv_is_cancal.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }
}

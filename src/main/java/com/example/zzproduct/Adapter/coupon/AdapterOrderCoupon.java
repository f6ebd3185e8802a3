/*
 * Lists coupons selectable for an order, with a null data entry standing for the choice of no
 * coupon. The tick comes from each BaseEntity's check flag, so selection lives in the data list
 * rather than in the CheckBox. Taps on the box and on the whole row go to the host's
 * item-child-click listener; this adapter only reads the flag.
 */
package com.example.zzproduct.Adapter.coupon;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ApprisePurchaseBean;
import com.example.zzproduct.utils.AppUtil;

import java.util.List;

/**
 * 订单可选优惠券
 */

public class AdapterOrderCoupon extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterOrderCoupon(List<BaseEntity> data) {
        super(data);
        addItemType(1,R.layout.adapter_order_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        ApprisePurchaseBean.DataBean.ValidDatasBean validDatasBean = (ApprisePurchaseBean.DataBean.ValidDatasBean)item.getData();
        CheckBox cb_coupont = helper.getView(R.id.cb_coupont);
        // The check state is set in both branches because recycled rows keep the previous one.
        if (item.isCheck()) {
            cb_coupont.setChecked(true);

        }else {
            cb_coupont.setChecked(false);

        }
        if (validDatasBean==null){
            helper.setText(R.id.tv_title,"不使用优惠卷");

        }else {
            // Builds one caption from the saving, the threshold and the rule. For example,
            // withAmount "100" with type "1" and usedAmount "20" ends in 满100减20.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("省");
            stringBuffer.append(AppUtil.doubleMult2(AppUtil.doubleToString(validDatasBean.getDiscountAmount()),"1"));

            if (validDatasBean.getCouponRecord().getCoupon().getWithAmount().equals("0")){
                stringBuffer.append("无门槛");
            }else {
                stringBuffer.append("满");
                stringBuffer.append(validDatasBean.getCouponRecord().getCoupon().getWithAmount());

            }
            // Here the type is compared as the string "1". Any other value, not just "2", is
            // treated as a discount and shown as the rate times 10 followed by 折.
            if (validDatasBean.getCouponRecord().getCoupon().getType().equals("1")){
                stringBuffer.append("减");
                stringBuffer.append(validDatasBean.getCouponRecord().getCoupon().getUsedAmount());

            }else {
                stringBuffer.append("打");
                stringBuffer.append(AppUtil.doubleMult2(validDatasBean.getCouponRecord().getCoupon().getUsedDiscount(),"10"));
                stringBuffer.append("折");
            }
            helper.setText(R.id.tv_title,stringBuffer.toString());
        }
        helper.addOnClickListener(R.id.cb_coupont);
        helper.addOnClickListener(R.id.rl_coupont_parent);


    }
}

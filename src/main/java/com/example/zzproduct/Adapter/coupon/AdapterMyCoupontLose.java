/*
 * Binds the expired-coupon list with the same value, threshold, range and rule-panel logic as the
 * usable list, but without a status stamp. Besides the day-level validity range, it writes a
 * second range from AppDateMgr.parseYmdhms and the coupon remark into the detail panel. Only the
 * rule text reports taps, through the host's item-child-click listener. The panel follows the
 * coupon's isOpen flag as read here.
 */
package com.example.zzproduct.Adapter.coupon;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.CoupontBean;
import com.example.zzproduct.utils.AppDateMgr;
import com.example.zzproduct.utils.AppUtil;

import java.util.List;

/**
 * 我的优惠券-失效
 */

public class AdapterMyCoupontLose extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {
    public AdapterMyCoupontLose(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.adapter_my_coupont_lose);

    }


    private boolean is_true = false;
    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        CoupontBean.DataBean.Records records = (CoupontBean.DataBean.Records) item.getData();


        TextView tv_label_value = (TextView) helper.getView(R.id.tv_label_value);
        TextView tv_label_RMB = (TextView) helper.getView(R.id.tv_label_RMB);
        TextView tv_label_discount = (TextView) helper.getView(R.id.tv_label_discount);
        // Type 1 shows usedAmount as stored. Type 2 shows usedDiscount scaled by the factor 10
        // through AppUtil.doubleMult2, so 0.85 reads 8.5.
        if (records.getCoupon().getType() == 1) { //类型 1：满减，  2：折扣
            tv_label_RMB.setVisibility(View.VISIBLE);
            tv_label_discount.setVisibility(View.GONE);
            tv_label_value.setText(records.getCoupon().getUsedAmount());
        }

        if (records.getCoupon().getType() == 2) { //类型 1：满减，  2：折扣
            tv_label_RMB.setVisibility(View.GONE);
            tv_label_discount.setVisibility(View.VISIBLE);
            tv_label_value.setText(AppUtil.doubleMult2(records.getCoupon().getUsedDiscount(),"10"));
        }

        // Only the exact string "0" counts as no threshold; any other value is printed inside
        // 满…可用.
        if (records.getCoupon().getWithAmount().equals("0")) {
            helper.setText(R.id.tv_coupont_detail,"无门槛");
        }else {
            helper.setText(R.id.tv_coupont_detail,"满" + records.getCoupon().getWithAmount() + "可用");

        }

        helper.setText(R.id.tv_coupont_name, records.getCoupon().getName());

        // Unknown range codes leave the text null, since the three checks are independent.
        String useRange = null;
        if (records.getCoupon().getUsed() == 10) {
            useRange = "全部商品可用";
        }
        if (records.getCoupon().getUsed() == 20) {
            useRange = "仅限部分商品可用";
        }
        if (records.getCoupon().getUsed() == 30) {
            useRange = "仅" + records.getCoupon().getCategoryName() + "可以";
        }

        helper.setText(R.id.tv_coupont_type, useRange);

        helper.setText(R.id.tv_coupont_date, AppDateMgr.parseYyyyMmDd2(records.getValidStartTime()) + "-" + AppDateMgr.parseYyyyMmDd2(records.getValidEndTime()));
        // This range is joined with ~, unlike the - used for the day range above.
        helper.setText(R.id.tv_coupont_usedate, AppDateMgr.parseYmdhms(records.getValidStartTime()) + "~" + AppDateMgr.parseYmdhms(records.getValidEndTime()));
        helper.setText(R.id.tv_coupont_content, records.getCoupon().getRemark());


        RelativeLayout rl_coupont_detail = (RelativeLayout) helper.getView(R.id.rl_coupont_detail);
        TextView tv_use_rule = (TextView) helper.getView(R.id.tv_use_rule);
        // Visibility and the arrow are reset in both branches because rows are recycled. Each
        // drawable gets its bounds first, because setCompoundDrawables needs them to draw.
        if (records.getCoupon().isOpen()) {
            rl_coupont_detail.setVisibility(View.VISIBLE);
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.icon_coupont_up);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tv_use_rule.setCompoundDrawables(null, null, drawableLeft, null); //设置右图标
        } else {
            rl_coupont_detail.setVisibility(View.GONE);
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.icon_coupont_down);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tv_use_rule.setCompoundDrawables(null, null, drawableLeft, null); //设置右图标
        }
        helper.addOnClickListener(R.id.tv_use_rule);

    }
}

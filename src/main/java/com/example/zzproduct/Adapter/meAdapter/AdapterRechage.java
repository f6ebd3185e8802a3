/*
 * Renders recharge options as selectable cards. An entry with data shows the amount followed by
 * "元" and a bonus line, while an entry with null data shows only the alternate text view. The
 * highlight follows the entity's isCheck flag: red border and text when checked, gray otherwise.
 * Taps on the card go to the adapter's child-click listener.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.RechageBean;

import java.util.List;

public class AdapterRechage extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
    public AdapterRechage( List<BaseEntity> data){
        super(data);
        this.addItemType(1,R.layout.adapter_rechage);
    }


    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        final  RechageBean.DataBean data=(RechageBean.DataBean)item.getData();
        LinearLayout linearLayout=holder.getView(R.id.ll_rechage_parent);
        TextView textView1=holder.getView(R.id.tv_overAmount);
        TextView textView2=holder.getView(R.id.tv_amount);
        TextView textView3=holder.getView(R.id.tv_amount_other);
        // Null data marks the card whose text comes from the layout's tv_amount_other view rather
        // than from a bean.
        if(data!=null){
            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.GONE);
            holder.setText(R.id.tv_overAmount,data.getOverAmount()+"元");
            // Bonus line example: amount 50 with one coupon of num 2 named X gives "赠50元,送2张X";
            // amount 0 with no coupons gives an empty line.
            StringBuffer stringBuffer=new StringBuffer();
            if(data.getAmount()!=0){
                stringBuffer.append("赠");
                stringBuffer.append(data.getAmount());
                stringBuffer.append("元");
            }
            // The comma is added only when there is both a cash bonus and at least one coupon;
            // getCouponLists must not be null, since size is called on it.
            if(data.getAmount()!=0&&data.getCouponLists().size()!=0){
                stringBuffer.append(",");
            }
            if(data.getCouponLists().size()!=0){
                // Coupons are appended back to back with no separator between them.
                for(int i=0;i<data.getCouponLists().size();i++){
                    stringBuffer.append("送");
                    stringBuffer.append(data.getCouponLists().get(i).getNum());
                    stringBuffer.append("张");
                    stringBuffer.append(data.getCouponLists().get(i).getCouponName());
                }
            }
            holder.setText(R.id.tv_amount,stringBuffer.toString());
        }else{
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.VISIBLE);
        }
        // Styling is applied in both states because views are recycled; textView2 keeps the color
        // from its layout.
        if(item.isCheck()){
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.round_red_white_4dp));
            textView1.setTextColor(mContext.getResources().getColor(R.color.red_440));
            textView3.setTextColor(mContext.getResources().getColor(R.color.red_440));
        }else{
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.round_white_gray_4dp));
            textView1.setTextColor(mContext.getResources().getColor(R.color.gray_33));
            textView3.setTextColor(mContext.getResources().getColor(R.color.gray_33));
        }

        holder.addOnClickListener(R.id.ll_rechage_parent);
    }
}

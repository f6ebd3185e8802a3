/*
 * Lists wallet transactions, each with a cash type, a creation time, the remaining balance and a
 * signed amount. Stored amounts are divided by 100 and then passed through AppUtil.fmtMicrometer
 * before display.
 */
package com.example.zzproduct.Adapter.meAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.WalletDetailBean;
import com.example.zzproduct.utils.AppUtil;

import java.util.List;

public class AdaperWalletDetail extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
    public AdaperWalletDetail(List<BaseEntity> data){
        super(data);
        this.addItemType(1,R.layout.item_wallet_detail);
    }
    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        if(item.getItemType()==1){
            final WalletDetailBean.DataBean.RecordsBean recordsBean =(WalletDetailBean.DataBean.RecordsBean)item.getData();
            holder.setText(R.id.tv_cash_type,recordsBean.getCashTypeValue());
            holder.setText(R.id.tv_cash_create_time,recordsBean.getCreateTime());
            // The value is cast to double before dividing, so 12345 yields "123.45" rather than
            // 123; 100 yields "1.0" before formatting.
            holder.setText(R.id.tv_amount_left,AppUtil.fmtMicrometer(String.valueOf((double) recordsBean.getAmountLeft() /100)));
            // inoutType 1 gets a "+" prefix; every other value, including 0, gets "-".
            if(recordsBean.getInoutType()==1){
                holder.setText(R.id.tv_amount,"+"+AppUtil.fmtMicrometer(String.valueOf((double) recordsBean.getAmount() /100)));
            }else{
                holder.setText(R.id.tv_amount,"-"+AppUtil.fmtMicrometer(String.valueOf((double) recordsBean.getAmount() /100)));
            }
        }
    }
}

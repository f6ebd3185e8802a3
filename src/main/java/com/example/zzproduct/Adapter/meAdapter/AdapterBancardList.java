/*
 * Lists bank cards in two layouts. Type 1 shows an icon, the bank name and the last four digits.
 * Type 2 adds a checkbox for choosing a card and puts the digits in parentheses after the name.
 * The icon URL fills a fixed template with the name that AppUtil.getBankIcon returns for the bank.
 * Row clicks for both types, plus checkbox and list-row clicks for type 2, are passed to the
 * adapter's child-click listener.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.BankcardList;
import com.example.zzproduct.utils.AppUtil;

import java.util.List;

public class AdapterBancardList extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
    public AdapterBancardList(List<BaseEntity> data){
        super(data);
        this.addItemType(1,R.layout.adapter_bandcar_list);
        this.addItemType(2,R.layout.adapter_bandcar_list2);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        final BankcardList.DataBean.RecordsBean data = (BankcardList.DataBean.RecordsBean)item.getData();
        // The URL is built before the switch so both layouts load the same icon.
        String url = String.format("http://static-assets.example/bankIcon/%s@3x.png", AppUtil.getBankIcon(mContext,data.getBankName()));
        switch (item.getItemType()){
        case 1:
            GlideApp.with(mContext).load(url).into((ImageView) holder.getView(R.id.iv_icon_bancard));
            holder.setText(R.id.tv_title,data.getBankName());
            // Takes the last four characters, e.g. "123456789" gives "6789"; a card number shorter
            // than four characters makes substring throw.
            holder.setText(R.id.tv_bancard_num,"尾号"+data.getCardNumber().substring(data.getCardNumber().length()-4, data.getCardNumber().length()));
            break;
            case 2:
                CheckBox checkBox =holder.getView(R.id.cb_bankcard);
                // The state is set in both branches since recycled checkboxes keep their old
                // state.
                if(item.isCheck()){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
                GlideApp.with(mContext).load(url).into((ImageView) holder.getView(R.id.iv_icon_bancard));
                holder.setText(R.id.tv_title,data.getBankName()+"("+data.getCardNumber().substring(data.getCardNumber().length()-4, data.getCardNumber().length())+")");
                holder.addOnClickListener(R.id.cb_bankcard);
                holder.addOnClickListener(R.id.ll_bankcar_list);
                break;
        }
        // Registered after the switch, so it applies to both item types.
        holder.addOnClickListener(R.id.rl_bankcard_list);
    }
}

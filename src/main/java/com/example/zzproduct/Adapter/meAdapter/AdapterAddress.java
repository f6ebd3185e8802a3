/*
 * Lists the user's saved addresses with name, phone and full address, marking the default one with
 * a red prefix. When the adapter is built with an address id, each row shows a checkbox that is
 * checked only for the matching id, and checkbox clicks go to the adapter's child-click listener.
 * When the id is null, no checkbox appears. The edit label opens actvityChangeAddress for that
 * row's id.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.ui.activity.Me.actvityChangeAddress;

import java.util.List;

public class AdapterAddress extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
    private String type=null;//选中地址的id，为null时不显示选择框
    public AdapterAddress(String type,List<BaseEntity> data){
        super(data);
        this.type=type;
        this.addItemType(1,R.layout.item_me_address);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        // Every item is cast to RecordsBean whatever its item type, so only address entities may
        // be placed in this list.
        final BizuseraddressListBean.DataBean.RecordsBean data =(BizuseraddressListBean.DataBean.RecordsBean)item.getData();
        CheckBox checkBox=holder.getView(R.id.cb_address);
        if(type==null){
            checkBox.setVisibility(View.GONE);
        }else{
            checkBox.setVisibility(View.VISIBLE);
            // The checked state depends on String equality between type and getId. Both branches
            // set it because checkboxes are recycled.
            if(type.equals(data.getId())){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
            holder.addOnClickListener(R.id.cb_address);
        }
        holder.setText(R.id.tv_address_name,data.getName());
        holder.setText(R.id.tv_address_phone,data.getPhone());
        if(data.isDefault()){
            // From API 24 (N) the two-argument fromHtml with FROM_HTML_MODE_LEGACY is used; older
            // versions have only the one-argument form. The font tag colors just the "[默认]"
            // prefix.
            holder.setText(R.id.tv_address_detail,Build.VERSION.SDK_INT>=Build.VERSION_CODES.N?
                    Html.fromHtml("<font color ='#FF4440'>[默认]</font>" +data.getProvince()+data.getCity()+data.getArea()+data.getStreet()+data.getAddress(),Html.FROM_HTML_MODE_LEGACY):
                    Html.fromHtml("<font color ='#FF4440'>[默认]</font>" +data.getProvince()+data.getCity()+data.getArea()+data.getStreet()+data.getAddress()));
        }else{
                // Plain concatenation with no separators: province, city, area, street, then the
                // detail address.
                holder.setText(R.id.tv_address_detail,data.getProvince()+data.getCity()+data.getArea()+data.getStreet()+data.getAddress());
        }
        TextView textView =holder.getView(R.id.tv_change_address);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actvityChangeAddress.start(mContext,data.getId());
            }
        });

    }
}

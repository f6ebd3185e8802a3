/*
 * Binds each VIP privilege row by casting the entity's data to a privilege bean, loading its icon
 * with Glide, setting its name, and showing the description only when it has text. Only item type
 * 1 is registered, with the adapter_vip_detail layout.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.ChargeVipDetailBean;

import java.util.List;

public class AdapterVipDetail extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {
    public AdapterVipDetail(List<BaseEntity> data) {
        super(data);
        addItemType(1,R.layout.adapter_vip_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BaseEntity item) {

        ChargeVipDetailBean.DataBean.PrivilegeListBean list = (ChargeVipDetailBean.DataBean.PrivilegeListBean) item.getData();
        GlideApp.with(mContext).load(list.getPrivilegeIcon()).into((ImageView) baseViewHolder.getView(R.id.iv_city_coupont));
        baseViewHolder.setText(R.id.tv_city_coupont_title,list.getPrivilegeName());
        TextView tv_vip_description = (TextView) baseViewHolder.getView(R.id.tv_vip_description);
        // An empty description clears the text and collapses the view with GONE so it takes no
        // space. The else branch has to restore VISIBLE because a recycled holder may have been
        // hidden by an earlier row.
        if (list.getPrivilegeDescribe().equals("")){
            tv_vip_description.setText("");
            tv_vip_description.setVisibility(View.GONE);
        }else {
            tv_vip_description.setText(list.getPrivilegeDescribe());
            tv_vip_description.setVisibility(View.VISIBLE);
        }

    }
}

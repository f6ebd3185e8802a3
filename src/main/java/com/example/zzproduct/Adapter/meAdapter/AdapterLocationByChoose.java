/*
 * Shows LinkageInfo entries as labels; an entry without a name shows the placeholder "请选择" with
 * its line visible. Row clicks go to the adapter's child-click listener.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.LinkageInfo;

import java.util.List;

import org.jsoup.helper.StringUtil;

public class AdapterLocationByChoose extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
    public AdapterLocationByChoose(List<BaseEntity> data){
        super(data);
        this.addItemType(1,R.layout.item_location);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        final LinkageInfo data =(LinkageInfo) item.getData();
        TextView textView =holder.getView(R.id.tv_item_location);
        // jsoup's isBlank is true for null, empty or whitespace-only names, so each of these shows
        // the placeholder.
        if(StringUtil.isBlank(data.getName())){
            textView.setText("请选择");
            holder.setVisible(R.id.v_line,true);
        }else{
            textView.setText(data.getName());
            holder.setVisible(R.id.v_line,false);
        }
        holder.addOnClickListener(R.id.ll_choose_location_item);
    }
}

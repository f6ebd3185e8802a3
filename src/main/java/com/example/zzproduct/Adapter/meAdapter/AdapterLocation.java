/*
 * Lists LinkageInfo entries by name, sending row clicks to the adapter's child-click listener and
 * marking the selected entry with bold text and a visible check icon.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.LinkageInfo;

import java.util.List;

public class AdapterLocation extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
    public AdapterLocation(List<BaseEntity> data){
        super(data);
        this.addItemType(1,R.layout.adapter_locaiton);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        final LinkageInfo data =(LinkageInfo) item.getData();
        holder.setText(R.id.tv_location,data.getName());
        holder.addOnClickListener(R.id.ll_item_location);
        TextView textView =holder.getView(R.id.tv_location);
        ImageView imageView= holder.getView(R.id.iv_location_true);
        // Both states set the boldness and the icon visibility explicitly, since a recycled row
        // would otherwise keep the previous entry's selection look.
        if(data.isSelected()){
        // setFakeBoldText emboldens by changing how the text's Paint draws, not by switching to a
        // bold typeface.
        textView.getPaint().setFakeBoldText(true);
        imageView.setVisibility(View.VISIBLE);
        }else{
            textView.getPaint().setFakeBoldText(false);
            imageView.setVisibility(View.GONE);
        }
    }
}

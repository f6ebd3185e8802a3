/*
 * Shows a list of plain strings, using each entity's data as the row text and sending row clicks
 * to the adapter's child-click listener.
 */
package com.example.zzproduct.Adapter.meAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;

import java.util.List;

public class AdapterCategorySelect extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
    public AdapterCategorySelect(List<BaseEntity> data){
        super(data);
        this.addItemType(1,R.layout.category_xl);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        holder.addOnClickListener(R.id.rl_xl_parent);
        // The data must be a String, or the cast throws ClassCastException.
        holder.setText(R.id.tv_xl_value,(String)item.getData());
    }
}

/*
 * Lists categories with a path title and a checkbox, all on one layout. Item type 1 holds
 * top-level DataBean entries, while types 2 and 3 hold ChildrenBean entries. Row and checkbox
 * clicks are forwarded to the adapter's child-click listener, and the checkbox mirrors the
 * entity's isCheck flag.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.CategoryBean;

import java.util.List;

public class AdapterCategory extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
   public AdapterCategory(List<BaseEntity> data){
       super(data);
       // All three types share one layout, so only the class of the bound data differs.
       this.addItemType(1,R.layout.adapter_category);
       this.addItemType(2,R.layout.adapter_category);
       this.addItemType(3,R.layout.adapter_category);
   }

    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        CheckBox checkBox=holder.getView(R.id.cb_category);
        // Registered before the branch, so both kinds of row get a clickable row and checkbox.
        holder.addOnClickListener(R.id.ll_category);
        holder.addOnClickListener(R.id.cb_category);
        if(item.getItemType()==1){
            CategoryBean.DataBean dataBean =(CategoryBean.DataBean)item.getData();
            holder.setText(R.id.tv_category_title,dataBean.getTreeNamePath());
            if(item.isCheck()){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        }else{
            // Any type other than 1 (here 2 or 3) must carry a ChildrenBean, or the cast fails.
            CategoryBean.DataBean.ChildrenBean dataBean =(CategoryBean.DataBean.ChildrenBean)item.getData();
            holder.setText(R.id.tv_category_title,dataBean.getTreeNamePath());
            if(item.isCheck()){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        }

    }
}

/*
 * Binds each attribute value of a category as a tappable label, red with white text when its entry
 * is checked and gray otherwise. Tapping the label flips the entry's check flag and redraws the
 * whole list, so the colors always follow the flags.
 */
package com.example.zzproduct.Adapter.sortAdapterr;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.SearchKeyValByCategoryBean;

import java.util.List;

public class AdapterAttrs extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterAttrs(List<BaseEntity> data) {
        super(data);
        // Only view type 1 is registered, so every entry passed in must carry item type 1 and a
        // PropValsBean payload, as the cast in convert assumes.
        addItemType(1, R.layout.adapter_selected_attr2);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        SearchKeyValByCategoryBean.DataBean.PropValsBean data = (SearchKeyValByCategoryBean.DataBean.PropValsBean) item.getData();
        TextView tvCategoryName = helper.getView(R.id.tv_category_name);
        tvCategoryName.setText(data.getName());
        if (item.isCheck()) {
            tvCategoryName.setBackgroundResource(R.drawable.round_red_4dp);
            tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvCategoryName.setBackgroundResource(R.drawable.round_gray_f7_5dp);
            tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.gray_33));
        }
        tvCategoryName.setOnClickListener(v -> {
            if (item.isCheck()) {
                item.setCheck(false);
            } else {
                item.setCheck(true);
            }
            notifyDataSetChanged();
        });
    }
}

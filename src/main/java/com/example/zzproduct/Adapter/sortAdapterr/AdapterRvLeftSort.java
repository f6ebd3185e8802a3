/*
 * Binds a two-pane category screen from one entry list, where the item type picks the row: type 1
 * is a left-hand top-level category, and types 2 and 3 are right-hand tiles with an icon and a
 * name. Types 2 and 3 share one layout but carry different payloads: a child category and a
 * top-level category. Taps are not handled here. The row containers are registered as child-click
 * targets, so the owner's child-click listener receives them and must work out the row from its
 * position.
 */
package com.example.zzproduct.Adapter.sortAdapterr;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.SortBean;

import java.util.List;

public class AdapterRvLeftSort extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterRvLeftSort(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.adapter_left_sort);
        addItemType(2, R.layout.adapter_sort_right);
        addItemType(3, R.layout.adapter_sort_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 1: {
                SortBean.DataBean.DatasBean data = (SortBean.DataBean.DatasBean) item.getData();
                helper.setText(R.id.tv_left_sort_title, data.getName());
                // The selected category shows its marker line on a white background, and the
                // others hide the line on the lighter gray. Only data.isSelected decides the
                // highlight, so the owner must update the flags and refresh to move it.
                if (data.isSelected()) {
                    helper.setVisible(R.id.v_line, true);
                    helper.setBackgroundColor(R.id.rl_left_sort, Color.WHITE);
                } else {
                    helper.setVisible(R.id.v_line, false);
                    helper.setBackgroundColor(R.id.rl_left_sort, mContext.getResources().getColor(R.color.white_f7));
                }
                helper.addOnClickListener(R.id.rl_left_sort);
                break;
            }
            case 2: {
                SortBean.DataBean.DatasBean.ChildrenBean data = (SortBean.DataBean.DatasBean.ChildrenBean) item.getData();
                ImageView ivRightSort = helper.getView(R.id.iv_right_sort);
                // Glide shows the empty-image placeholder while the icon loads.
                GlideApp.with(mContext)
                        .load(data.getIcon())
                        .placeholder(R.mipmap.bg_empty_img)
                        .into(ivRightSort);
                helper.setText(R.id.tv_right_sort, data.getName());
                helper.addOnClickListener(R.id.rl_right_sort_item);
                break;
            }
            case 3: {
                // Type 3 casts to the top-level DatasBean, not ChildrenBean, so its icon and name
                // come from a parent category.
                SortBean.DataBean.DatasBean data = (SortBean.DataBean.DatasBean) item.getData();
                ImageView ivRightSort = helper.getView(R.id.iv_right_sort);
                GlideApp.with(mContext)
                        .load(data.getIcon())
                        .placeholder(R.mipmap.bg_empty_img)
                        .into(ivRightSort);
                helper.setText(R.id.tv_right_sort, data.getName());
                helper.addOnClickListener(R.id.rl_right_sort_item);
                break;
            }
            default:
        }
    }
}

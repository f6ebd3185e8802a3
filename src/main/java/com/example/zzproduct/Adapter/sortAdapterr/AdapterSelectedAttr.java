/*
 * Binds each attribute group of a category filter as a titled block that holds a three-column grid
 * of its values, built by a nested AdapterAttrs. The outer adapter owns one ids list of chosen
 * value ids, shared by every group. processData reads it to restore check marks whenever a group
 * is rebound, and checkSelected updates it on each value tap. Callers read the selection with
 * getIds and reset it with clearIds, which also rebinds every group so that all values show
 * unchecked.
 */
package com.example.zzproduct.Adapter.sortAdapterr;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.SearchKeyValByCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterSelectedAttr extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    /**
     * Ids of selected values across all groups, in tap order.
     */
    private List<String> ids = new ArrayList<>();

    public AdapterSelectedAttr(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.adapter_selected_attr);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        int itemType = item.getItemType();
        if (itemType == 1) {
            SearchKeyValByCategoryBean.DataBean data = (SearchKeyValByCategoryBean.DataBean) item.getData();
            helper.setText(R.id.tv_title, data.getName());
            // A fresh nested adapter is built on every bind, so the check state comes only from
            // ids, through processData.
            final AdapterAttrs adapterAttrs = new AdapterAttrs(processData(data.getPropVals()));
            RecyclerView rvAttrs = helper.getView(R.id.rv_attrs);
            rvAttrs.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Recycled row views keep their decorations, so the spacing is added only once; adding
            // it on each bind would stack the gaps.
            if (rvAttrs.getItemDecorationCount() == 0) {
                rvAttrs.addItemDecoration(new SpacingItemDecoration(10, 10));
            }
            rvAttrs.setAdapter(adapterAttrs);
            adapterAttrs.setOnItemClickListener((adapter, view, position) -> checkSelected(position, adapterAttrs,
                    (SearchKeyValByCategoryBean.DataBean.PropValsBean) adapterAttrs.getData().get(position).getData()));

            ImageView ivOpenClose = helper.getView(R.id.iv_open_close);
            // The collapse toggle appears only when there are more than six values: seven show it,
            // six hide it.
            if (data.getPropVals().size() > 6) {
                ivOpenClose.setVisibility(View.VISIBLE);
            } else {
                ivOpenClose.setVisibility(View.GONE);
            }
            // A one-element array lets the lambda flip the flag. It starts true because the grid
            // is first shown expanded.
            final boolean[] isOpen = {true};
            ivOpenClose.setOnClickListener(v -> {
                if (isOpen[0]) {
                    isOpen[0] = false;
                    rvAttrs.setVisibility(View.GONE);
                    GlideApp.with(mContext).load(R.mipmap.list_select_up_icon).into(ivOpenClose);
                } else {
                    isOpen[0] = true;
                    rvAttrs.setVisibility(View.VISIBLE);
                    GlideApp.with(mContext).load(R.mipmap.list_select_down_icon).into(ivOpenClose);
                }
            });
        }
    }

    //选中
    private void checkSelected(int position, AdapterAttrs adapterAttrs, SearchKeyValByCategoryBean.DataBean.PropValsBean data) {
        // Every entry other than the tapped one is unchecked. The tapped one toggles: its id is
        // removed from ids if it was checked, or appended if it was not. If ids already holds that
        // id, the method returns at once.
        List<BaseEntity> dataList = adapterAttrs.getData();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == position) {
                if (dataList.get(i).isCheck()) {
                    dataList.get(i).setCheck(false);
                    if (ids.size() != 0) {
                        for (int j = 0; j < ids.size(); j++) {
                            if (ids.get(j).equals(data.getId())) {
                                ids.remove(j);
                            }
                        }
                    }
                } else {
                    dataList.get(position).setCheck(true);
                    if (ids.size() == 0) {
                        ids.add(data.getId());
                    } else {
                        for (int j = 0; j < ids.size(); j++) {
                            if (ids.get(j).equals(data.getId())) {
                                return;
                            }
                        }
                        ids.add(data.getId());
                    }
                }
            } else {
                dataList.get(i).setCheck(false);
            }
        }
        // Handing the same list back makes the nested adapter redraw with the updated flags.
        adapterAttrs.setNewData(dataList);
    }

    private List<BaseEntity> processData(List<SearchKeyValByCategoryBean.DataBean.PropValsBean> propVals) {
        List<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < propVals.size(); i++) {
            BaseEntity baseEntity = new BaseEntity(1, propVals.get(i));
            // Entries whose id is already in ids start checked.
            baseEntity.setCheck(ids.contains(propVals.get(i).getId()));
            list.add(baseEntity);
        }
        return list;
    }

    public List<String> getIds() {
        return ids;
    }

    public void clearIds() {
        ids.clear();
        notifyDataSetChanged();
    }
}

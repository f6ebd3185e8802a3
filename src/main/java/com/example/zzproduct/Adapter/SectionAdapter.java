/*
 * Shows category property values grouped under collapsible headers, with headers and values held
 * as ShopDeatailFirstBean entries in one flat list. Headers draw a title and an up or down arrow.
 * Value rows draw a chip, highlighted when its property value is selected and hidden when its own
 * entry is not selected. Taps on the arrow and on the chip go to the host's item-child-click
 * listener; the flags are only read here.
 */
package com.example.zzproduct.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.SearchKeyValByCategoryBean;
import com.example.zzproduct.data.bean.ShopDeatailFirstBean;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<ShopDeatailFirstBean, BaseViewHolder> {

    /**
     * Layout ids for value rows and headers come from the caller, and the views they inflate must
     * contain the ids used below.
     */
    public SectionAdapter(int layoutResId, int sectionHeadResId, List<ShopDeatailFirstBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ShopDeatailFirstBean item) {
        helper.setText(R.id.tv_title, item.header);
        ImageView iv_open_close = helper.getView(R.id.iv_open_close);


        // The arrow appears only when isMore is true. Its icon points up for a selected header and
        // down otherwise.
        if (item.isMore()) {
            iv_open_close.setVisibility(View.VISIBLE);

        } else {
            iv_open_close.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_open_close);

        if (item.isSelected()) {
            GlideApp.with(mContext)
                    .load(R.mipmap.list_select_up_icon)
                    .into((ImageView) helper.getView(R.id.iv_open_close));
        } else {
            GlideApp.with(mContext)
                    .load(R.mipmap.list_select_down_icon)
                    .into((ImageView) helper.getView(R.id.iv_open_close));
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDeatailFirstBean item) {
        SearchKeyValByCategoryBean.DataBean.PropValsBean datasBean = item.t;
        TextView tv_category_name = helper.getView(R.id.tv_category_name);

        tv_category_name.setText(datasBean.getName());
        if (datasBean.isSelected()) {
            tv_category_name.setBackgroundResource(R.drawable.round_red_4dp);
            tv_category_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_category_name.setBackgroundResource(R.drawable.round_gray_f7_5dp);
            tv_category_name.setTextColor(mContext.getResources().getColor(R.color.gray_33));
        }

        // Collapse works row by row: each value entry's own selected flag, not the header's,
        // decides whether its chip is shown.
        if (item.isSelected()) {
            tv_category_name.setVisibility(View.VISIBLE);
        } else {
            tv_category_name.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_category_name);

    }


}

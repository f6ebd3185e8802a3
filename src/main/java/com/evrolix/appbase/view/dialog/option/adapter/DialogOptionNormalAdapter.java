/*
 * Renders each OptionModel as an item_option_normal row: the text takes the primary color when
 * selected and black otherwise, and the status icon appears only for a selected option that allows
 * it.
 */
package com.evrolix.appbase.view.dialog.option.adapter;

import android.content.Context;
import android.view.View;

import com.evrolix.appbase.R;
import com.evrolix.appbase.view.adapter.URecyclerAdapter;
import com.evrolix.appbase.view.adapter.UViewHolder;
import com.evrolix.appbase.view.dialog.option.model.OptionModel;

public class DialogOptionNormalAdapter extends URecyclerAdapter<OptionModel> {

    /**
     * Both colors are resolved once in the constructor and reused on every bind.
     */
    private int mBlackColor, mBlueColor;

    public DialogOptionNormalAdapter(Context mContext) {
        super(mContext);
        mBlueColor = mContext.getResources().getColor(R.color.colorPrimary);
        mBlackColor = mContext.getResources().getColor(R.color.blackTxt);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_option_normal;
    }

    @Override
    public void onBind(UViewHolder holder, int i, OptionModel model) {
        holder.setText(R.id.option_select_tv_normal, model.value).setTextColor(model.isSelect ? mBlueColor : mBlackColor);
        // Both flags must be true; GONE collapses the icon's space rather than leaving a gap.
        holder.setVisibility(R.id.option_select_iv_stats, model.isSelect && model.isShowSelectIcon ? View.VISIBLE : View.GONE);
    }
}

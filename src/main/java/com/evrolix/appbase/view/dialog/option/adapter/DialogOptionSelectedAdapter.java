/*
 * Renders each OptionModel as an item_option_selected row showing only its text, colored with the
 * primary color when the option is selected and black otherwise; unlike the normal-row adapter it
 * never shows a status icon.
 */
package com.evrolix.appbase.view.dialog.option.adapter;

import android.content.Context;

import com.evrolix.appbase.R;
import com.evrolix.appbase.view.adapter.URecyclerAdapter;
import com.evrolix.appbase.view.adapter.UViewHolder;
import com.evrolix.appbase.view.dialog.option.model.OptionModel;

public class DialogOptionSelectedAdapter extends URecyclerAdapter<OptionModel> {

    /**
     * Read once at construction so binding does no resource lookups per row.
     */
    private int mBlackColor, mBlueColor;

    public DialogOptionSelectedAdapter(Context mContext) {
        super(mContext);
        mBlueColor = mContext.getResources().getColor(R.color.colorPrimary);
        mBlackColor = mContext.getResources().getColor(R.color.blackTxt);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_option_selected;
    }

    @Override
    public void onBind(UViewHolder holder, int i, OptionModel model) {
        holder.setText(R.id.option_select_tv_selected, model.value).setTextColor(model.isSelect ? mBlueColor : mBlackColor);
    }
}

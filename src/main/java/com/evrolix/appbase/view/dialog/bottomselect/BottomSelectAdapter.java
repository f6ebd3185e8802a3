/*
 * Binds each string of a bottom pop-up list to one text row. It applies an optional custom text
 * color and, when the title flag is on, greys out the row at position 0. The owning dialog sets
 * the color and flag, and they show once rows are bound or refreshed.
 */
package com.evrolix.appbase.view.dialog.bottomselect;

import android.content.Context;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.appbase.view.adapter.URecyclerAdapter;
import com.evrolix.appbase.view.adapter.UViewHolder;

import java.util.List;

/**
 * Description 底部弹出列表dialog适配器
 */

public class BottomSelectAdapter extends URecyclerAdapter<String> {

    private boolean isShowTitle;

    private int mTextColor;

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public BottomSelectAdapter(Context context, List<String> array) {
        super(context, array);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bottom_select;
    }

    @Override
    public void onBind(UViewHolder holder, int RealPosition, String t) {
        TextView textView = holder.getTextView(R.id.bottom_select_tv);
        textView.setText(t);
        // Zero means no custom color was set, so the row keeps the color from its layout.
        if (mTextColor != 0){
            textView.setTextColor(mTextColor);
        }

        /*判断是否有标题*/
        if (isShowTitle && RealPosition == 0){
            textView.setTextColor(mContext.getResources().getColor(R.color.grayTxt));
        }
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }
}

/*
 * Binds one price tier row: the quantity with its unit, the price with a "￥" prefix, horizontal
 * padding chosen from the lengths of both texts, and a style for selected, reached or locked
 * tiers.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.GroupLadderBean;
import com.evrolix.appbase.view.adapter.URecyclerAdapter;
import com.evrolix.appbase.view.adapter.UViewHolder;

public class GroupLadderAdapter extends URecyclerAdapter<GroupLadderBean> {

    public GroupLadderAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBind(UViewHolder holder, int position, GroupLadderBean bean) {
        TextView tv_number = holder.getTextView(R.id.ladder_tv_number);
        // For example, num 10 with unit "件" gives "10件".
        tv_number.setText(String.valueOf(bean.getNum()).concat(bean.getUnit()));

        TextView tv_money = holder.getTextView(R.id.ladder_tv_money);
        tv_money.setText("￥".concat(bean.getPrice()));

        // These drawables and colors are loaded again for every row that is bound.
        Drawable drawableSelect = mContext.getResources().getDrawable(R.mipmap.icon_selected);
        Drawable drawableLock = mContext.getResources().getDrawable(R.mipmap.icon_lock);
        int red = mContext.getResources().getColor(R.color.red);
        int white = mContext.getResources().getColor(R.color.white);
        LinearLayout lly_bg = (LinearLayout) holder.getView(R.id.ladder_lly_bg);

        // Lengths are measured on the text as shown, so they include the unit and the "￥".
        String number = tv_number.getText().toString();
        String money = tv_money.getText().toString();

        // Vertical padding is always 30 px, and the number length sets the horizontal base.
        // Example: "10件" has length 3, so the second branch sets 40. "￥12.50" has length 6, more
        // than 4, so that becomes 20. A price shorter than 2 characters keeps the base.
        if (number.length() <= 2) {
            lly_bg.setPadding(50, 30, 50, 30);
            if (money.length() > 6) {
                lly_bg.setPadding(15, 30, 15, 30);
            } else if (money.length() > 4) {
                lly_bg.setPadding(20, 30, 20, 30);
            } else if (money.length() >= 2) {
                lly_bg.setPadding(30, 30, 30, 30);
            }
        } else if (number.length() <= 3) {
            lly_bg.setPadding(40, 30, 40, 30);
            if (money.length() > 6) {
                lly_bg.setPadding(15, 30, 15, 30);
            } else if (money.length() > 4) {
                lly_bg.setPadding(20, 30, 20, 30);
            } else if (money.length() >= 2) {
                lly_bg.setPadding(30, 30, 30, 30);
            }
        } else if (number.length() <= 4) {
            // A four-character quantity uses 30, narrowed to 20 only when the price text is longer
            // than 5 characters.
            lly_bg.setPadding(30, 30, 30, 30);
            if (money.length() > 5) {
                lly_bg.setPadding(20, 30, 20, 30);
            }
        } else if (number.length() <= 5) {
            lly_bg.setPadding(20, 30, 20, 30);
        } else {
            lly_bg.setPadding(15, 30, 15, 30);
        }

        // Each branch sets the text colors, the icon and the background, so a reused holder keeps
        // nothing from the row it showed before. An unselected tier shows the check icon when
        // reached and the lock icon otherwise.
        if (bean.isSelect()) {
            tv_number.setTextColor(red);
            tv_money.setTextColor(red);
            tv_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            lly_bg.setBackgroundResource(R.drawable.shape_gradient_yellow);
        } else {
            tv_number.setTextColor(white);
            tv_money.setTextColor(white);
            tv_money.setCompoundDrawablesWithIntrinsicBounds(bean.isReach() ? drawableSelect : drawableLock, null, null, null);
            lly_bg.setBackground(null);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ladder_group;
    }

}

/*
 * Renders third-level category names as tappable labels for entries of item type 6, highlighting
 * any entry whose CategoryInfos reports isSelected. convert only styles the label and wires a
 * click. A tap does not change selection itself: it posts the row's adapter position as an
 * AdapterSortOneSent on the default RxBus. The highlight therefore changes only after the
 * isSelected flags are updated and the rows are rebound.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.HomepageColumnBean;
import com.example.zzproduct.data.sent.AdapterSortOneSent;
import com.example.zzproduct.utils.RxBus;

import java.util.List;

public class AdapterSortOne extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {
    /**
     * Used only to look up colors and drawables from resources.
     */
    private Context context;
    public AdapterSortOne(Context context, List<BaseEntity> data) {
        super(data);
        this.context = context;
        // Only type 6 is registered, so an entity must report item type 6 to get a layout.
        this.addItemType(6, R.layout.adapter_sort_one);
    }


    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        if (item.getItemType() == 6) {

            final HomepageColumnBean.DataBean.Content.CategoryInfos categoryInfos = (HomepageColumnBean.DataBean.Content.CategoryInfos) item.getData();
            TextView textView = helper.getView(R.id.tv_sort1_title);
            // Both branches set text, color and background, because a recycled view would
            // otherwise keep the previous row's styling.
            if (categoryInfos.isSelected()) {
                textView.setText(categoryInfos.getThirdCategoryName());
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_gradient));
            } else {
                textView.setText(categoryInfos.getThirdCategoryName());
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setBackground(null);
            }
            helper.getView(R.id.tv_sort1_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than bind time, so it reflects
                    // moves made since binding; RecyclerView returns NO_POSITION (-1) for a row
                    // that is being removed.
                    RxBus.getDefault().post(new AdapterSortOneSent(helper.getAdapterPosition()));
                }
            });
        }
    }
}

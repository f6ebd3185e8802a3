/*
 * Shows product cards of item type 7, each with an image, a name and a minimum price, and opens
 * the product detail screen when a card is tapped. convert loads the picture with Glide, fills the
 * texts and attaches a click handler. That handler is guarded by a time-based debounce held in one
 * field shared by all rows. Taps on the add button are not handled here; they are registered as
 * child clicks for the adapter's item-child click listener.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.HomepageColumnBean;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.views.TopRoundImageView;

import java.util.List;

public class AdapterSortTwo extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {
    private Context context;

    public AdapterSortTwo(Context context, List<BaseEntity> data) {
        super(data);
        this.context = context;
        this.addItemType(7, R.layout.adapter_sort_two);
    }

    /**
     * Time of the last tap on any card of this adapter; because it is shared, a tap on one card
     * also blocks a quick tap on another.
     */
    private long mLastClickTime = 0;
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    public static final long TIME_INTERVAL = 1000;

    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        if (item.getItemType() == 7) {
            final HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo productInfos = (HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo) item.getData();
            // Loading with the application context ties the request to the app's lifecycle rather
            // than to a screen.
            GlideApp.with(AppApplication.applictionContext)
                    .load(productInfos.getPicUrl())
                    .into((TopRoundImageView) holder.getView(R.id.iv_sort2_child));
            holder.setText(R.id.tv_sort2_title_child, productInfos.getProductName());
            holder.setText(R.id.tv_sort2_price, "￥" + productInfos.getMinPrice());

            holder.getView(R.id.lly_sort2_child).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long currentTime = System.currentTimeMillis();
                    // Example: a tap at T opens the page. A tap at T+500 is ignored (500 is not
                    // above 1000) and moves the mark to T+500, so a tap at T+1400 is ignored too
                    // (gap 900). Only a pause longer than 1000 ms lets a tap through.
                    if (( currentTime - mLastClickTime) > TIME_INTERVAL) {
                        mLastClickTime = currentTime;
                        PurchaseDetailActivity.start(context,productInfos.getProductInfoId());
                    } else  {
                        // Ignored taps still reset the mark, so continuous tapping keeps being
                        // suppressed.
                        mLastClickTime = currentTime;
                    }
                }
            });

            holder.addOnClickListener(R.id.iv_sort2_add);
        }
    }
}

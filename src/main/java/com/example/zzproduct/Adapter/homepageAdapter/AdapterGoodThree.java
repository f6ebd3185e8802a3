/*
 * Shows homepage recommended products of item type 5, each built from a ProductInfos: picture,
 * name and a ￥-prefixed minimum price. Tapping the card opens PurchaseDetailActivity for the
 * product id, debounced by one mLastClickTime shared across all rows. The add button is only
 * reported through the child-click listener, so the host handles it.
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

/**
 * 主页精品推荐子适配器
 */

public class AdapterGoodThree extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    private Context context;

    /**
     * One timestamp serves every row, so taps on different products within 1000 ms of each other
     * count as a single burst.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;
    public AdapterGoodThree(Context context, List<BaseEntity> data) {
        super(data);
        this.context = context;
        addItemType(5, R.layout.adapter_good_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {

        if (item.getItemType() == 5){
            HomepageColumnBean.DataBean.Content.ProductInfos models = (HomepageColumnBean.DataBean.Content.ProductInfos ) item.getData();
            GlideApp.with( AppApplication.applictionContext).load( models.getPicUrl())
                    .into((TopRoundImageView) helper.getView(R.id.iv_good3_child));
            helper.setText(R.id.tv_good3_title_child, models.getProductName());
            helper.setText(R.id.tv_good3_price,"￥"+ models.getMinPrice());
            helper.getView(R.id.lly_good3_child).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // The gap must exceed 1000 ms, and a rejected tap still moves the timestamp.
                    // Taps 900 ms apart therefore keep being ignored until the user pauses.
                    if (currentTime - mLastClickTime > TIME_INTERVAL) {
                        mLastClickTime = currentTime;
                        PurchaseDetailActivity.start(context,models.getProductInfoId());
                    } else {
                        mLastClickTime = currentTime;
                    }
                }
            });
            // The add button is reported to the host, while the card body's own listener above
            // handles opening details.
            helper.addOnClickListener(R.id.iv_good_3_add);
        }

    }
}

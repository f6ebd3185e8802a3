/*
 * Shows homepage promotion products of item type 8, each a PromotionInfos.Page.Records with a
 * picture and a ￥-prefixed price. Tapping the card opens PurchaseDetailActivity for the record's
 * id. Taps are debounced by one mLastClickTime shared across all rows.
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

import org.jsoup.helper.StringUtil;

/**
 * 主页促销商品子适配器
 */

public class AdapterPromoteOne extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    private Context context;
    /**
     * One timestamp for the whole adapter, so rapid taps on different promotion cards are filtered
     * together.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;
    public AdapterPromoteOne(Context context,List<BaseEntity> data) {
        super(data);
        this.context = context;
        addItemType(8, R.layout.adapter_promote_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {

        if (item.getItemType() == 8){
            HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records  models = (HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records ) item.getData();
            GlideApp.with( AppApplication.applictionContext).load( models.getPicUrl())
                    .into((TopRoundImageView) helper.getView(R.id.iv_promote_child));
            // The worker price is preferred, and the store price is used only when the worker
            // price is null, empty or whitespace. For example, worker "" and store "99" show ￥99,
            // while worker "80" shows ￥80.
            if (StringUtil.isBlank(models.getMinWorkerPrice())){
                helper.setText(R.id.tv_promote_price,"￥" +models.getMinStorePrice());
            }else {
                helper.setText(R.id.tv_promote_price,"￥" +models.getMinWorkerPrice());

            }
            helper.getView(R.id.lly_promote_child).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // A tap opens details only after a gap of more than 1000 ms, and a rejected
                    // tap still resets the clock.
                    if (currentTime - mLastClickTime > TIME_INTERVAL) {
                        mLastClickTime = currentTime;
                        // This uses the record's getId, not a product-info id as the other product
                        // adapters do.
                        PurchaseDetailActivity.start(context,models.getId());
                    } else {
                        mLastClickTime = currentTime;
                    }
                }
            });

        }

    }
}

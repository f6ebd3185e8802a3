/*
 * Shows search results of item type 1, each a HomePageSearchBean record with image, name and
 * purchase price. The price shown depends on the HAS_VIP value read from SPUtils. Tapping the row
 * opens PurchaseDetailActivity, debounced through one mLastClickTime shared by all rows. The add
 * button is only reported to the host through the child-click listener.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.utils.SPUtils;

import java.util.List;

/**
 * 搜索页面搜索结果适配器
 */

public class AdapterSearchDetail extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    /**
     * Shared by every row, so taps on different results within 1000 ms of each other are filtered
     * as one burst.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;

    public AdapterSearchDetail(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.adapter_search_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        if (item.getItemType() == 1) {
            HomePageSearchBean.DataBean.RecordsBean recordsBean = (HomePageSearchBean.DataBean.RecordsBean) item.getData();
            GlideApp.with(AppApplication.applictionContext).load(recordsBean.getImage())
                    .into((ImageView) helper.getView(R.id.triv_search_detail));
            helper.setText(R.id.tv_search_detail_name, recordsBean.getName());
            // A stored HAS_VIP of "0" selects the VIP purchase price, and any other value selects
            // the normal purchase price. The prices are shown as given, with no currency prefix.
            if ((SPUtils.getString("HAS_VIP")).equals("0")) {
                helper.setText(R.id.tv_search_detail_price, recordsBean.getMinVipPurchasePrice());
            } else {
                helper.setText(R.id.tv_search_detail_price, recordsBean.getMinPurchasePrice());
            }
            LinearLayout parent = helper.getView(R.id.ll_parent);
            // The add button goes to the host's child-click handler, while the rest of the row
            // opens details through the listener below.
            helper.addOnClickListener(R.id.iv_good_add);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // A tap opens details only after more than 1000 ms of quiet; an ignored tap
                    // also moves the timestamp.
                    if (currentTime - mLastClickTime > TIME_INTERVAL) {
                        mLastClickTime = currentTime;
                        // Uses the adapter's inherited mContext, since this constructor is given
                        // no context of its own.
                        PurchaseDetailActivity.start(mContext,recordsBean.getId());
                    } else {
                        mLastClickTime = currentTime;
                    }
                }
            });
        }
    }
}

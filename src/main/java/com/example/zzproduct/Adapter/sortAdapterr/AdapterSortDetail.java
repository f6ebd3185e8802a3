/*
 * Binds product cards for two payload kinds into one shared layout: type 1 search records and type
 * 2 records from another product listing. Each card loads its image with the application context,
 * sets the name and a price, and opens the purchase detail screen with a product id on tap. All
 * cards share one last-click time, so a tap on any card is ignored if it comes within the interval
 * after the previous tap on any card.
 */
package com.example.zzproduct.Adapter.sortAdapterr;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.GoodHasMoreBean;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.utils.SPUtils;

import java.util.List;

public class AdapterSortDetail extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {
    public static final long TIME_INTERVAL = 1000; // 连续两次点击时间间隔，单位毫秒
    /**
     * Starts at zero, so the first tap always passes, because the current epoch time far exceeds
     * the interval.
     */
    private long mLastClickTime = 0;

    public AdapterSortDetail(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_sort_detail);
        addItemType(2, R.layout.item_sort_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                HomePageSearchBean.DataBean.RecordsBean data = (HomePageSearchBean.DataBean.RecordsBean) item.getData();
                //处理图片
                GlideApp.with(AppApplication.applictionContext)
                        .load(data.getImage())
                        .into((ImageView) helper.getView(R.id.triv_sort_detail));
                //标题
                helper.setText(R.id.tv_sort_detail_title, data.getName());
                //价格 根据有没有 VIP 展示不同的商品价格
                if (SPUtils.getString("HAS_VIP").equals("0")) {
                    // When the stored HAS_VIP value equals "0", the card shows the minimum VIP
                    // purchase price; any other value shows the regular minimum purchase price.
                    helper.setText(R.id.tv_sort_detail_price, data.getMinVipPurchasePrice().toString());
                } else {
                    helper.setText(R.id.tv_sort_detail_price, data.getMinPurchasePrice().toString());
                }
                //跳转商品详情
                helper.getView(R.id.ll_item_sort_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        // The time is updated even when a tap is ignored, so steady fast tapping
                        // keeps being ignored. Taps at t, t+600 and t+1400 open the screen only
                        // once, because 1400 minus 600 is 800, which is under 1000.
                        if (currentTime - mLastClickTime > TIME_INTERVAL) {
                            mLastClickTime = currentTime;
                            PurchaseDetailActivity.start(mContext, data.getId());
                        } else {
                            //连续点击不处理
                            mLastClickTime = currentTime;
                        }
                    }
                });
                break;
            case 2:
                // Type 2 reads other fields: the picture URL, the product name and the minimum
                // price. It opens the detail screen with the product info id rather than the
                // record id.
                GoodHasMoreBean.DataBean.RecordsBean recordsBean = (GoodHasMoreBean.DataBean.RecordsBean) item.getData();
                //处理图片
                GlideApp.with(AppApplication.applictionContext)
                        .load(recordsBean.getPicUrl())
                        .into((ImageView) helper.getView(R.id.triv_sort_detail));
                //标题
                helper.setText(R.id.tv_sort_detail_title, recordsBean.getProductName());
                //价格
                helper.setText(R.id.tv_sort_detail_price, recordsBean.getMinPrice().toString());
                //跳转商品详情
                helper.getView(R.id.ll_item_sort_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        // Same debounce as type 1, sharing the same mLastClickTime.
                        if (currentTime - mLastClickTime > TIME_INTERVAL) {
                            mLastClickTime = currentTime;
                            PurchaseDetailActivity.start(mContext, recordsBean.getProductInfoId());
                        } else {
                            //连续点击不处理
                            mLastClickTime = currentTime;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}

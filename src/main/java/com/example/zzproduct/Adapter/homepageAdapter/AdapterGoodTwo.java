/*
 * Shows homepage recommended products of item type 4, plus a type-2 footer whose Boolean payload
 * decides whether a "has more" area is visible. A product tap opens PurchaseDetailActivity, and a
 * footer tap opens HomepageGoodHasMoreActivity with the title and id given to setHasmoreData. Both
 * kinds of tap share one mLastClickTime debounce.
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
import com.example.zzproduct.ui.activity.Homepage.HomepageGoodHasMoreActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.views.TopRoundImageView;

import java.util.List;

/**
 * 主页精品推荐子适配器
 */

public class AdapterGoodTwo extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    private Context context;
    /**
     * These are read only when the footer is tapped, so setHasmoreData must be called before that;
     * otherwise nulls are passed on.
     */
    private String id,title;
    /**
     * Shared by product rows and the footer, so a footer tap within 1000 ms of a product tap is
     * ignored.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;
    public AdapterGoodTwo(Context context,List<BaseEntity> data) {
        super(data);
        this.context = context;
        addItemType(2, R.layout.item_homepage_good2_footview);
        // Type 2 is the footer and type 4 is a product; each maps to its own layout.
        addItemType(4, R.layout.adapter_good_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        switch (item.getItemType()){
            case 4:
                HomepageColumnBean.DataBean.Content.ProductInfos models = (HomepageColumnBean.DataBean.Content.ProductInfos ) item.getData();
                GlideApp.with( AppApplication.applictionContext).load( models.getPicUrl())
                        .into((TopRoundImageView) helper.getView(R.id.triv_good2_child));
                helper.setText(R.id.tv_good2_title, models.getProductName());
                helper.setText(R.id.tv_good2_price,"￥"+ models.getMinPrice());
                helper.getView(R.id.lly_good2_child).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        // A tap opens details only if more than 1000 ms have passed since the last
                        // tap; an ignored tap also resets the clock.
                        if (currentTime - mLastClickTime > TIME_INTERVAL) {
                            mLastClickTime = currentTime;
                            PurchaseDetailActivity.start(context,models.getProductInfoId());
                        } else {
                            mLastClickTime = currentTime;
                        }
                    }
                });
                // The add button is reported to the host through the child-click listener.
                helper.addOnClickListener(R.id.iv_good_2_add);
                break;
            case 2:
                // Footer items must carry a Boolean; a null payload throws on unboxing in the
                // check below.
                Boolean hasmore = (Boolean) item.getData();
                if (hasmore){
                    helper.setVisible(R.id.rl_good2_hasmore,true);
                }else {
                    helper.setVisible(R.id.rl_good2_hasmore,false);
                }
                // The listener is attached whether or not the area is visible, and reads title and
                // id from the fields at click time.
                helper.getView(R.id.rl_good2_hasmore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - mLastClickTime > TIME_INTERVAL) {
                            mLastClickTime = currentTime;
                            HomepageGoodHasMoreActivity.start(context, title, id);
                        } else {
                            mLastClickTime = currentTime;
                        }
                    }
                });
                break;

        }

    }
    /**
     * Stores the category title and id that the footer passes to the "has more" screen; it must
     * run before the footer can be tapped.
     */
    public void setHasmoreData(String title, String id){
        this.title = title;
        this.id = id;
    }
}

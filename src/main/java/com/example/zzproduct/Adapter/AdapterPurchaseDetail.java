/*
 * Renders a product detail as a mixed list in which each BaseEntity is either a text paragraph
 * (type 1, a String) or an image (type 2, a String URL).
 */
package com.example.zzproduct.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;

import java.util.List;

/**
 * 拍品详情
 */

public class AdapterPurchaseDetail extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterPurchaseDetail(List<BaseEntity> data) {
        super(data);
        addItemType(1,R.layout.item_purchase_detail_text);
        addItemType(2,R.layout.item_purchase_detail_pic);
    }
    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        // Entities of any unregistered type fall through without binding.
        switch (item.getItemType()){
            case 1:
                helper.setText(R.id.tv_purchase_detail_text,(String)item.getData());
                break;
            case 2:
                String url = (String)item.getData();
                ImageView iv_item_purchase_detail = helper.getView(R.id.iv_item_purchase_detail);
                // The image is decoded as a bitmap and scaled with fitCenter, so it keeps its
                // aspect ratio inside the view. It shows bg_empty_img until loading finishes.
                GlideApp.with(mContext)
                    .asBitmap()
                    .load(url)
                    .placeholder(R.mipmap.bg_empty_img)
                    .fitCenter()
                    .into(iv_item_purchase_detail);
                break;
        }



    }
}

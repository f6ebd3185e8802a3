/*
 * Binds special product records of item type 1 into a grid cell showing a title, a price text and
 * an image. convert casts each item's data to ProductSpecialGet RecordsBean and leaves the views
 * unfilled when that record is null.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.ProductSpecialGet;

import java.util.List;

public class HoempageproductSpecialGetAdater extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
    public HoempageproductSpecialGetAdater(Context context, List<BaseEntity> data) {
        super(data);
        this.context=context;
        this.addItemType(1, R.layout.item_city_entrance_recycler);
    }
    private Context context;

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        if (item.getItemType() == 1) {
            final ProductSpecialGet.PayloadBean.RecordsBean categoryInfos = (ProductSpecialGet.PayloadBean.RecordsBean) item.getData();
            if(categoryInfos!=null){
                holder.setText(R.id.tvTitle, categoryInfos.getProductName());
                // The price view receives a fixed literal rather than a field of the record.
                holder.setText(R.id.tvPrice, "666");
                // asBitmap with override(300,300) asks Glide for a 300 by 300 pixel bitmap instead
                // of sizing to the view.
                GlideApp.with(AppApplication.applictionContext)
                        .asBitmap()
                        .load(categoryInfos.getShowPhotoUrl())
                        .override(300,300)
                        .into((ImageView) holder.getView(R.id.ivImage));
            }

        }

    }
}

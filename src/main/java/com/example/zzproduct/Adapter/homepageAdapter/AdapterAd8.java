/*
 * Binds homepage advertisement cells, where each type-1 item carries an AdvertInfos. Its picture
 * is loaded by Glide with 8-pixel rounded corners into the cell's image. Taps on the image go
 * through the adapter's child-click listener, so the host decides what the ad opens.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.HomepageColumnBean;

import java.util.List;

public class AdapterAd8 extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    private Context context;

    public AdapterAd8(Context context, List<BaseEntity> data) {
        super(data);
        this.context = context;

        addItemType(1, R.layout.adapter_ad8);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        if (item.getItemType() == 1) {
            HomepageColumnBean.DataBean.Content.AdvertInfos models = (HomepageColumnBean.DataBean.Content.AdvertInfos) item.getData();
            // Glide is bound to the application context, so the load is not tied to an Activity's
            // lifecycle.
            GlideApp.with(AppApplication.applictionContext).load(models.getPicUrl())
                    .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                    .into((ImageView) helper.getView(R.id.iv_ad8_child));
            // The tap is only reported to the host here; this adapter starts no screen itself.
            helper.addOnClickListener(R.id.iv_ad8_child);
        }
    }
}

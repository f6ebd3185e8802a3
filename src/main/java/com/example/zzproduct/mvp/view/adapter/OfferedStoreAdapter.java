/*
 * Binds one store row: a round-cornered avatar, a name cut to ten characters, and the creation
 * time reformatted when one is present.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.mvp.model.StoreInfoBean;
import com.evrolix.appbase.view.adapter.URecyclerAdapter;
import com.evrolix.appbase.view.adapter.UViewHolder;
import com.evrolix.libutil.DateUtil;

public class OfferedStoreAdapter extends URecyclerAdapter<StoreInfoBean> {

    public OfferedStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBind(UViewHolder holder, int position, StoreInfoBean bean) {
        ImageView iv_head = holder.getImageView(R.id.item_store_iv_head);
        // Corner radius 50 px, with a default person icon shown while the image loads.
        GlideApp.with(mContext).load(bean.getImg()).centerCrop().apply(RequestOptions.bitmapTransform(new RoundedCorners(50))).placeholder(R.mipmap.icon_default_person).into(iv_head);

        TextView tv_name = holder.getTextView(R.id.item_store_tv_name);
        String name = bean.getStoreName();
        // Names longer than 10 characters keep their first 10 and get "..." added, so
        // "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...". Null or short names are set unchanged.
        if (!TextUtils.isEmpty(name) && name.length() > 10) {
            name = name.substring(0, 10).concat("...");
            tv_name.setText(name);
        } else {
            tv_name.setText(name);
        }

        TextView tv_time = holder.getTextView(R.id.item_store_tv_time);
        // With an empty or null creation time, the time view's text is left as it was.
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            // Parses the string to milliseconds and formats it back with the pattern "yyyy.MM.dd
            // HH:mm".
            String time = DateUtil.mis2DateStr(DateUtil.dateStr2Mis(bean.getCreateTime()), "yyyy.MM.dd HH:mm");
            tv_time.setText(time);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_offered_store;
    }

}

/*
 * Pages through a list of image addresses, one zoomable image per page. Each page view is inflated
 * on demand, added to the pager and later removed. The view itself is the key the pager uses to
 * match pages.
 */
package com.example.zzproduct.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.mvp.view.widget.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * The empty list is replaced by the constructor's list, which is kept without copying, so
     * changes the caller makes to it change getCount.
     */
    private List<String> mData = new ArrayList<>();

    public PicturePreviewAdapter(Context context, List<String> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent because the next lines add it to the container themselves.
        View view = View.inflate(mContext, R.layout.item_picture_vp, null);
        ZoomImageView ziv = view.findViewById(R.id.item_picture_ziv);
        GlideApp.with(mContext).load(mData.get(position)).placeholder(R.mipmap.bg_empty_img).into(ziv);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison is enough, because instantiateItem returns the page view as its own
        // key.
        return view == object;
    }
}

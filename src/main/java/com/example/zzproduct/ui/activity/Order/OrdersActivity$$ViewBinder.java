/*
 * Attaches OrdersActivity's title, back button, tab strip and pager fields to their layout views
 * by resource id, and clears them in unbind. bind has to run before the activity's code reads
 * these fields.
 */
package com.example.zzproduct.ui.activity.Order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OrdersActivity$$ViewBinder<T extends OrdersActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //绑定标题
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        // As in the order list binder, iv_back takes the view with id iv_left.
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'"), R.id.iv_left, "field 'iv_back'");
        //绑定滑动标题
        target.slidingtablayout = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.slidingtablayout, "field 'slidingtablayout'"), R.id.slidingtablayout, "field 'slidingtablayout'");
        //绑定viewpager
        target.vpSellerOrder = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_seller_order, "field 'vpSellerOrder'"), R.id.vp_seller_order, "field 'vpSellerOrder'");
    }

    @Override
    public void unbind(T target) {
        // Only these four fields are bound, so only these four are nulled.
        target.tv_title = null;
        target.iv_back = null;
        target.slidingtablayout = null;
        target.vpSellerOrder = null;
    }
}

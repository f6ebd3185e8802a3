/*
 * Binds the views of a PurchaseDetailActivity layout to the activity's fields and later clears
 * them. bind finds each view by resource id in source through the ButterKnife finder, casts it to
 * the field's declared type and stores it on target. unbind sets those same fields back to null.
 * bind must run before the activity reads any of these fields, and after unbind every one of them
 * reads as null.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.views.MaxRecyclerView;

/**
 * Typed on T so one binder serves PurchaseDetailActivity and any subclass; fields are assigned
 * directly, so none of them can be private.
 */
public class PurchaseDetailActivity$$ViewBinder<T extends PurchaseDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required: findRequiredView fails when source holds no view with the id,
     * and castView fails when the view is not of the field's type. The quoted string names the
     * field in either error, so a layout change that drops or retypes a view fails here instead of
     * leaving a null for later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fields are assigned one by one in this order, so a failure part way leaves the earlier
        // fields set and the later ones unset.
        target.tv_left_label = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_left_label, "field 'tv_left_label'"), R.id.tv_left_label, "field 'tv_left_label'");
        target.tv_left_underline = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_left_underline, "field 'tv_left_underline'"), R.id.tv_left_underline, "field 'tv_left_underline'");
        target.tv_right_label = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_right_label, "field 'tv_right_label'"), R.id.tv_right_label, "field 'tv_right_label'");
        target.tv_right_underline = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_right_underline, "field 'tv_right_underline'"), R.id.tv_right_underline, "field 'tv_right_underline'");
        target.rl_title_purchase = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.rl_title_purchase, "field 'rl_title_purchase'"), R.id.rl_title_purchase, "field 'rl_title_purchase'");
        target.sv_purchase = (NestedScrollView) finder.castView((View) finder.findRequiredView(source,R.id.sv_purchase, "field 'sv_purchase'"), R.id.sv_purchase, "field 'sv_purchase'");
        target.tv_purchase_detail_num = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_purchase_detail_num, "field 'tv_purchase_detail_num'"), R.id.tv_purchase_detail_num, "field 'tv_purchase_detail_num'");
        // Field and id differ: vp_banner is found under R.id.banner, so renaming that id in the
        // layout means changing this line too.
        target.vp_banner = (ViewPager) finder.castView((View) finder.findRequiredView(source,R.id.banner, "field 'vp_banner'"), R.id.banner, "field 'vp_banner'");
        target.ll_select_vp = (LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.ll_select_vp, "field 'll_select_vp'"), R.id.ll_select_vp, "field 'll_select_vp'");
        target.iv_video = (ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_video, "field 'iv_video'"), R.id.iv_video, "field 'iv_video'");
        target.iv_pic = (ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_pic, "field 'iv_pic'"), R.id.iv_pic, "field 'iv_pic'");
        target.rl_x5_webview = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.rl_x5_webview, "field 'rl_x5_webview'"), R.id.rl_x5_webview, "field 'rl_x5_webview'");
        target.iv_left = (ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_left, "field 'iv_left'"), R.id.iv_left, "field 'iv_left'");
        target.iv_right_share = (ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_right_share, "field 'iv_right_share'"), R.id.iv_right_share, "field 'iv_right_share'");
        // iv_right_1 is found under R.id.iv_right_more, another place where the field name does
        // not match the layout id.
        target.iv_right_1 = (ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_right_more, "field 'iv_right_1'"), R.id.iv_right_more, "field 'iv_right_1'");
        target.ll_coupon = (LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.ll_coupon, "field 'll_coupon'"), R.id.ll_coupon, "field 'll_coupon'");
        target.rv_coupont = (RecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.rv_coupont, "field 'rv_coupont'"), R.id.rv_coupont, "field 'rv_coupont'");
        target.tv_label_purchase_detail = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_label_purchase_detail, "field 'tv_label_purchase_detail'"), R.id.tv_label_purchase_detail, "field 'tv_label_purchase_detail'");
        // Despite the ll_ prefix this is cast to the project's MaxRecyclerView, so the view with
        // this id must be that class or a subclass.
        target.ll_purchase_detail = (MaxRecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.ll_purchase_detail, "field 'll_purchase_detail'"), R.id.ll_purchase_detail, "field 'll_purchase_detail'");
        target.tv_purchase_detail_name = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_purchase_detail_name, "field 'tv_purchase_detail_name'"), R.id.tv_purchase_detail_name, "field 'tv_purchase_detail_name'");
        target.tv_purchase_detail_price = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_purchase_detail_price, "field 'tv_purchase_detail_price'"), R.id.tv_purchase_detail_price, "field 'tv_purchase_detail_price'");
        target.ll_purchase_param = (LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.ll_purchase_param, "field 'll_purchase_param'"), R.id.ll_purchase_param, "field 'll_purchase_param'");
        target.tv_purchase_param = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_purchase_param, "field 'tv_purchase_param'"), R.id.tv_purchase_param, "field 'tv_purchase_param'");
        target.ll_selected_purchase = (LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.ll_selected_purchase, "field 'll_selected_purchase'"), R.id.ll_selected_purchase, "field 'll_selected_purchase'");
        target.tv_purchase_selected = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_purchase_selected, "field 'tv_purchase_selected'"), R.id.tv_purchase_selected, "field 'tv_purchase_selected'");
        target.rl_service = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.rl_service, "field 'rl_service'"), R.id.rl_service, "field 'rl_service'");
        target.rl_detail_list = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.rl_detail_list, "field 'rl_detail_list'"), R.id.rl_detail_list, "field 'rl_detail_list'");
        target.iv_purchase_collected = (ImageView) finder.castView((View) finder.findRequiredView(source,R.id.iv_purchase_collected, "field 'iv_purchase_collected'"), R.id.iv_purchase_collected, "field 'iv_purchase_collected'");
        target.tv_add_shopcard = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_add_shopcard, "field 'tv_add_shopcard'"), R.id.tv_add_shopcard, "field 'tv_add_shopcard'");
        target.tv_buy_now = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_buy_now, "field 'tv_buy_now'"), R.id.tv_buy_now, "field 'tv_buy_now'");
        target.rl_goto_shopcart = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,R.id.rl_goto_shopcart, "field 'rl_goto_shopcart'"), R.id.rl_goto_shopcart, "field 'rl_goto_shopcart'");
        target.tv_shopcard_num = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_shopcard_num, "field 'tv_shopcard_num'"), R.id.tv_shopcard_num, "field 'tv_shopcard_num'");
        target.ll_vip_detail = (LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.ll_vip_detail, "field 'll_vip_detail'"), R.id.ll_vip_detail, "field 'll_vip_detail'");
        target.tv_vip_price = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_vip_price, "field 'tv_vip_price'"), R.id.tv_vip_price, "field 'tv_vip_price'");
        target.tv_vip_label = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_vip_label, "field 'tv_vip_label'"), R.id.tv_vip_label, "field 'tv_vip_label'");
        target.tv_goto_vip = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_goto_vip, "field 'tv_goto_vip'"), R.id.tv_goto_vip, "field 'tv_goto_vip'");
    }

    /**
     * Clears all 36 fields that bind assigned, in the same order, so the activity no longer holds
     * its views; the views themselves are not touched.
     */
    @Override
    public void unbind(T target) {
        target.tv_left_label = null;
        target.tv_left_underline = null;
        target.tv_right_label = null;
        target.tv_right_underline = null;
        target.rl_title_purchase = null;
        target.sv_purchase = null;
        target.tv_purchase_detail_num = null;
        target.vp_banner = null;
        target.ll_select_vp = null;
        target.iv_video = null;
        target.iv_pic = null;
        target.rl_x5_webview = null;
        target.iv_left = null;
        target.iv_right_share = null;
        target.iv_right_1 = null;
        target.ll_coupon = null;
        target.rv_coupont = null;
        target.tv_label_purchase_detail = null;
        target.ll_purchase_detail = null;
        target.tv_purchase_detail_name = null;
        target.tv_purchase_detail_price = null;
        target.ll_purchase_param = null;
        target.tv_purchase_param = null;
        target.ll_selected_purchase = null;
        target.tv_purchase_selected = null;
        target.rl_service = null;
        target.rl_detail_list = null;
        target.iv_purchase_collected = null;
        target.tv_add_shopcard = null;
        target.tv_buy_now = null;
        target.rl_goto_shopcart = null;
        target.tv_shopcard_num = null;
        target.ll_vip_detail = null;
        target.tv_vip_price = null;
        target.tv_vip_label = null;
        target.tv_goto_vip = null;
    }
}

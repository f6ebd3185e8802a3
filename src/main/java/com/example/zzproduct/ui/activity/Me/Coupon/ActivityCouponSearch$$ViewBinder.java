/*
 * Connects the coupon search screen's nine view fields to their views and clears them again. bind
 * finds each id in the given source, casts it to the field's type and assigns it; unbind sets the
 * same nine fields back to null. The quoted field name is used in the error raised when a view is
 * missing or of the wrong type.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class ActivityCouponSearch$$ViewBinder<T extends ActivityCouponSearch> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.et_coupont_search, "field 'et_coupont_search'");
        target.et_coupont_search = finder.castView(view, R.id.et_coupont_search, "field 'et_coupont_search'");
        view = finder.findRequiredView(source, R.id.rv_coupont_search, "field 'rv_coupont_search'");
        target.rv_coupont_search = finder.castView(view, R.id.rv_coupont_search, "field 'rv_coupont_search'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
        target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
        view = finder.findRequiredView(source, R.id.tv_coupont_search, "field 'tv_coupont_search'");
        target.tv_coupont_search = finder.castView(view, R.id.tv_coupont_search, "field 'tv_coupont_search'");
        view = finder.findRequiredView(source, R.id.tv_coupont_value, "field 'tv_coupont_value'");
        target.tv_coupont_value = finder.castView(view, R.id.tv_coupont_value, "field 'tv_coupont_value'");
        // The pull-to-refresh container and the empty-result layout are bound like the plain
        // views; only the cast type differs.
        view = finder.findRequiredView(source, R.id.srl_search_coupont, "field 'srl_search_coupont'");
        target.srl_search_coupont = finder.castView(view, R.id.srl_search_coupont, "field 'srl_search_coupont'");
        view = finder.findRequiredView(source, R.id.rl_search_empty, "field 'rl_search_empty'");
        target.rl_search_empty = finder.castView(view, R.id.rl_search_empty, "field 'rl_search_empty'");
        view = finder.findRequiredView(source, R.id.tv_goto_shopcard, "field 'tv_goto_shopcard'");
        target.tv_goto_shopcard = finder.castView(view, R.id.tv_goto_shopcard, "field 'tv_goto_shopcard'");
    }

    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.et_coupont_search = null;
        target.rv_coupont_search = null;
        target.tv_delete = null;
        target.tv_coupont_search = null;
        target.tv_coupont_value = null;
        target.srl_search_coupont = null;
        target.rl_search_empty = null;
        target.tv_goto_shopcard = null;
    }
}

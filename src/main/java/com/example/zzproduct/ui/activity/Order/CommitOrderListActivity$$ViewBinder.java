/*
 * Connects each view field of CommitOrderListActivity to its widget in the layout and releases the
 * fields again. bind looks up each view in source by resource id, casts it to the field's declared
 * type and stores it on target. unbind sets the same fields back to null. bind must run before the
 * activity reads any of these fields, and after unbind any access to them throws
 * NullPointerException.
 */
package com.example.zzproduct.ui.activity.Order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.views.MaxRecyclerView;

/**
 * The type bound T lets one binder serve CommitOrderListActivity and any subclass of it.
 */
public class CommitOrderListActivity$$ViewBinder<T extends CommitOrderListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // source. castView fails the same way if the view is of another class, so a layout change
        // breaks binding at once instead of leaving a field null.
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        // The field iv_back is filled from the view with id iv_left; the names differ, so renaming
        // either side must keep this pairing.
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'"), R.id.iv_left, "field 'iv_back'");
        target.tv_add_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address'"), R.id.tv_add_address, "field 'tv_add_address'");
        target.tv_change_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_address, "field 'tv_change_address'"), R.id.tv_change_address, "field 'tv_change_address'");
        target.rl_address_detail = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_address_detail, "field 'rl_address_detail'"), R.id.rl_address_detail, "field 'rl_address_detail'");
        target.tv_customer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_customer, "field 'tv_customer'"), R.id.tv_customer, "field 'tv_customer'");
        target.tv_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
        target.tv_address_detail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_detail, "field 'tv_address_detail'"), R.id.tv_address_detail, "field 'tv_address_detail'");
        // The layout element with this id must be a MaxRecyclerView or a subclass of it, or the
        // cast fails.
        target.rv_order_list = (MaxRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_order_list, "field 'rv_order_list'"), R.id.rv_order_list, "field 'rv_order_list'");
        target.ll_coupon = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon'"), R.id.ll_coupon, "field 'll_coupon'");
        target.tv_coupont = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coupont, "field 'tv_coupont'"), R.id.tv_coupont, "field 'tv_coupont'");
        target.et_order_list_remark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_order_list_remark, "field 'et_order_list_remark'"), R.id.et_order_list_remark, "field 'et_order_list_remark'");
        target.tv_total_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'"), R.id.tv_total_money, "field 'tv_total_money'");
        target.tv_real_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_real_money, "field 'tv_real_money'"), R.id.tv_real_money, "field 'tv_real_money'");
        target.tv_order_list_commit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_list_commit, "field 'tv_order_list_commit'"), R.id.tv_order_list_commit, "field 'tv_order_list_commit'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same fifteen fields that bind fills. A field added to bind needs a matching
        // line here, or the activity keeps a reference to that view.
        target.tv_title = null;
        target.iv_back = null;
        target.tv_add_address = null;
        target.tv_change_address = null;
        target.rl_address_detail = null;
        target.tv_customer = null;
        target.tv_phone = null;
        target.tv_address_detail = null;
        target.rv_order_list = null;
        target.ll_coupon = null;
        target.tv_coupont = null;
        target.et_order_list_remark = null;
        target.tv_total_money = null;
        target.tv_real_money = null;
        target.tv_order_list_commit = null;
    }
}

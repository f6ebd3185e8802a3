/*
 * Connects the 24 view fields of a CommitOrderActivity to views in a layout source and releases
 * them again. bind resolves each id through the finder's findRequiredView, then passes it through
 * castView to the field's declared type, one field at a time in a fixed order. unbind assigns null
 * to every one of those fields. The quoted field text in each call is what the finder uses to name
 * the field in its message when a lookup or cast fails.
 */
package com.example.zzproduct.ui.activity.Order;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class CommitOrderActivity$$ViewBinder<T extends CommitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the cast result is kept, in the target field.
    View view;
    // As on the logistics screen, iv_back is filled from the view with id iv_left.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_left, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address'");
    target.tv_add_address = (TextView) finder.castView(view, R.id.tv_add_address, "field 'tv_add_address'");
    view = finder.findRequiredView(source, R.id.tv_change_address, "field 'tv_change_address'");
    target.tv_change_address = (TextView) finder.castView(view, R.id.tv_change_address, "field 'tv_change_address'");
    // castView fails unless the view with this id is a RelativeLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.rl_address_detail, "field 'rl_address_detail'");
    target.rl_address_detail = (RelativeLayout) finder.castView(view, R.id.rl_address_detail, "field 'rl_address_detail'");
    view = finder.findRequiredView(source, R.id.tv_customer, "field 'tv_customer'");
    target.tv_customer = (TextView) finder.castView(view, R.id.tv_customer, "field 'tv_customer'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_address_detail, "field 'tv_address_detail'");
    target.tv_address_detail = (TextView) finder.castView(view, R.id.tv_address_detail, "field 'tv_address_detail'");
    // If any required id is missing, findRequiredView throws at that point, so fields bound
    // earlier stay set and the later ones keep their previous values.
    view = finder.findRequiredView(source, R.id.iv_good, "field 'iv_good'");
    target.iv_good = (ImageView) finder.castView(view, R.id.iv_good, "field 'iv_good'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tv_label'");
    target.tv_label = (TextView) finder.castView(view, R.id.tv_label, "field 'tv_label'");
    view = finder.findRequiredView(source, R.id.tv_atter, "field 'tv_atter'");
    target.tv_atter = (TextView) finder.castView(view, R.id.tv_atter, "field 'tv_atter'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = (TextView) finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    // rl_reduce and rl_add are both cast to FrameLayout, so the layout must use FrameLayout or a
    // subclass for these two ids.
    view = finder.findRequiredView(source, R.id.rl_reduce, "field 'rl_reduce'");
    target.rl_reduce = (FrameLayout) finder.castView(view, R.id.rl_reduce, "field 'rl_reduce'");
    // et_buyNum is an EditText, so its text can be typed directly as well as changed from code.
    view = finder.findRequiredView(source, R.id.et_buyNum, "field 'et_buyNum'");
    target.et_buyNum = (EditText) finder.castView(view, R.id.et_buyNum, "field 'et_buyNum'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rl_add'");
    target.rl_add = (FrameLayout) finder.castView(view, R.id.rl_add, "field 'rl_add'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = (TextView) finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.tv_real_money, "field 'tv_real_money'");
    target.tv_real_money = (TextView) finder.castView(view, R.id.tv_real_money, "field 'tv_real_money'");
    // ll_coupon must be a LinearLayout; tv_coupont keeps that spelling in both the field and the
    // id.
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon'");
    target.ll_coupon = (LinearLayout) finder.castView(view, R.id.ll_coupon, "field 'll_coupon'");
    view = finder.findRequiredView(source, R.id.tv_coupont, "field 'tv_coupont'");
    target.tv_coupont = (TextView) finder.castView(view, R.id.tv_coupont, "field 'tv_coupont'");
    // The two remark inputs are EditText views, and the remart spelling is the same in each id and
    // field name.
    view = finder.findRequiredView(source, R.id.et_order_product_remart, "field 'et_order_product_remart'");
    target.et_order_product_remart = (EditText) finder.castView(view, R.id.et_order_product_remart, "field 'et_order_product_remart'");
    view = finder.findRequiredView(source, R.id.et_purchase_remart, "field 'et_purchase_remart'");
    target.et_purchase_remart = (EditText) finder.castView(view, R.id.et_purchase_remart, "field 'et_purchase_remart'");
    // This is the last lookup, so tv_purchase_commit is set only when every earlier id resolved
    // and cast.
    view = finder.findRequiredView(source, R.id.tv_purchase_commit, "field 'tv_purchase_commit'");
    target.tv_purchase_commit = (TextView) finder.castView(view, R.id.tv_purchase_commit, "field 'tv_purchase_commit'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order that bind fills them, so the activity stops referencing
    // its views; it does not check whether bind completed, and it sets every field to null either
    // way.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_add_address = null;
    target.tv_change_address = null;
    target.rl_address_detail = null;
    target.tv_customer = null;
    target.tv_phone = null;
    target.tv_address_detail = null;
    target.iv_good = null;
    target.tv_name = null;
    target.tv_label = null;
    target.tv_atter = null;
    target.tv_price = null;
    target.tv_unit = null;
    target.rl_reduce = null;
    target.et_buyNum = null;
    target.rl_add = null;
    target.tv_total_money = null;
    target.tv_real_money = null;
    target.ll_coupon = null;
    target.tv_coupont = null;
    target.et_order_product_remart = null;
    target.et_purchase_remart = null;
    target.tv_purchase_commit = null;
  }
}

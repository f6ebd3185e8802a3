/*
 * Fills the four view fields of PaySuccessActivity with views looked up by resource id in source,
 * and clears them again on unbind.
 */
package com.example.zzproduct.ui.activity.Order;

import android.view.View;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back-arrow field iv_back is bound to the view with id iv_left. The quoted text names the
    // field in the error that findRequiredView raises when the view is absent.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_left, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_goto_homepage, "field 'tv_goto_homepage'");
    target.tv_goto_homepage = finder.castView(view, R.id.tv_goto_homepage, "field 'tv_goto_homepage'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail, "field 'tv_orders_detail'");
    target.tv_orders_detail = finder.castView(view, R.id.tv_orders_detail, "field 'tv_orders_detail'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the view references. bind must run again before any of these
    // fields is used.
    target.iv_back = null;
    target.tv_price = null;
    target.tv_goto_homepage = null;
    target.tv_orders_detail = null;
  }
}

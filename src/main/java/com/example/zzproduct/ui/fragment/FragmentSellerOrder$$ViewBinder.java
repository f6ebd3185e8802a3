/*
 * ButterKnife binder for FragmentSellerOrder. bind finds the swipe layout, the order list and the
 * empty-state layout in source by resource id, casts each one, and stores it in the fragment's
 * package-private fields. unbind clears those same three fields.
 */
package com.example.zzproduct.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.views.NestRecycleview;

public class FragmentSellerOrder$$ViewBinder<T extends FragmentSellerOrder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an exception naming the quoted field if the id is absent from
    // source, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.srl_orders, "field 'srl_orders'");
    target.srl_orders = (SwipeRefreshLayout) finder.castView(view, R.id.srl_orders, "field 'srl_orders'");
    view = finder.findRequiredView(source, R.id.rv_orders, "field 'rv_orders'");
    target.rv_orders = (NestRecycleview) finder.castView(view, R.id.rv_orders, "field 'rv_orders'");
    view = finder.findRequiredView(source, R.id.rl_orders_empty, "field 'rl_orders_empty'");
    target.rl_orders_empty = (RelativeLayout) finder.castView(view, R.id.rl_orders_empty, "field 'rl_orders_empty'");
  }

  @Override
  public void unbind(T target) {
    target.srl_orders = null;
    target.rv_orders = null;
    target.rl_orders_empty = null;
  }
}

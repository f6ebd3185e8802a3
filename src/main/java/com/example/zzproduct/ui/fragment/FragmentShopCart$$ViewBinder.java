/*
 * ButterKnife binder for FragmentShopCart. bind looks up fourteen views in source by resource id,
 * casts each to its field's type and assigns it, and unbind sets the same fourteen fields back to
 * null. Every lookup uses findRequiredView, so binding fails with the quoted field name if the
 * layout lacks any of these ids, and a view of the wrong class fails at castView.
 */
package com.example.zzproduct.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class FragmentShopCart$$ViewBinder<T extends FragmentShopCart> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds the view, then casts it with
    // the same id and description.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = (ImageView) finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view = finder.findRequiredView(source, R.id.tv_right_2, "field 'tv_right_2'");
    target.tv_right_2 = (TextView) finder.castView(view, R.id.tv_right_2, "field 'tv_right_2'");
    // The empty-state views and tv_goto_homepage are required too, so they must exist in the
    // layout whatever the cart holds.
    view = finder.findRequiredView(source, R.id.iv_empty_shopcard, "field 'iv_empty_shopcard'");
    target.iv_empty_shopcard = (ImageView) finder.castView(view, R.id.iv_empty_shopcard, "field 'iv_empty_shopcard'");
    view = finder.findRequiredView(source, R.id.tv_empty_shopcard, "field 'tv_empty_shopcard'");
    target.tv_empty_shopcard = (TextView) finder.castView(view, R.id.tv_empty_shopcard, "field 'tv_empty_shopcard'");
    view = finder.findRequiredView(source, R.id.tv_goto_homepage, "field 'tv_goto_homepage'");
    target.tv_goto_homepage = (TextView) finder.castView(view, R.id.tv_goto_homepage, "field 'tv_goto_homepage'");
    view = finder.findRequiredView(source, R.id.srl_shopcart, "field 'srl_shopcart'");
    target.srl_shopcart = (SwipeRefreshLayout) finder.castView(view, R.id.srl_shopcart, "field 'srl_shopcart'");
    // rv_shopcart_mylist is bound as a plain RecyclerView, unlike FragmentSellerOrder's
    // NestRecycleview.
    view = finder.findRequiredView(source, R.id.rv_shopcart_mylist, "field 'rv_shopcart_mylist'");
    target.rv_shopcart_mylist = (RecyclerView) finder.castView(view, R.id.rv_shopcart_mylist, "field 'rv_shopcart_mylist'");
    view = finder.findRequiredView(source, R.id.cb_all_check, "field 'cb_all_check'");
    target.cb_all_check = (CheckBox) finder.castView(view, R.id.cb_all_check, "field 'cb_all_check'");
    view = finder.findRequiredView(source, R.id.tv_shopcart_commit, "field 'tv_shopcart_commit'");
    target.tv_shopcart_commit = (TextView) finder.castView(view, R.id.tv_shopcart_commit, "field 'tv_shopcart_commit'");
    view = finder.findRequiredView(source, R.id.tv_shopcart_total, "field 'tv_shopcart_total'");
    target.tv_shopcart_total = (TextView) finder.castView(view, R.id.tv_shopcart_total, "field 'tv_shopcart_total'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tv_total_num'");
    target.tv_total_num = (TextView) finder.castView(view, R.id.tv_total_num, "field 'tv_total_num'");
    // ll_total_money is cast to LinearLayout and rl_shopcart_boom to RelativeLayout; these casts
    // must match the classes declared in the layout.
    view = finder.findRequiredView(source, R.id.ll_total_money, "field 'll_total_money'");
    target.ll_total_money = (LinearLayout) finder.castView(view, R.id.ll_total_money, "field 'll_total_money'");
    view = finder.findRequiredView(source, R.id.rl_shopcart_boom, "field 'rl_shopcart_boom'");
    target.rl_shopcart_boom = (RelativeLayout) finder.castView(view, R.id.rl_shopcart_boom, "field 'rl_shopcart_boom'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the fragment's references to the views; no method is called on
    // them.
    target.tv_title = null;
    target.iv_left = null;
    target.tv_right_2 = null;
    target.iv_empty_shopcard = null;
    target.tv_empty_shopcard = null;
    target.tv_goto_homepage = null;
    target.srl_shopcart = null;
    target.rv_shopcart_mylist = null;
    target.cb_all_check = null;
    target.tv_shopcart_commit = null;
    target.tv_shopcart_total = null;
    target.tv_total_num = null;
    target.ll_total_money = null;
    target.rl_shopcart_boom = null;
  }
}

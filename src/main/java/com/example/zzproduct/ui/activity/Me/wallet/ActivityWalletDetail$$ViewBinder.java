/*
 * Binds five views of the layout to fields of an ActivityWalletDetail, looking each one up by
 * resource id in the given source. bind fills the fields in a fixed order, and unbind clears the
 * same five fields.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class ActivityWalletDetail$$ViewBinder<T extends ActivityWalletDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each findRequiredView call throws if the id is missing from the source. The message names
    // the field, and castView fails in the same way when the view has the wrong type, so a layout
    // change shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = (ImageView) finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view = finder.findRequiredView(source, R.id.srl_wallet_detail, "field 'srl_wallet_detail'");
    target.srl_wallet_detail = (SwipeRefreshLayout) finder.castView(view, R.id.srl_wallet_detail, "field 'srl_wallet_detail'");
    view = finder.findRequiredView(source, R.id.rl_wallet_detail, "field 'rl_wallet_detail'");
    target.rl_wallet_detail = (RelativeLayout) finder.castView(view, R.id.rl_wallet_detail, "field 'rl_wallet_detail'");
    view = finder.findRequiredView(source, R.id.rv_wallet_detail, "field 'rv_wallet_detail'");
    target.rv_wallet_detail = (RecyclerView) finder.castView(view, R.id.rv_wallet_detail, "field 'rv_wallet_detail'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the target's references to the views, so touching a view after
    // unbind gives a NullPointerException.
    target.tv_title = null;
    target.iv_left = null;
    target.srl_wallet_detail = null;
    target.rl_wallet_detail = null;
    target.rv_wallet_detail = null;
  }
}

/*
 * Looks up each widget of the share-product screen by resource id and assigns it, cast to the
 * field's type, to the matching field of a ShareMiniShopActivity. bind has to run after the
 * activity's layout is in place, because findRequiredView fails on an id it cannot find, and the
 * quoted description names the field in that failure. unbind sets the same thirteen fields back to
 * null, so no view should be used after it.
 */
package com.example.zzproduct.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.views.TopRoundImageView;

public class ShareMiniShopActivity$$ViewBinder<T extends ShareMiniShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every pair of lines is the same step: find the view under an id, then cast and store it.
   * Adding a field to the activity means adding a pair here and a null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button field is bound to R.id.iv_left, not to an id of the same name, so renaming
    // either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_left, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // This container holds the visible product card that the activity turns into a bitmap when
    // sharing and saving.
    view = finder.findRequiredView(source, R.id.ll_share_mini, "field 'll_share_mini'");
    target.ll_share_mini = finder.castView(view, R.id.ll_share_mini, "field 'll_share_mini'");
    view = finder.findRequiredView(source, R.id.triv_mini_shop, "field 'triv_mini_shop'");
    target.triv_mini_shop = finder.castView(view, R.id.triv_mini_shop, "field 'triv_mini_shop'");
    view = finder.findRequiredView(source, R.id.tv_minishop_name, "field 'tv_minishop_name'");
    target.tv_minishop_name = finder.castView(view, R.id.tv_minishop_name, "field 'tv_minishop_name'");
    view = finder.findRequiredView(source, R.id.tv_sale_price, "field 'tv_sale_price'");
    target.tv_sale_price = finder.castView(view, R.id.tv_sale_price, "field 'tv_sale_price'");
    view = finder.findRequiredView(source, R.id.tv_orign_price, "field 'tv_orign_price'");
    target.tv_orign_price = finder.castView(view, R.id.tv_orign_price, "field 'tv_orign_price'");
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'iv_qr_code'");
    target.iv_qr_code = finder.castView(view, R.id.iv_qr_code, "field 'iv_qr_code'");
    view = finder.findRequiredView(source, R.id.ll_share_webchat, "field 'll_share_webchat'");
    target.ll_share_webchat = finder.castView(view, R.id.ll_share_webchat, "field 'll_share_webchat'");
    view = finder.findRequiredView(source, R.id.ll_share_pyq, "field 'll_share_pyq'");
    target.ll_share_pyq = finder.castView(view, R.id.ll_share_pyq, "field 'll_share_pyq'");
    view = finder.findRequiredView(source, R.id.ll_save_mini, "field 'll_save_mini'");
    target.ll_save_mini = finder.castView(view, R.id.ll_save_mini, "field 'll_save_mini'");
    view = finder.findRequiredView(source, R.id.ll_qr_code, "field 'll_qr_code'");
    target.ll_qr_code = finder.castView(view, R.id.ll_qr_code, "field 'll_qr_code'");
    // The activity makes this view visible before saving the QR poster and passes it along with
    // the poster.
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.ll_loading = finder.castView(view, R.id.ll_loading, "field 'll_loading'");
  }

  /**
   * Clears exactly the fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.ll_share_mini = null;
    target.triv_mini_shop = null;
    target.tv_minishop_name = null;
    target.tv_sale_price = null;
    target.tv_orign_price = null;
    target.iv_qr_code = null;
    target.ll_share_webchat = null;
    target.ll_share_pyq = null;
    target.ll_save_mini = null;
    target.ll_qr_code = null;
    target.ll_loading = null;
  }
}

/*
 * Binds ActivityMessage's five view fields to their layout ids and clears them on unbind. Each id
 * is looked up as a required view, so an absent id fails with an error that names the field.
 * castView converts the found view to the field's type, and unbind nulls exactly the fields that
 * bind set.
 */
package com.example.zzproduct.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class ActivityMessage$$ViewBinder<T extends com.example.zzproduct.ui.activity.ActivityMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.srl_message, "field 'srl_message'");
    target.srl_message = finder.castView(view, R.id.srl_message, "field 'srl_message'");
    view = finder.findRequiredView(source, R.id.rv_message, "field 'rv_message'");
    target.rv_message = finder.castView(view, R.id.rv_message, "field 'rv_message'");
    view = finder.findRequiredView(source, R.id.rl_message_empty, "field 'rl_message_empty'");
    target.rl_message_empty = finder.castView(view, R.id.rl_message_empty, "field 'rl_message_empty'");
  }

  /**
   * Leaves the activity holding no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_left = null;
    target.tv_title = null;
    target.srl_message = null;
    target.rv_message = null;
    target.rl_message_empty = null;
  }
}

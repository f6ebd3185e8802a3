/*
 * Fills an ActivityGuide's three view fields from its layout and clears them again. bind looks up
 * each id as a required view, so an absent id fails with an error that names the field. castView
 * then converts the found view to the field's type.
 */
package com.example.zzproduct.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class ActivityGuide$$ViewBinder<T extends com.example.zzproduct.ui.activity.ActivityGuide> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_next, "field 'rl_next'");
    target.rl_next = finder.castView(view, R.id.rl_next, "field 'rl_next'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.iv_splash_screen, "field 'iv_splash_screen'");
    target.iv_splash_screen = finder.castView(view, R.id.iv_splash_screen, "field 'iv_splash_screen'");
  }

  /**
   * Must null every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.rl_next = null;
    target.tvNext = null;
    target.iv_splash_screen = null;
  }
}

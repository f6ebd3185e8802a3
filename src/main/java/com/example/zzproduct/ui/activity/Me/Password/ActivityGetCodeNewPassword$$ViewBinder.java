/*
 * Binds the back arrow, the title, both password inputs and the submit button onto
 * ActivityGetCodeNewPassword's fields by resource id, and clears those fields again on unbind.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.view.View;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class ActivityGetCodeNewPassword$$ViewBinder<T extends ActivityGetCodeNewPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field iv_back is filled from the view with id iv_left, the same id the code-check screen
    // uses for its back arrow. findRequiredView fails the bind if the id is absent.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_left, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_new_password_again, "field 'et_new_password_again'");
    target.et_new_password_again = finder.castView(view, R.id.et_new_password_again, "field 'et_new_password_again'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_password'");
    target.et_new_password = finder.castView(view, R.id.et_new_password, "field 'et_new_password'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding sets every bound view field to null, so the activity no longer holds its views.
    target.iv_back = null;
    target.tv_title = null;
    target.et_new_password_again = null;
    target.et_new_password = null;
    target.tv_commit = null;
  }
}

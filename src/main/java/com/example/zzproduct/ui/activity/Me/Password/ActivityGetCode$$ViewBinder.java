/*
 * Binds the six views of the verification-code screen onto the matching package-private fields of
 * ActivityGetCode by resource id, and clears those fields again on unbind.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.view.View;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class ActivityGetCode$$ViewBinder<T extends ActivityGetCode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The back-arrow field iv_back is filled from the view with id iv_left, so the id and the
    // field name differ. findRequiredView fails the bind if the layout lacks any of these ids.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_left, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code'");
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's view references, so nothing here holds the
    // views after unbinding.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_account = null;
    target.et_code = null;
    target.tv_get_code = null;
    target.tv_next = null;
  }
}

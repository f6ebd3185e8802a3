/*
 * Binds the pay-password verification screen's six views into the matching fields of an
 * ActivityOldPasswordPay, and clears them again. bind looks up each view by its resource id in the
 * given source and casts it to the field's type; the quoted string names the field when reporting
 * a view that cannot be found. unbind nulls the same six fields, so the activity no longer holds
 * the views afterwards.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class ActivityOldPasswordPay$$ViewBinder<T extends ActivityOldPasswordPay> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // As on the login-password screen, iv_back is bound to the view with id iv_left.
        target.iv_back = finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'"), R.id.iv_left, "field 'iv_back'");
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.et_old_password = finder.castView((View) finder.findRequiredView(source, R.id.et_old_password, "field 'et_old_password'"), R.id.et_old_password, "field 'et_old_password'");
        target.et_new_password = finder.castView((View) finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_password'"), R.id.et_new_password, "field 'et_new_password'");
        target.et_new_password_again = finder.castView((View) finder.findRequiredView(source, R.id.et_new_password_again, "field 'et_new_password_again'"), R.id.et_new_password_again, "field 'et_new_password_again'");
        target.tv_old_password_commit = finder.castView((View) finder.findRequiredView(source, R.id.tv_old_password_commit, "field 'tv_old_password_commit'"), R.id.tv_old_password_commit, "field 'tv_old_password_commit'");
    }

    @Override
    public void unbind(T target) {
        // The fields nulled here must match those assigned in bind one for one.
        target.iv_back = null;
        target.tv_title = null;
        target.et_old_password = null;
        target.et_new_password = null;
        target.et_new_password_again = null;
        target.tv_old_password_commit = null;
    }
}

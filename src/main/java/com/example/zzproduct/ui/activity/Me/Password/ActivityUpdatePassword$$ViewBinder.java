/*
 * Binds the password menu's back button, title and two option rows into the fields of an
 * ActivityUpdatePassword, and nulls them again in unbind. Each view is looked up by resource id in
 * the source, cast to the field's type and reported by field name if it cannot be found.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class ActivityUpdatePassword$$ViewBinder<T extends ActivityUpdatePassword> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // iv_back is filled from the view with id iv_left.
        target.iv_back = finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'"), R.id.iv_left, "field 'iv_back'");
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.ll_old_password = finder.castView((View) finder.findRequiredView(source, R.id.ll_old_password, "field 'll_old_password'"), R.id.ll_old_password, "field 'll_old_password'");
        target.ll_getcode = finder.castView((View) finder.findRequiredView(source, R.id.ll_getcode, "field 'll_getcode'"), R.id.ll_getcode, "field 'll_getcode'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the same four fields that bind assigns.
        target.iv_back = null;
        target.tv_title = null;
        target.ll_old_password = null;
        target.ll_getcode = null;
    }
}

/*
 * Binds the seven views of the about screen into the fields of an AboutActivity and clears those
 * fields again. bind looks up each view by resource id in source and casts it to the field's type,
 * and unbind sets every one of the same fields back to null.
 */
package com.example.zzproduct.ui.activity.Me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup uses findRequiredView, so a missing id in the inflated layout stops binding
        // with an error that quotes the field description given here.
        View view;
        // The back arrow field iv_back is filled from the view with id iv_left, so renaming either
        // the id or the field means editing both strings and the id here.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_left, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_app_name, "field 'tv_app_name'");
        target.tv_app_name = finder.castView(view, R.id.tv_app_name, "field 'tv_app_name'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
        target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
        view = finder.findRequiredView(source, R.id.tv_app_detail, "field 'tv_app_detail'");
        target.tv_app_detail = finder.castView(view, R.id.tv_app_detail, "field 'tv_app_detail'");
        view = finder.findRequiredView(source, R.id.ll_update, "field 'll_update'");
        target.ll_update = finder.castView(view, R.id.ll_update, "field 'll_update'");
        view = finder.findRequiredView(source, R.id.ll_user_agreement, "field 'll_user_agreement'");
        target.ll_user_agreement = finder.castView(view, R.id.ll_user_agreement, "field 'll_user_agreement'");
    }

    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.tv_title = null;
        target.tv_app_name = null;
        target.tv_version = null;
        target.tv_app_detail = null;
        target.ll_update = null;
        target.ll_user_agreement = null;
    }
}

/*
 * Binds FragmentSort's five widgets from a view source and releases them again. bind looks up each
 * id, casts the view to the field's declared type and stores it on the target, and unbind nulls
 * the same five fields. bind must run after the layout holding these ids has been inflated.
 */
package com.example.zzproduct.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class FragmentSort$$ViewBinder<T extends FragmentSort> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the field in the error raised when the id is not found in
        // the source, so a missing view fails at bind time instead of later.
        view = finder.findRequiredView(source, R.id.et_sort_search, "field 'et_sort_search'");
        target.et_sort_search = finder.castView(view, R.id.et_sort_search, "field 'et_sort_search'");
        view = finder.findRequiredView(source, R.id.srl_sort, "field 'srl_sort'");
        target.srl_sort = finder.castView(view, R.id.srl_sort, "field 'srl_sort'");
        view = finder.findRequiredView(source, R.id.rv_left_sort, "field 'rv_left_sort'");
        target.rv_left_sort = finder.castView(view, R.id.rv_left_sort, "field 'rv_left_sort'");
        view = finder.findRequiredView(source, R.id.rv_right_sort, "field 'rv_right_sort'");
        target.rv_right_sort = finder.castView(view, R.id.rv_right_sort, "field 'rv_right_sort'");
        view = finder.findRequiredView(source, R.id.iv_right_sort, "field 'iv_right_sort'");
        target.iv_right_sort = finder.castView(view, R.id.iv_right_sort, "field 'iv_right_sort'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the target from holding on to views after the layout is gone.
        target.et_sort_search = null;
        target.srl_sort = null;
        target.rv_left_sort = null;
        target.rv_right_sort = null;
        target.iv_right_sort = null;
    }
}

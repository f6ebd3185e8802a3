/*
 * Copies views out of the inflated main layout into MainActivity's package-visible fields by
 * resource ID, so the activity can use them once bind has run. bind looks up each view and casts
 * it to the field's type; unbind clears the same seven fields so the activity no longer holds the
 * views. The quoted field names are used in the messages ButterKnife reports when a lookup or cast
 * fails.
 */
package com.example.zzproduct;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.views.ChangeColorIconWithText;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the ID is absent from the layout,
        // so a renamed or deleted view shows up at bind time rather than as a later null
        // dereference.
        view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPage'");
        target.mViewPage = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPage'");
        view = (View) finder.findRequiredView(source, R.id.id_indicator_one, "field 'one'");
        target.one = (ChangeColorIconWithText) finder.castView(view, R.id.id_indicator_one, "field 'one'");
        view = (View) finder.findRequiredView(source, R.id.id_indicator_two, "field 'two'");
        target.two = (ChangeColorIconWithText) finder.castView(view, R.id.id_indicator_two, "field 'two'");
        view = (View) finder.findRequiredView(source, R.id.id_indicator_three, "field 'three'");
        target.three = (ChangeColorIconWithText) finder.castView(view, R.id.id_indicator_three, "field 'three'");
        view = (View) finder.findRequiredView(source, R.id.id_indicator_four, "field 'four'");
        target.four = (ChangeColorIconWithText) finder.castView(view, R.id.id_indicator_four, "field 'four'");
        view = (View) finder.findRequiredView(source, R.id.tv_shopcard_num, "field 'tv_shopcard_num'");
        target.tv_shopcard_num = (TextView) finder.castView(view, R.id.tv_shopcard_num, "field 'tv_shopcard_num'");
        view = (View) finder.findRequiredView(source, R.id.llc_indicator, "field 'llc_indicator'");
        target.llc_indicator = (LinearLayoutCompat) finder.castView(view, R.id.llc_indicator, "field 'llc_indicator'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here must match the ones bound above one for one; a field bound but
        // not cleared keeps its view referenced after unbind.
        target.mViewPage = null;
        target.one = null;
        target.two = null;
        target.three = null;
        target.four = null;
        target.tv_shopcard_num = null;
        target.llc_indicator = null;
    }
}

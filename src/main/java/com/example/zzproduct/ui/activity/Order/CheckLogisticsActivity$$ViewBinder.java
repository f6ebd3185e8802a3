/*
 * Fills the three view fields of a CheckLogisticsActivity from a layout source and clears them
 * again: bind looks up each id through the finder and casts the view to the field's type, and
 * unbind sets every field back to null.
 */
package com.example.zzproduct.ui.activity.Order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class CheckLogisticsActivity$$ViewBinder<T extends CheckLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_back is filled from the view whose id is iv_left, not from an id matching the field name.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_left, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rv_logistics, "field 'rv_logistics'");
    target.rv_logistics = (RecyclerView) finder.castView(view, R.id.rv_logistics, "field 'rv_logistics'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds no reference to these views, so any later use of them throws
    // a NullPointerException.
    target.iv_back = null;
    target.tv_title = null;
    target.rv_logistics = null;
  }
}

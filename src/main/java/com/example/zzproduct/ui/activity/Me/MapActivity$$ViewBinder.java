/*
 * Looks up each view that MapActivity uses by resource id inside the given source, casts it to the
 * matching field's type and stores it on the target, then clears those same fields on unbind. All
 * seventeen lookups go through findRequiredView, so each id must exist in the layout being bound.
 * The text argument names the target field, not the id, and only labels the lookup.
 */
package com.example.zzproduct.ui.activity.Me;

import android.view.View;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class MapActivity$$ViewBinder<T extends com.example.zzproduct.ui.activity.Me.MapActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every view follows the same two steps: find it by id in source, then cast it into the target
   * field. The field names in the description strings are what appear in lookup messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup, because each view is stored on the target at once.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_left, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_right_2, "field 'tv_right_2'");
    target.tv_right_2 = finder.castView(view, R.id.tv_right_2, "field 'tv_right_2'");
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ivLocalGuide, "field 'ivLocalGuide'");
    target.ivLocalGuide = finder.castView(view, R.id.ivLocalGuide, "field 'ivLocalGuide'");
    view = finder.findRequiredView(source, R.id.ivLock, "field 'ivLock'");
    target.ivLock = finder.castView(view, R.id.ivLock, "field 'ivLock'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvCityCurrent, "field 'tvCityCurrent'");
    target.tvCityCurrent = finder.castView(view, R.id.tvCityCurrent, "field 'tvCityCurrent'");
    view = finder.findRequiredView(source, R.id.ivCenterPos, "field 'ivCenterPos'");
    target.ivCenterPos = finder.castView(view, R.id.ivCenterPos, "field 'ivCenterPos'");
    view = finder.findRequiredView(source, R.id.llSearchResult, "field 'llSearchResult'");
    target.llSearchResult = finder.castView(view, R.id.llSearchResult, "field 'llSearchResult'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.bottomRecycle, "field 'bottomRecycle'");
    target.bottomRecycle = finder.castView(view, R.id.bottomRecycle, "field 'bottomRecycle'");
    // Here the field name differs from the id: the list with id lvCity is stored as mCityLit.
    view = finder.findRequiredView(source, R.id.lvCity, "field 'mCityLit'");
    target.mCityLit = finder.castView(view, R.id.lvCity, "field 'mCityLit'");
    // The letter overlay with id tvCityDialog is stored in the field overlay.
    view = finder.findRequiredView(source, R.id.tvCityDialog, "field 'overlay'");
    target.overlay = finder.castView(view, R.id.tvCityDialog, "field 'overlay'");
    // The index bar with id qlb is stored in mQuicLocationBar.
    view = finder.findRequiredView(source, R.id.qlb, "field 'mQuicLocationBar'");
    target.mQuicLocationBar = finder.castView(view, R.id.qlb, "field 'mQuicLocationBar'");
    view = finder.findRequiredView(source, R.id.flCityList, "field 'flCityList'");
    target.flCityList = finder.castView(view, R.id.flCityList, "field 'flCityList'");
  }

  /**
   * Sets to null every field that bind assigned, so the activity no longer holds views; code in
   * the activity that reads these fields after this point would see null.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.tv_right_2 = null;
    target.map = null;
    target.etSearch = null;
    target.ivLocalGuide = null;
    target.ivLock = null;
    target.tvCity = null;
    target.tvCityCurrent = null;
    target.ivCenterPos = null;
    target.llSearchResult = null;
    target.recycler = null;
    target.bottomRecycle = null;
    target.mCityLit = null;
    target.overlay = null;
    target.mQuicLocationBar = null;
    target.flCityList = null;
  }
}

/*
 * Wires OfferedDetailsActivity to its layout: bind looks up sixteen views by id and stores each in
 * the matching activity field, and unbind sets all sixteen back to null. Only offered_lly_state
 * also gets a click listener, which forwards to the activity's onClick. That view is looked up
 * once and used both for the mStateLly field and for the listener.
 */
package com.example.zzproduct.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;

public class OfferedDetailsActivity$$ViewBinder<T extends OfferedDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup pairs findRequiredView, which fails on an id missing from source, with castView,
    // which fails when the view is not of the field's type; the quoted text names the field in
    // those failure messages.
    target.mBodyLly = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.offered_lly_body, "field 'mBodyLly'"), R.id.offered_lly_body, "field 'mBodyLly'");
    target.mDayNumTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_day, "field 'mDayNumTv'"), R.id.offered_tv_day, "field 'mDayNumTv'");
    target.mDayNameTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_day_name, "field 'mDayNameTv'"), R.id.offered_tv_day_name, "field 'mDayNameTv'");
    target.mHourTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_hour, "field 'mHourTv'"), R.id.offered_tv_hour, "field 'mHourTv'");
    target.mMinuteTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_minute, "field 'mMinuteTv'"), R.id.offered_tv_minute, "field 'mMinuteTv'");
    target.mSecondTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_second, "field 'mSecondTv'"), R.id.offered_tv_second, "field 'mSecondTv'");
    target.mHeadIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.offered_iv_head, "field 'mHeadIv'"), R.id.offered_iv_head, "field 'mHeadIv'");
    target.mTitleTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_title, "field 'mTitleTv'"), R.id.offered_tv_title, "field 'mTitleTv'");
    target.mParamOneTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_param_one, "field 'mParamOneTv'"), R.id.offered_tv_param_one, "field 'mParamOneTv'");
    target.mParamTwoTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_param_two, "field 'mParamTwoTv'"), R.id.offered_tv_param_two, "field 'mParamTwoTv'");
    target.mAheadMoneyTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_ahead_money, "field 'mAheadMoneyTv'"), R.id.offered_tv_ahead_money, "field 'mAheadMoneyTv'");
    target.mPriceSpreadTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_price_spread, "field 'mPriceSpreadTv'"), R.id.offered_tv_price_spread, "field 'mPriceSpreadTv'");
    View view;
    // The description names both the field and the method, so a missing view reports both uses of
    // offered_lly_state.
    view = finder.findRequiredView(source, R.id.offered_lly_state, "field 'mStateLly' and method 'onClick'");
    target.mStateLly = (LinearLayout) finder.castView(view, R.id.offered_lly_state, "field 'mStateLly'");
    // Debounced: rapid repeated taps on the state layout produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStateTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_state, "field 'mStateTv'"), R.id.offered_tv_state, "field 'mStateTv'");
    target.mPersonNumTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.offered_tv_person_num, "field 'mPersonNumTv'"), R.id.offered_tv_person_num, "field 'mPersonNumTv'");
    target.mFriendListRv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.offered_rv_friend, "field 'mFriendListRv'"), R.id.offered_rv_friend, "field 'mFriendListRv'");
  }

  /**
   * Clears every field set in bind, so a field added to bind needs a matching line here; the
   * listener on the state layout is not removed.
   */
  @Override
  public void unbind(T target) {
    target.mBodyLly = null;
    target.mDayNumTv = null;
    target.mDayNameTv = null;
    target.mHourTv = null;
    target.mMinuteTv = null;
    target.mSecondTv = null;
    target.mHeadIv = null;
    target.mTitleTv = null;
    target.mParamOneTv = null;
    target.mParamTwoTv = null;
    target.mAheadMoneyTv = null;
    target.mPriceSpreadTv = null;
    target.mStateLly = null;
    target.mStateTv = null;
    target.mPersonNumTv = null;
    target.mFriendListRv = null;
  }
}

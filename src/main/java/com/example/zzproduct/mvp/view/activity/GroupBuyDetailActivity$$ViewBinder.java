/*
 * Binds GroupBuyDetailActivity's view fields from its layout by resource id and routes clicks on
 * five of them to the activity's onClick. bind looks up each required view through the Finder,
 * which fails with the quoted field description if an id is absent or a cast does not fit. It then
 * stores the view in the matching field and, for the back, more, web-view, share and buy views,
 * attaches a DebouncingOnClickListener. unbind sets every field bound here back to null.
 */
package com.example.zzproduct.mvp.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;
import com.example.zzproduct.views.MaxRecyclerView;

public class GroupBuyDetailActivity$$ViewBinder<T extends GroupBuyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted text appears only in the failure message for a missing id or a wrong view type,
    // so it must name the matching field.
    target.mBodyRly = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.group_buy_rly_body, "field 'mBodyRly'"), R.id.group_buy_rly_body, "field 'mBodyRly'");
    // mActionBar is stored as a plain View, so no cast is needed.
    target.mActionBar = finder.findRequiredView(source, R.id.group_buy_action_bar, "field 'mActionBar'");
    target.mScrollView = (NestedScrollView) finder.castView(finder.findRequiredView(source, R.id.group_buy_nsv_view, "field 'mScrollView'"), R.id.group_buy_nsv_view, "field 'mScrollView'");
    target.mTopRly = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.group_buy_rly_top, "field 'mTopRly'"), R.id.group_buy_rly_top, "field 'mTopRly'");
    // view is reused for each id that also takes a click handler, so the listener goes onto the
    // same object that was just stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.group_buy_iv_back, "field 'mTopBackIv' and method 'onClick'");
    target.mTopBackIv = (ImageView) finder.castView(view, R.id.group_buy_iv_back, "field 'mTopBackIv'");
    // The debouncing listener filters out rapid repeated clicks before calling doClick, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares the activity's onClick, which has to tell them apart by v's
        // id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.group_buy_iv_more, "field 'mTopMoreIv' and method 'onClick'");
    target.mTopMoreIv = (ImageView) finder.castView(view, R.id.group_buy_iv_more, "field 'mTopMoreIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImageVp = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.group_buy_vp, "field 'mImageVp'"), R.id.group_buy_vp, "field 'mImageVp'");
    view = finder.findRequiredView(source, R.id.group_buy_rly_web_view, "field 'mWebViewRly' and method 'onClick'");
    target.mWebViewRly = (RelativeLayout) finder.castView(view, R.id.group_buy_rly_web_view, "field 'mWebViewRly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVpSelectLly = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.group_buy_lly_select_vp, "field 'mVpSelectLly'"), R.id.group_buy_lly_select_vp, "field 'mVpSelectLly'");
    target.mVideoIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.group_buy_iv_video, "field 'mVideoIv'"), R.id.group_buy_iv_video, "field 'mVideoIv'");
    target.mPictureIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.group_buy_iv_picture, "field 'mPictureIv'"), R.id.group_buy_iv_picture, "field 'mPictureIv'");
    target.mImageNumTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_image, "field 'mImageNumTv'"), R.id.group_buy_tv_image, "field 'mImageNumTv'");
    target.mMoneyTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_money, "field 'mMoneyTv'"), R.id.group_buy_tv_money, "field 'mMoneyTv'");
    target.mStateTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_state, "field 'mStateTv'"), R.id.group_buy_tv_state, "field 'mStateTv'");
    target.mSellNumTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_sell, "field 'mSellNumTv'"), R.id.group_buy_tv_sell, "field 'mSellNumTv'");
    target.mDayNumTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_day, "field 'mDayNumTv'"), R.id.group_buy_tv_day, "field 'mDayNumTv'");
    target.mDayNameTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_day_name, "field 'mDayNameTv'"), R.id.group_buy_tv_day_name, "field 'mDayNameTv'");
    target.mHourTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_hour, "field 'mHourTv'"), R.id.group_buy_tv_hour, "field 'mHourTv'");
    target.mMinuteTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_minute, "field 'mMinuteTv'"), R.id.group_buy_tv_minute, "field 'mMinuteTv'");
    target.mSecondTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_second, "field 'mSecondTv'"), R.id.group_buy_tv_second, "field 'mSecondTv'");
    target.mTitleTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_buy_tv_title, "field 'mTitleTv'"), R.id.group_buy_tv_title, "field 'mTitleTv'");
    target.mLadderRv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.group_buy_rv_ladder, "field 'mLadderRv'"), R.id.group_buy_rv_ladder, "field 'mLadderRv'");
    // The cast is to MaxRecyclerView itself, so the layout must use that class at this id; a plain
    // RecyclerView there makes bind fail.
    target.mDetailsRv = (MaxRecyclerView) finder.castView(finder.findRequiredView(source, R.id.group_buy_rv_details, "field 'mDetailsRv'"), R.id.group_buy_rv_details, "field 'mDetailsRv'");
    view = finder.findRequiredView(source, R.id.group_buy_tv_share, "field 'mShareTv' and method 'onClick'");
    target.mShareTv = (TextView) finder.castView(view, R.id.group_buy_tv_share, "field 'mShareTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.group_buy_tv_buy, "field 'mGroupBuyTv' and method 'onClick'");
    target.mGroupBuyTv = (TextView) finder.castView(view, R.id.group_buy_tv_buy, "field 'mGroupBuyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views, and
   * the target must not read these fields after this call.
   */
  @Override public void unbind(T target) {
    target.mBodyRly = null;
    target.mActionBar = null;
    target.mScrollView = null;
    target.mTopRly = null;
    target.mTopBackIv = null;
    target.mTopMoreIv = null;
    target.mImageVp = null;
    target.mWebViewRly = null;
    target.mVpSelectLly = null;
    target.mVideoIv = null;
    target.mPictureIv = null;
    target.mImageNumTv = null;
    target.mMoneyTv = null;
    target.mStateTv = null;
    target.mSellNumTv = null;
    target.mDayNumTv = null;
    target.mDayNameTv = null;
    target.mHourTv = null;
    target.mMinuteTv = null;
    target.mSecondTv = null;
    target.mTitleTv = null;
    target.mLadderRv = null;
    target.mDetailsRv = null;
    target.mShareTv = null;
    target.mGroupBuyTv = null;
  }
}

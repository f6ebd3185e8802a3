/*
 * Connects GroupBuyShareActivity to its layout: bind looks up the poster ImageView into mPosterIv,
 * then gives three layouts click listeners. All three call the activity's single onClick, which
 * tells them apart by view id.
 */
package com.example.zzproduct.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.zzproduct.R;

public class GroupBuyShareActivity$$ViewBinder<T extends GroupBuyShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // is not an ImageView; the quoted text names the field in those messages.
    target.mPosterIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.group_share_iv_poster, "field 'mPosterIv'"), R.id.group_share_iv_poster, "field 'mPosterIv'");
    View view;
    view = finder.findRequiredView(source, R.id.group_share_lly_webchat, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_share_lly_pyq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_share_lly_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the poster field is cleared; the three click listeners stay attached to their views.
    target.mPosterIv = null;
  }
}

/*
 * Shows one or more picture URLs in a swipeable pager with a "current/total" counter, and reports
 * deletions to a caller-supplied listener. The two factory methods store either a list with a
 * start index or a single URL in the arguments, and initData reads them back into urls, building
 * the pager adapter from that list. initListener ties page changes to the counter, the back button
 * to dismiss and the delete button to the listener. After a delete, urls is edited and the adapter
 * is rebuilt from it. Both initData and initListener use the views looked up in initView.
 */
package com.example.zzproduct.mvp.view.dialog;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.view.adapter.PicturePreviewAdapter;
import com.evrolix.libdialog.BaseDialog;
import com.evrolix.libdialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewDialog extends BaseDialog {
    public static final String PICTURE = "picture";
    public static final String PICTURE_ARRAY = "picture_array";
    public static final String DEFAULT_INDEX = "default_index";
    List<String> urls = new ArrayList<>();
    ViewPager mPictureVp;
    TextView mProgressTv;
    private DeleteListener mDeleteListener;


    public static PicturePreviewDialog getInstant(List<String> pictures, int defaultIndex) {
        PicturePreviewDialog dialog = new PicturePreviewDialog();
        Bundle arguments = new Bundle();
        // The list goes into the bundle as a new ArrayList, so the caller's list object itself is
        // not stored.
        arguments.putStringArrayList(PICTURE_ARRAY, new ArrayList<String>(pictures));
        arguments.putInt(DEFAULT_INDEX, defaultIndex);
        dialog.setArguments(arguments);
        return dialog;
    }

    public static PicturePreviewDialog getInstant(String picture) {
        PicturePreviewDialog dialog = new PicturePreviewDialog();
        Bundle arguments = new Bundle();
        arguments.putString(PICTURE, picture);
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Returns this so the call can be chained onto getInstant; without a listener the delete
     * button does nothing.
     */
    public PicturePreviewDialog setDeleteListener(DeleteListener deleteListener) {
        mDeleteListener = deleteListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_picture_preview;
    }

    @Override
    public void initView(DialogViewHolder holder, BaseDialog dialog) {
        mPictureVp = (ViewPager) holder.getView(R.id.dialog_picture_vp);
        mProgressTv = (TextView) holder.getView(R.id.dialog_picture_tv_progress);
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() == null) {
            return;
        }
        urls = getArguments().getStringArrayList(PICTURE_ARRAY);
        String picture = getArguments().getString(PICTURE);
        int defaultIndex = getArguments().getInt(DEFAULT_INDEX, 0);
        // A dialog built with the single-picture factory has no array argument, so its one URL
        // becomes a one-item list here.
        if ((urls == null || urls.isEmpty()) && !TextUtils.isEmpty(picture)) {
            urls = new ArrayList<>();
            urls.add(picture);
        }
        if (urls == null || urls.isEmpty()) {
            return;
        }

        mPictureVp.setAdapter(new PicturePreviewAdapter(getActivity(), urls));
        updatePreViewPro(defaultIndex);
        // With several pictures the counter stays visible. A single picture hides the counter and
        // turns off the overscroll glow, since there is nothing to swipe to.
        if (urls.size() > 1) {
            return;
        }
        mProgressTv.setVisibility(View.GONE);
        mPictureVp.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void initListener(DialogViewHolder holder) {
        super.initListener(holder);
        mPictureVp.addOnPageChangeListener(mOnPageChangeListener);
        holder.getView(R.id.dialog_picture_iv_back).setOnClickListener(view -> dismiss());
        holder.getView(R.id.dialog_picture_iv_delete).setOnClickListener(view -> {
            if (mDeleteListener == null) {
                return;
            }
            int currentItem = mPictureVp.getCurrentItem();
            // The listener gets the URL and index as they were before the removal below.
            String url = urls.get(currentItem);
            mDeleteListener.delete(url, currentItem);
            urls.remove(url);
            if (urls.isEmpty()) {
                dismiss();
                return;
            }
            mPictureVp.setAdapter(new PicturePreviewAdapter(getActivity(), urls));
            // The view steps back one page after a delete. For example, deleting index 2 of 4
            // shows index 1 as "2/3", and deleting index 0 stays at index 0.
            updatePreViewPro(currentItem > 0 ? currentItem - 1 : 0);
        });
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updatePreViewPro(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void updatePreViewPro(int position) {
        // No adapter means initData found no pictures, so there is no count to show.
        if (mPictureVp.getAdapter() == null) {
            return;
        }
        mPictureVp.setCurrentItem(position);
        // Positions are zero-based and the counter is one-based, so position 0 of 3 shows "1/3".
        mProgressTv.setText(position + 1 + "/" + mPictureVp.getAdapter().getCount());
    }

    public interface DeleteListener {
        void delete(String url, int position);
    }
}

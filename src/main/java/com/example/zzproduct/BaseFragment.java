/*
 * Base fragment that builds its root in code: a vertical LinearLayout holding a header FrameLayout
 * sized to its content above a body FrameLayout that fills the rest. onCreateView creates these
 * containers, then calls initView, where subclasses inflate layouts through setHeaderView and
 * setBodyView, then getData. show and dismiss drive a loading dialog through the shared state in
 * AppUtil.
 */
package com.example.zzproduct;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.zzproduct.utils.AppUtil;

/**
 * 基础Fragment：根视图由头部区域和内容区域组成；onCreateView → initView() → getData()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private LinearLayout mRootView;
    private FrameLayout mHeaderView;
    private FrameLayout mBodyView;
    /**
     * Kept from onCreateView so setBodyView and setHeaderView can inflate later. Call them only
     * after onCreateView has created the containers.
     */
    private LayoutInflater mInflater;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = new LinearLayout(inflater.getContext());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHeaderView = new FrameLayout(inflater.getContext());
        mRootView.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBodyView = new FrameLayout(inflater.getContext());
        // A height of 0 with weight 1 lets the body take all the space the header leaves.
        mRootView.addView(mBodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        initView();
        // getData runs after initView, so loading can already use the inflated views.
        getData();
        return mRootView;
    }

    /**
     * 子类在此 setBodyView/setHeaderView 后绑定控件
     */
    public void initView() {
    }

    /**
     * 加载数据
     */
    public abstract void getData();

    @Override
    public void onClick(View v) {
    }

    public void setBodyView(@LayoutRes int layoutRes) {
        // Clearing first means a second call replaces the layout instead of stacking it, because
        // inflating with attach true adds the result as a child.
        mBodyView.removeAllViews();
        mInflater.inflate(layoutRes, mBodyView, true);
    }

    public void setHeaderView(@LayoutRes int layoutRes) {
        mHeaderView.removeAllViews();
        mInflater.inflate(layoutRes, mHeaderView, true);
        // Makes the header visible again in case hideHead had hidden it.
        mHeaderView.setVisibility(View.VISIBLE);
    }

    public void hideHead() {
        mHeaderView.setVisibility(View.GONE);
    }

    public View getFragmentView() {
        return mRootView;
    }

    /**
     * 显示加载框
     */
    public void show() {
        FragmentActivity activity = getActivity();
        // A dialog that is already showing is left as it is, so repeated calls never open a second
        // one.
        if (AppUtil.alertDialog != null && AppUtil.alertDialog.isShowing()) {
            return;
        }
        // Skipped when the fragment is detached or its activity is finishing, since a dialog
        // cannot be attached there.
        if (activity != null && !activity.isFinishing()) {
            AppUtil.showLoadingDialog(activity);
        }
    }

    /**
     * 关闭加载框
     */
    public void dismiss() {
        AppUtil.dismissLoadingDialog();
    }
}

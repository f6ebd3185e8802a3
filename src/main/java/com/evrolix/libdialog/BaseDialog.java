/*
 * DialogFragment base without a title bar. A subclass supplies the layout id and binds views
 * through a DialogViewHolder, and data and listeners follow in that order. The outside-touch
 * setting is stored and applied to the Dialog in onStart. show adds the fragment under its class
 * name.
 */
package com.evrolix.libdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础弹框：onCreateView 加载 intLayoutId() → DialogViewHolder → initView(holder, this)
 * → initData() → initListener(holder)
 */
public abstract class BaseDialog extends DialogFragment {

    private boolean mOutCancel = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        DialogViewHolder holder = new DialogViewHolder(view);
        initView(holder, this);
        if (getDialog() == null) {// initView 中已关闭：不再作为弹框显示
            setShowsDialog(false);
        }
        initData();
        initListener(holder);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(mOutCancel);
        }
    }

    /**
     * 布局 id
     */
    public abstract int intLayoutId();

    /**
     * 绑定视图；dialog 即本弹框
     */
    public abstract void initView(DialogViewHolder holder, BaseDialog dialog);

    /**
     * 视图已绑定后填充数据
     */
    public void initData() {
    }

    /**
     * 视图已绑定后设置监听
     */
    public void initListener(DialogViewHolder holder) {
    }

    /**
     * 点击外部或返回键是否可取消
     */
    public BaseDialog setOutCancel(boolean outCancel) {
        // setCancelable covers the back key and outside touches. mOutCancel is applied again in
        // onStart, so calling this before show also takes effect.
        mOutCancel = outCancel;
        setCancelable(outCancel);
        return this;
    }

    /**
     * 以类名为 tag 显示（允许状态已保存时提交）
     */
    public BaseDialog show(FragmentManager manager) {
        // Every instance of one subclass uses the same tag. commitAllowingStateLoss lets it show
        // after the host saved its state, at the cost of the dialog missing after a restore.
        manager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
        return this;
    }
}

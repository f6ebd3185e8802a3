/*
 * Shows a loading indicator whose message can be set at creation through fragment arguments or
 * changed while the dialog is shown. initView stores the message view in mMessageTv. Both
 * setLoadingMsg overloads do nothing until that has happened.
 */
package com.evrolix.appbase.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.libdialog.BaseDialog;
import com.evrolix.libdialog.DialogViewHolder;

/**
 * <p>描述：加载中的弹框<p>
 */
public class LoadingDialog extends BaseDialog {
    public static final String LOADING_MSG = "loading_msg";
    /**
     * Null until initView runs.
     */
    TextView mMessageTv;

    public static LoadingDialog newInstance(String msg) {
        Bundle bundle = new Bundle();
        LoadingDialog loadingDialog = new LoadingDialog();
        bundle.putString(LOADING_MSG, msg);
        loadingDialog.setArguments(bundle);
        return loadingDialog;
    }

    public void setLoadingMsg(String msg) {
        if (mMessageTv != null && !TextUtils.isEmpty(msg)) {
            mMessageTv.setText(msg);
            if (getArguments() != null) {
                // Clearing the stored argument keeps a later initView from putting the creation
                // message back over this one. Empty text is ignored entirely.
                getArguments().putString(LOADING_MSG, null);
            }
        }
    }

    public void setLoadingMsg(int resId) {
        if (mMessageTv != null && getContext() != null) {
            mMessageTv.setText(getContext().getString(resId));
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initView(DialogViewHolder holder, final BaseDialog dialog) {
        mMessageTv = (TextView) holder.getView(R.id.dialog_loading_tv);
        // A null or empty argument keeps the layout's text.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(LOADING_MSG))) {
            mMessageTv.setText(getArguments().getString(LOADING_MSG));
        }
    }
}

/*
 * Shows a message with a single button whose label is passed in; tapping it only dismisses the
 * dialog. Both strings travel in fragment arguments built by newInstance and are read in initView.
 * No listener is offered, so callers are not told of the tap.
 */
package com.evrolix.appbase.view.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.libdialog.BaseDialog;
import com.evrolix.libdialog.DialogViewHolder;

public class HandleDialog extends BaseDialog {
    public static final String PLAN_HANDLE_MESSAGE = "plan_handle_message";
    public static final String PLAN_HANDLE_SURE_CONTENT = "plan_handle_sure_content";

    public static HandleDialog newInstance(String message, String sureContent) {
        Bundle bundle = new Bundle();
        bundle.putString(PLAN_HANDLE_MESSAGE, message);
        bundle.putString(PLAN_HANDLE_SURE_CONTENT, sureContent);
        HandleDialog handleDialog = new HandleDialog();
        handleDialog.setArguments(bundle);
        return handleDialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_handle;
    }

    @Override
    public void initView(DialogViewHolder holder, final BaseDialog dialog) {
        if (getArguments() != null) {
            String message = getArguments().getString(PLAN_HANDLE_MESSAGE);
            String sureMsg = getArguments().getString(PLAN_HANDLE_SURE_CONTENT);
            // The message goes into the view with the title id, and both strings are set even when
            // null. With no arguments none of this runs, so the button gets no click listener.
            TextView messageTv = (TextView) holder.getView(R.id.dialog_handle_tv_title);
            TextView sureTv = (TextView) holder.getView(R.id.dialog_handle_tv_sure);
            messageTv.setText(message);
            sureTv.setText(sureMsg);
            sureTv.setOnClickListener(v -> dialog.dismiss());
        }
    }
}

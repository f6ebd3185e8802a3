/*
 * A reusable text-input dialog. The static factories put the title and initial message into the
 * arguments Bundle, while chained setters keep button labels, hint, default content and the
 * confirm callback only in fields. initView gets views from the holder and hands them to helpers
 * that wire the buttons, apply the Bundle values and add a watcher that enables confirm only while
 * the field holds text. Confirming passes the non-empty text to the listener and dismisses the
 * dialog.
 */
package com.evrolix.appbase.view.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.libdialog.BaseDialog;
import com.evrolix.libdialog.DialogViewHolder;
import com.evrolix.libutil.EditTextUtils;
import com.evrolix.libutil.ToastUtil;

/**
 * @Description: 通用的输入dialog
 */
public class ComEditDialog extends BaseDialog {
    public static final String COM_EDIT_TITLE = "com_edit_title";
    public static final String COM_EDIT_MESSAGE = "com_edit_message";//提示消息
    private String mCancelContent, mSureContent, mHintContent;//取消按钮的内容，确定按钮的内容,输入框的提示内容
    private String mContent;//输入框中默认显示的内容
    private SureClickListener mListener;

    public static ComEditDialog newInstance(String title) {
        // A null message sends setDialogData down its else branch, so the confirm button starts
        // grey and unclickable.
        return newInstance(title, null);
    }

    public static ComEditDialog newInstance(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(COM_EDIT_TITLE, title);
        bundle.putString(COM_EDIT_MESSAGE, message);
        ComEditDialog editDialog = new ComEditDialog();
        editDialog.setArguments(bundle);
        return editDialog;
    }

    //设置按钮的内容
    public ComEditDialog setButtonContent(String sureContent, String cancelContent) {
        // The parameter order is confirm label first, then cancel. A null or empty label leaves
        // the layout's own text, because the init helpers skip empty values.
        mCancelContent = cancelContent;
        mSureContent = sureContent;
        return this;
    }

    //设置输入框的提示内容
    public ComEditDialog setHintContent(String hintContent) {
        mHintContent = hintContent;
        return this;
    }

    //设置输入框中默认显示的内容
    public ComEditDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public ComEditDialog setSureClickListener(SureClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_com_edit;
    }

    @Override
    public void initView(DialogViewHolder holder, BaseDialog dialog) {
        TextView titleTv = (TextView) holder.getView(R.id.dialog_edit_tv_title);
        EditText messageEdt = (EditText) holder.getView(R.id.dialog_edit_edt_message);
        TextView sureTv = (TextView) holder.getView(R.id.dialog_edit_tv_sure);
        TextView cancelTv = (TextView) holder.getView(R.id.dialog_edit_tv_cancel);
        ImageView deleteIv = (ImageView) holder.getView(R.id.dialog_edit_iv_delete);

        // The order matters. setOnClickListener makes the confirm view clickable, so setDialogData
        // must run afterwards for its setClickable(false) to hold. A Bundle message is written
        // before the watcher exists and never triggers it. mContent is written after the watcher
        // and overrides that message.
        initSureButtonView(sureTv, messageEdt, dialog);
        initCancelButtonView(cancelTv, dialog);
        setDialogData(titleTv, messageEdt, sureTv);
        initEditTextView(messageEdt, deleteIv, sureTv);
    }

    private void initSureButtonView(TextView sureTv, EditText messageEdt, BaseDialog dialog) {
        if (!TextUtils.isEmpty(mSureContent)) {
            sureTv.setText(mSureContent);
        }
        sureTv.setOnClickListener(v -> onSureClickEvent(messageEdt, dialog));
    }

    private void initCancelButtonView(TextView cancelTv, BaseDialog dialog) {
        if (!TextUtils.isEmpty(mCancelContent)) {
            cancelTv.setText(mCancelContent);
        }
        cancelTv.setOnClickListener(v -> dialog.dismiss());
    }

    private void setDialogData(TextView titleTv, EditText messageEdt, TextView sureTv) {
        if (getArguments() != null) {
            String title = getArguments().getString(COM_EDIT_TITLE);
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            String message = getArguments().getString(COM_EDIT_MESSAGE);
            if (!TextUtils.isEmpty(message)) {
                messageEdt.setText(message);
                messageEdt.setSelection(message.length());
            } else {
                // Without an initial message, confirm starts disabled. The delete icon keeps
                // whatever visibility the layout gives it until the first text change.
                sureTv.setTextColor(getContext().getResources().getColor(R.color.grayTxt));
                sureTv.setClickable(false);
            }
        }
    }

    private void initEditTextView(EditText messageEdt, ImageView deleteIv, TextView sureTv) {
        if (!TextUtils.isEmpty(mHintContent)) {
            messageEdt.setHint(mHintContent);
        }
        deleteIv.setOnClickListener(view -> messageEdt.setText(""));
        messageEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, typing "a" gives length 1, which shows the delete icon and makes
                // confirm colorPrimary and clickable. Tapping the delete icon sets "", giving
                // length 0, which hides the icon and greys confirm again.
                if (messageEdt.length() < 1) {
                    deleteIv.setVisibility(View.INVISIBLE);
                    sureTv.setTextColor(getContext().getResources().getColor(R.color.grayTxt));
                    sureTv.setClickable(false);
                } else {
                    deleteIv.setVisibility(View.VISIBLE);
                    sureTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    sureTv.setClickable(true);
                }
            }
        });
        // Because the watcher is already attached, this setText fires afterTextChanged, which
        // enables confirm and shows the delete icon for non-empty default content.
        if (!TextUtils.isEmpty(mContent)) {
            messageEdt.setText(mContent);
            EditTextUtils.setSelectPosition(messageEdt);
        }
    }

    private void onSureClickEvent(EditText messageEdt, BaseDialog dialog) {
        String content = messageEdt.getText().toString();
        // This guard also stops a click that reaches here with empty text. TextUtils.isEmpty does
        // not trim, so whitespace-only input such as "  " passes through to the listener.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("输入框内容不能为空");
            return;
        }
        // The listener is optional, and the dialog is dismissed whether or not one is set.
        if (mListener != null) {
            mListener.onSure(content);
        }
        dialog.dismiss();
    }

    /**
     * onSure receives the field's text exactly as typed, without trimming.
     */
    public interface SureClickListener {
        void onSure(String result);
    }
}

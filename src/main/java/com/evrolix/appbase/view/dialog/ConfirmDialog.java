/*
 * Shows a message dialog with an optional title and sure and cancel buttons, reporting through
 * DismissListener which button was pressed. The title and message go into fragment arguments via
 * newInstance. Labels, colours, message gravity, cancel visibility and whether sure dismisses are
 * fields set by chained setters before the view is built, since initView reads them only once.
 */
package com.evrolix.appbase.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.libdialog.BaseDialog;
import com.evrolix.libdialog.DialogViewHolder;

/**
 * <p>描述：提示类型的弹框<p>
 */
public class ConfirmDialog extends BaseDialog {
    public static final String CONFIRM_TITLE = "confirm_title";
    public static final String CONFIRM_MESSAGE = "confirm_message";
    public boolean isHideCancelBtn;//是否隐藏取消按钮
    private String mCancelContent, mSureContent;//取消按钮的内容，确定按钮的内容
    /**
     * These are colour resource ids, and 0, the default, means keep the layout colour. A colour is
     * applied only when that button also has a non-empty label.
     */
    private int mCancelColor, mSureColor;
    private DismissListener mListener;
    private int msgGravity = Gravity.CENTER;
    /**
     * When false, sure only notifies the listener and the dialog stays up, so the caller must
     * dismiss it.
     */
    private boolean selectDismiss = true;

    /**
     * The title is null here, so initView hides the title view.
     */
    public static ConfirmDialog newInstance(String message) {
        return newInstance(null, message);
    }

    public static ConfirmDialog newInstance(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(CONFIRM_TITLE, title);
        bundle.putString(CONFIRM_MESSAGE, message);
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    public ConfirmDialog setMsgGravity(int msgGravity) {
        this.msgGravity = msgGravity;
        return this;
    }

    /**
     * Sure label is the first parameter, cancel label the second.
     */
    public ConfirmDialog setButtonContent(String sureContent, String cancelContent) {
        mCancelContent = cancelContent;
        mSureContent = sureContent;
        return this;
    }

    public ConfirmDialog setButtonColor(int sureColor, int cancelColor) {
        mSureColor = sureColor;
        mCancelColor = cancelColor;
        return this;
    }

    public ConfirmDialog setButtonContent(String sureContent) {
        mSureContent = sureContent;
        return this;
    }

    public ConfirmDialog setDismissListener(DismissListener dismissListener) {
        mListener = dismissListener;
        return this;
    }

    //隐藏取消按钮
    public ConfirmDialog hitCancelBtn() {
        isHideCancelBtn = true;
        return this;
    }

    //隐藏取消按钮
    public ConfirmDialog hitCancelBtn(boolean hide) {
        isHideCancelBtn = hide;
        return this;
    }

    /**
     * It returns the base type, so ConfirmDialog setters cannot be chained after it.
     */
    public BaseDialog setSelectDismiss(boolean dismiss) {
        selectDismiss = dismiss;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void initView(DialogViewHolder holder, final BaseDialog dialog) {
        // Without arguments the title and message views keep the layout's content.
        if (getArguments() != null) {
            String title = getArguments().getString(CONFIRM_TITLE);
            if (TextUtils.isEmpty(title)) {
                holder.getView(R.id.dialog_confirm_tv_title).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.dialog_confirm_tv_title, title);
            }
            TextView msgView = (TextView) holder.getView(R.id.dialog_confirm_tv_message);
            msgView.setText(getArguments().getString(CONFIRM_MESSAGE));
            msgView.setGravity(msgGravity);
        }
        TextView cancelTv = (TextView) holder.getView(R.id.dialog_confirm_tv_cancel);
        // Hiding sets both the cancel button and the divider view beside it to GONE, so neither
        // takes space.
        if (isHideCancelBtn) {
            cancelTv.setVisibility(View.GONE);
            holder.getView(R.id.dialog_confirm_v).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mCancelContent)) {
            cancelTv.setText(mCancelContent);
            // For example, setButtonColor(R.color.x, 0) with both labels set colours only the sure
            // button; cancel keeps its layout colour.
            if (mCancelColor > 0 && getContext() != null) {
                cancelTv.setTextColor(getContext().getResources().getColor(mCancelColor));
            }
        }
        // Cancel always dismisses first, then reports false.
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (mListener != null) {
                mListener.dismiss(false);
            }
        });

        TextView confirmTv = (TextView) holder.getView(R.id.dialog_confirm_tv_sure);
        if (!TextUtils.isEmpty(mSureContent)) {
            confirmTv.setText(mSureContent);
            if (mSureColor > 0 && getContext() != null) {
                confirmTv.setTextColor(getContext().getResources().getColor(mSureColor));
            }
        }
        confirmTv.setOnClickListener(v -> {
            // The listener receives true whether or not the dialog was dismissed.
            if (selectDismiss) {
                dialog.dismiss();
            }
            if (mListener != null) {
                mListener.dismiss(true);
            }
        });
    }

    public interface DismissListener {
        /**
         * 弹框消失
         *
         * @param confirm 是否是确定按钮
         */
        void dismiss(boolean confirm);
    }
}

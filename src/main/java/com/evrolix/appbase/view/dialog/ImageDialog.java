/*
 * Shows an image built from a string held in the fragment arguments, with sure and cancel buttons.
 * Each button dismisses the dialog and then tells DismissListener which one was pressed. initView
 * turns the string into a bitmap with BitmapUtils.StringToBitmap; the sure label is the only other
 * setting it reads.
 */
package com.evrolix.appbase.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.libdialog.BaseDialog;
import com.evrolix.libdialog.DialogViewHolder;
import com.evrolix.libutil.BitmapUtils;

public class ImageDialog extends BaseDialog {
    /**
     * Argument key for the string handed to BitmapUtils.StringToBitmap.
     */
    public static final String CONFIRM_PATH = "confirm_path";
    public boolean isHideCancelBtn;//是否隐藏取消按钮
    private String mSureContent;//确定按钮的内容
    private DismissListener mListener;

    public static ImageDialog newInstance(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(CONFIRM_PATH, path);
        ImageDialog imageDialog = new ImageDialog();
        imageDialog.setArguments(bundle);
        return imageDialog;
    }

    //设置按钮的内容
    public ImageDialog setButtonContent(String sureContent) {
        mSureContent = sureContent;
        return this;
    }

    public ImageDialog setDismissListener(DismissListener dismissListener) {
        mListener = dismissListener;
        return this;
    }

    //隐藏取消按钮
    public ImageDialog hitCancelBtn() {
        isHideCancelBtn = true;
        return this;
    }

    //隐藏取消按钮
    public ImageDialog hitCancelBtn(boolean hide) {
        isHideCancelBtn = hide;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_image;
    }

    @Override
    public void initView(DialogViewHolder holder, final BaseDialog dialog) {
        if (getArguments() != null) {
            String path = getArguments().getString(CONFIRM_PATH);
            // A missing or empty string returns before any view is touched.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            ImageView imgView = (ImageView) holder.getView(R.id.dialog_confirm_iv_image);
            imgView.setImageBitmap(BitmapUtils.StringToBitmap(path));
        }
        TextView cancelTv = (TextView) holder.getView(R.id.dialog_confirm_tv_cancel);
        // Both buttons dismiss first, then pass false for cancel or true for sure.
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (mListener != null) {
                mListener.dismiss(false);
            }
        });

        TextView confirmTv = (TextView) holder.getView(R.id.dialog_confirm_tv_sure);
        // A null or empty label keeps the layout's text.
        if (!TextUtils.isEmpty(mSureContent)) {
            confirmTv.setText(mSureContent);
        }
        confirmTv.setOnClickListener(v -> {
            dialog.dismiss();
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

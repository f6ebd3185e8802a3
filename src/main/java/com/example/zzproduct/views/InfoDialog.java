/*
 * Builds a modal dialog from the info_dialog layout. The Builder constructor inflates the layout
 * and looks up the title, message, input box and three buttons once. The setters fill these views
 * in and record click listeners. create() wires each button to dismiss the dialog and then call
 * its stored listener. The handlers read the listener fields at click time, so a listener set
 * after create() still takes effect. The dialog is made non-cancelable, so it closes only through
 * its buttons or a dismiss call.
 */
package com.example.zzproduct.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zzproduct.R;

public class InfoDialog extends Dialog {

    public InfoDialog(Context context) {
        super(context);
    }

    public InfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InfoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each Builder owns exactly one InfoDialog; create() returns that same instance every time, so
     * calling it twice rewires the same dialog rather than making a new one.
     */
    public static class Builder {
        private Context mContext;
        private InfoDialog mDialog;
        private View mLayout;
        private TextView mTitle;
        private TextView mMessage;
        private EditText mEtMessage;
        private LinearLayout ll_left;
        private Button btn_left;
        private LinearLayout ll_right;
        private Button btn_right;
        private Button btn_center;
        private View.OnClickListener mButtonClickListener;
        private View.OnClickListener mLeftClickListener;
        private View.OnClickListener mRightClickListener;

        public Builder(Context context, String dialogType) {
            mContext = context;

            mDialog = new InfoDialog(mContext, R.style.Theme_AppCompat_Dialog);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so the root's size comes from the WRAP_CONTENT params
            // given when it is added to the dialog.
            mLayout = inflater.inflate(R.layout.info_dialog, null, false);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // All lookups happen once here; the setters below assume these ids exist in
            // info_dialog and would throw NullPointerException on a missing view.
            mTitle = (TextView) mLayout.findViewById(R.id.tv_title);
            mMessage = (TextView) mLayout.findViewById(R.id.tv_message);
            mEtMessage = (EditText) mLayout.findViewById(R.id.et_message);

            // The side buttons sit inside containers, and it is the container's visibility that
            // setBtnLeft and setBtnRight switch on.
            ll_left = (LinearLayout) mLayout.findViewById(R.id.ll_left_buutton);
            btn_left = (Button) mLayout.findViewById(R.id.tv_info_dialog_left);
            ll_right = (LinearLayout) mLayout.findViewById(R.id.ll_right_buutton);
            btn_right = (Button) mLayout.findViewById(R.id.tv_info_dialog_right);
            btn_center = (Button) mLayout.findViewById(R.id.tv_info_dialog_center);
        }

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            mTitle.setText(title);
            return this;
        }

        /**
         * 设置消息的内容
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            mMessage.setText(message);
            // The message view is shown only once text is set; until then its visibility is
            // whatever the layout gives it.
            mMessage.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 设置输入框里面的消息
         *
         * @param message
         * @return
         */
        public Builder setETMessage(String message) {
            mEtMessage.setText(message);
            // Like setMessage, the input box becomes visible only when this is called.
            mEtMessage.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Shows the left container and stores the listener, which create() runs only after the
         * dialog has been dismissed.
         */
        public Builder setBtnLeft(String btLeftText, View.OnClickListener listener) {
            ll_left.setVisibility(View.VISIBLE);
            btn_left.setText(btLeftText);
            mLeftClickListener = listener;
            return this;
        }

        /**
         * Unlike the side buttons this does not change visibility, so the center button shows or
         * hides according to the layout alone.
         */
        public Builder setBtnCenter(String btRightText, View.OnClickListener listener) {
            btn_center.setText(btRightText);
            mButtonClickListener = listener;
            return this;
        }

        public Builder setBtnRight(String btRightText, View.OnClickListener listener) {
            ll_right.setVisibility(View.VISIBLE);
            btn_right.setText(btRightText);
            mRightClickListener = listener;
            return this;
        }

        /**
         * 创建对话框
         *
         * @return
         */
        public InfoDialog create() {
            //取消按钮
            btn_left.setOnClickListener(view -> {
                // Dismiss first, then call the optional listener; with a null listener the button
                // simply closes the dialog.
                mDialog.dismiss();
                if (mLeftClickListener != null) mLeftClickListener.onClick(view);
            });

            btn_center.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mButtonClickListener != null) mButtonClickListener.onClick(v);
            });

            //确认按钮
            btn_right.setOnClickListener(view -> {
                mDialog.dismiss();
                if (mRightClickListener != null) mRightClickListener.onClick(view);
            });
            mDialog.setContentView(mLayout);
            // Neither the back key nor a touch outside can close it, leaving the buttons as the
            // way out.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }

}

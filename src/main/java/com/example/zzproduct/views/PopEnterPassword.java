/*
 * Bottom popup for entering a six-character password, showing a given amount and price. The
 * constructor inflates pop_enter_password, fills the labels inside the PasswordView and wires its
 * cancel, confirm and keyboard back controls. showAtLocation dims the activity to 0.6 alpha, and
 * the overridden dismiss restores it to 1 whichever way the popup closes. The password reaches the
 * caller only through a registered OnYesClickListener and only when it is exactly six characters
 * long.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.utils.AppUtil;

import org.jsoup.helper.StringUtil;

public class PopEnterPassword extends PopupWindow {
    private BaseActivity mContext;
    private View mMenuView;
    private TextView textAmount;
    private TextView tv_price;
    private PasswordView pwdView;
    private PopEnterPassword popEnterPassword;
    private OnYesClickListener onYesClickListener;

    public PopEnterPassword(BaseActivity context, String amout, String totalPrice) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_enter_password, null);
        pwdView = (PasswordView) mMenuView
                .findViewById(R.id.pwd_view);
        textAmount = (TextView) pwdView.findViewById(R.id.textAmount);
        tv_price = (TextView) pwdView.findViewById(R.id.tv_price);
        textAmount.setText(amout);
        // The price is shown unformatted after a yuan sign, so "12.5" appears as ￥12.5.
        tv_price.setText("￥" + totalPrice);
        pwdView.getTvNo().setOnClickListener(view -> {
            AppUtil.backgroundAlpha(1f, mContext);
            dismiss();
        });
        pwdView.getTvYes().setOnClickListener(view -> {
            // With no listener registered, tapping confirm does nothing at all and the popup stays
            // open.
            if (onYesClickListener != null) {
                // Blank input or any length other than six, such as "12345" or "1234567", only
                // shows a toast and keeps the popup open; the check counts characters, not digits.
                if (StringUtil.isBlank(pwdView.getStrPassword()) || pwdView.getStrPassword().length() != 6) {
                    Toast.makeText(mContext, "请输入6位密码", Toast.LENGTH_SHORT).show();
                } else {
                    onYesClickListener.onClick(pwdView.getStrPassword());
                    AppUtil.backgroundAlpha(1f, mContext);
                    dismiss();
                }
            }
        });
        // The overridden dismiss() restores the background alpha here.
        pwdView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(view -> dismiss());
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_add_ainm);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Self reference used by showAtLocation(View); it points at this same object.
        popEnterPassword = this;
    }

    public void setOnYesClickListener(OnYesClickListener onYesClickListener) {
        this.onYesClickListener = onYesClickListener;
    }

    public interface OnYesClickListener {
        void onClick(String password);
    }

    public void showAtLocation(View view) {
        AppUtil.backgroundAlpha(0.6f, mContext);
        // Calls the four-argument PopupWindow overload, placing the popup at the bottom centre of
        // the window that contains view.
        popEnterPassword.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        // Restore full opacity before closing, so every close path undoes the dimming.
        AppUtil.backgroundAlpha(1f, mContext);
        super.dismiss();
    }
}

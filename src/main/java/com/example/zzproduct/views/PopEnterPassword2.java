/*
 * Shows a full-width popup at the bottom of the screen holding a PasswordView2 for entering a
 * password, and dims the activity behind it while it is open. Confirming passes a six-character
 * entry to the registered listener and then closes the popup. The cancel button and the keyboard's
 * back area close it without calling the listener.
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

public class PopEnterPassword2 extends PopupWindow {
    private BaseActivity mContext;
    private TextView tv_price;
    private TextView textAmount;
    private View mMenuView;
    private PasswordView2 pwdView;
    /**
     * Holds the same instance as this, set at the end of the constructor.
     */
    private PopEnterPassword2 popEnterPassword;
    private PopEnterPassword.OnYesClickListener onYesClickListener;

    public PopEnterPassword2(BaseActivity context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_enter_password2, null);
        pwdView = (PasswordView2) mMenuView
                .findViewById(R.id.pwd_view);
        pwdView.getTvNo().setOnClickListener(view -> {
            AppUtil.backgroundAlpha(1f, mContext);
            dismiss();
        });
        pwdView.getTvYes().setOnClickListener(view -> {
            if (onYesClickListener != null) {
                // If no listener is set, tapping confirm does nothing at all. A blank entry, or
                // one that is not exactly six characters, shows a toast and keeps the popup open.
                if (StringUtil.isBlank(pwdView.getStrPassword()) || pwdView.getStrPassword().length() != 6) {
                    Toast.makeText(mContext, "请输入6位密码", Toast.LENGTH_SHORT).show();
                } else {
                    onYesClickListener.onClick(pwdView.getStrPassword());
                    AppUtil.backgroundAlpha(1f, mContext);
                    dismiss();
                }
            }
        });
        pwdView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(view -> {
            AppUtil.backgroundAlpha(1f, mContext);
            dismiss();
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_add_ainm);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        popEnterPassword = this;
    }

    public void setOnYesClickListener(PopEnterPassword.OnYesClickListener onYesClickListener) {
        this.onYesClickListener = onYesClickListener;
    }

    /**
     * Adapts the nested interface to PopEnterPassword.OnYesClickListener through a method
     * reference, so both setters fill the same field.
     */
    public void setOnYesClickListener(OnYesClickListener onYesClickListener) {
        this.onYesClickListener = onYesClickListener::onYesClick;
    }

    public interface OnYesClickListener {
        void onYesClick(String password);
    }

    public void showAtLocation(View view) {
        // Dims the activity to 0.6 alpha. The override of dismiss puts it back to 1.
        AppUtil.backgroundAlpha(0.6f, mContext);
        popEnterPassword.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        // Restores full alpha on every dismissal, including one started by the framework rather
        // than by a button.
        AppUtil.backgroundAlpha(1f, mContext);
        super.dismiss();
    }
}

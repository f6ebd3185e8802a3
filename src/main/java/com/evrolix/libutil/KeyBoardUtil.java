/*
 * Shows and hides the soft keyboard for a given EditText through the system InputMethodManager,
 * looked up on every call from the shared LibUtilConfig.sContext, which must be set before either
 * method runs.
 */
package com.evrolix.libutil;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evrolix.libutil.config.LibUtilConfig;

/**
 * <pre>
 * desc   : 软键盘工具类
 * </pre>
 */
public class KeyBoardUtil {

    /**
     * Throwing here keeps the class static-only, even if the constructor is reached by reflection.
     */
    private KeyBoardUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 打开软件盘，自动弹出
     *
     * @param editText 输入框
     */
    public static void openKeyboard(EditText editText) {
        InputMethodManager imm =
                (InputMethodManager) LibUtilConfig.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软件盘
     *
     * @param editText 输入框
     */
    public static void closeKeyboard(EditText editText) {
        InputMethodManager imm =
                (InputMethodManager) LibUtilConfig.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText only supplies the window token, and flag 0 adds no extra hide conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

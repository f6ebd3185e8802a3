/*
 * A bottom-sheet dialog whose rows are built in code. Builder keeps menu texts and click listeners
 * in two lists at matching indexes. create() lays out an optional title, the menu rows and a
 * cancel row, sets up the window, and shows the dialog before returning it.
 */
package com.example.zzproduct.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单（如 "相机"/"图库"）：Builder 加菜单项，create() 建好并弹出；点菜单项先关闭再回调
 */
public class BottomMenuDialog extends Dialog {

    public BottomMenuDialog(Context context) {
        super(context);
    }

    /**
     * 无参数的菜单回调
     */
    public interface OnMenuClickListener {
        void onClick();
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        /**
         * Parallel to mListeners: index i of each list belongs to the same row. addMenu is the
         * only method that adds to them, and it always adds to both together.
         */
        private final List<String> mMenus = new ArrayList<>();
        private final List<View.OnClickListener> mListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder addMenu(String text, View.OnClickListener listener) {
            mMenus.add(text);
            mListeners.add(listener);
            return this;
        }

        public Builder addMenu(String text, OnMenuClickListener listener) {
            // The wrapper ignores the clicked View. A null listener stays null, so that row only
            // closes the dialog.
            return addMenu(text, listener == null ? null : (View.OnClickListener) v -> listener.onClick());
        }

        public BottomMenuDialog create() {
            // Each call builds and shows a new dialog.
            BottomMenuDialog dialog = new BottomMenuDialog(mContext);
            // requestWindowFeature has to run before setContentView below, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            // The light grey root shows through the 1 dp margins between rows as dividers, and
            // through the 8 dp gap above cancel.
            root.setBackgroundColor(0xfff5f5f5);

            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = item(mTitle, 0xff999999);
                root.addView(title, itemParams(0));
            }
            for (int i = 0; i < mMenus.size(); i++) {
                TextView menu = item(mMenus.get(i), 0xff333333);
                View.OnClickListener listener = mListeners.get(i);
                // Dismisses first and then calls the listener, so the listener runs with this
                // dialog already closed.
                menu.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
                // Only child 0 gets no top margin. When a title is present it is child 0, so every
                // menu row then gets 1 dp.
                root.addView(menu, itemParams(root.getChildCount() == 0 ? 0 : 1));
            }
            TextView cancel = item("取消", 0xff333333);
            cancel.setOnClickListener(v -> dialog.dismiss());
            root.addView(cancel, itemParams(8));

            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background, bottom gravity and a match-parent width make the sheet
                // span the screen width at the bottom.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return dialog;
        }

        private TextView item(String text, int color) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.WHITE);
            return view;
        }

        private LinearLayout.LayoutParams itemParams(int topMarginDp) {
            // Rows are 50 dp tall; at density 3 that is 150 px, and an 8 dp margin becomes 24 px.
            // The int casts truncate.
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
            params.topMargin = (int) (topMarginDp * density);
            return params;
        }
    }
}

/*
 * Shows a bottom pop-up list of strings passed in through fragment arguments, plus a cancel
 * button. An optional title is inserted as a grey, non-clickable first row, and an optional text
 * color applies to the rows and to the cancel button. Taps on real options go to the select
 * listener along with the dialog, so the listener decides whether to dismiss. Title, color and
 * listener are read in initView, so set them through the chained setters before the dialog is
 * shown.
 */
package com.evrolix.appbase.view.dialog.bottomselect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.appbase.view.widget.RecycleViewDivider;
import com.evrolix.libdialog.BaseDialog;
import com.evrolix.libdialog.DialogViewHolder;
import com.evrolix.libutil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 底部弹出列表dialog封装
 */

public class BottomSelectDialog extends BaseDialog {

    private static final String SELECT_OPTION = "select_option";
    private static final String HISTORY_SELECT = "history_select";

    private OnSelectClickListener mOnSelectClickListener;
    private int mTextColor;

    /**
     * 获取Dialog
     */
    public static BottomSelectDialog getInstance(ArrayList<String> selectOptions) {
        // Delegates with -1 as the saved position.
        return getInstance(selectOptions, -1);
    }

    /**
     * 获取Dialog，并保存指定的item位置
     */
    public static BottomSelectDialog getInstance(ArrayList<String> selectOptions, int historySelect) {
        // Options go into the arguments Bundle rather than fields so that the fragment can rebuild
        // them if it is recreated.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SELECT_OPTION, selectOptions);
        bundle.putInt(HISTORY_SELECT, historySelect);
        BottomSelectDialog dialog = new BottomSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Zero is treated as "no custom color", so passing 0 keeps the layout colors.
     */
    public BottomSelectDialog setDialogTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    private String mTitleStr;

    /**
     * 设置标题
     */
    public BottomSelectDialog setDialogTitle(String title) {
        mTitleStr = title;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_bottom_select;
    }

    @Override
    public void initView(DialogViewHolder holder, final BaseDialog dialog) {
        RecyclerView selectRv = (RecyclerView) holder.getView(R.id.bottom_select_rv);
        /*接收参数*/
        if (getArguments() != null) {
            List<String> selectOption = getArguments().getStringArrayList(SELECT_OPTION);
            // With no options the dialog shows a toast and dismisses at once, returning before the
            // cancel button is wired.
            if (selectOption == null || selectOption.isEmpty()) {
                ToastUtil.showShort("请先配置可选选项");
                dismiss();
                return;
            }

            final BottomSelectAdapter adapter = new BottomSelectAdapter(getContext(), selectOption);

            adapter.addItemClickListener((position, t) -> {
                // Example: with title "T" and options [A, B], the list becomes [T, A, B]. A tap on
                // T is ignored and a tap on B reports position 2, so option positions shift by one
                // whenever a title is set.
                boolean isSelect = true;
                /*如果有标题，那么第0位为标题*/
                if (!TextUtils.isEmpty(mTitleStr) && position == 0) {
                    isSelect = false;
                }
                if (mOnSelectClickListener != null && isSelect) {
                    mOnSelectClickListener.select(BottomSelectDialog.this, t, position);
                }
            });

            /*设置分割线*/
            if (getContext() != null) {
                RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL);
                selectRv.addItemDecoration(recycleViewDivider);
                selectRv.setLayoutManager(new LinearLayoutManager(getContext()));
            }

            selectRv.setAdapter(adapter);

            /*添加标题样式*/
            if (!TextUtils.isEmpty(mTitleStr)){
                adapter.setShowTitle(true);
                adapter.add(0,mTitleStr);
            }

            // The color is set after the adapter is attached, so a full refresh is needed for
            // bound rows to pick it up.
            if (mTextColor != 0) {
                adapter.setTextColor(mTextColor);
                adapter.notifyDataSetChanged();
            }
        }

        TextView cancelTv = (TextView) holder.getView(R.id.bottom_select_tv_cancel);

        /*点击监听*/
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (mTextColor != 0) {
            cancelTv.setTextColor(mTextColor);
        }

    }

    public interface OnSelectClickListener {

        /**
         * The dialog is passed so the handler can dismiss it. str is the tapped text and position
         * is its adapter index, counting the title row.
         */
        void select(BaseDialog dialog, String str, int position);
    }

    /**
     * 设置click监听
     */
    public BottomSelectDialog setOnSelectClickListener(OnSelectClickListener l) {
        mOnSelectClickListener = l;
        return this;
    }

}

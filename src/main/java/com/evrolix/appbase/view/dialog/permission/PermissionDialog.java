/*
 * Dialog fragment listing missing permissions. setData stores the list, and initView hands it to a
 * PermissionAdapter. Later setData calls update the live adapter. Cancel dismisses and may finish
 * the host activity. The request button dismisses and passes control to the registered callback.
 */
package com.evrolix.appbase.view.dialog.permission;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evrolix.appbase.R;
import com.evrolix.libdialog.BaseDialog;
import com.evrolix.libdialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialog extends BaseDialog {

    private List<String> mData = new ArrayList<>();
    private RecyclerView mPermissionRv;
    /**
     * When true, cancel also finishes the host activity; set before the dialog is shown.
     */
    private boolean isFinish;
    private PermissionDialogCallback mCallBack;
    @Override
    public int intLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    public void initView(DialogViewHolder holder, BaseDialog dialog) {

        PermissionAdapter adapter = new PermissionAdapter(getContext(), mData);
        mPermissionRv = (RecyclerView) holder.getView(R.id.permission_rv_list);
        mPermissionRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mPermissionRv.setAdapter(adapter);

        holder.getView(R.id.permission_tv_cancel).setOnClickListener((v) -> {
            dismiss();
            if (isFinish && getActivity() != null)
                getActivity().finish();
        });

        // Dismissing first matters because the callback may add this same dialog instance again
        // after another denial.
        holder.getView(R.id.permission_tv_request).setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) mCallBack.toRequestOrSetting();
        });
    }

    public void setData(List<String> mData) {
        this.mData = mData;
        // Before initView the RecyclerView is null, so the list is only kept and used once the
        // view is built.
        if (mPermissionRv != null && mPermissionRv.getAdapter() instanceof PermissionAdapter) {
            ((PermissionAdapter) mPermissionRv.getAdapter()).update(mData);
        }
    }

    public void setIsFinishActivity(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public void setPermissionDialogCallback(PermissionDialogCallback callback) {
        this.mCallBack = callback;
    }

    public interface PermissionDialogCallback {
        void toRequestOrSetting();
    }
}

/*
 * Checks a fixed set of runtime permissions for an activity and requests the missing ones through
 * XXPermissions, calling granted() once none remain. Callers create an instance with getInstance,
 * call checkPermission to fill the missing list, then call requestPermission. On denial it shows a
 * PermissionDialog. The dialog's request button either asks again or opens the permission
 * settings, depending on whether the user chose never to be asked.
 */
package com.evrolix.appbase.view.dialog.permission;

import android.support.v4.app.FragmentActivity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.evrolix.libutil.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 权限request
 */

public class PermissionUtil {

    private FragmentActivity mActivity;
    /**
     * Refilled by checkPermission and passed to the dialog as the same list object, so a later
     * refill also changes the dialog's list.
     */
    private List<String> mNoPermission = new ArrayList<>();
    private String[] mPermissions;
    /**
     * isFinish defaults to true, so cancel finishes the activity unless isFinishActivity(false) is
     * called; isRequest decides the dialog button's action.
     */
    private boolean isFinish = true, isRequest;
    private PermissionCallback mPermissionCallback;
    private PermissionDialog mPermissionDialog;

    private PermissionUtil(FragmentActivity activity, PermissionCallback callback, String[] permissions) {
        this.mActivity = activity;
        this.mPermissionCallback = callback;
        this.mPermissions = permissions;
    }

    public static PermissionUtil getInstance(FragmentActivity activity, String[] permissions, PermissionCallback callback) {
        return new PermissionUtil(activity, callback, permissions);
    }

    /**
     * Relies on checkPermission having filled mNoPermission; an empty list counts as all granted
     * and calls granted() at once.
     */
    public PermissionUtil requestPermission() {
        if (mNoPermission.size() == 0) {
            mPermissionCallback.granted();
            return this;
        }
        String[] permissions = mNoPermission.toArray(new String[mNoPermission.size()]);
        XXPermissions.with(mActivity).permission(permissions).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // Rechecks because this callback can fire with only some permissions granted;
                // granted() runs only when nothing is missing.
                PermissionUtil.this.checkPermission();
                if (mNoPermission.size() == 0) {
                    mPermissionCallback.granted();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                // never means the system prompt will not appear again, so the dialog button must
                // lead to settings instead.
                if (never) {
                    isRequest = false;
                    showRequestPermissionInfo();
                } else {
                    isRequest = true;
                    showRequestPermissionInfo();
                }
            }
        });
        return this;
    }

    public PermissionUtil isFinishActivity(boolean isFinish) {
        this.isFinish = isFinish;
        return this;
    }

    /**
     * 检测所需的权限，记录未拥有的权限
     */
    public PermissionUtil checkPermission() {
        mNoPermission.clear();
        for (String perm : mPermissions) {
            if (!XXPermissions.isHasPermission(mActivity, perm)) {
                mNoPermission.add(perm);
            }
        }
        return this;
    }

    /**
     * 权限被拒绝，显示权限描述框
     */
    public void showRequestPermissionInfo() {
        checkPermission();     //检测未拥有的权限
        // Created once and reused; the lambda reads isRequest at click time, so it follows the
        // latest denial.
        if (mPermissionDialog == null) {
            mPermissionDialog = new PermissionDialog();
            mPermissionDialog.setPermissionDialogCallback(() -> {
                if (isRequest) {
                    checkPermission().requestPermission();
                } else {
                    IntentUtils.gotoPermissionSetting();
                }
            });
        }
        mPermissionDialog.setIsFinishActivity(isFinish);      //是否拒绝权限之后，则结束activity
        mPermissionDialog.setData(mNoPermission);
        // Commits even after the activity saved its state, avoiding the exception a plain commit
        // throws there.
        mActivity.getSupportFragmentManager().beginTransaction().add(mPermissionDialog, mPermissionDialog.getClass().getName()).commitAllowingStateLoss();
    }

    public interface PermissionCallback {
        void granted();
    }
}

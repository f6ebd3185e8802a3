/*
 * Lists permission names in item_dialog_permission rows, turning each name into a one-line
 * explanation through getPermissionTip.
 */
package com.evrolix.appbase.view.dialog.permission;

import android.content.Context;

import com.evrolix.appbase.R;
import com.evrolix.appbase.view.adapter.URecyclerAdapter;
import com.evrolix.appbase.view.adapter.UViewHolder;

import java.util.List;

public class PermissionAdapter extends URecyclerAdapter<String> {

    public PermissionAdapter(Context mContext, List<String> mData) {
        super(mContext, mData);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_dialog_permission;
    }

    @Override
    public void onBind(UViewHolder holder, int i, String permission) {
        holder.setText(R.id.permission_tv_right_info, getPermissionTip(permission));
    }

    /**
     * Matches eight permission strings exactly and returns a bulleted tip naming the feature that
     * needs each one and the permission. Any other value gets a generic fallback with no bullet,
     * including null, because the literal is the receiver of equals. Example:
     * "android.permission.CAMERA" returns the attachment-upload camera tip.
     */
    private String getPermissionTip(String permission) {
        if ("android.permission.READ_PHONE_STATE".equals(permission)) {
            return "• 账号绑定，获取设备信息权限";
        }
        if ("android.permission.CALL_PHONE".equals(permission)) {
            return "• 平台联系，拨打电话权限";
        }
        if ("android.permission.SEND_SMS".equals(permission)) {
            return "• 验证码登录，发送短信权限";
        }
        if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
            return "• 资源读取，读取存储权限";
        }
        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
            return "• 资源下载，写入存储权限";
        }
        if ("android.permission.PACKAGE_USAGE_STATS".equals(permission)) {
            return "• 异常捕捉，应用状态获取权限";
        }
        if ("android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
            return "• 位置数据服务，地理定位权限";
        }
        if ("android.permission.CAMERA".equals(permission)) {
            return "• 附件上传，摄像机拍摄权限";
        }
        // Unlisted permissions land here, so requesting a new one needs its own branch above to
        // get a specific tip.
        return "应用新增功能需求，未知权限";
    }
}

/*
 * Opens the system details settings page of this app through the application Context held by
 * LibUtilConfig, which must have been initialised first.
 */
package com.evrolix.libutil;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evrolix.libutil.config.LibUtilConfig;

public class IntentUtils {

    private IntentUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 打开本应用的系统设置页（权限被永久拒绝时）
     */
    public static void gotoPermissionSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", LibUtilConfig.sContext.getPackageName(), null));
        // Starting an activity from a non-activity Context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LibUtilConfig.sContext.startActivity(intent);
    }
}

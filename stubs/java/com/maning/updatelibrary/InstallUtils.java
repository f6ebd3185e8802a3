// Stand-in for MNUpdateAPK's InstallUtils (not served): written from this app's calls.
// installAPK starts the system's package-install intent for the file when it exists and reports
// onSuccess; a missing file, or an intent the system refuses, is reported through onFail.
package com.maning.updatelibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;

public class InstallUtils {

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    public static void installAPK(Activity activity, String apkPath, InstallCallBack callBack) {
        File apk = apkPath == null ? null : new File(apkPath);
        if (apk == null || !apk.isFile()) {
            if (callBack != null) callBack.onFail(new FileNotFoundException(String.valueOf(apkPath)));
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            if (callBack != null) callBack.onFail(e);
            return;
        }
        if (callBack != null) callBack.onSuccess();
    }
}

/*
 * Static helpers that read facts about the running app from the system PackageManager, always
 * looking up the package named by LibUtilConfig.sContext, which must already be set before any
 * call. Each method does a fresh package lookup per call. On PackageManager.NameNotFoundException
 * it prints the stack trace and returns a fallback: an empty string, 0, or null for the logo.
 */
package com.evrolix.libutil;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrolix.libutil.config.LibUtilConfig;

/**
 * APP信息 工具类
 */
public class AppUtil {


    /**
     * Not instantiable
     */
    private AppUtil() {
        // Throws rather than staying empty, so a reflective instantiation also fails and the class
        // is only usable through its static methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取App名称
     *
     * @return App名称
     */
    public static String getAppName() {
        try {
            PackageManager packageManager = LibUtilConfig.sContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    LibUtilConfig.sContext.getPackageName(), 0);
            // labelRes is the string resource id of the manifest label, so the name is resolved
            // through Resources in the current locale.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return LibUtilConfig.sContext.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取App版本号
     *
     * @return App版本号
     */
    public static int getAppVersionCode() {
        try {
            PackageManager packageManager = LibUtilConfig.sContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    LibUtilConfig.sContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取App版本名
     *
     * @return 当前应用的版本名
     */
    public static String getAppVersionName() {
        try {
            PackageManager packageManager = LibUtilConfig.sContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    LibUtilConfig.sContext.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Synchronized on the AppUtil class, so concurrent callers build the logo one at a time.
     */
    public synchronized static Bitmap getAppLogo() {
        try {
            PackageManager pm = LibUtilConfig.sContext.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(LibUtilConfig.sContext.getPackageName(), 0);
            Drawable drawable = pm.getApplicationIcon(applicationInfo);
            // A bitmap-backed icon is returned as its own bitmap, with no copy drawn.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no natural
            // size, and createBitmap rejects non-positive sizes, so Math.max(1, ...) turns -1 into
            // a 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must span the whole canvas, or the drawable would paint at zero size and
            // leave the bitmap transparent.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getProductFlavors() {
        try {
            // GET_META_DATA is needed for metaData to be filled in. getString returns null when
            // the key is absent, so callers can get null as well as "".
            ApplicationInfo packageInfo = LibUtilConfig.sContext.getPackageManager().getApplicationInfo(LibUtilConfig.sContext.getPackageName(), PackageManager.GET_META_DATA);
            return packageInfo.metaData.getString("FLAVORS_APP_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFlavorsAppName() {
        try {
            // Reads a different manifest meta-data key with the same GET_META_DATA lookup as
            // getProductFlavors.
            ApplicationInfo packageInfo = LibUtilConfig.sContext.getPackageManager().getApplicationInfo(LibUtilConfig.sContext.getPackageName(), PackageManager.GET_META_DATA);
            return packageInfo.metaData.getString("FLAVORS_APP_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * packageName
     */
    public static String getPackageName() {
        try {
            PackageManager packageManager = LibUtilConfig.sContext.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(LibUtilConfig.sContext.getPackageName(), 0);
            return packInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getUpdateTime() {
        try {
            PackageManager packageManager = LibUtilConfig.sContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    LibUtilConfig.sContext.getPackageName(), 0);
            // lastUpdateTime is in milliseconds since the Unix epoch and equals the install time
            // if the app was never updated.
            return packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

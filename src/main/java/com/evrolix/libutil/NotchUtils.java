/*
 * Decides whether an activity should be laid out into the display cutout and, if so, removes its
 * title, lets content extend into the cutout and hides the system bars. Any device on API 28 or
 * later qualifies. Older devices are checked through Huawei and vivo framework classes reached by
 * reflection, or through an OPPO system feature flag. The two reflective checks catch their
 * failures and report false, so detection falls through to the next vendor. The vendor lookups
 * read LibUtilConfig.sContext, which must be set before they run.
 */
package com.evrolix.libutil;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evrolix.libutil.config.LibUtilConfig;

import java.lang.reflect.Method;

/**
 * 刘海屏适配工具：判断华为、vivo、OPPO 机型是否有刘海，并返回刘海尺寸
 */
public class NotchUtils {

    // vivo 刘海屏、圆角手机
    private static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    private static final int VIVO_FILLET = 0x00000008;//是否有圆角

    private NotchUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 在需要适配刘海的机型上去掉标题、允许内容延伸到刘海区域并全屏显示
     */
    public static void openFullScreenModel(Activity activity){
        // requestWindowFeature must run before the activity sets its content view; if it throws,
        // the exception is printed and the remaining window changes are skipped.
        try {
            // 判断是否需要适配刘海屏
            if (needAdaptNotch()) {
                // 去掉标题
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // 内容延伸到刘海区域
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // layoutInDisplayCutoutMode exists only from API 28, so older vendor devices get
                // the title and bar changes without it.
                if (Build.VERSION.SDK_INT >= 28) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                // The edited params take effect only once they are written back to the window.
                activity.getWindow().setAttributes(lp);
                // 全屏并隐藏导航栏
                int flag = activity.getWindow().getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                // OR-ing keeps the flags already on the decor view and adds content laid out under
                // the status bar, a hidden status bar and a hidden navigation bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 是否需要适配刘海屏
    private static boolean needAdaptNotch() {
        // Short-circuit order matters: on API 28 and later no vendor lookup runs at all, and below
        // it Huawei, vivo and OPPO are asked in turn until one reports true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                || hasNotchAtHuaWei()
                || hasNotchAtVivo()
                || hasNotchAtOPPO();
    }

    /*************************************************************刘海屏判断与高度区域（华为手机）***************************************************************************************/
    /**
     * 华为刘海屏幕判断，反射获取
     * @return 是否是刘海屏机型
     */
    public static boolean hasNotchAtHuaWei() {
        boolean ret = false;
        try {
            ClassLoader cl = LibUtilConfig.sContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // invoke returns an Object that is unboxed here, and any failure lands in the catches
            // below, leaving ret false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);//获取是否是刘海屏
        } catch (ClassNotFoundException e) {
            LogUtil.e("Notch : hasNotchAtHuaWei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("Notch : hasNotchAtHuaWei NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("Notch : hasNotchAtHuaWei Exception");
        } finally {
            // Returning from finally hands back ret on every path and also discards any throwable
            // the catches above did not handle.
            return ret;
        }
    }

    /**
     * 华为刘海屏尺寸，反射获取
     * @return 返回值是两个元素的数组，获取失败时为 {0, 0}
     */
    public static int[] getNotchSizeAtHuawei() {
        // Stays {0, 0} unless the vendor call succeeds.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = LibUtilConfig.sContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);//获取刘海尺寸
        } catch (ClassNotFoundException e) {
            LogUtil.e("Notch : hasNotchAtHuaWei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("Notch : hasNotchAtHuaWei NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("Notch : hasNotchAtHuaWei Exception");
        } finally {
            return ret;
        }
    }

    /*************************************************************刘海屏判断与高度区域（VIVO）***************************************************************************************/
    /**
     * VIVO 刘海屏幕判断，反射获取
     * @return 是否是刘海屏机型
     */
    public static boolean hasNotchAtVivo() {
        boolean ret = false;
        try {
            ClassLoader cl = LibUtilConfig.sContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("android.util.FtFeature");
            Method get = HwNotchSizeUtil.getMethod("isFeatureSupport", int.class);
            // VIVO_NOTCH is autoboxed to Integer so it can pass through invoke.
            ret = (boolean) get.invoke(HwNotchSizeUtil, VIVO_NOTCH);//查询刘海特性
        } catch (ClassNotFoundException e) {
            LogUtil.e("Notch : hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("Notch : hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("Notch : hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * VIVO刘海屏尺寸：不通过接口获取，返回固定值
     * @return 返回值是两个元素的数组
     */
    public static int[] getNotchSizeAtVivo() {
        // Constant width and height, not read from the device, so every vivo model gets the same
        // values.
        return new int[]{100, 27};
    }

    /*************************************************************刘海屏判断与高度区域（OPPO）***************************************************************************************/
    /**
     * OPPO刘海屏幕判断：通过系统特性判断
     * @return 是否是刘海屏机型
     */
    public static boolean hasNotchAtOPPO() {
        // Unlike the two reflective checks, this has no try block, so a failure here propagates to
        // the caller.
        return LibUtilConfig.sContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * OPPO刘海屏尺寸：不通过接口获取，返回固定值
     * @return 返回值是两个元素的数组
     */
    public static int[] getNotchSizeAtOPPO() {
        // Fixed values, independent of the device, like the vivo size.
        return new int[]{324, 80};
    }
}

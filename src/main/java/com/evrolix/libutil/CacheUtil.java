/*
 * Measures and clears the app's cache, covering the internal cache directory and, only while
 * external storage reports MEDIA_MOUNTED, the external cache directory. Sizes are summed by a
 * recursive walk over every file, then turned into a short text with 1024-based units and two
 * decimals. Clearing uses a depth-first delete that removes each cache directory itself as well as
 * its contents.
 */
package com.evrolix.libutil;

import android.os.Environment;

import com.evrolix.libutil.config.LibUtilConfig;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

    private CacheUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * 获取缓存的大小 需要判断 如果使用模拟器 则是 对内存卡进行判断
     */
    public static String getCacheSize() throws Exception {
        long cacheSize = 0L;
        cacheSize += getFolderSize(LibUtilConfig.sContext.getCacheDir());
        // Compares against MEDIA_MOUNTED exactly, so read-only or unmounted states skip the
        // external cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheSize += getFolderSize(LibUtilConfig.sContext.getExternalCacheDir());
        return getFormatSize(cacheSize);
    }

    /**
     * 清除App所有缓存
     */
    public static void clearAllCache() {
        deleteDir(LibUtilConfig.sContext.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            deleteDir(LibUtilConfig.sContext.getExternalCacheDir());
    }

    /**
     * 删除文件夹及其中的文件
     */
    private static boolean deleteDir(File dir) {
        // Handles a null directory, as getExternalCacheDir can return null, by reporting failure
        // and deleting nothing.
        if (dir == null) {
            return false;
        } else if (dir.isDirectory()) {
            String[] children = dir.list();
            // Children are deleted before their parent because File.delete only removes empty
            // directories. The first failure stops the walk, leaving later entries in place.
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * 根据路径获取文件夹 大小
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] fileList;
        try {
            // A null file or a non-directory makes listFiles fail. The exception is caught and the
            // size gathered so far is returned, so a missing directory counts as 0.
            fileList = file.listFiles(); // 获取文件夹里的所有文件的数组
            for (File aFileList : fileList) { // 获取所有文件的大小
                if (aFileList.isDirectory()) { // 如果是文件夹 递归统计其大小
                    size = size + getFolderSize(aFileList);
                } else { // 如果是文件 则统计其大小
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    private static String getFormatSize(double size) {
        // Under 1024 bytes the result is the literal "0.0M". For example, 1536 bytes is 1.5 KB,
        // giving "1.50K", and 5242880 bytes is 5 MB, giving "5.00M".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.0M";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Converting through Double.toString keeps the printed decimal digits, then
            // ROUND_HALF_UP rounds to two places.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(megaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "T";
    }

}

/*
 * Takes the last path segment of a URL or file path after cutting off the query and the fragment,
 * and returns it with a leading "/".
 */
package com.evrolix.libutil;

import android.text.TextUtils;

public class FileUtil {

    private FileUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 从地址或路径中取文件名，带前导分隔符（"http://a/b/c.jpg?x=1" ==> "/c.jpg"），
     * 以便直接拼在目录后面
     */
    public static String getFileName(String urlOrPath) {
        if (TextUtils.isEmpty(urlOrPath)) {
            return "";
        }
        String path = urlOrPath;
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        // Whichever of '?' or '#' comes first ends the path, e.g. "a/b.jpg#x?y" ends at '#' and
        // gives "/b.jpg".
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        path = path.substring(0, end);
        // Both separators count. With neither, slash is -1 and the whole string is kept: "c.jpg"
        // gives "/c.jpg". A trailing separator gives just "/".
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return "/" + path.substring(slash + 1);
    }
}

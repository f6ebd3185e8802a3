package com.evrolix.libutil;

import android.text.TextUtils;
import android.util.Log;

/**
 * @ Description: 封装日志
 */
public class LogUtil {

    /**
     * the tag for application log
     */
    private static String UNDROID_LOG = "undroid_log";

    /**
     * if show application log
     */
    public static boolean isShowAppLog = true;

    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * generate tag for log tag
     */
    private static String generateTag() {
        // Index 2 is the original caller: [0] is generateTag and [1] the public log method. It
        // must be called straight from those methods, because any extra wrapper shifts the tag to
        // the wrong frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        // lastIndexOf gives -1 when there is no dot, so the whole name is kept. Example:
        // com.app.MainActivity becomes MainActivity.
        String callerClazzName = className.substring(className.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(),
            caller.getLineNumber());
        // Example: undroid_log:MainActivity.onCreate(L:42). The prefix is dropped when the tag
        // constant is empty.
        return (!TextUtils.isEmpty(UNDROID_LOG)) ? (UNDROID_LOG + ":" + tag) : tag;
    }

    /**
     * send a debug log message
     *
     * @param msg log info
     */
    public static void d(String msg) {
        // Checked before generateTag, so a disabled log never builds a Throwable or walks the
        // stack. Every method below repeats this guard.
        if (!isShowAppLog) {
            return;
        }
        Log.d(generateTag(), msg);
    }

    /**
     * Send a debug log message and log the exception.
     *
     * @param msg    log info
     * @param logThr log throwable
     */
    public static void d(String msg, Throwable logThr) {
        if (!isShowAppLog) {
            return;
        }
        Log.d(generateTag(), msg, logThr);
    }

    /**
     * send an error log message
     *
     * @param msg log info
     */
    public static void e(String msg) {
        if (!isShowAppLog) {
            return;
        }
        Log.e(generateTag(), msg);
    }

    /**
     * Send a error log message and log the exception.
     *
     * @param msg    log info
     * @param logThr log throwable
     */
    public static void e(String msg, Throwable logThr) {
        if (!isShowAppLog) {
            return;
        }
        Log.e(generateTag(), msg, logThr);
    }

    /**
     * send an information log message
     *
     * @param msg log info
     */
    public static void i(String msg) {
        if (!isShowAppLog) {
            return;
        }
        Log.i(generateTag(), msg);
    }

    /**
     * send an information log message
     *
     * @param msg    log info
     * @param logThr log throwable
     */
    public static void i(String msg, Throwable logThr) {
        if (!isShowAppLog) {
            return;
        }
        Log.i(generateTag(), msg, logThr);
    }

    /**
     * send an verbose log message
     *
     * @param msg log info
     */
    public static void v(String msg) {
        if (!isShowAppLog) {
            return;
        }
        Log.v(generateTag(), msg);
    }

    /**
     * send an verbose log message and log the exception.
     *
     * @param msg    log info
     * @param logThr log throwable
     */
    public static void v(String msg, Throwable logThr) {
        if (!isShowAppLog) {
            return;
        }
        Log.v(generateTag(), msg, logThr);
    }

    /**
     * send a warning log message
     *
     * @param msg log info
     */
    public static void w(String msg) {
        if (!isShowAppLog) {
            return;
        }
        Log.w(generateTag(), msg);
    }

    /**
     * send a warning log message and log the exception.
     *
     * @param msg    log info
     * @param logThr log throwable
     */
    public static void w(String msg, Throwable logThr) {
        if (!isShowAppLog) {
            return;
        }
        Log.w(generateTag(), msg, logThr);
    }

    /**
     * Send a warning log message
     *
     * @param logThr log throwable
     */
    public static void w(Throwable logThr) {
        if (!isShowAppLog) {
            return;
        }
        // Logs only the throwable and its stack trace, with no message.
        Log.w(generateTag(), logThr);
    }

    /**
     * What a Terrible Failure: Report a condition that
     * should never happen.
     * The error will always be logged at level ASSERT with the call stack.
     *
     * @param msg log info
     */
    public static void wtf(String msg) {
        if (!isShowAppLog) {
            return;
        }
        // Like the other levels, this is skipped when isShowAppLog is false, even though it is the
        // most severe.
        Log.wtf(generateTag(), msg);
    }

    /**
     * What a Terrible Failure: Report a condition that
     * should never happen.
     * The error will always be logged at level ASSERT with the call stack.  Also attempts to log the
     * exception.
     *
     * @param msg      log info
     * @param logThr   log throwable
     */
    public static void wtf(String msg, Throwable logThr) {
        if (!isShowAppLog) {
            return;
        }
        Log.wtf(generateTag(), msg, logThr);
    }

    /**
     * What a Terrible Failure: Report a condition that
     * should never happen.
     * The error will always be logged at level ASSERT with the call stack.  Also attempts to log the
     * exception.
     *
     * @param logThr log throwable
     */
    public static void wtf(Throwable logThr) {
        if (!isShowAppLog) {
            return;
        }
        Log.wtf(generateTag(), logThr);
    }
}

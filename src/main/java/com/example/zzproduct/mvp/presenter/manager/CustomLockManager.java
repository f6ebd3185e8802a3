/*
 * Counts down to an end timestamp in milliseconds and reports the remaining time to a
 * ClockListener. A Handler is created on the thread that calls startClock, and the countdown ticks
 * on that thread once per whole second. Callers set the end time and the listener before
 * startClock, because every tick calls the listener directly. Each tick can report the split days,
 * hours, minutes and seconds, signal the five-minute mark, or end the countdown with timeEnd. A
 * ContentObserver on system settings keeps a 12/24-hour format string in step with the device
 * setting. stopClock halts ticking and unregisters that observer.
 */
package com.example.zzproduct.mvp.presenter.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;

import com.example.zzproduct.mvp.view.widget.RoundBgColorSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomLockManager {
    private static final String FORMAT_12_HOUR = "h:mm aa";
    private static final String FORMAT_24_HOUR = "k:mm";
    private Context mContext;
    private String mFormat;
    private Calendar mCalendar;
    private FormatChangeObserver mFormatChangeObserver;
    private Handler mHandler;
    private Runnable mTicker;
    private boolean mTickerStopped = false;
    private long endTime;
    private ClockListener mClockListener;

    public CustomLockManager(Context context) {
        mContext = context;
        initClock();
    }

    /**
     * Each call builds a new manager, and each manager registers its own settings observer, so
     * nothing is shared between callers.
     */
    public static CustomLockManager getInstance(Context context) {
        return new CustomLockManager(context);
    }

    private void initClock() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        mFormatChangeObserver = new FormatChangeObserver();
        mContext.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        setFormat();

    }

    public void startClock() {
        // The observer registered by the constructor is reused here. A new one is registered only
        // after stopClock has cleared the field, so a stop and start cycle leaves one
        // registration.
        if (mFormatChangeObserver == null) {
            mFormatChangeObserver = new FormatChangeObserver();
            mContext.getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        }
        // A new Handler on each start binds the ticker to the calling thread's Looper.
        mHandler = new Handler();

        /**
         * requests a tick on the next hard-second boundary
         * mTicker定时器
         */
        mTicker = new Runnable() {
            public void run() {
                // setEndTime clears this flag, while stopClock and the end branch set it. A post
                // that is already queued when the clock stops therefore returns without
                // rescheduling.
                if (mTickerStopped) return;
                // 当前时间毫秒
                long s = System.currentTimeMillis();
                // Whole seconds are compared, so this fires only during the one wall-clock second
                // that lies 300 s before the end second. With endTime 1,000,300,000 ms it fires
                // while s / 1000 is 1,000,000.
                if (s / 1000 == endTime / 1000 - 5 * 60) {
                    mClockListener.remainFiveMinutes();
                }
                // 计算剩余时间
                long times = (endTime - s) / 1000;
                // 时间大于0s
                if (times > 0) {
                    //定时进行操作，1秒进行一次定时操作
                    List<String> list = dealTime(times);
                    // times is truncated to whole seconds, so 1,500 ms left gives 1, and 900 ms
                    // left gives 0 and takes the end branch. dealTime returns day, hour, minute
                    // and second in the order of timeChange's parameters.
                    if (list != null) {
                        if (list.size() == 4) {
                            mClockListener.timeChange(list.get(0), list.get(1),
                                    list.get(2), list.get(3));
                        }
                    }
                    /**
                     * 计算下一秒的定时
                     */
                    long now = SystemClock.uptimeMillis();
                    // Rounds uptime up to the next whole second: now 12,345 gives 12,345 + 655 =
                    // 13,000, and now 13,000 gives 14,000. Uptime is used because postAtTime reads
                    // its time in that base, and aligning to boundaries keeps later ticks from
                    // drifting with the run time.
                    long next = now + (1000 - now % 1000);
                    mHandler.postAtTime(mTicker, next);
                } else {
                    //计时结束。
                    mTickerStopped = true;
                    // This branch posts nothing further, so the tick loop ends here.
                    mClockListener.timeEnd();
                }
            }
        };
        // The first tick runs at once on the caller's thread, so the listener gets current values
        // before any post.
        mTicker.run();
    }

    /**
     * The flag is set first, so a tick that is already queued still runs once but sees the flag
     * and stops.
     */
    public void stopClock() {
        mTickerStopped = true;
        mHandler = null;
        mTicker = null;
        if (mFormatChangeObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mFormatChangeObserver);
            mFormatChangeObserver = null;
        }
    }

    /**
     * Splits a second count into parts. For 90,061 s: day 1 (86,400 s), remainder 3,661, hour 01,
     * minute 01, second 01. Day is left unpadded and the other three are padded to two digits.
     */
    public static List<String> dealTime(long szse) {
        long d = 60 * 60 * 24;
        long day = szse / d;
        long h = szse % d;
        long hour = h / 3600;
        long i = h % 3600;
        long minute = i / 60;
        long s = i % 60;
        String dayDate = String.valueOf(day);
        String hourDate = timeStrFormat(String.valueOf(hour));
        String minuteDate = timeStrFormat(String.valueOf(minute));
        String secondDate = timeStrFormat(String.valueOf(s));

        List<String> list = new ArrayList<>();

        list.add(dayDate);
        list.add(hourDate);
        list.add(minuteDate);
        list.add(secondDate);
        return list;
    }

    // 01 02 03
    private static SpannableString getDealTime(List<String> list) {
        // Builds "HH：MM：SS", with the day count and 天 in front when the day is not "0". Each
        // number then gets its own span.
        StringBuffer time = new StringBuffer();
        String dayDate = String.valueOf(list.get(0));
        String hourDate = timeStrFormat(list.get(1));
        String minuteDate = timeStrFormat(list.get(2));
        String secondDate = timeStrFormat(list.get(3));
        if (!dayDate.equals("0")) {
            time.append(dayDate + "天");
            time.append(hourDate + "：");
            time.append(minuteDate + "：");
            time.append(secondDate);

        } else {
            time.append(hourDate + "：");
            time.append(minuteDate + "：");
            time.append(secondDate);
        }
        String s = time.toString();
        SpannableString spannableString = new SpannableString(s);
        RoundBgColorSpan roundBgColorSpan = new RoundBgColorSpan
                (Color.parseColor("#FFFFFF"), Color.parseColor("#FF4440"));
        RoundBgColorSpan roundBgColorSpan2 = new RoundBgColorSpan
                (Color.parseColor("#FFFFFF"), Color.parseColor("#FF4440"));
        // Separate span objects are needed because calling setSpan with an object that is already
        // attached moves it instead of adding a second range.
        RoundBgColorSpan roundBgColorSpan3 = new RoundBgColorSpan
                (Color.parseColor("#FFFFFF"), Color.parseColor("#FF4440"));
        if (!dayDate.equals("0")) {
            RoundBgColorSpan roundBgColorSpan4 = new RoundBgColorSpan
                    (Color.parseColor("#FFFFFF"), Color.parseColor("#FF4440"));
            // Offsets assume single-character separators and two-digit hour and minute. For day
            // "3" the text is "3天01：02：03" and the spans cover 0–1, 2–4, 5–7 and 8 to the end.
            spannableString.setSpan(roundBgColorSpan, 0, dayDate.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(roundBgColorSpan2, dayDate.length() + 1, dayDate.length() + 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(roundBgColorSpan3, dayDate.length() + 4, dayDate.length() + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(roundBgColorSpan4, dayDate.length() + 7, s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without days the text is "01：02：03", and the spans cover 0–2, 3–5 and 6 to the end.
            spannableString.setSpan(roundBgColorSpan, 0, 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(roundBgColorSpan2, 3, 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(roundBgColorSpan3, 6, s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * @param str
     * @return 一位数前面补0变成两位数
     */
    private static String timeStrFormat(String str) {
        // Pads only one-character input: "7" becomes "07", while "12" or "123" pass through
        // unchanged.
        if (str.length() == 1) {
            return "0" + str;
        } else {
            return str;
        }
    }

    /**
     * @param endTime 结束时间的时间戳（毫秒）
     */
    public void setEndTime(long endTime) {
        // Clearing the flag lets a later startClock run again after a countdown has ended or been
        // stopped.
        this.endTime = endTime;
        mTickerStopped = false;
    }

    /**
     * onChange is delivered through a Handler created on the constructing thread. Because the
     * observer watches descendants of the whole system settings URI, any settings change
     * recomputes the format, not only a change to the time format.
     */
    private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }
    }

    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(mContext);
    }

    private void setFormat() {
        if (get24HourMode()) {
            mFormat = FORMAT_24_HOUR;
        } else {
            mFormat = FORMAT_12_HOUR;
        }
    }

    /**
     * Callbacks run on the Handler thread of startClock. timeEnd follows the last tick, when less
     * than one second remains.
     */
    public interface ClockListener {
        /**
         * @param day    天数
         * @param hour   小时数
         * @param minute 分钟数
         * @param second 秒数
         */
        void timeChange(String day, String hour, String minute, String second);

        /**
         * 结束时间的回调
         */
        void timeEnd();

        /**
         * 距离结束还有五分钟
         */
        void remainFiveMinutes();
    }

    public void setClockListener(ClockListener clockListener) {
        this.mClockListener = clockListener;
    }

}

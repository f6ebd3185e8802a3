package com.evrolix.libutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

  public static final String LONG = "yyyy-MM-dd HH:mm:ss";
  public static final String BEFORE = "yyyy-MM-dd";
  public static final String AFTER = "HH:mm:ss";
  public static final String LONG_SMALL = "yyyy-MM-dd HH:mm";
  //2018.08.08 12:00
  public static final String LONG_PORT_SMALL = "yyyy.MM.dd HH:mm";
  public static final String AFTER_SMALL = "HH:mm";
  public static final String SHORT = "MM-dd HH:mm";
  public static final String BEFORE_SMALL = "yyyyMMdd";
  public static final String BEFORE_LONG_SMALL = "yyyyMMddHHmm";

  /**
   * Formatters here use this locale but the device default time zone. getDateFormat and
   * getUTCFormatDate set up their own.
   */
  private static final Locale LOCALE = Locale.SIMPLIFIED_CHINESE;

  public static String DEFAULT = LONG;

  private DateUtil() {
    /* cannot be instantiated */
    throw  new UnsupportedOperationException("cannot be instantiated");
  }

  /** 添加缓存SimpleDateFormat-yyyy-MM-dd */
  private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

  /**
   * UTC格式的日期<br>
   * 2016-04-18T07:45:56.837Z 转换成中国时区日期字符串
   *
   * @param s UTC 格式的日期字符串
   * @param pattern 想要转换日期格式字
   * @return 中国时区日期字符串
   */
  public static String utc2cstStr(String s, String pattern) throws ParseException {
    SimpleDateFormat sdf = new SimpleDateFormat(pattern, LOCALE);
    Date date = utc2cstDate(s, pattern);
    return sdf.format(date);
  }

  /**
   * 转换UTC格式的日期<br>
   * 2016-04-18T07:45:56.837Z 转换成中国时区的 Date<br>
   *
   * @param s UTC 格式的日期字符串
   * @param pattern 想要转换日期格式字
   * @return Date
   */
  public static Date utc2cstDate(String s, String pattern) throws ParseException {
    return utc2cstCalendar(s, pattern).getTime();
  }

  /**
   * 转换UTC格式的日期<br>
   * 2016-04-18T07:45:56.837Z 转换成中国时区的 毫秒<br>
   *
   * @param s UTC 格式的日期字符串
   * @param pattern 想要转换日期格式字
   * @return 毫秒数
   */
  public static long utc2cstMis(String s, String pattern) throws ParseException {
    return utc2cstCalendar(s, pattern).getTimeInMillis();
  }

  /**
   * 转换UTC格式的日期<br>
   * 2016-04-18T07:45:56.837Z 转换成中国时区的 Calendar<br>
   *
   * @param s UTC 格式的日期字符串
   * @param pattern 想要转换日期格式字
   * @return Calendar
   */
  private static Calendar utc2cstCalendar(String s, String pattern) throws ParseException {

    SimpleDateFormat sdf = new SimpleDateFormat(pattern, LOCALE);

    // 1、解析日期：
    Date date = sdf.parse(s);

    // The parse uses the default time zone, and a fixed 8 hours is added on top. The Calendar is
    // lenient, so 20:00 plus 8 rolls over to 04:00 on the next day.
    Calendar cal = Calendar.getInstance();

    // 2、设置时间：
    cal.setTime(date);

    // 3、小时加 8：
    cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 8);
    return cal;
  }

  /**
   * 取得两日期之间的日期列表，格式为 pattern
   *
   * @param start 起始日期
   * @param end 结束日期
   * @return 两日期之间的日期列表
   */
  public static List<String> getBetweenDates(String start, String end, String pattern) {
    SimpleDateFormat sdf = new SimpleDateFormat(pattern, LOCALE);
    Date start_d;
    Date end_d;
    List<String> result = new ArrayList<>();
    try {
      start_d = sdf.parse(start);
      end_d = sdf.parse(end);
      Calendar tempStart = Calendar.getInstance();
      // Both ends are inclusive. If start is after end, the list is empty. If parsing fails, the
      // empty list is returned and the stack trace is printed.
      while (start_d.getTime() <= end_d.getTime()) {
        result.add(sdf.format(start_d));
        tempStart.setTime(start_d);
        tempStart.add(Calendar.DAY_OF_MONTH, 1);
        start_d = tempStart.getTime();
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 获取今天日期
   *
   * @param pattern 日期格式
   * @return 日期字符串
   */
  public static String getTodayStr(String pattern) {
    Calendar endTime =  new GregorianCalendar();
    // The setTime on the next line replaces this added day, so the result is the current moment.
    // Swapping the two lines would yield tomorrow.
    endTime.add(Calendar.DAY_OF_MONTH, 1);
    endTime.setTime(new Date());
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, LOCALE);
    return simpleDateFormat.format(endTime.getTime());
  }

  /**
   * 获取今天日期
   *
   * @return 日期字符串
   */
  public static String getTodayStr() {
    return getTodayStr(DEFAULT);
  }

  /**
   * 获得预想月中的时间
   * @param start
   * @param distance 跨度
   */
  public static String getDistanceMonth(Date start, int distance, String pattern) {
    Calendar startCal = new GregorianCalendar();
    startCal.setTime(start);
    // Calendar.add clamps the day of month. Day 31 plus one month lands on the last day of a
    // shorter month.
    startCal.add(Calendar.MONTH, distance);
    SimpleDateFormat f = new SimpleDateFormat(pattern, LOCALE);
    return f.format(startCal.getTime());
  }

  /**
   * 获得预想日期的时间
   * @param start
   * @param distance 跨度
   */
  public static String getDistanceDate(Date start, int distance, String pattern) {
    Calendar startCal = new GregorianCalendar();
    startCal.setTime(start);
    startCal.add(Calendar.DATE, distance);
    SimpleDateFormat f = new SimpleDateFormat(pattern, LOCALE);
    return f.format(startCal.getTime());
  }

  /**
   * 获得预想日期的时间
   * @param start
   * @param distance 跨度
   */
  public static String getDistanceDate(Date start, int distance) {
    return getDistanceDate(start, distance, DEFAULT);
  }

  /**
   * 调用java的Calendar 获取时间
   *
   * @param time 时间毫秒数
   */
  public static Calendar getDate(long time) {
    Date next = new Date();
    next.setTime(time);
    Calendar c = Calendar.getInstance();
    c.setTime(next);
    return c;
  }

  /**
   * 用毫秒数返回指定格式的日期字符串
   *
   * @param time 时间毫秒数
   * @param type 格式类型
   */
  public static String mis2DateStr(long time, String type) {
    SimpleDateFormat df = new SimpleDateFormat(type, LOCALE);
    return df.format(new Date(time));
  }

  /**
   * 用毫秒数返回默认格式 yyyy-MM-dd HH:mm:ss 的日期字符串
   *
   * @param time 时间毫秒数
   */
  public static String mis2DateStr(long time) { return mis2DateStr(time, DEFAULT); }

  /**
   * 返回对应日期
   * @param time
   */
  public static Date mis2Date(long time) { return new Date(time); }

  /**
   * 日期字符串转成毫秒数，解析失败返回 0
   *
   * @param dateStr 日期字符串
   * @param type 日期格式
   * @return long 毫秒数
   */
  public static long dateStr2Mis(String dateStr, String type) {
    SimpleDateFormat sdf = new SimpleDateFormat(type, LOCALE);
    Date date;
    // A parse failure returns 0, which cannot be told apart from the epoch itself.
    long dateMis = 0;
    try {
      date = sdf.parse(dateStr);
      dateMis = date.getTime();
    } catch (ParseException e) {
    }
    return dateMis;
  }

  /**
   * 默认格式 yyyy-MM-dd HH:mm:ss 的日期字符串转成毫秒数
   *
   * @param dateStr 日期字符串
   * @return long 毫秒数
   */
  public static long dateStr2Mis(String dateStr) {
    return dateStr2Mis(dateStr, DEFAULT);
  }

  /**
   * 转换一种日期格式字符串为另一种日期格式字符串
   *
   * @param srcString 来源字符串
   * @param srcPattern 来源字符串类型
   * @param desPattern 目的字符串类型
   */
  public static String str2Str(String srcString, String srcPattern, String desPattern) {
    // Returns null when srcString does not match srcPattern.
    String desString = null;
    try {
      Date date = new SimpleDateFormat(srcPattern, Locale.SIMPLIFIED_CHINESE).parse(srcString);
      desString = new SimpleDateFormat(desPattern, LOCALE).format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return desString;
  }

  /**
   * 转换一种日期格式字符串为另一种日期类型
   *
   * @param dateStr 日期字符串
   * @param pattern 日期字符串格式
   */
  public static Date str2Date(String dateStr, String pattern) {
    try {
      return  new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).parse(dateStr);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 转换默认格式 yyyy-MM-dd HH:mm:ss 的日期字符串为日期类型
   *
   * @param dateStr 日期字符串
   */
  public static Date str2Date(String dateStr) {
    return str2Date(dateStr, DEFAULT);
  }

  /**
   * 转换日期类型为自定义格式date
   *
   * @param date 时间
   * @param pattern 时间格式
   * @return 自定义格式时间 date
   */
  public static String date2Str(Date date, String pattern) {
    SimpleDateFormat sdf = new SimpleDateFormat(pattern, LOCALE);
    return sdf.format(date);
  }

  /**
   * 转换日期类型为默认格式 yyyy-MM-dd HH:mm:ss 的字符串
   *
   * @param date 时间
   */
  public static String date2Str(Date date) {
    return date2Str(date, DEFAULT);
  }

  /**
   * 日期比较，start 晚于 end 时返回 true
   *
   * @param start
   * @param end
   */
  public static boolean compareDate(Date start, Date end) {
    Calendar startc = Calendar.getInstance();
    Calendar endc = Calendar.getInstance();
    startc.setTime(start);
    endc.setTime(end);
    // Equal instants return false.
    int result = startc.compareTo(endc);
    return result > 0;
  }

  /**
   * 获取两个日期的天数差
   *
   * @param start
   * @param end
   */
  public static int getBetweenDate(Date start, Date end) throws ParseException {
    // 去掉时分秒
    Date newStart = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT)
        .parse(SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(start));
    // Formatting with the default-locale SHORT style and parsing back drops the time of day,
    // leaving midnight of each date.
    Date newEnd = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT)
        .parse(SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(end));
    // 获取相差毫秒数
    Calendar calevalue = Calendar.getInstance();

    calevalue.setTime(newStart);
    long value1 = calevalue.getTimeInMillis();// 得到的是毫秒数

    calevalue.setTime(newEnd);
    long value2 = calevalue.getTimeInMillis();// 得到的是毫秒数

    // The absolute value makes argument order irrelevant. The divisor of 86,400,000 still fits in
    // an int.
    return Math.abs((int) ((value2 - value1) / (1000 * 3600 * 24)));
  }

  /**
   * 判断是否在同一年
   * @param c1
   * @param c2
   */
  private static boolean isSameYear(Calendar c1, Calendar c2) {
    return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
  }

  /**
   * 判断两个时间是否在同一天
   * @param time1 1970年到现在的毫秒数
   * @param time2 1970年到现在的毫秒数
   * @return 0--在同一天
   */
  public static int getBetweenDay(long time1, long time2) {
    // Swapping keeps c1 the earlier time, so the year loop below moves c1 forward until it reaches
    // c2's year.
    if (time2 < time1) {
      return getBetweenDay(time2, time1);
    }

    Calendar c1 = Calendar.getInstance();
    c1.setTimeInMillis(time1);
    Calendar c2 = Calendar.getInstance();
    c2.setTimeInMillis(time2);

    int betwween = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);


    // 不在同一年
    while (!isSameYear(c1, c2)) {
      // Adds the length of c1's year (365 or 366) before stepping it. For example, day 365 of a
      // 365-day year to day 1 of the next gives 1 - 365 + 365 = 1.
      betwween += c1.getActualMaximum(Calendar.DAY_OF_YEAR);
      c1.add(Calendar.YEAR, 1);
    }

    return Math.abs(betwween);
  }
  /**
   * 获取标准的时间长度:刚刚、分钟前、小时前等,超过一天显示日期
   *
   * @param date 某时刻毫秒数
   * @return 客户端时间长度
   */
  public static String getStandardDate(long date) {

    if (date <= 0) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    Date du = new Date(date);
    Calendar cu = Calendar.getInstance();
    cu.setTime(du);
    Calendar ca = Calendar.getInstance();
    ca.setTime(new Date());
        /* 获取交易时间和现在时间之差 */
    long mis = ca.getTimeInMillis() - cu.getTimeInMillis();
    long day = Math.abs(mis / (1000 * 60 * 60 * 24));
    long hour = Math.abs(mis / (1000 * 60 * 60));
    long minute = Math.abs(mis / (1000 * 60));
    long seconds = Math.abs(mis / (1000));
    boolean toTomorrow = false;
    // Times in the future leave toTomorrow false, so they show "刚刚" instead of an amount.
    if ((ca.getTimeInMillis() > cu.getTimeInMillis())) {
      toTomorrow = true;
    }

        /* 如果，时间更小 */
    if (day - 1 <= 0 && hour < 24) {
      if (hour - 1 <= 0 && minute < 60) {
        if (minute - 1 <= 0 && seconds < 60) {
          if (seconds - 1 >= 0) {
            sb.append("刚刚");
          }
        }
        else {
          sb.append(toTomorrow ? minute + "分钟前" : "刚刚");
        }
      }
      else {
        sb.append(toTomorrow ? hour + "小时前" : "刚刚");
      }
    }
        /* 格式yyyy-mm-dd格式的时间 */
    else {
      SimpleDateFormat sdf = new SimpleDateFormat(BEFORE, LOCALE);
      sb.append(sdf.format(du));
    }

    return sb.toString();
  }
  /**
   * 判断是否是今天
   */
  public static boolean isToday(String dateStr) throws ParseException {
    Calendar pre = Calendar.getInstance();
    Date predate = new Date(System.currentTimeMillis());
    pre.setTime(predate);

    Calendar cal = Calendar.getInstance();
    Date date = getDateFormat().parse(dateStr);
    cal.setTime(date);

    // True only when the year and day of year match now in the default time zone.
    return (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) && (cal.get(Calendar.DAY_OF_YEAR)
        - pre.get(Calendar.DAY_OF_YEAR)) == 0;
  }

  /**
   * SimpleDateFormat is not thread-safe, so each thread gets and reuses its own instance.
   */
  public static SimpleDateFormat getDateFormat() {
    if (DateLocal.get() == null) {
      DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
    }
    return DateLocal.get();
  }

  /**
   * 按 UTC 时区格式化时间
   *
   * @param timeMillis 时间毫秒数
   * @param pattern 时间格式
   */
  public static String getUTCFormatDate(long timeMillis, String pattern) {

    // Uses the default locale, unlike the other formatters here.
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return dateFormat.format(new Date(timeMillis));
  }
}

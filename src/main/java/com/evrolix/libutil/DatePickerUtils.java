/*
 * Builds a yyyy-MM-dd string from a DatePicker, adding 1 to its zero-based month and zero-padding
 * month and day below 10, so month index 2 becomes 03. The second method appends a midnight time,
 * and both return the StringBuilder so callers can keep appending.
 */
package com.evrolix.libutil;

import android.widget.DatePicker;

public class DatePickerUtils {
    private DatePickerUtils() {
        /* cannot be instantiated */
        throw  new UnsupportedOperationException("cannot be instantiated");
    }

    public static StringBuilder getYmdStr(DatePicker datePicker) {
        int mYear = datePicker.getYear();
        int mMonth = datePicker.getMonth() + 1;
        int mDay = datePicker.getDayOfMonth();

        StringBuilder sb = new StringBuilder();
        sb.append(mYear)
                .append("-")
                .append(mMonth > 9 ? "" : "0").append(mMonth)
                .append("-")
                .append(mDay > 9 ? "" : "0").append(mDay);
        return sb;
    }

    public static StringBuilder getYmdStrWhit00(DatePicker datePicker) {
        return getYmdStr(datePicker).append(" 00:00:00");
    }
}

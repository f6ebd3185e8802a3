/*
 * Calls the libutil helpers directly and checks their results: DateUtil's parsing, formatting and
 * day counting, CharUtil's time, number and Chinese numeral conversions, EditTextUtils' input
 * filters on real EditTexts in a Robolectric activity, and AppUtil's icon bitmap. Each test checks
 * the usual results, then feeds one input the helper refuses and expects a 0, a null, an exception
 * or a dropped character.
 */
package com.evrolix.libutil;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.example.zzproduct.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The libutil utilities the callers use: their results, and an input each rejects. */
public class InHouseUtilTest extends AppTestCase {

    @Test
    public void dateUtilConvertsBetweenPatternsAndRejectsAnotherPattern() {
        long mis = DateUtil.dateStr2Mis("2024-03-05 14:07:09");
        assertEquals("2024.03.05 14:07", DateUtil.mis2DateStr(mis, DateUtil.LONG_PORT_SMALL));
        assertEquals("20240305", DateUtil.str2Str("2024-03-05", DateUtil.BEFORE, DateUtil.BEFORE_SMALL));
        // Counts calendar days, not 24-hour spans. 2024 is a leap year, so 28 Feb 23:00 to 5 Mar
        // 14:07 crosses 29 Feb and gives 6, though only about 5.6 days pass.
        assertEquals(6, DateUtil.getBetweenDay(DateUtil.dateStr2Mis("2024-02-28 23:00:00"), mis));
        // Here the later time comes first and only 1.5 days pass across the new year. The expected
        // count is still 2, and positive in this argument order too.
        assertEquals(2, DateUtil.getBetweenDay(DateUtil.dateStr2Mis("2025-01-02 08:00:00"), DateUtil.dateStr2Mis("2024-12-31 20:00:00")));
        // A string in another pattern is not thrown out; it is answered with 0.
        assertEquals(0, DateUtil.dateStr2Mis("2024/03/05 14:07:09"));
        assertNull(DateUtil.str2Date("2024/03/05", DateUtil.BEFORE));
    }

    @Test
    public void charUtilFormatsTimeAndNumbersAndRejectsANonNumber() throws Exception {
        // 3725 s is 1 h, 2 min and 5 s. A negative count gives all zeros rather than negative
        // fields.
        assertEquals("01:02:05", CharUtil.getHHmmssWithSecond(3725));
        assertEquals("00:00:00", CharUtil.getHHmmssWithSecond(-5));
        // A float holds 1234567 exactly because it is below 2^24, so the grouped digits show no
        // rounding.
        assertEquals("1,234,567", CharUtil.format2Sep(1234567f));
        // The empty tens place of 1203 is written once, as 零.
        assertEquals("一千二百零三", CharUtil.arabNumToSimpChin(1203));
        assertEquals(Integer.valueOf(1203), CharUtil.simpChinToArabNum("一千二百零三"));
        assertEquals("中文", CharUtil.unicodeToCn(CharUtil.cnToUnicode("中文")));
        // Characters that form no Chinese numeral end in an ArithmeticException.
        try {
            CharUtil.simpChinToArabNum("很多");
            fail("not a Chinese number");
        } catch (ArithmeticException expected) {
            // rejected
        }
    }

    @Test
    public void editTextUtilsFiltersWhatTheFieldRefuses() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText name = new EditText(a);
        EditTextUtils.limitEditTextInputCE(name, 5);
        name.setText("Abc中");
        // The filter drops the digit and keeps the next Chinese character. That fills the limit of
        // 5, so the last character is dropped as well, which leaves Abc中文.
        name.append("1");
        name.append("文");
        name.append("字");
        assertEquals("Abc中文", name.getText().toString());

        EditText remark = new EditText(a);
        EditTextUtils.limitEditTextInputSpeChat(remark);
        remark.append("送货上门");
        // Both the ASCII and the full-width symbol are dropped; only the Chinese text stays.
        remark.append("!");
        remark.append("￥");
        assertEquals("送货上门", remark.getText().toString());

        // The surrogate pair is U+1F600, a single emoji.
        assertTrue(EditTextUtils.containsEmoji("好评\uD83D\uDE00"));
        assertFalse(EditTextUtils.containsEmoji("好评"));

        EditText password = new EditText(a);
        password.setText(" abc123 ");
        EditTextUtils.setSelectPosition(password);
        // The expected cursor, 6, is the length of the text with its spaces trimmed, not the raw
        // length of 8.
        assertEquals(6, password.getSelectionStart());
    }

    @Test
    public void appUtilGivesTheAppIconAsABitmap() {
        // Android's package manager serves the manifest's icon; Robolectric's is told it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(app.getApplicationInfo().icon));
        assertNotNull(AppUtil.getAppLogo());
    }
}

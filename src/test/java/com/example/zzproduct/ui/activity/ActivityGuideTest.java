/*
 * Covers the start-up guide screen. A first start shows the agreement dialog; a later start by a
 * signed-in store shows the advert, a skip countdown and, when the served edition changes, an
 * update dialog. The tests read that dialog through its fragment tag. They check where each choice
 * leads, and which values are saved in SPUtils.
 */
package com.example.zzproduct.ui.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.utils.SPUtils;
import com.timmy.tdialog.TDialog;

import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ActivityGuideTest extends AppTestCase {

    /**
     * Holds the intent last caught by nextStarted, for the assertions that follow.
     */
    private Intent next;

    private TDialog dialog(ActivityGuide guide) {
        // Looks the dialog up by its "TDialog" tag, so this returns null until the dialog has been
        // added.
        return (TDialog) guide.getSupportFragmentManager().findFragmentByTag("TDialog");
    }

    /** A later start (agreement given) of a signed-in store. */
    private ActivityGuide startSignedIn() {
        // Setting IS_FIRST to "1" marks the agreement as given, so the guide skips that dialog and
        // goes on to the advert and the checks.
        signIn();
        SPUtils.put(Constant.IS_FIRST, "1");
        return start(ActivityGuide.class);
    }

    private void waitCountdown(ActivityGuide guide) {
        // Matches "跳过" followed by one digit, for example "跳过3", so any tick of the countdown ends
        // the wait.
        waitUntil("countdown", () -> ((TextView) guide.findViewById(R.id.tv_next)).getText().toString().matches("跳过\\d"));
    }

    @Test
    public void agreementLinkAndRefuse() {
        // A fresh start, with IS_FIRST not set, opens the agreement dialog.
        ActivityGuide guide = start(ActivityGuide.class);
        TextView context = dialog(guide).getView().findViewById(R.id.tv_context);
        Spanned text = (Spanned) context.getText();
        // Calls the first clickable span directly, since clicking the TextView itself would not
        // reach a span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(context);
        next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("咋咋订货用户协议", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").contains("app_name=咋咋订货"));
        // Refusing finishes the guide and leaves IS_FIRST empty, so the agreement is asked for
        // again next time.
        dialog(guide).getView().findViewById(R.id.tv_no_agree).performClick();
        idle();
        assertTrue(guide.isFinishing());
        assertEquals("", SPUtils.getString(Constant.IS_FIRST));
    }

    @Test
    public void splashAdvertAndItsTap() {
        ActivityGuide guide = startSignedIn();
        waitUntil("advert", () -> guide.findViewById(R.id.rl_next).getVisibility() == View.VISIBLE);
        waitCountdown(guide);
        // Tapping the advert passes the advert's target (a product detail and id 5001) on to the
        // main screen, and closes the guide.
        click(guide, R.id.iv_splash_screen);
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("APP_PRODUCT_DETAIL", next.getStringExtra("skipLocation"));
        assertEquals("5001", next.getStringExtra("skipValue"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void updateCheckShowsNewerEditionThenGoesOn() {
        State.Edition e = state.editions.get(0);
        // Changing the served edition code makes the guide show its update dialog with this
        // content.
        e.editionCode = "1.0.2";
        e.updateContent = "修复已知问题";
        ActivityGuide guide = startSignedIn();
        waitUntil("update dialog", () -> dialog(guide) != null && dialog(guide).getView() != null);
        assertEquals("修复已知问题", ((TextView) dialog(guide).getView().findViewById(R.id.tv_context)).getText().toString());
        // The check also stores the download address and the company name before the user chooses.
        assertEquals(e.androidDownloadAddress, SPUtils.getString(Constant.DOWNLOAD_LINE));
        assertEquals("咋咋商贸", SPUtils.getString(Constant.COMPANY_NAME));
        dialog(guide).getView().findViewById(R.id.tv_no_update).performClick();
        idle();
        // Choosing "later" records UPDATE_AFTER, and the countdown then carries on as usual.
        assertEquals("UPDATE_AFTER", SPUtils.getString(Constant.UPDATE_AFTER));
        waitCountdown(guide);
    }

    @Test
    public void forcedUpdateDownloadsAndBackExits() {
        State.Edition e = state.editions.get(0);
        e.editionCode = "2.0.0";
        // forceUpdate 1 hides the "later" button, so the only way on is to update.
        e.forceUpdate = 1;
        ActivityGuide guide = startSignedIn();
        waitUntil("update dialog", () -> dialog(guide) != null && dialog(guide).getView() != null);
        View later = dialog(guide).getView().findViewById(R.id.tv_no_update);
        assertEquals(View.GONE, later.getVisibility());
        dialog(guide).getView().findViewById(R.id.tv_now_update).performClick();
        // the served package is no APK of this app: deleted, not installed
        waitUntil("download refused", () -> "下载失败".equals(lastToast()));
        // Back on a forced update dialog finishes the whole guide.
        dialog(guide).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void countdownAndSkip() {
        ActivityGuide guide = startSignedIn();
        // Nothing may be started while the countdown runs; only the skip tap moves on.
        waitUntil("counts down", () -> "跳过2".equals(((TextView) guide.findViewById(R.id.tv_next)).getText().toString()));
        assertFalse(guide.isFinishing());
        assertNull(nextStarted());
        click(guide, R.id.tv_next);
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A skip carries no skipLocation, unlike a tap on the advert.
        assertNull(next.getStringExtra("skipLocation"));
        assertTrue(guide.isFinishing());
    }
}

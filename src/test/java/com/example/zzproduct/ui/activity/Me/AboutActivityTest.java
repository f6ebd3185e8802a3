/*
 * Checks the about screen: the version label, and that the agreement row opens WebViewActivity
 * with an agreement URL. It also runs the update check twice, first while the server's edition
 * matches, then after that edition is raised to 1.1.0, when a dialog offers the update and its
 * button sends an ACTION_VIEW intent.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Intent;

import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AboutActivityTest extends MeTestCase {

    @Test
    public void showsTheVersionOpensTheAgreementAndChecksForUpdates() throws Exception {
        signIn();
        AboutActivity a = start(AboutActivity.class);
        assertEquals("版本号：1.0.0", textOf(a, R.id.tv_version));
        click(a, R.id.ll_user_agreement);
        Intent agreement = nextStarted();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("url").contains("user-services-agreement"));

        click(a, R.id.ll_update);
        waitUntil("up to date", () -> "版本已经最新".equals(lastToast()));

        // Raising the first edition's code above the shown 1.0.0 makes the next check show the
        // dialog instead of the up-to-date toast.
        state.editions.get(0).editionCode = "1.1.0";
        pause(1100);
        click(a, R.id.ll_update);
        waitUntil("update dialog", this::dialogShown);
        clickIn(dialog(), R.id.tv_now_update);
        waitUntil("installer started", () -> {
            Intent next = nextStarted();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
    }
}

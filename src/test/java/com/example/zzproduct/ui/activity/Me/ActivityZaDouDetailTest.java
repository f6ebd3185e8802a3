/*
 * Adds a spend entry to the signed-in user's peas ledger, then checks the detail list shows it
 * next to the recharge entry already there.
 */
package com.example.zzproduct.ui.activity.Me;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ActivityZaDouDetailTest extends MeTestCase {

    @Test
    public void listsPeasInAndOutWithTheBalance() {
        signIn();
        // -1250 and 48750 are hundredths, shown as -12.5 and a balance starting 487.
        state.ledger(state.peasLedger, state.user(), -1250, 48750, 2, "咋豆支付", "o1", "");
        ActivityZaDouDetail a = start(ActivityZaDouDetail.class, intent(ActivityZaDouDetail.class));
        waitUntil("ledger", () -> text(a).contains("咋豆充值"));
        String shown = text(a);
        assertTrue(shown, shown.contains("咋豆支付") && shown.contains("-12.5") && shown.contains("487"));
        assertTrue(shown, shown.contains("+500"));
    }
}

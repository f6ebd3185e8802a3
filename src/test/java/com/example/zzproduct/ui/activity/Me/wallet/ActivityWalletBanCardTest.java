/*
 * Covers the bank-card list; open waits until the card ending in 5678 is listed. One test opens a
 * card's menu from its row, picks unbind, confirms in the popup, and waits until state holds only
 * card 7002 and the list no longer shows the removed card. The other checks that the add button
 * starts ActivityAddBanCard, then adds a card to state and posts EventSuccessBankcard, after which
 * the list reloads and shows the new card.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import com.example.zzproduct.R;
import com.example.zzproduct.data.sent.EventSuccessBankcard;
import com.example.zzproduct.ui.activity.Me.MeTestCase;
import com.example.zzproduct.views.BottomMenuDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityWalletBanCardTest extends MeTestCase {

    private ActivityWalletBanCard open() {
        signIn();
        ActivityWalletBanCard a = start(ActivityWalletBanCard.class, intent(ActivityWalletBanCard.class));
        waitUntil("cards", () -> text(a).contains("尾号5678"));
        return a;
    }

    @Test
    public void listsTheCardsAndUnbindsOne() {
        ActivityWalletBanCard a = open();
        // The expected text has a newline between the bank name and the card's tail line.
        assertTrue(text(a).contains("中国工商银行\n尾号0123"));
        clickItem(a.findViewById(R.id.rv_bankcard), R.id.rl_bankcard_list, "尾号0123");
        // dialog(Class) finds the menu even when another dialog, such as a loading one, was shown
        // after it.
        clickText(dialog(BottomMenuDialog.class), "解绑银行卡");
        // The unbind choice asks for confirmation in a popup window, confirmed through tv_contine.
        clickIn(popup(), R.id.tv_contine);
        waitUntil("unbound", () -> state.bankCards.size() == 1 && !text(a).contains("尾号0123"));
        assertEquals("7002", state.bankCards.get(0).id);
    }

    @Test
    public void addsACardAndReloadsWhenItIsBound() {
        ActivityWalletBanCard a = open();
        click(a, R.id.tv_add_bancard2);
        assertEquals(ActivityAddBanCard.class.getName(), nextStarted().getComponent().getClassName());
        State.BankCard c = new State.BankCard();
        c.id = "7003";
        c.userId = "1001";
        c.cardNumber = "6228481234567894321";
        c.bankName = "中国农业银行";
        state.bankCards.add(c);
        // The card goes straight into state instead of through ActivityAddBanCard; the event alone
        // has to trigger the reload, and the list then shows the last four digits of the number.
        EventBus.getDefault().post(new EventSuccessBankcard());
        waitUntil("reloaded", () -> text(a).contains("尾号4321"));
    }
}

/*
 * Exercises the wallet screens together. The first test waits for the balance on ActivityMyWallet
 * and checks that its two rows start the card list and the ledger. The second loads a card list of
 * two cards, starts ActivityAddBanCard with the very intent the add button produced, sees a short
 * card number refused, then binds a spaced number and waits until state holds it as the third card
 * and the still-open list shows three.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WalletScreensTest extends AppTestCase {

    @Test
    public void walletShowsBalanceAndOpensCardsAndDetail() {
        signIn();
        ActivityMyWallet a = start(ActivityMyWallet.class);
        // The balance is compared as the string "1000.0", one decimal place and not two.
        waitUntil("balance", () -> "1000.0".equals(a.tv_wallet_money.getText().toString()));
        click(a, R.id.rl_bankcard);
        assertEquals(ActivityWalletBanCard.class.getName(), nextStarted().getComponent().getClassName());
        click(a, R.id.rl_wallet_detail);
        assertEquals(ActivityWalletDetail.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bindsACardAndTheCardListReloads() throws Exception {
        signIn();
        ActivityWalletBanCard cards = start(ActivityWalletBanCard.class);
        BaseQuickAdapter<?, ?> rv = (BaseQuickAdapter<?, ?>) ((RecyclerView) cards.findViewById(R.id.rv_bankcard)).getAdapter();
        // Two cards at start are the base for the count of three checked at the end.
        waitUntil("cards", () -> rv.getData().size() == 2);
        click(cards, R.id.tv_add_bancard2);
        Intent add = nextStarted();
        assertEquals(ActivityAddBanCard.class.getName(), add.getComponent().getClassName());
        ActivityAddBanCard a = start(ActivityAddBanCard.class, add);
        type(a, R.id.et_card_holder, "张三");
        type(a, R.id.et_card_number, "62220212345");
        type(a, R.id.et_bank_name, "中国银行");
        click(a, R.id.tv_commit);
        assertEquals("请输入正确的银行卡号", lastToast());
        assertFalse(a.isFinishing());
        // Entered with spaces; the stored card number below is the same 19 digits with the spaces
        // removed.
        type(a, R.id.et_card_number, "6216 6100 0001 2345 678");
        pause(1100);
        click(a, R.id.tv_commit);
        waitUntil("bound", a::isFinishing);
        assertEquals("6216610000012345678", state.bankCards.get(2).cardNumber);
        assertEquals("中国银行", state.bankCards.get(2).bankName);
        // The same adapter instance is checked, so the card list screen that was already open must
        // reload in place after the bind.
        waitUntil("card list reloaded", () -> rv.getData().size() == 3);
    }
}

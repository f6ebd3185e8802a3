/*
 * Seeds ten wallet payments so the first page holds at least ten entries, scrolls to position 10,
 * and waits for a top-up entry that the seeded payments do not provide.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.support.v7.widget.RecyclerView;

import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Me.MeTestCase;

import org.junit.Test;

import shopserver.State;

public class ActivityWalletDetailTest extends MeTestCase {

    @Test
    public void listsTheWalletLedgerPageByPage() {
        signIn();
        for (int i = 0; i < 10; i++) {
            // Each entry is a -100 payment; the balances step down 99900, 99800, … 99000 for i =
            // 0…9, with references o0…o9.
            state.ledger(state.walletLedger, state.user(), -100, 100000 - 100 * (i + 1), 2, "订单支付", "o" + i, "");
        }
        ActivityWalletDetail a = start(ActivityWalletDetail.class, intent(ActivityWalletDetail.class));
        RecyclerView list = a.findViewById(R.id.rv_wallet_detail);
        waitUntil("first page", () -> list.getAdapter().getItemCount() >= 10);
        // scrollTo gives up quietly after 100 polls; the wait below is the real check that the
        // second page arrived.
        scrollTo(list, 10);
        waitUntil("second page", () -> text(a).contains("余额充值"));
    }
}

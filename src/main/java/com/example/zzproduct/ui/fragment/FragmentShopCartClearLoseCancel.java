/*
 * Dialog click listener that dismisses the dialog for any button and makes no call on the
 * FragmentShopCart it keeps.
 */
package com.example.zzproduct.ui.fragment;

import android.content.DialogInterface;

class FragmentShopCartClearLoseCancel implements DialogInterface.OnClickListener{
    final FragmentShopCart shopCart;

    FragmentShopCartClearLoseCancel(FragmentShopCart shopCart) {
        this.shopCart = shopCart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}

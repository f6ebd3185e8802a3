/*
 * Dialog click listener that calls clearLoseShopcart on the FragmentShopCart it was built with and
 * then dismisses the dialog, for any button.
 */
package com.example.zzproduct.ui.fragment;

import android.content.DialogInterface;

class FragmentShopCartClearLoseConfirm implements DialogInterface.OnClickListener{
    final FragmentShopCart shopCart;

    FragmentShopCartClearLoseConfirm(FragmentShopCart shopCart) {
        this.shopCart = shopCart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        shopCart.clearLoseShopcart();
        dialog.dismiss();

    }
}

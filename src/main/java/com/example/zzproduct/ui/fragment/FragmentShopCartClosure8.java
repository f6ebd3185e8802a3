package com.example.zzproduct.ui.fragment;

import android.content.DialogInterface;

class FragmentShopCartClosure8 implements DialogInterface.OnClickListener{
    final FragmentShopCart shopCart;

    FragmentShopCartClosure8(FragmentShopCart shopCart) {
        this.shopCart = shopCart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        shopCart.clearLoseShopcart();
        dialog.dismiss();

    }
}

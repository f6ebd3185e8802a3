package com.example.zzproduct.ui.fragment;

import android.content.DialogInterface;

class FragmentShopCartClosure7 implements DialogInterface.OnClickListener{
    final FragmentShopCart shopCart;

    FragmentShopCartClosure7(FragmentShopCart shopCart) {
        this.shopCart = shopCart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}

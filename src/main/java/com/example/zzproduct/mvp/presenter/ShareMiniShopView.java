/*
 * Callbacks for ShareMiniShopPresenter: the mini-shop data, a failure code and message, or the
 * decoded QR code bitmap.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import com.example.zzproduct.mvp.model.MiniShopBean;
import com.evrolix.appbase.view.widget.statusview.StatusView;

public interface ShareMiniShopView extends StatusView {
    void getMinishopSuccess(MiniShopBean.DataBean mdata);

    void getMinishopFail(int code,String msg);

    void getQRCode(Bitmap result);
}

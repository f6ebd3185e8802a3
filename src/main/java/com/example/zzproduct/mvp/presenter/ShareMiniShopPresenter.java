/*
 * Loads a product's mini-shop detail and, separately, requests a QR code bitmap for that product's
 * page. The two calls are independent and each reports to its own ShareMiniShopView callback. Both
 * subscriptions are registered through addDisposable.
 */
package com.example.zzproduct.mvp.presenter;

import android.graphics.Bitmap;

import com.example.zzproduct.mvp.model.MiniShopBean;
import com.evrolix.appbase.presenter.BaseImp;
import com.evrolix.appbase.presenter.BasePresenter;
import com.evrolix.appbase.presenter.observer.LObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxhttp.wrapper.param.RxHttp;

public class ShareMiniShopPresenter extends BasePresenter<ShareMiniShopView, BaseImp> {

    /**
     * The id is appended to the URL path. The result is sent to getMinishopSuccess only when the
     * code is 200 and the success flag holds, and to getMinishopFail with code and message
     * otherwise.
     */
    public void getMiniShopDetail(String id){
        RxHttp.get("/zwx-product/productinfo/mini/appDetail/"+id)
                .asObject(MiniShopBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LObserver<MiniShopBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    protected void onResult(MiniShopBean result) {
                        if (mView != null && result != null) {
                            if (result.getCode() == 200 && result.isSuccess()){
                                mView.getMinishopSuccess(result.getData());
                            }else {
                                mView.getMinishopFail(result.getCode(),result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });
    }

    public void getQRCode(String id){
        // The JSON body tells the server what to encode. For id "42", path becomes
        // "pages/Product/Detail/index?id=42". The width is 430, and the auto_color and is_hyaline
        // flags are both off.
        RxHttp.postJson("/zwx-product/wxQrScene/getQr")
                .add("width",430)
                .add("path","pages/Product/Detail/index?id="+id)
                .add("auto_color",false)
                .add("is_hyaline",false)
                .asBitmap()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LObserver<Bitmap>(mView, "show_err_msg"){
                    @Override
                    protected void onResult(Bitmap result) {
                        // A null bitmap produces no callback.
                        if (mView != null && result != null){
                            mView.getQRCode(result);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });

    }
}

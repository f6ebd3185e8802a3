/*
 * Fetches one order's details by id and passes either the data or the failure message to an
 * OfferedDetailsView. The subscription is registered through addDisposable, like the other
 * requests here.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.OfferedDetailsBean;
import com.evrolix.appbase.presenter.BaseImp;
import com.evrolix.appbase.presenter.BasePresenter;
import com.evrolix.appbase.presenter.observer.LObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxhttp.wrapper.param.RxHttp;

public class OfferedDetailsPresenter extends BasePresenter<OfferedDetailsView, BaseImp> {
    public void getOfferedDetail(String id) {
        // The id is appended to the URL path rather than sent as a query parameter. The error,
        // end-state and loading-shade flags drive the view's status display.
        RxHttp.get("/zwx-order/bizsalesorder/detail/"+id)
                .asObject(OfferedDetailsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LObserver<OfferedDetailsBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    protected void onResult(OfferedDetailsBean result) {
                        if (mView != null && result != null) {
                            // Success requires code 200 and the success flag together.
                            if (result.getCode() == 200 && result.isSuccess()) {
                                mView.getOfferedDetailSuccess(result.getData());
                            } else {
                                // Only the message is passed on, not the code, unlike the
                                // group-buy and mini-shop failure callbacks.
                                mView.getOfferedDetailFail(result.getMsg());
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
}

/*
 * Fetches a group-purchase activity's details and hands them to a GroupBuyDetailView. It then
 * matches the user's selected spec values against the activity's product variants. checkData and
 * checkId both work on the DetailBean that getGroupBuyDetail delivered, so that request has to
 * succeed first. Both decide a match with AppUtil.isList(selectedId, variant.getSalePropValIds()).
 * checkData updates the image, price and minimum-sale views and reports the matched index back to
 * the view, while checkId only returns the matched variant's id.
 */
package com.example.zzproduct.mvp.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.mvp.model.GroupBuyDetailBean;
import com.example.zzproduct.utils.AppUtil;
import com.evrolix.appbase.presenter.BaseImp;
import com.evrolix.appbase.presenter.BasePresenter;
import com.evrolix.appbase.presenter.observer.LObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class GroupBuyDetailPresenter extends BasePresenter<GroupBuyDetailView, BaseImp> {

    /**
     * Sends pruId as the "id" query parameter and observes the result on the main thread.
     * LObserver receives the view plus the status flags it should use for errors, the end state
     * and the loading shade. If the view or the result is null, no callback is made.
     */
    public void getGroupBuyDetail(String pruId) {
        RxHttp.get("/zwx-marketing/groupPurchase/app/selectActivityDetail")
                .add("id", pruId)
                .asObject(GroupBuyDetailBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LObserver<GroupBuyDetailBean>(mView, "show_err_msg", "show_end_stats", "show_loading_shade_out") {
                    @Override
                    protected void onResult(GroupBuyDetailBean result) {
                        if (mView != null && result != null) {
                            // Success needs both an HTTP-style code of 200 and the success flag.
                            // Otherwise the view gets the code and message, for example code 500
                            // with the server's msg.
                            if (result.getCode() == 200 && result.isSuccess()) {
                                mView.getGroupBuyDetailSuccess(result.getData());
                            } else {
                                mView.getGroupBuyDetailFail(result.getCode(), result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription with the presenter through addDisposable, so
                        // it is tracked together with the presenter's other disposables.
                        addDisposable(d);
                    }
                });

    }

    /**
     * 检测选择的规格是否可用
     *
     * @param selectedId
     */
    public void checkData(Context ctx, List<String> selectedId, ImageView productIv, TextView currentPrice, TextView minimum, GroupBuyDetailBean.DetailBean mData) {
        // With no variant list, nothing is loaded or shown and getProductPosition is never called.
        if (mData.getPurchaseProductInfoDetailVO().getProducts() == null) {
            return;
        }
        // The loop does not stop at the first match. Every matching variant redraws the views and
        // reports its index, so the last match decides what stays on screen.
        for (int i = 0; i < mData.getPurchaseProductInfoDetailVO().getProducts().size(); i++) {
            boolean isList = AppUtil.isList(selectedId,
                    mData.getPurchaseProductInfoDetailVO().getProducts().get(i).getSalePropValIds());

            if (isList) {
                // A variant with a blank image falls back to the main product image. Either image
                // is drawn with 8-pixel rounded corners.
                if (StringUtil.isBlank(mData.getPurchaseProductInfoDetailVO().getProducts().get(i).getImage())) {
                    GlideApp
                            .with(ctx)
                            .load(mData.getPurchaseProductInfoDetailVO().getProductInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                            .into(productIv);
                } else {
                    GlideApp
                            .with(ctx)
                            .load(mData.getPurchaseProductInfoDetailVO().getProducts().get(i).getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                            .into(productIv);
                }


                // The price shown is the activity price, not a per-variant price. For example,
                // price "9.9" with unit name "kg" gives "9.9/kg".
                currentPrice.setText(mData.getPrice() + "/" + mData.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName());

                // minimumSale is compared as text against exactly "0". With minimumSale "5", unit
                // "U" and charge way "W", the label reads "不足5U,按5UW".
                if (!mData.getPurchaseProductInfoDetailVO().getProducts().get(i).getMinimumSale().equals("0")) {
                    minimum.setText("不足" + mData.getPurchaseProductInfoDetailVO().getProducts().get(i).getMinimumSale() + mData.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName()
                            + ",按" + mData.getPurchaseProductInfoDetailVO().getProducts().get(i).getMinimumSale() + mData.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitName() + mData.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeWayName());

                    minimum.setVisibility(View.VISIBLE);
                } else {
                    minimum.setVisibility(View.GONE);
                }
                // The view is told which index in the products list matched, so it can pick that
                // variant.
                mView.getProductPosition(i);

            }
        }

    }

    /**
     * Returns the id of the variant that matches the selection. It returns null when there are no
     * variants or nothing matches.
     */
    public String checkId(List<String> selectedId, GroupBuyDetailBean.DetailBean mData) {
        if (mData.getPurchaseProductInfoDetailVO().getProducts() == null) {
            return null;
        }
        // When the product has no sale property keys, the selection is ignored and the first
        // variant's id is returned. This assumes the products list holds at least one entry.
        if (mData.getPurchaseProductInfoDetailVO().getSalePropKeyNames() == null
                || mData.getPurchaseProductInfoDetailVO().getSalePropKeyNames().size() == 0){
            return mData.getPurchaseProductInfoDetailVO().getProducts().get(0).getId();
        }

        // Unlike checkData, this returns on the first match.
        for (int i = 0; i < mData.getPurchaseProductInfoDetailVO().getProducts().size(); i++) {
            boolean isList = AppUtil.isList(selectedId,
                    mData.getPurchaseProductInfoDetailVO().getProducts().get(i).getSalePropValIds());
            if (isList) {
                return mData.getPurchaseProductInfoDetailVO().getProducts().get(i).getId();
            }
        }
        return null;
    }


}

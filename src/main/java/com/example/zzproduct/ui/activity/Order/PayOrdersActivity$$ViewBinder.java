/*
 * Connects PayOrdersActivity's eleven view fields to its layout. bind looks up each view id in the
 * given source through the Finder, casts it to the field's type and stores it on the target.
 * unbind clears the same fields. bind must run after the layout is in place and before the
 * activity reads any of these fields.
 */
package com.example.zzproduct.ui.activity.Order;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class PayOrdersActivity$$ViewBinder<T extends PayOrdersActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout without one of these ids makes the Finder fail at bind
     * time instead of leaving a null field. The quoted text names the field in that failure
     * message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        // The field iv_back is filled from the view with id iv_left, so an id and its field name
        // do not always match here.
        target.iv_back = finder.castView(finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'"), R.id.iv_left, "field 'iv_back'");
        target.tv_pay_order_price = finder.castView(finder.findRequiredView(source, R.id.tv_pay_order_price, "field 'tv_pay_order_price'"), R.id.tv_pay_order_price, "field 'tv_pay_order_price'");
        target.tv_commit_price = finder.castView(finder.findRequiredView(source, R.id.tv_commit_price, "field 'tv_commit_price'"), R.id.tv_commit_price, "field 'tv_commit_price'");
        target.cb_pay_order_zadou = finder.castView(finder.findRequiredView(source, R.id.cb_pay_order_zadou, "field 'cb_pay_order_zadou'"), R.id.cb_pay_order_zadou, "field 'cb_pay_order_zadou'");
        target.cb_pay_order_wallet = finder.castView(finder.findRequiredView(source, R.id.cb_pay_order_wallet, "field 'cb_pay_order_wallet'"), R.id.cb_pay_order_wallet, "field 'cb_pay_order_wallet'");
        target.cb_pay_order_webchat = finder.castView(finder.findRequiredView(source, R.id.cb_pay_order_webchat, "field 'cb_pay_order_webchat'"), R.id.cb_pay_order_webchat, "field 'cb_pay_order_webchat'");
        target.cb_pay_order_zfb = finder.castView(finder.findRequiredView(source, R.id.cb_pay_order_zfb, "field 'cb_pay_order_zfb'"), R.id.cb_pay_order_zfb, "field 'cb_pay_order_zfb'");
        target.tv_zadou = finder.castView(finder.findRequiredView(source, R.id.tv_zadou, "field 'tv_zadou'"), R.id.tv_zadou, "field 'tv_zadou'");
        target.tv_balance = finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'"), R.id.tv_balance, "field 'tv_balance'");
        target.tv_service_phone = finder.castView(finder.findRequiredView(source, R.id.tv_service_phone, "field 'tv_service_phone'"), R.id.tv_service_phone, "field 'tv_service_phone'");
    }

    /**
     * Sets every field that bind filled back to null, so the target no longer holds the views
     * after unbinding. The activity must not use these fields afterwards.
     */
    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.iv_back = null;
        target.tv_pay_order_price = null;
        target.tv_commit_price = null;
        target.cb_pay_order_zadou = null;
        target.cb_pay_order_wallet = null;
        target.cb_pay_order_webchat = null;
        target.cb_pay_order_zfb = null;
        target.tv_zadou = null;
        target.tv_balance = null;
        target.tv_service_phone = null;
    }
}

/*
 * Connects the recharge screen's thirteen view fields to their views in the layout and clears them
 * again. bind looks up each id in the given source, casts the view to the field's type and assigns
 * it. unbind sets the same thirteen fields back to null. The quoted text in each call names the
 * field and is used in the error raised when the view is missing or has the wrong type.
 */
package com.example.zzproduct.ui.activity.Me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class ActivityZaDouRechage$$ViewBinder<T extends ActivityZaDouRechage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView raises an error instead of returning null when the id is not in the
        // layout, so a removed view fails here at bind time and not later.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_service_phone, "field 'tv_service_phone'");
        target.tv_service_phone = finder.castView(view, R.id.tv_service_phone, "field 'tv_service_phone'");
        view = finder.findRequiredView(source, R.id.tv_zadou, "field 'tv_zadou'");
        target.tv_zadou = finder.castView(view, R.id.tv_zadou, "field 'tv_zadou'");
        view = finder.findRequiredView(source, R.id.tv_wallet, "field 'tv_wallet'");
        target.tv_wallet = finder.castView(view, R.id.tv_wallet, "field 'tv_wallet'");
        view = finder.findRequiredView(source, R.id.rv_rechage, "field 'rv_rechage'");
        target.rv_rechage = finder.castView(view, R.id.rv_rechage, "field 'rv_rechage'");
        // The id is written RL_Custom but the field is rl_custom; the id, the field and the quoted
        // name must all be kept in step by hand.
        view = finder.findRequiredView(source, R.id.RL_Custom, "field 'rl_custom'");
        target.rl_custom = finder.castView(view, R.id.RL_Custom, "field 'rl_custom'");
        view = finder.findRequiredView(source, R.id.ET_Rechage_amount, "field 'et_rechage_amount'");
        target.et_rechage_amount = finder.castView(view, R.id.ET_Rechage_amount, "field 'et_rechage_amount'");
        // The three payment checkboxes (wallet, WeChat, and the one named zfb) are bound one after
        // another; their ids use upper-case names.
        view = finder.findRequiredView(source, R.id.CB_Pay_Order_Wallet, "field 'cb_pay_order_wallet'");
        target.cb_pay_order_wallet = finder.castView(view, R.id.CB_Pay_Order_Wallet, "field 'cb_pay_order_wallet'");
        view = finder.findRequiredView(source, R.id.CB_Pay_Order_Webchat, "field 'cb_pay_order_webchat'");
        target.cb_pay_order_webchat = finder.castView(view, R.id.CB_Pay_Order_Webchat, "field 'cb_pay_order_webchat'");
        view = finder.findRequiredView(source, R.id.CB_Pay_Order_Zfb, "field 'cb_pay_order_zfb'");
        target.cb_pay_order_zfb = finder.castView(view, R.id.CB_Pay_Order_Zfb, "field 'cb_pay_order_zfb'");
        view = finder.findRequiredView(source, R.id.TV_Charge_Detail, "field 'tv_charge_detail'");
        target.tv_charge_detail = finder.castView(view, R.id.TV_Charge_Detail, "field 'tv_charge_detail'");
        view = finder.findRequiredView(source, R.id.tv_commit_register, "field 'tv_commit_register'");
        target.tv_commit_register = finder.castView(view, R.id.tv_commit_register, "field 'tv_commit_register'");
    }

    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.tv_title = null;
        target.tv_service_phone = null;
        target.tv_zadou = null;
        target.tv_wallet = null;
        target.rv_rechage = null;
        target.rl_custom = null;
        target.et_rechage_amount = null;
        target.cb_pay_order_wallet = null;
        target.cb_pay_order_webchat = null;
        target.cb_pay_order_zfb = null;
        target.tv_charge_detail = null;
        target.tv_commit_register = null;
    }
}

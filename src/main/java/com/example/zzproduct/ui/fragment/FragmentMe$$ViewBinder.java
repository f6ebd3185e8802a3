package com.example.zzproduct.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

/**
 * Generated-style binder that fills FragmentMe's package-private view fields from its inflated
 * layout. It must stay in FragmentMe's package to reach those fields. Every id here is looked up
 * as required, so a layout missing any of them fails the whole bind instead of leaving a null
 * field.
 */
public class FragmentMe$$ViewBinder<T extends FragmentMe> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. Each value is copied into its field before the
        // next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.rl_me_header, "field 'rl_me_header'");
        target.rl_me_header = finder.castView(view, R.id.rl_me_header, "field 'rl_me_header'");
        view = finder.findRequiredView(source, R.id.rl_message, "field 'rl_message'");
        target.rl_message = finder.castView(view, R.id.rl_message, "field 'rl_message'");
        view = finder.findRequiredView(source, R.id.tv_msg_round_red, "field 'tv_msg_round_red'");
        target.tv_msg_round_red = finder.castView(view, R.id.tv_msg_round_red, "field 'tv_msg_round_red'");
        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name'");
        target.tv_nick_name = finder.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'");
        view = finder.findRequiredView(source, R.id.iv_icon_gold, "field 'iv_icon_gold'");
        target.iv_icon_gold = finder.castView(view, R.id.iv_icon_gold, "field 'iv_icon_gold'");
        view = finder.findRequiredView(source, R.id.tv_identity, "field 'tv_identity'");
        target.tv_identity = finder.castView(view, R.id.tv_identity, "field 'tv_identity'");
        view = finder.findRequiredView(source, R.id.tv_vip_label, "field 'tv_vip_label'");
        target.tv_vip_label = finder.castView(view, R.id.tv_vip_label, "field 'tv_vip_label'");
        view = finder.findRequiredView(source, R.id.tv_is_vip, "field 'tv_is_vip'");
        target.tv_is_vip = finder.castView(view, R.id.tv_is_vip, "field 'tv_is_vip'");
        view = finder.findRequiredView(source, R.id.tv_open_vip, "field 'tv_open_vip'");
        target.tv_open_vip = finder.castView(view, R.id.tv_open_vip, "field 'tv_open_vip'");
        view = finder.findRequiredView(source, R.id.iv_me_setting, "field 'iv_me_setting'");
        target.iv_me_setting = finder.castView(view, R.id.iv_me_setting, "field 'iv_me_setting'");
        view = finder.findRequiredView(source, R.id.iv_header, "field 'iv_header'");
        target.iv_header = finder.castView(view, R.id.iv_header, "field 'iv_header'");
        view = finder.findRequiredView(source, R.id.rl_zadou, "field 'rl_zadou'");
        target.rl_zadou = finder.castView(view, R.id.rl_zadou, "field 'rl_zadou'");
        view = finder.findRequiredView(source, R.id.rl_wallet, "field 'rl_wallet'");
        target.rl_wallet = finder.castView(view, R.id.rl_wallet, "field 'rl_wallet'");
        view = finder.findRequiredView(source, R.id.rl_coupont, "field 'rl_coupont'");
        target.rl_coupont = finder.castView(view, R.id.rl_coupont, "field 'rl_coupont'");
        view = finder.findRequiredView(source, R.id.tv_order_all, "field 'tv_order_all'");
        target.tv_order_all = finder.castView(view, R.id.tv_order_all, "field 'tv_order_all'");
        view = finder.findRequiredView(source, R.id.fl_orders_pay, "field 'fl_orders_pay'");
        target.fl_orders_pay = finder.castView(view, R.id.fl_orders_pay, "field 'fl_orders_pay'");
        view = finder.findRequiredView(source, R.id.tv_completeOrderCount, "field 'tv_completeOrderCount'");
        target.tv_completeOrderCount = finder.castView(view, R.id.tv_completeOrderCount, "field 'tv_completeOrderCount'");
        view = finder.findRequiredView(source, R.id.fl_orders_wait_sent, "field 'fl_orders_wait_sent'");
        target.fl_orders_wait_sent = finder.castView(view, R.id.fl_orders_wait_sent, "field 'fl_orders_wait_sent'");
        view = finder.findRequiredView(source, R.id.tv_waitPayOrderCount, "field 'tv_waitPayOrderCount'");
        target.tv_waitPayOrderCount = finder.castView(view, R.id.tv_waitPayOrderCount, "field 'tv_waitPayOrderCount'");
        view = finder.findRequiredView(source, R.id.fl_orders_wait_take, "field 'fl_orders_wait_take'");
        target.fl_orders_wait_take = finder.castView(view, R.id.fl_orders_wait_take, "field 'fl_orders_wait_take'");
        view = finder.findRequiredView(source, R.id.tv_waitDeliveryOrderCount, "field 'tv_waitDeliveryOrderCount'");
        target.tv_waitDeliveryOrderCount = finder.castView(view, R.id.tv_waitDeliveryOrderCount, "field 'tv_waitDeliveryOrderCount'");
        view = finder.findRequiredView(source, R.id.fl_orders_finish, "field 'fl_orders_finish'");
        target.fl_orders_finish = finder.castView(view, R.id.fl_orders_finish, "field 'fl_orders_finish'");
        view = finder.findRequiredView(source, R.id.tv_waitReceiveOrderCount, "field 'tv_waitReceiveOrderCount'");
        target.tv_waitReceiveOrderCount = finder.castView(view, R.id.tv_waitReceiveOrderCount, "field 'tv_waitReceiveOrderCount'");
        view = finder.findRequiredView(source, R.id.rl_share_app, "field 'rl_share_app'");
        target.rl_share_app = finder.castView(view, R.id.rl_share_app, "field 'rl_share_app'");
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
        target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
        view = finder.findRequiredView(source, R.id.tv_about, "field 'tv_about'");
        target.tv_about = finder.castView(view, R.id.tv_about, "field 'tv_about'");
        view = finder.findRequiredView(source, R.id.rl_about_me, "field 'rl_about_me'");
        target.rl_about_me = finder.castView(view, R.id.rl_about_me, "field 'rl_about_me'");
        view = finder.findRequiredView(source, R.id.tv_zadou_value, "field 'tv_zadou_value'");
        target.tv_zadou_value = finder.castView(view, R.id.tv_zadou_value, "field 'tv_zadou_value'");
        view = finder.findRequiredView(source, R.id.tv_wallet_value, "field 'tv_wallet_value'");
        target.tv_wallet_value = finder.castView(view, R.id.tv_wallet_value, "field 'tv_wallet_value'");
        view = finder.findRequiredView(source, R.id.tv_coupont_value, "field 'tv_coupont_value'");
        target.tv_coupont_value = finder.castView(view, R.id.tv_coupont_value, "field 'tv_coupont_value'");
    }

    /**
     * Clears every field that bind sets, so the fragment keeps no view references once unbound.
     * The list must match bind one for one. Any code that touches these fields after unbind sees
     * null.
     */
    @Override
    public void unbind(T target) {
        target.rl_me_header = null;
        target.rl_message = null;
        target.tv_msg_round_red = null;
        target.tv_nick_name = null;
        target.iv_icon_gold = null;
        target.tv_identity = null;
        target.tv_vip_label = null;
        target.tv_is_vip = null;
        target.tv_open_vip = null;
        target.iv_me_setting = null;
        target.iv_header = null;
        target.rl_zadou = null;
        target.rl_wallet = null;
        target.rl_coupont = null;
        target.tv_order_all = null;
        target.fl_orders_pay = null;
        target.tv_completeOrderCount = null;
        target.fl_orders_wait_sent = null;
        target.tv_waitPayOrderCount = null;
        target.fl_orders_wait_take = null;
        target.tv_waitDeliveryOrderCount = null;
        target.fl_orders_finish = null;
        target.tv_waitReceiveOrderCount = null;
        target.rl_share_app = null;
        target.tv_share = null;
        target.tv_about = null;
        target.rl_about_me = null;
        target.tv_zadou_value = null;
        target.tv_wallet_value = null;
        target.tv_coupont_value = null;
    }
}

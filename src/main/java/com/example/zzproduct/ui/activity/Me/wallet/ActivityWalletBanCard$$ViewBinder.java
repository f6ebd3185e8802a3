/*
 * Binds the eight view fields of ActivityWalletBanCard to views looked up by resource ID through
 * ButterKnife's Finder, and later clears them. bind resolves each ID against the source object and
 * casts the view to the field's declared type. unbind sets the same eight fields back to null, so
 * the target stops holding those views. Each lookup uses findRequiredView, so a layout missing any
 * of these IDs fails during bind instead of leaving a null field, and the quoted field name
 * appears in that failure message.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.view.View;

import com.example.zzproduct.R;

public class ActivityWalletBanCard$$ViewBinder<T extends com.example.zzproduct.ui.activity.Me.wallet.ActivityWalletBanCard> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_add_bancard, "field 'tv_add_bancard'");
        target.tv_add_bancard = finder.castView(view, R.id.tv_add_bancard, "field 'tv_add_bancard'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
        target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
        view = finder.findRequiredView(source, R.id.srl_bankcard, "field 'srl_bankcard'");
        target.srl_bankcard = finder.castView(view, R.id.srl_bankcard, "field 'srl_bankcard'");
        view = finder.findRequiredView(source, R.id.rl_empty_bankcard, "field 'rl_empty_bankcard'");
        target.rl_empty_bankcard = finder.castView(view, R.id.rl_empty_bankcard, "field 'rl_empty_bankcard'");
        view = finder.findRequiredView(source, R.id.ll_bankcar_list, "field 'll_bankcar_list'");
        target.ll_bankcar_list = finder.castView(view, R.id.ll_bankcar_list, "field 'll_bankcar_list'");
        view = finder.findRequiredView(source, R.id.rv_bankcard, "field 'rv_bankcard'");
        target.rv_bankcard = finder.castView(view, R.id.rv_bankcard, "field 'rv_bankcard'");
        view = finder.findRequiredView(source, R.id.tv_add_bancard2, "field 'tv_add_bancard2'");
        target.tv_add_bancard2 = finder.castView(view, R.id.tv_add_bancard2, "field 'tv_add_bancard2'");
    }

    /**
     * Resets exactly the fields that bind assigns; a field added to bind needs a matching null
     * assignment here.
     */
    @Override public void unbind(T target) {
        target.tv_title = null;
        target.tv_add_bancard = null;
        target.iv_left = null;
        target.srl_bankcard = null;
        target.rl_empty_bankcard = null;
        target.ll_bankcar_list = null;
        target.rv_bankcard = null;
        target.tv_add_bancard2 = null;
    }
}

/*
 * Connects the views of the order detail screen to fields of an OrdersDetailActivity by
 * implementing ButterKnife's ViewBinder. bind looks up each view by its resource id in the given
 * source, casts it to the field's declared type and stores it in the matching field. unbind sets
 * those same fields back to null. The two methods share no state beyond the target's fields. bind
 * has to run after the layout holding all these ids is in the source, or the first missing id
 * stops the binding.
 */
package com.example.zzproduct.ui.activity.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;
import com.example.zzproduct.views.MaxRecyclerView;

/**
 * The type parameter lets one binder fill the fields of OrdersDetailActivity or any subclass of
 * it, because every assignment goes through fields that T inherits.
 */
public class OrdersDetailActivity$$ViewBinder<T extends OrdersDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; it only carries the found view from
    // findRequiredView to castView and is not read again.
    View view;
    // findRequiredView throws if the id is not found in source, and puts the quoted text in the
    // message to name the field. A layout missing any of these 31 ids therefore fails here instead
    // of leaving a null field. The field iv_back is filled from the view with id iv_left, so for
    // this entry the field name and the id differ.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
    // castView takes its target type from the field being assigned. If the element in the layout
    // is not an instance of that field's declared type, it throws an error that names the field,
    // instead of letting a bare cast failure through.
    target.iv_back = finder.castView(view, R.id.iv_left, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_status, "field 'rl_status'");
    target.rl_status = finder.castView(view, R.id.rl_status, "field 'rl_status'");
    view = finder.findRequiredView(source, R.id.ll_pay_time, "field 'll_pay_time'");
    target.ll_pay_time = finder.castView(view, R.id.ll_pay_time, "field 'll_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_orders_time, "field 'tv_orders_time'");
    target.tv_orders_time = finder.castView(view, R.id.tv_orders_time, "field 'tv_orders_time'");
    view = finder.findRequiredView(source, R.id.tv_ems_name, "field 'tv_ems_name'");
    target.tv_ems_name = finder.castView(view, R.id.tv_ems_name, "field 'tv_ems_name'");
    view = finder.findRequiredView(source, R.id.tv_ems_phone, "field 'tv_ems_phone'");
    target.tv_ems_phone = finder.castView(view, R.id.tv_ems_phone, "field 'tv_ems_phone'");
    view = finder.findRequiredView(source, R.id.tv_ems_address, "field 'tv_ems_address'");
    target.tv_ems_address = finder.castView(view, R.id.tv_ems_address, "field 'tv_ems_address'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'tv_app_name'");
    target.tv_app_name = finder.castView(view, R.id.tv_app_name, "field 'tv_app_name'");
    view = finder.findRequiredView(source, R.id.tv_shop_price, "field 'tv_shop_price'");
    target.tv_shop_price = finder.castView(view, R.id.tv_shop_price, "field 'tv_shop_price'");
    view = finder.findRequiredView(source, R.id.tv_coupont_price, "field 'tv_coupont_price'");
    target.tv_coupont_price = finder.castView(view, R.id.tv_coupont_price, "field 'tv_coupont_price'");
    view = finder.findRequiredView(source, R.id.tv_orders_price, "field 'tv_orders_price'");
    target.tv_orders_price = finder.castView(view, R.id.tv_orders_price, "field 'tv_orders_price'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'll_remark'");
    target.ll_remark = finder.castView(view, R.id.ll_remark, "field 'll_remark'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tv_order_sn'");
    target.tv_order_sn = finder.castView(view, R.id.tv_order_sn, "field 'tv_order_sn'");
    view = finder.findRequiredView(source, R.id.tv_orders_status, "field 'tv_orders_status'");
    target.tv_orders_status = finder.castView(view, R.id.tv_orders_status, "field 'tv_orders_status'");
    view = finder.findRequiredView(source, R.id.tv_orders_create_time, "field 'tv_orders_create_time'");
    target.tv_orders_create_time = finder.castView(view, R.id.tv_orders_create_time, "field 'tv_orders_create_time'");
    view = finder.findRequiredView(source, R.id.rl_orders_under, "field 'rl_orders_under'");
    target.rl_orders_under = finder.castView(view, R.id.rl_orders_under, "field 'rl_orders_under'");
    view = finder.findRequiredView(source, R.id.tv_orders_right, "field 'tv_orders_right'");
    target.tv_orders_right = finder.castView(view, R.id.tv_orders_right, "field 'tv_orders_right'");
    view = finder.findRequiredView(source, R.id.tv_orders_left, "field 'tv_orders_left'");
    target.tv_orders_left = finder.castView(view, R.id.tv_orders_left, "field 'tv_orders_left'");
    view = finder.findRequiredView(source, R.id.tv_webchat, "field 'tv_webchat'");
    target.tv_webchat = finder.castView(view, R.id.tv_webchat, "field 'tv_webchat'");
    view = finder.findRequiredView(source, R.id.iv_copy, "field 'iv_copy'");
    target.iv_copy = finder.castView(view, R.id.iv_copy, "field 'iv_copy'");
    view = finder.findRequiredView(source, R.id.tv_orders_hours, "field 'tv_orders_hours'");
    target.tv_orders_hours = finder.castView(view, R.id.tv_orders_hours, "field 'tv_orders_hours'");
    view = finder.findRequiredView(source, R.id.tv_orders_min, "field 'tv_orders_min'");
    target.tv_orders_min = finder.castView(view, R.id.tv_orders_min, "field 'tv_orders_min'");
    view = finder.findRequiredView(source, R.id.tv_orders_second, "field 'tv_orders_second'");
    target.tv_orders_second = finder.castView(view, R.id.tv_orders_second, "field 'tv_orders_second'");
    view = finder.findRequiredView(source, R.id.rv_order_detail, "field 'rv_order_detail'");
    target.rv_order_detail = finder.castView(view, R.id.rv_order_detail, "field 'rv_order_detail'");
    view = finder.findRequiredView(source, R.id.rl_join_group, "field 'rl_join_group'");
    target.rl_join_group = finder.castView(view, R.id.rl_join_group, "field 'rl_join_group'");
    view = finder.findRequiredView(source, R.id.tv_group_price, "field 'tv_group_price'");
    target.tv_group_price = finder.castView(view, R.id.tv_group_price, "field 'tv_group_price'");
    view = finder.findRequiredView(source, R.id.tv_group_cashback, "field 'tv_group_cashback'");
    target.tv_group_cashback = finder.castView(view, R.id.tv_group_cashback, "field 'tv_group_cashback'");
    view = finder.findRequiredView(source, R.id.tv_group_detail, "field 'tv_group_detail'");
    target.tv_group_detail = finder.castView(view, R.id.tv_group_detail, "field 'tv_group_detail'");
    view = finder.findRequiredView(source, R.id.tv_orders_group, "field 'tv_orders_group'");
    // Last of the 31 lookup and assign pairs. A new bound view needs a pair here and a matching
    // null assignment in unbind, so the two lists stay in step.
    target.tv_orders_group = finder.castView(view, R.id.tv_orders_group, "field 'tv_orders_group'");
  }

  /**
   * Clears every field that bind filled, in the same order, so the activity no longer holds
   * references to the views. After this call, any use of these fields throws a
   * NullPointerException until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.rl_status = null;
    target.ll_pay_time = null;
    target.tv_orders_time = null;
    target.tv_ems_name = null;
    target.tv_ems_phone = null;
    target.tv_ems_address = null;
    target.tv_app_name = null;
    target.tv_shop_price = null;
    target.tv_coupont_price = null;
    target.tv_orders_price = null;
    target.ll_remark = null;
    target.tv_remark = null;
    target.tv_order_sn = null;
    target.tv_orders_status = null;
    target.tv_orders_create_time = null;
    target.rl_orders_under = null;
    target.tv_orders_right = null;
    target.tv_orders_left = null;
    target.tv_webchat = null;
    target.iv_copy = null;
    target.tv_orders_hours = null;
    target.tv_orders_min = null;
    target.tv_orders_second = null;
    target.rv_order_detail = null;
    target.rl_join_group = null;
    target.tv_group_price = null;
    target.tv_group_cashback = null;
    target.tv_group_detail = null;
    // Last of the 31 resets. A field bound above but missing here would keep its view reachable
    // through the activity after unbind.
    target.tv_orders_group = null;
  }
}

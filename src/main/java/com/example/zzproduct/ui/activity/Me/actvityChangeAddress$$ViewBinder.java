/*
 * Binds the edit-address screen's views to the activity's fields and then clears them again. bind
 * finds each required view by its resource id in the source and casts it to the field's type. The
 * quoted field name in each call is the label the finder uses when it reports a missing view or a
 * view of the wrong type. unbind sets the same ten fields back to null, undoing bind for that
 * target.
 */
package com.example.zzproduct.ui.activity.Me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class actvityChangeAddress$$ViewBinder<T extends actvityChangeAddress> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The back icon is looked up under the id iv_left, so the field name does not match the layout
    // id here; the id must exist in the layout or binding fails.
    target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'"), R.id.iv_left, "field 'iv_back'");
    target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.et_address_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_name, "field 'et_address_name'"), R.id.et_address_name, "field 'et_address_name'");
    target.et_address_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_phone, "field 'et_address_phone'"), R.id.et_address_phone, "field 'et_address_phone'");
    target.et_address_detail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_detail, "field 'et_address_detail'"), R.id.et_address_detail, "field 'et_address_detail'");
    target.tv_delete_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_delete_address, "field 'tv_delete_address'"), R.id.tv_delete_address, "field 'tv_delete_address'");
    target.rl_location = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_location, "field 'rl_location'"), R.id.rl_location, "field 'rl_location'");
    target.tv_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.s_default = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.s_default, "field 's_default'"), R.id.s_default, "field 's_default'");
    target.tv_address_save = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_save, "field 'tv_address_save'"), R.id.tv_address_save, "field 'tv_address_save'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is nulled here, so the target stops holding references to the
    // views.
    target.iv_back = null;
    target.tv_title = null;
    target.et_address_name = null;
    target.et_address_phone = null;
    target.et_address_detail = null;
    target.tv_delete_address = null;
    target.rl_location = null;
    target.tv_address = null;
    target.s_default = null;
    target.tv_address_save = null;
  }
}

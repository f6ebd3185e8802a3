/*
 * Binds nine widget fields of an ActivityAddAddress to the views with matching resource ids, and
 * clears them again. bind looks each id up under the given source through the ButterKnife finder,
 * casts the view to the field's widget type and stores it on the target. The quoted field
 * description is passed along so the finder's error for a missing or wrongly typed view names the
 * field. unbind nulls the same nine fields, so the two methods must be kept in step when a field
 * is added or removed.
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

public class ActivityAddAddress$$ViewBinder<T extends ActivityAddAddress> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The back icon field iv_back is filled from R.id.iv_left, not from an id named after the
		// field, so renaming either the layout id or the field needs this line changed too.
		view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_back'");
		// castView checks that the found view really is the field's type, so changing a widget in
		// the layout without changing the field fails here at bind time.
		target.iv_back = (ImageView) finder.castView(view, R.id.iv_left, "field 'iv_back'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.et_address_name, "field 'et_address_name'");
		target.et_address_name = (EditText) finder.castView(view, R.id.et_address_name, "field 'et_address_name'");
		view = finder.findRequiredView(source, R.id.et_address_phone, "field 'et_address_phone'");
		target.et_address_phone = (EditText) finder.castView(view, R.id.et_address_phone, "field 'et_address_phone'");
		view = finder.findRequiredView(source, R.id.rl_location, "field 'rl_location'");
		target.rl_location = (RelativeLayout) finder.castView(view, R.id.rl_location, "field 'rl_location'");
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
		target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
		view = finder.findRequiredView(source, R.id.et_address_detail, "field 'et_address_detail'");
		target.et_address_detail = (EditText) finder.castView(view, R.id.et_address_detail, "field 'et_address_detail'");
		view = finder.findRequiredView(source, R.id.s_default, "field 's_default'");
		target.s_default = (Switch) finder.castView(view, R.id.s_default, "field 's_default'");
		view = finder.findRequiredView(source, R.id.tv_address_save, "field 'tv_address_save'");
		target.tv_address_save = (TextView) finder.castView(view, R.id.tv_address_save, "field 'tv_address_save'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every bound field lets the activity drop its references to the view tree; any
		// field bound above but not cleared here would keep its view reachable.
		target.iv_back = null;
		target.tv_title = null;
		target.et_address_name = null;
		target.et_address_phone = null;
		target.rl_location = null;
		target.tv_address = null;
		target.et_address_detail = null;
		target.s_default = null;
		target.tv_address_save = null;
	}
}

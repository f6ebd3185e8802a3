/*
 * Connects a MapCenterAdapter.ViewHolder to its row views. bind looks up each of four ids in the
 * source and stores the cast view in the matching holder field, and unbind clears those fields
 * again. The ButterKnife.bind call in the holder's constructor drives it.
 */
package com.example.zzproduct.Adapter.meAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

public class MapCenterAdapter$ViewHolder$$ViewBinder<T extends MapCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so if an id is absent from the inflated row, binding fails with
        // a message naming the field instead of leaving it null.
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.llItem, "field 'llItem'");
        target.llItem = finder.castView(view, R.id.llItem, "field 'llItem'");
        view = finder.findRequiredView(source, R.id.ivLocal, "field 'ivLocal'");
        target.ivLocal = finder.castView(view, R.id.ivLocal, "field 'ivLocal'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvDesc = null;
        target.llItem = null;
        target.ivLocal = null;
    }
}

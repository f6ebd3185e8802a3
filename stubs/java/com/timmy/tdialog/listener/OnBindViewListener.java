// Stand-in for TDialog 2.x (not served): written from this app's calls.
// Called once the dialog's layout is inflated, to fill its views.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}

/*
 * Contract for a pinned-header expandable list. It tracks a click status per group, computes the
 * header state for the first visible position, and binds the header view.
 */
package com.evrolix.appbase.view.adapter;

import android.view.View;

public interface HExpandableListStatusInterface {
    int PINNED_HEADER_GONE = 0;
    int PINNED_HEADER_VISIBLE = 1;
    int PINNED_HEADER_PUSHED_UP = 2;

    int getGroupClickStatus(int groupPosition);

    void setGroupClickStatus(int groupPosition, int status);

    int getHeaderStatus(int firstVisibleGroupPos, int firstVisibleChild);

    void onBindHeader(View headerView, int header, int status, int sectionPosition);
}

/*
 * Package-private contract for adapters that add and remove header and footer views.
 */
package com.evrolix.appbase.view.adapter;

import android.view.View;

interface ItemViewInterface {

    public void addHeaderView(View headerView);

    public void removeHeaderView(View headerView);

    public void addFooterView(View footerView);

    public void removeFooterView(View footerView);

}

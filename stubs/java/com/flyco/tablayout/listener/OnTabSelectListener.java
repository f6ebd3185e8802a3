// Stand-in for FlycoTabLayout 2.1's tab listener (not served): written from this app's calls.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}

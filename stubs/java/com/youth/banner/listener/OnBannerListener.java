// Stand-in for Banner 1.4's click listener (not served): written from this app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

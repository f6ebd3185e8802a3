// Stand-in for AMap search's DistrictSearchQuery: written from this app's calls.
package com.amap.api.services.district;

public class DistrictSearchQuery {

    private String keywords = "";
    private boolean showBoundary;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }

    String getKeywords() {
        return keywords;
    }
}

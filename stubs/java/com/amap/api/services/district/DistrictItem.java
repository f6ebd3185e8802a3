// Stand-in for AMap search's DistrictItem: written from this app's calls. A region of the
// stand-in place list (stubs.amap.Places) with its next level as sub-districts.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import stubs.amap.Places;

public class DistrictItem {

    private final Places.Region region;

    DistrictItem(Places.Region region) {
        this.region = region;
    }

    public String getName() {
        return region.name;
    }

    public String getAdcode() {
        return region.adcode;
    }

    public LatLonPoint getCenter() {
        return new LatLonPoint(region.latitude, region.longitude);
    }

    public List<DistrictItem> getSubDistrict() {
        List<DistrictItem> subs = new ArrayList<>();
        for (Places.Region child : region.children) subs.add(new DistrictItem(child));
        return subs;
    }
}

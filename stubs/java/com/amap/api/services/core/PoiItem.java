// Stand-in for AMap search's PoiItem: written from this app's calls. A place of the stand-in
// place list (stubs.amap.Places) with the getters the app reads.
package com.amap.api.services.core;

import stubs.amap.Places;

public class PoiItem {

    private final Places.Place place;

    public PoiItem(Places.Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.title;
    }

    public String getSnippet() {
        return place.address;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }

    public String getProvinceName() {
        return place.province().name;
    }

    public String getProvinceCode() {
        return place.province().adcode;
    }

    public String getCityName() {
        return place.city().name;
    }

    public String getCityCode() {
        return place.city().citycode;
    }

    public String getAdName() {
        return place.district.name;
    }

    public String getAdCode() {
        return place.district.adcode;
    }

    public String getBusinessArea() {
        return place.businessArea;
    }

    @Override
    public String toString() {
        return place.title;
    }
}

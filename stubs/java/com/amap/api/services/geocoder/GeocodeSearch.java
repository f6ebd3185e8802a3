// Stand-in for AMap search's GeocodeSearch (AMap's web service can't be reached here): written
// from this app's calls. Answers from the stand-in place list (stubs.amap.Places), on the main
// thread like the real asynchronous search, with AMap's success code 1000:
// - geocoding (name -> point): the places whose title or address matches the name, in the
//   query's city; else the region the name names (its centre); else an empty list;
// - reverse geocoding (point -> address): the places within the query's radius, nearest first;
//   when none is that close, the nearest place within 20 km (the list is small); the address
//   (province, city, district) is that of the nearest place within 20 km, else empty.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.amap.Places;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private static final int CODE_SUCCESS = 1000;
    private static final double NEAREST_LIMIT_METRES = 20000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.locationName == null ? "" : query.locationName.trim();
        List<GeocodeAddress> addresses = new ArrayList<>();
        if (!name.isEmpty()) {
            for (Places.Place place : Places.PLACES) {
                boolean matches = place.title.equals(name) || place.title.contains(name) || name.contains(place.title)
                        || place.address.contains(name) || name.contains(place.address);
                if (matches && place.inCity(query.city)) {
                    addresses.add(new GeocodeAddress(new LatLonPoint(place.latitude, place.longitude),
                            place.province().name + place.city().name + place.district.name + place.address));
                }
            }
            if (addresses.isEmpty()) {
                Places.Region region = Places.findRegion(name);
                if (region != null && region != Places.CHINA) {
                    addresses.add(new GeocodeAddress(new LatLonPoint(region.latitude, region.longitude), region.name));
                }
            }
        }
        final GeocodeResult result = new GeocodeResult(query, addresses);
        final OnGeocodeSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onGeocodeSearched(result, CODE_SUCCESS);
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lng = query.point.getLongitude();
        List<Places.Place> near = new ArrayList<>();
        Places.Place nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Places.Place place : Places.PLACES) {
            double d = Places.distance(lat, lng, place.latitude, place.longitude);
            if (d <= query.radius) near.add(place);
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = place;
            }
        }
        Collections.sort(near, (a, b) -> Double.compare(Places.distance(lat, lng, a.latitude, a.longitude),
                Places.distance(lat, lng, b.latitude, b.longitude)));
        boolean nearby = nearest != null && nearestDistance <= NEAREST_LIMIT_METRES;
        if (near.isEmpty() && nearby) near.add(nearest);
        List<PoiItem> pois = new ArrayList<>();
        for (Places.Place place : near) pois.add(new PoiItem(place));
        RegeocodeAddress address = nearby
                ? new RegeocodeAddress(nearest.province().name, nearest.city().name, nearest.district.name, pois)
                : new RegeocodeAddress("", "", "", pois);
        final RegeocodeResult result = new RegeocodeResult(query, address);
        final OnGeocodeSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onRegeocodeSearched(result, CODE_SUCCESS);
        });
    }
}

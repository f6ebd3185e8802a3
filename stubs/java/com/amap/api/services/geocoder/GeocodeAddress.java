// Stand-in for AMap search's GeocodeAddress: written from this app's calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Exposes only the point; AMap's also has getFormatAddress.
 */
public class GeocodeAddress {

    private final LatLonPoint latLonPoint;
    private final String formatAddress;

    GeocodeAddress(LatLonPoint latLonPoint, String formatAddress) {
        this.latLonPoint = latLonPoint;
        this.formatAddress = formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public String toString() {
        return formatAddress + " (" + latLonPoint + ")";
    }
}

/*
 * Stand-in for AMap's geocoding web service (AMap's servers and key can't be had here): reverse
 * geocoding answers from the nearest place of the places data file, with its street address when
 * it lies within the query's radius. The reply is posted to the main looper with code 1000, so a
 * listener set right after the request still hears it.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lng = query.point.getLongitude();
        Places.Place place = Places.nearest(lat, lng);
        boolean atPlace = Places.distance(lat, lng, place.point) <= query.radius;
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(place, atPlace));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}

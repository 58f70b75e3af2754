/*
 * Stand-in for AMap's location SDK (a device library): a fix with the address of the nearest
 * known place.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.Places;

public class AMapLocation extends Location {
    private final Places.Place place;

    public AMapLocation(Location fix, Places.Place place) {
        super(fix);
        this.place = place;
    }

    public String getAddress() {
        return place.formatAddress();
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getPoiName() {
        return place.name;
    }

    public String getAoiName() {
        return place.name;
    }
}

/*
 * Stand-in for AMap's location SDK (a device library): a fix with the address of the nearest
 * known place, or a failed fix that carries only its error code.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.Places;

public class AMapLocation extends Location {
    /** Error code of a failed fix: no position could be had. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private final Places.Place place;
    private final int errorCode;

    public AMapLocation(Location fix, Places.Place place) {
        super(fix);
        this.place = place;
        this.errorCode = 0;
    }

    /** A failed fix: no coordinates and no place; callers read only its error code. */
    public AMapLocation(int errorCode) {
        super("lbs");
        this.place = null;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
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

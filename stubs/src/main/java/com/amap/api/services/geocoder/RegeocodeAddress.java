/*
 * Stand-in for AMap's search SDK: the address found for a point. Near a known place it carries
 * that place's street address, building and township; farther away only its area.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;

public class RegeocodeAddress {
    private final Places.Place place;
    private final boolean atPlace;

    public RegeocodeAddress(Places.Place place, boolean atPlace) {
        this.place = place;
        this.atPlace = atPlace;
    }

    public String getFormatAddress() {
        return atPlace ? place.formatAddress() : place.province + place.city + place.district;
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

    public String getAdCode() {
        return place.adCode;
    }

    public String getBuilding() {
        return atPlace ? place.name : "";
    }

    public String getNeighborhood() {
        return atPlace ? place.name : "";
    }

    public String getTownship() {
        return atPlace ? place.township : "";
    }
}

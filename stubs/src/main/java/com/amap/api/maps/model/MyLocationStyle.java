/*
 * Stand-in for AMap's map SDK: how the map shows the device's position.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int type;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}

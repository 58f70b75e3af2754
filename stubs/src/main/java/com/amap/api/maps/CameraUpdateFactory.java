/*
 * Stand-in for AMap's map SDK: makes camera changes.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        // Drops the bearing, which the SDK's newCameraPosition applies.
        return new CameraUpdate(position.target, position.zoom, position.tilt);
    }

    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate(null, null, tilt);
    }
}

/*
 * Stand-in for AMap's search SDK: a point of interest with its entrance and exit.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint enter;
    private final LatLonPoint exit;

    public PoiItem(LatLonPoint enter, LatLonPoint exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public LatLonPoint getEnter() {
        return enter;
    }

    public LatLonPoint getExit() {
        return exit;
    }
}

/*
 * Stand-in for AMap's route overlay (drawn by the native renderer): keeps its path and how it
 * would be drawn.
 */
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

/**
 * Ignores map and context and only stores settings; AMap draws the path on the map.
 */
public class RouteOverLay {
    private final AMapNaviPath path;
    private boolean trafficLine;
    private boolean lightsVisible = true;
    private boolean onMap;
    private float transparency = 1;
    private int zIndex;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.path = path;
    }

    public void setTrafficLine(boolean trafficLine) {
        this.trafficLine = trafficLine;
    }

    public void setLightsVisible(boolean visible) {
        lightsVisible = visible;
    }

    public void addToMap() {
        onMap = true;
    }

    public void removeFromMap() {
        onMap = false;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
    }
}

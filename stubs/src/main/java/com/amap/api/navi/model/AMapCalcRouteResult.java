/*
 * Stand-in for AMap's navigation SDK: the outcome of a route calculation, the routes' ids or an
 * error code.
 */
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int[] routeIds;
    private final int errorCode;

    public AMapCalcRouteResult(int[] routeIds, int errorCode) {
        this.routeIds = routeIds;
        this.errorCode = errorCode;
    }

    public int[] getRouteid() {
        return routeIds;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

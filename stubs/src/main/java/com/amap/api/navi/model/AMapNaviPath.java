/*
 * Stand-in for AMap's navigation SDK: one calculated route. Its length is the great-circle length
 * through its points; it remembers where along them each waypoint lies and that waypoint's number
 * in the original request.
 */
package com.amap.api.navi.model;

import com.amap.api.services.core.Places;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coords;
    private final double[] along;
    private final int[] wayPointIndex;
    private final int[] wayPointIds;
    private final int allTime;
    private final int tollCost;
    private final String labels;

    /** speedKmh sets the time; tolls are charged per kilometre at tollPerKm. */
    public AMapNaviPath(List<NaviLatLng> coords, int[] wayPointIndex, int[] wayPointIds,
                        double speedKmh, double tollPerKm, String labels) {
        this.coords = coords;
        this.wayPointIndex = wayPointIndex;
        this.wayPointIds = wayPointIds;
        this.labels = labels;
        along = new double[coords.size()];
        for (int i = 1; i < coords.size(); i++) {
            NaviLatLng a = coords.get(i - 1);
            NaviLatLng b = coords.get(i);
            along[i] = along[i - 1] + Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        allTime = (int) Math.round(getAllLength() / (speedKmh / 3.6));
        tollCost = (int) (getAllLength() / 1000.0 * tollPerKm);
    }

    public int getAllLength() {
        return (int) Math.round(along[along.length - 1]);
    }

    public int getAllTime() {
        return allTime;
    }

    public String getLabels() {
        return labels;
    }

    /** One light every 800 m of road. */
    public int getTrafficLightCount() {
        return getAllLength() / 800;
    }

    public int getTollCost() {
        return tollCost;
    }

    public List<NaviLatLng> getCoordList() {
        return coords;
    }

    /** Distance in metres from the start to the point at index. */
    public double getDistanceTo(int index) {
        return along[index];
    }

    /** The position after driving the given metres from the start. */
    public NaviLatLng getPositionAt(double metres) {
        for (int i = 1; i < coords.size(); i++) {
            if (metres <= along[i]) {
                double f = along[i] == along[i - 1] ? 1 : (metres - along[i - 1]) / (along[i] - along[i - 1]);
                NaviLatLng a = coords.get(i - 1);
                NaviLatLng b = coords.get(i);
                return new NaviLatLng(a.getLatitude() + f * (b.getLatitude() - a.getLatitude()),
                        a.getLongitude() + f * (b.getLongitude() - a.getLongitude()));
            }
        }
        return coords.get(coords.size() - 1);
    }

    public int[] getWayPointIndex() {
        return wayPointIndex;
    }

    public int[] getWayPointIds() {
        return wayPointIds;
    }
}

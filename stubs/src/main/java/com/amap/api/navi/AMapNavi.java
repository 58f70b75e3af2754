/*
 * Stand-in for AMap's navigation engine (a native library driven by the device and AMap's
 * servers). Routes are planned over great-circle legs: three alternatives for the multi-route
 * strategy codes (10 and up), one below 10, each alternative bending its legs a little farther
 * out. The strategy's avoid/prefer flags set the speed, and so the time, and whether tolls are
 * charged. Navigation, emulated or by GPS alike, drives the selected route at the emulator speed
 * in one-second steps on the main looper. Every answer is posted, as the engine answers later.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.enums.BroadcastMode;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine counts as ready once it is built, so onInitNaviSuccess and onInitNaviFailure are
 * never sent. No voice plays and no guidance text is sent either. AMap reports its start-up
 * through those callbacks and speaks turn by turn.
 */
public class AMapNavi {
    /** Error code of a calculation whose start or end is missing. */
    public static final int ERROR_START_OR_END_MISSING = 2;

    /** The multi-route strategy codes and, at the same index, their flags. */
    private static final int[] MULTI_ROUTE_CODES = {10, 12, 13, 14, 15, 16, 17, 18, 19, 20};
    private static final int CONGESTION = 1, AVOID_HIGHWAY = 2, AVOID_COST = 4, HIGHWAY_FIRST = 8;
    private static final int[] MULTI_ROUTE_FLAGS = {0, CONGESTION, AVOID_HIGHWAY, AVOID_COST,
            CONGESTION | AVOID_HIGHWAY, AVOID_HIGHWAY | AVOID_COST, CONGESTION | AVOID_COST,
            CONGESTION | AVOID_HIGHWAY | AVOID_COST, HIGHWAY_FIRST, CONGESTION | HIGHWAY_FIRST};

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int nextRouteId = 12;
    private int selectedRouteId = -1;
    private int emulatorSpeed = 60;
    private boolean useInnerVoice;
    private int broadcastMode = BroadcastMode.DETAIL;

    private AMapNaviPath driving;
    private int naviType;
    private double driven;
    private int nextWayPoint;
    private NaviLatLng position;
    private final Runnable step = this::step;

    /**
     * The context is ignored and nothing is thrown here; AMap builds its engine from the context.
     */
    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setUseInnerVoice(boolean use) {
        useInnerVoice = use;
    }

    /**
     * callbackText is ignored, since no guidance text is ever sent here; in AMap it decides
     * whether text still reaches onGetNavigationText while AMap's own voice speaks.
     */
    public void setUseInnerVoice(boolean use, boolean callbackText) {
        useInnerVoice = use;
    }

    public boolean isUseInnerVoice() {
        return useInnerVoice;
    }

    public void setEmulatorNaviSpeed(int kmPerHour) {
        emulatorSpeed = kmPerHour;
    }

    public boolean setBroadcastMode(int mode) {
        broadcastMode = mode;
        return true;
    }

    public int getBroadcastMode() {
        return broadcastMode;
    }

    /** The multi-route code for the flags, or -1 where no code expresses them. */
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost,
                               boolean highwayFirst, boolean multipleRoute) {
        // Without multipleRoute this always gives -1, whereas AMap returns one of its single-route
        // strategy codes.
        int flags = (congestion ? CONGESTION : 0) | (avoidHighway ? AVOID_HIGHWAY : 0)
                | (avoidCost ? AVOID_COST : 0) | (highwayFirst ? HIGHWAY_FIRST : 0);
        for (int i = 0; multipleRoute && i < MULTI_ROUTE_FLAGS.length; i++) {
            if (MULTI_ROUTE_FLAGS[i] == flags) {
                return MULTI_ROUTE_CODES[i];
            }
        }
        return -1;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || isUnset(from.get(0)) || to == null || to.isEmpty() || isUnset(to.get(0))) {
            handler.post(() -> {
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteFailure(new AMapCalcRouteResult(new int[0], ERROR_START_OR_END_MISSING));
                }
            });
            return false;
        }
        int[] wayPointIds = new int[wayPoints == null ? 0 : wayPoints.size()];
        for (int i = 0; i < wayPointIds.length; i++) {
            wayPointIds[i] = i;
        }
        plan(from.get(0), wayPoints == null ? Collections.emptyList() : wayPoints, wayPointIds, to.get(0),
                strategy, strategy >= 10 ? 3 : 1);
        return true;
    }

    /** Plans one route from the current position through the waypoints not yet reached to the end. */
    public boolean reCalculateRoute(int strategy) {
        AMapNaviPath base = driving != null ? driving : paths.get(selectedRouteId);
        if (base == null) {
            return false;
        }
        List<NaviLatLng> coords = base.getCoordList();
        int[] index = base.getWayPointIndex();
        int first = driving != null ? nextWayPoint : 0;
        List<NaviLatLng> ways = new ArrayList<>();
        int[] ids = new int[index.length - first];
        for (int i = first; i < index.length; i++) {
            ways.add(coords.get(index[i]));
            ids[i - first] = base.getWayPointIds()[i];
        }
        NaviLatLng from = driving != null ? position : coords.get(0);
        AMapNaviPath path = plan(from, ways, ids, coords.get(coords.size() - 1), strategy, 1);
        if (driving != null) {
            driving = path;
            driven = 0;
            nextWayPoint = 0;
        }
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) {
            return false;
        }
        selectedRouteId = id;
        return true;
    }

    public boolean startNavi(int type) {
        AMapNaviPath path = paths.get(selectedRouteId);
        if (path == null) {
            if (paths.isEmpty()) {
                return false;
            }
            path = paths.get(Collections.min(paths.keySet()));
        }
        handler.removeCallbacks(step);
        driving = path;
        naviType = type;
        driven = 0;
        nextWayPoint = 0;
        position = path.getCoordList().get(0);
        handler.post(() -> {
            for (AMapNaviListener listener : listeners) {
                listener.onStartNavi(type);
            }
        });
        handler.postDelayed(step, 1000);
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacks(step);
        driving = null;
    }

    private static boolean isUnset(NaviLatLng point) {
        return point.getLatitude() == 0 && point.getLongitude() == 0;
    }

    /** Replaces the planned routes with count alternatives, selects the first and posts the ids. */
    private AMapNaviPath plan(NaviLatLng from, List<NaviLatLng> ways, int[] wayPointIds, NaviLatLng to,
                              int strategy, int count) {
        int flags = strategy == 0 ? HIGHWAY_FIRST : 0;
        for (int i = 0; i < MULTI_ROUTE_CODES.length; i++) {
            if (MULTI_ROUTE_CODES[i] == strategy) {
                flags = MULTI_ROUTE_FLAGS[i];
            }
        }
        double speed = (flags & HIGHWAY_FIRST) != 0 ? 60 : (flags & AVOID_HIGHWAY) != 0 ? 30 : 40;
        if ((flags & CONGESTION) != 0) {
            speed += 5;
        }
        double toll = (flags & AVOID_COST) != 0 ? 0 : 0.5;
        String label = (flags & HIGHWAY_FIRST) != 0 ? "高速优先" : (flags & AVOID_HIGHWAY) != 0 ? "不走高速"
                : (flags & AVOID_COST) != 0 ? "避免收费" : (flags & CONGESTION) != 0 ? "躲避拥堵" : "推荐";

        List<NaviLatLng> stops = new ArrayList<>();
        stops.add(from);
        stops.addAll(ways);
        stops.add(to);
        paths.clear();
        int[] ids = new int[count];
        for (int k = 0; k < count; k++) {
            List<NaviLatLng> coords = new ArrayList<>();
            int[] wayPointIndex = new int[ways.size()];
            coords.add(from);
            for (int i = 1; i < stops.size(); i++) {
                NaviLatLng a = stops.get(i - 1);
                NaviLatLng b = stops.get(i);
                if (k > 0) {
                    // The alternative bends out by a share of the leg, at right angles to it.
                    double bend = 0.12 * k;
                    coords.add(new NaviLatLng((a.getLatitude() + b.getLatitude()) / 2 - bend * (b.getLongitude() - a.getLongitude()),
                            (a.getLongitude() + b.getLongitude()) / 2 + bend * (b.getLatitude() - a.getLatitude())));
                }
                coords.add(b);
                if (i < stops.size() - 1) {
                    wayPointIndex[i - 1] = coords.size() - 1;
                }
            }
            ids[k] = nextRouteId++;
            paths.put(ids[k], new AMapNaviPath(coords, wayPointIndex, wayPointIds, speed, toll,
                    k == 0 ? label : "方案" + (k + 1)));
        }
        selectedRouteId = ids[0];
        AMapCalcRouteResult result = new AMapCalcRouteResult(ids, 0);
        handler.post(() -> {
            for (AMapNaviListener listener : listeners) {
                listener.onCalculateRouteSuccess(result);
            }
        });
        return paths.get(ids[0]);
    }

    /** One second of driving: the new position, the distance left, and any arrival. */
    private void step() {
        AMapNaviPath path = driving;
        if (path == null) {
            return;
        }
        driven = Math.min(driven + emulatorSpeed / 3.6, path.getAllLength());
        position = path.getPositionAt(driven);
        int remaining = (int) Math.round(path.getAllLength() - driven);
        for (AMapNaviListener listener : listeners) {
            listener.onLocationChange(new AMapNaviLocation(position));
            listener.onNaviInfoUpdate(new NaviInfo(remaining));
        }
        int[] index = path.getWayPointIndex();
        while (nextWayPoint < index.length && path.getDistanceTo(index[nextWayPoint]) <= driven) {
            int id = path.getWayPointIds()[nextWayPoint++];
            for (AMapNaviListener listener : listeners) {
                listener.onArrivedWayPoint(id);
            }
        }
        if (remaining > 0) {
            handler.postDelayed(step, 1000);
            return;
        }
        driving = null;
        for (AMapNaviListener listener : listeners) {
            listener.onArriveDestination();
            if (naviType == NaviType.EMULATOR) {
                listener.onEndEmulatorNavi();
            }
        }
    }
}

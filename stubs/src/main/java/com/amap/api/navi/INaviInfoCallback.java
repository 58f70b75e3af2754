/*
 * Stand-in for AMap's navigation SDK: hears the navigation component's page events and supplies
 * its custom views.
 */
package com.amap.api.navi;

import android.view.View;

public interface INaviInfoCallback {
    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(com.amap.api.navi.model.AMapNaviLocation location);

    void onArriveDestination(boolean isEmulator);

    void onStartNavi(int type);

    void onCalculateRouteSuccess(int[] ids);

    void onCalculateRouteFailure(int errorInfo);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onExitPage(int type);

    void onStrategyChanged(int strategy);

    void onArrivedWayPoint(int wayID);

    void onMapTypeChanged(int type);

    void onNaviDirectionChanged(int direction);

    void onDayAndNightModeChanged(int mode);

    void onBroadcastModeChanged(int mode);

    void onScaleAutoChanged(boolean auto);

    View getCustomNaviView();

    View getCustomNaviBottomView();

    View getCustomMiddleView();
}

/*
 * Drives the route planning screen under Robolectric the way a page would: each test places the
 * device at a fixed position, opens the planner with an icompute_strategy or none, then clicks
 * controls and picks places by search text. The checks read RestRouteShowActivity.locationList,
 * the route cards, the latest dialog's text and the intent that starts RouteNaviActivity, with its
 * strategyFlag and selected route. That list is static and so outlives a single planner;
 * RouteTestSupport.closeAll runs after every test.
 */
package io.dcloud.uniplugin;

import static io.dcloud.uniplugin.RouteTestSupport.click;
import static io.dcloud.uniplugin.RouteTestSupport.clickRow;
import static io.dcloud.uniplugin.RouteTestSupport.latestDialogText;
import static io.dcloud.uniplugin.RouteTestSupport.locateAt;
import static io.dcloud.uniplugin.RouteTestSupport.openPlanner;
import static io.dcloud.uniplugin.RouteTestSupport.pick;
import static io.dcloud.uniplugin.RouteTestSupport.routes;
import static io.dcloud.uniplugin.RouteTestSupport.row;
import static io.dcloud.uniplugin.RouteTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

@RunWith(RobolectricTestRunner.class)
public class RestRouteShowActivityTest {

    @Before
    public void atTiananmen() {
        // Each test starts at this fix, which the planner names 天安门广场 in the city 北京市.
        locateAt(39.9031, 116.3977);
    }

    @After
    public void close() {
        RouteTestSupport.closeAll();
    }

    /**
     * toString turns the view's CharSequence into a String so assertEquals compares the text; a
     * view never filled gives "".
     */
    private static String text(RestRouteShowActivity planner, int id) {
        return ((TextView) planner.findViewById(id)).getText().toString();
    }

    private static AMap map(RestRouteShowActivity planner) {
        return ((MapView) planner.findViewById(R.id.navi_view)).getMap();
    }

    /**
     * The -9 default tells a missing extra apart from the -1 that openNavi sends when no strategy
     * is given, and invoking the kept callback puts "trip" in tripsSent, so the planner was opened
     * through AmapModule.
     */
    @Test
    public void openNaviStartsThePlannerWithTheStrategyAndKeepsTheCallback() {
        RestRouteShowActivity planner = openPlanner(2);
        assertEquals(2, planner.getIntent().getIntExtra("icompute_strategy", -9));
        AmapModule.naviCallback.invoke("trip");
        assertEquals("trip", RouteTestSupport.tripsSent.get(0));
    }

    @Test
    public void locatesTheStartRowAndCentresTheMap() {
        RestRouteShowActivity planner = openPlanner(null);
        LocationBean start = RestRouteShowActivity.locationList.get(0);
        assertEquals("天安门广场", start.getPoiName());
        assertEquals("39.9031,116.3977", start.getClocation());
        assertEquals("北京市", start.getCcity());
        assertEquals(39.9031, map(planner).getCameraPosition().target.latitude, 1e-9);

        // After the fix moves, clicking rel_location locates again and refills both row 0 and the
        // camera.
        locateAt(39.9148, 116.4109);
        click(planner, R.id.rel_location);
        assertEquals("王府井步行街", RestRouteShowActivity.locationList.get(0).getPoiName());
        assertEquals(116.4109, map(planner).getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void pickingTheEndGeocodesItsRowAndShowsTheRouteCards() throws Exception {
        RestRouteShowActivity planner = openPlanner(null);
        // On the initial two rows, row 1 is the end, so picking there fills its name, address and
        // clocation from the geocoded place.
        clickRow(planner, 1);
        pick(planner, "北京西站");

        LocationBean end = RestRouteShowActivity.locationList.get(1);
        assertEquals("北京西站", end.getPoiName());
        assertEquals("北京市丰台区莲花池东路118号", end.getCplace());
        assertEquals("39.894912,116.321478", end.getClocation());

        assertEquals(View.VISIBLE, planner.findViewById(R.id.ll_select_routes).getVisibility());
        List<AMapNaviPath> paths = routes();
        assertEquals(3, paths.size());
        AMapNaviPath first = paths.get(0);
        // Mileage is getAllLength()/100/10.0: the integer division comes first, so 12345 metres
        // gives 123 and then 12.3公里, cut rather than rounded to one decimal.
        assertEquals(planner.changeTimeFormat(first.getAllTime()), text(planner, R.id.tv_first_route_time));
        assertEquals(first.getAllLength() / 100 / 10.0 + "公里", text(planner, R.id.tv_first_route_mileage));
        assertEquals(String.valueOf(first.getTrafficLightCount()), text(planner, R.id.first_hld_num));
        assertEquals("推荐", text(planner, R.id.tv_first_route_title));
        // The first card shows paths.get(0), and the second path here is longer than the first.
        assertTrue(paths.get(1).getAllLength() > first.getAllLength());

        click(planner, R.id.ll_second_route);
        AMapNaviPath second = paths.get(1);
        assertEquals("红绿灯" + second.getTrafficLightCount() + "个 过路费" + second.getTollCost() + "元",
                text(planner, R.id.traffic_cost));
        // selectedRoute is the card index, 1 after choosing the second card, and allLength is that
        // path's length; with no strategy and no preference tiles, the flag is 10.
        click(planner, R.id.button_start_navi);
        Intent navi = shadowOf(planner).getNextStartedActivity();
        assertEquals(RouteNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertTrue(navi.getBooleanExtra("gps", false));
        assertEquals(1, navi.getIntExtra("selectedRoute", -1));
        assertEquals(second.getAllLength(), navi.getIntExtra("allLength", -1));
        assertEquals(10, navi.getIntExtra("strategyFlag", -1));

        // A new calculation selects the first route again, and so does the card that navigation gets.
        click(planner, R.id.rel_refresh);
        click(planner, R.id.button_start_navi);
        assertEquals(0, shadowOf(planner).getNextStartedActivity().getIntExtra("selectedRoute", -1));

        // false is checked against a default of true, so emulatornavi really sends gps false.
        click(planner, R.id.emulatornavi);
        assertFalse(shadowOf(planner).getNextStartedActivity().getBooleanExtra("gps", true));
    }

    @Test
    public void startEqualToEndIsRefused() {
        RestRouteShowActivity planner = openPlanner(null);
        click(planner, R.id.endpoint);
        // Searching "天安门" resolves to the start's own place, so the end is refused with a dialog
        // and row 1 keeps its placeholder.
        pick(planner, "天安门");
        assertEquals("起点与终点不能相同！", latestDialogText());
        assertEquals("输入终点", RestRouteShowActivity.locationList.get(1).getPoiName());
    }

    @Test
    public void calculatingAsksForTheMissingEndThenStart() {
        // With no last known fix the start row stays empty, and calculating asks for the end first
        // while both are missing.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        RestRouteShowActivity planner = openPlanner(null);
        click(planner, R.id.calculate);
        assertEquals("请输入终点！", latestDialogText());

        locateAt(39.9031, 116.3977);
        click(planner, R.id.endpoint);
        // Moving the fix does not fill the start row by itself, so picking the end draws no routes
        // and refreshing asks for the start.
        pick(planner, "故宫");
        assertEquals(View.GONE, planner.findViewById(R.id.ll_select_routes).getVisibility());
        click(planner, R.id.rel_refresh);
        assertEquals("请输入起点！", latestDialogText());
    }

    @Test
    public void theLoadingDialogClosesWhenNoRouteComes() {
        RestRouteShowActivity planner = openPlanner(null);
        // Avoid-highway with highway-first has no strategy code, so no request is sent.
        click(planner, R.id.avoidhightspeed);
        click(planner, R.id.hightspeed);
        click(planner, R.id.endpoint);
        pick(planner, "北京南站");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second hightspeed click turns highway-first off, and avoid-highway alone has a code,
        // so a request is sent.
        click(planner, R.id.hightspeed);
        // performClick is called directly and the failure is delivered by hand, so the dialog is
        // checked while the request is open and must close on a failure result.
        planner.findViewById(R.id.calculate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        planner.onCalculateRouteFailure(new AMapCalcRouteResult(new int[0], 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recalculatingWithoutWaypointsKeepsTheHeaderHeight() {
        RestRouteShowActivity planner = openPlanner(null);
        click(planner, R.id.endpoint);
        pick(planner, "北京南站");
        View header = planner.findViewById(R.id.title_content);
        click(planner, R.id.rel_refresh);
        // Idling a simulated second lets the work the recalculation posts run before the header is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int height = header.getHeight();
        click(planner, R.id.rel_refresh);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(height, header.getHeight());
    }

    @Test
    public void aClosedPlannerHearsNoLateFixOrRoute() {
        // This planner asks for a fix and is destroyed before the answer arrives; after idling, a
        // later planner's route must leave this planner's first route card empty.
        ActivityController<RestRouteShowActivity> closed = Robolectric.buildActivity(RestRouteShowActivity.class).setup();
        closed.get().findViewById(R.id.rel_location).performClick();
        closed.destroy();
        idle();
        RestRouteShowActivity planner = openPlanner(null);
        click(planner, R.id.endpoint);
        pick(planner, "北京南站");
        assertEquals("", text(closed.get(), R.id.tv_first_route_time));
    }

    @Test
    public void waypointRowsAreAddedDeletedSwappedAndDroppedWhenEmpty() {
        RestRouteShowActivity planner = openPlanner(null);
        // Two rel_add clicks insert waypoints between start and end, four rows in all, numbered
        // from 1, and they show the complete button.
        click(planner, R.id.rel_add);
        click(planner, R.id.rel_add);
        assertEquals(View.VISIBLE, planner.findViewById(R.id.complete).getVisibility());
        assertEquals("输入途经点2", RestRouteShowActivity.locationList.get(2).getPoiName());

        clickRow(planner, 1);
        pick(planner, "故宫");
        assertEquals("故宫博物院", RestRouteShowActivity.locationList.get(1).getPoiName());

        // The control before the name deletes the row; the placeholder after it is renumbered.
        row(planner, 1).findViewById(R.id.tv_before_poi_name).performClick();
        RouteTestSupport.idle();
        assertEquals(3, RestRouteShowActivity.locationList.size());
        assertEquals("输入途经点1", RestRouteShowActivity.locationList.get(1).getPoiName());

        // rel_paixu reverses the rows, putting the end placeholder first and the start last; the
        // second click restores the order.
        click(planner, R.id.rel_paixu);
        assertEquals("输入终点", RestRouteShowActivity.locationList.get(0).getPoiName());
        assertEquals("天安门广场", RestRouteShowActivity.locationList.get(2).getPoiName());
        click(planner, R.id.rel_paixu);

        // A waypoint equal to its neighbour is removed instead of filled.
        clickRow(planner, 1);
        pick(planner, "天安门");
        // Three rows become two, as 天安门 matches the 天安门广场 start next to it.
        assertEquals(2, RestRouteShowActivity.locationList.size());

        // Calculating drops the empty waypoints.
        click(planner, R.id.wayspoint);
        pick(planner, "王府井");
        assertEquals("王府井步行街", RestRouteShowActivity.locationList.get(1).getPoiName());
        click(planner, R.id.rel_add);
        click(planner, R.id.endpoint);
        pick(planner, "北京站");
        // complete calculates, and the empty waypoint added by rel_add goes, leaving start, 王府井步行街
        // and 北京站.
        click(planner, R.id.complete);
        assertEquals(3, RestRouteShowActivity.locationList.size());
        assertEquals("北京站", RestRouteShowActivity.locationList.get(2).getPoiName());
        assertEquals(View.VISIBLE, planner.findViewById(R.id.ll_select_routes).getVisibility());

        // A start equal to the waypoint after it removes that waypoint and fills the start row.
        click(planner, R.id.startpoint);
        pick(planner, "王府井");
        assertEquals(2, RestRouteShowActivity.locationList.size());
        assertEquals("王府井步行街", RestRouteShowActivity.locationList.get(0).getPoiName());
    }

    @Test
    public void preferenceTilesExcludeEachOtherAndSetTheStrategy() {
        // Strategy 4 and up shows the preference settings; the three tiles clicked below together
        // give flag 18.
        RestRouteShowActivity planner = openPlanner(4);
        assertEquals(View.VISIBLE, planner.findViewById(R.id.ll_setting).getVisibility());
        click(planner, R.id.endpoint);
        pick(planner, "北京南站");

        click(planner, R.id.ll_setting);
        click(planner, R.id.ll_Avoiding_charges);
        click(planner, R.id.ll_Not_taking_highway);
        click(planner, R.id.ll_Avoiding_Congestion);
        click(planner, R.id.bt_preference_complete);
        assertEquals(View.GONE, planner.findViewById(R.id.ll_preference).getVisibility());
        click(planner, R.id.button_start_navi);
        assertEquals(18, shadowOf(planner).getNextStartedActivity().getIntExtra("strategyFlag", -1));

        // Highway first clears avoid-highway and avoid-tolls.
        click(planner, R.id.ll_High_speed_priority);
        // Selected tiles draw their text in 0xFFFFFFFF and unselected ones in 0xFF282828, so
        // highway-first is on and avoid-tolls is off; with only avoid-congestion left beside it,
        // the flag becomes 20 and the first card is titled 高速优先.
        assertEquals(0xFFFFFFFF, ((TextView) planner.findViewById(R.id.text_High_speed_priority)).getCurrentTextColor());
        assertEquals(0xFF282828, ((TextView) planner.findViewById(R.id.text_Avoiding_charges)).getCurrentTextColor());
        click(planner, R.id.bt_preference_complete);
        click(planner, R.id.button_start_navi);
        assertEquals(20, shadowOf(planner).getNextStartedActivity().getIntExtra("strategyFlag", -1));
        assertEquals("高速优先", text(planner, R.id.tv_first_route_title));
    }

    @Test
    public void fixedStrategiesOverrideThePreferences() {
        // The index is the fixed strategy: 0 gives 10, 1 gives 0, 2 gives 2 and 3 gives 12, and
        // the fixed strategy wins even with the highway option clicked.
        int[] expected = {10, 0, 2, 12};
        for (int strategy = 0; strategy < 4; strategy++) {
            RestRouteShowActivity planner = openPlanner(strategy);
            assertEquals(View.GONE, planner.findViewById(R.id.ll_setting).getVisibility());
            click(planner, R.id.hightspeed);
            click(planner, R.id.endpoint);
            pick(planner, "北京南站");
            click(planner, R.id.gpsnavi);
            assertEquals(expected[strategy], shadowOf(planner).getNextStartedActivity().getIntExtra("strategyFlag", -1));
            // Finishing each planner lets the next loop open a fresh one.
            planner.finish();
        }
    }

    @Test
    public void mapControlsToggleTrafficAndHoldZoomWithinBounds() {
        RestRouteShowActivity planner = openPlanner(null);
        assertTrue(map(planner).isTrafficEnabled());
        click(planner, R.id.ll_TrafficEnabled);
        assertFalse(map(planner).isTrafficEnabled());
        for (int i = 0; i < 12; i++) {
            click(planner, R.id.rel_zoomjian);
        }
        // Zoom holds at 3 after 12 zoom-out clicks and at 19 after 20 zoom-in clicks, so it stays
        // within 3 to 19.
        assertEquals(3f, map(planner).getCameraPosition().zoom, 0);
        for (int i = 0; i < 20; i++) {
            click(planner, R.id.rel_zoomjia);
        }
        assertEquals(19f, map(planner).getCameraPosition().zoom, 0);
        click(planner, R.id.rl_back);
        assertTrue(planner.isFinishing());
    }

    @Test
    public void changeTimeFormatSpellsOutEachUnit() {
        RestRouteShowActivity planner = openPlanner(null);
        // Zero seconds gives 暂无数据, and a unit that comes to zero is left out: 120 is 2分钟 with no
        // 秒, and 3725 = 3600 + 2×60 + 5 is 1小时2分钟5秒.
        assertEquals("暂无数据", planner.changeTimeFormat(0));
        assertEquals("45秒", planner.changeTimeFormat(45));
        assertEquals("2分钟", planner.changeTimeFormat(120));
        assertEquals("2分钟5秒", planner.changeTimeFormat(125));
        assertEquals("1小时", planner.changeTimeFormat(3600));
        assertEquals("1小时2分钟", planner.changeTimeFormat(3720));
        assertEquals("1小时2分钟5秒", planner.changeTimeFormat(3725));
    }
}

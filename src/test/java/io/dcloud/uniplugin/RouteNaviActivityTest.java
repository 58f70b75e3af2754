/*
 * Robolectric tests of the navigation screen, opened from a trip planned from the fix, through
 * Wangfujing, to Beijing Station. Each test starts navigation through the planner's start button
 * and lets simulated time pass by running the main looper's posted work for a set number of
 * seconds. The tests then read three things: what the screen shows, what the module passed to the
 * page's callback (collected in tripsSent), and the shared AMapNavi instance. The tests cover
 * arrival, both ways of exiting, recalculation after a change of preferences, and the voice,
 * orientation and day/night controls.
 */
package io.dcloud.uniplugin;

import static io.dcloud.uniplugin.RouteTestSupport.click;
import static io.dcloud.uniplugin.RouteTestSupport.idle;
import static io.dcloud.uniplugin.RouteTestSupport.latestDialogText;
import static io.dcloud.uniplugin.RouteTestSupport.locateAt;
import static io.dcloud.uniplugin.RouteTestSupport.openPlanner;
import static io.dcloud.uniplugin.RouteTestSupport.pick;
import static io.dcloud.uniplugin.RouteTestSupport.routes;
import static io.dcloud.uniplugin.RouteTestSupport.tripsSent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.BroadcastMode;
import com.amap.api.navi.model.AMapNaviPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import uni.dcloud.io.uniplugin_module.R;

@RunWith(RobolectricTestRunner.class)
public class RouteNaviActivityTest {
    /**
     * Built again before every test, so each test starts from a planner with the same three
     * points.
     */
    private RestRouteShowActivity planner;

    @Before
    public void planTiananmenToBeijingStationByWangfujing() {
        // The fix must be set before the planner opens, because the planner takes its location as
        // it starts. Each click that opens the search screen must come before the pick that
        // answers it.
        locateAt(39.9031, 116.3977);
        // The planner is opened with 4 as the page's icompute_strategy option.
        planner = openPlanner(4);
        click(planner, R.id.wayspoint);
        pick(planner, "王府井");
        click(planner, R.id.endpoint);
        pick(planner, "北京站");
        click(planner, R.id.complete);
    }

    @After
    public void close() {
        // Destroys the shared AMapNavi instance that the tests read through getInstance, so one
        // test's planned paths do not carry into the next.
        RouteTestSupport.closeAll();
    }

    /** The planner's start button opens navigation, as the planner starts it. */
    private RouteNaviActivity navigate() {
        click(planner, R.id.button_start_navi);
        // The intent is the one the planner started; setup runs the navigation screen's lifecycle
        // up to resumed.
        RouteNaviActivity navi = Robolectric.buildActivity(RouteNaviActivity.class,
                shadowOf(planner).getNextStartedActivity()).setup().get();
        idle();
        return navi;
    }

    private static void drive(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs every task due by then.
        // For example, drive(600) runs ten minutes of posted navigation work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Searches only the direct children of navi_view and returns the first Button whose text
     * matches exactly. If none matches, it throws an AssertionError carrying the text, so the
     * failure names the missing button.
     */
    private static Button viewButton(RouteNaviActivity navi, String text) {
        ViewGroup view = navi.findViewById(R.id.navi_view);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof Button && ((Button) view.getChildAt(i)).getText().toString().equals(text)) {
                return (Button) view.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void arrivalsAreStampedAndTheTripIsGeneratedForThePage() {
        RouteNaviActivity navi = navigate();
        // Read before driving, because the label and the trip are both expected to carry this
        // planned length.
        int allLength = navi.allLength;
        drive(600);
        assertNotNull(RestRouteShowActivity.locationList.get(1).getDtime());
        LocationBean end = RestRouteShowActivity.locationList.get(2);
        assertNotNull(end.getCtimestamp());
        assertEquals(View.VISIBLE, navi.findViewById(R.id.generate_mileage).getVisibility());
        assertEquals("北京站", ((TextView) navi.findViewById(R.id.tv_generate_place)).getText().toString());
        // Worked example: an allLength of 3456 m gives 3.456, which is cut down (not rounded) to
        // "3.45KM".
        assertEquals(BigDecimal.valueOf(allLength / 1000.00).setScale(2, BigDecimal.ROUND_DOWN) + "KM",
                ((TextView) navi.findViewById(R.id.all_length)).getText().toString());
        // The end-time label is the end point's date and time, joined by one space.
        assertEquals(end.getDdate() + " " + end.getDtime(), ((TextView) navi.findViewById(R.id.end_time)).getText().toString());

        ViewGroup panel = navi.findViewById(R.id.generate_mileage);
        // The panel's last child is the button that sends the trip, so reordering the panel's
        // children changes which view this clicks.
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        // tripsSent holds, in order, what the module passed to the page's callback; the first
        // entry is the trip.
        JSONObject trip = (JSONObject) tripsSent.get(0);
        assertEquals(true, trip.getBoolean("isNavi"));
        assertEquals(allLength, trip.getIntValue("AllLength"));
        assertEquals(10, trip.getIntValue("strategyFlag"));
        assertEquals(0, trip.getIntValue("selectedRoute"));
        // locationList1 is a JSON array string. Index 1 is the waypoint, named after the tip that
        // was chosen, not after the keyword that was typed.
        assertEquals("王府井步行街", JSON.parseArray(trip.getString("locationList1")).getJSONObject(1).getString("poiName"));
        assertTrue(navi.isFinishing());
        // Sending the trip is expected to finish the navigation screen and the planner both.
        assertTrue(planner.isFinishing());
    }

    @Test
    public void exitAsksFirstThenSendsTheTripToTheCurrentPosition() throws Exception {
        RouteNaviActivity navi = navigate();
        // Thirty seconds of driving put part of the route behind before the fix moves.
        drive(30);
        locateAt(39.9140, 116.4020);
        navi.onBackPressed();
        idle();
        assertEquals("是否确定退出导航？", latestDialogText());
        // Cancelling must leave everything as it was: nothing is sent, the screen stays open, and
        // the planned end point keeps its name.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        idle();
        assertTrue(tripsSent.isEmpty());
        assertFalse(navi.isFinishing());
        assertEquals("北京站", RestRouteShowActivity.locationList.get(2).getPoiName());

        // The on-screen exit button is expected to raise the same confirmation as back.
        viewButton(navi, "退出").performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        idle();
        JSONObject trip = (JSONObject) tripsSent.get(0);
        assertEquals(false, trip.getBoolean("isNavi"));
        // An exit before arrival is expected to send isNavi false and the first planned route's
        // full length.
        assertEquals(routes().get(0).getAllLength(), trip.getIntValue("AllLength"));
        // The end point's location becomes the fix set after driving, written as "lat,lng".
        assertEquals("39.914,116.402", RestRouteShowActivity.locationList.get(2).getClocation());
        assertTrue(navi.isFinishing());
        assertTrue(planner.isFinishing());
    }

    @Test
    public void exitWithoutAFixEndsAtThePlannedDestination() {
        RouteNaviActivity navi = navigate();
        drive(30);
        // Clearing the GPS fix leaves no position to read. The test expects the trip to end at the
        // planned destination instead.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        navi.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        idle();
        assertEquals("北京站", JSON.parseArray(((JSONObject) tripsSent.get(0)).getString("locationList1"))
                .getJSONObject(2).getString("poiName"));
    }

    @Test
    public void preferencesRecalculateAndKeepTheDrivenPart() throws Exception {
        RouteNaviActivity navi = navigate();
        drive(60);
        // driven is the distance already covered: the planned length minus what remains after 60
        // s.
        int driven = navi.allLength - navi.mRouteRemainDis;
        viewButton(navi, "设置").performClick();
        assertEquals(View.VISIBLE, navi.findViewById(R.id.navi_setting_menu).getVisibility());
        assertEquals(View.VISIBLE, navi.findViewById(R.id.ll_celue).getVisibility());
        click(navi, R.id.ll_Avoiding_charges);
        click(navi, R.id.ll_High_speed_priority);
        // The test expects these three toggles, confirmed, to give strategy flag 13.
        click(navi, R.id.ll_Not_taking_highway);
        click(navi, R.id.bt_preference_complete);
        assertEquals(View.GONE, navi.findViewById(R.id.navi_setting_menu).getVisibility());
        assertEquals(13, navi.strategyFlag);
        // Recalculation is expected to leave exactly one path in the shared engine.
        assertEquals(1, AMapNavi.getInstance(null).getNaviPaths().size());
        // The new total is the new route plus the part already driven. For example, a 5000 m new
        // route after 1200 m driven gives 6200.
        assertEquals(routes().get(0).getAllLength() + driven, navi.allLength);

        // Navigation follows the new route to the end.
        drive(600);
        assertEquals(View.VISIBLE, navi.findViewById(R.id.generate_mileage).getVisibility());
        assertNotNull(RestRouteShowActivity.locationList.get(1).getDtime());
    }

    @Test
    public void voiceOrientationAndDayNightFollowTheRadioButtons() throws Exception {
        RouteNaviActivity navi = navigate();
        AMapNavi engine = AMapNavi.getInstance(null);
        AMapNaviView view = navi.findViewById(R.id.navi_view);
        click(navi, R.id.rb_mute);
        assertFalse(engine.isUseInnerVoice());
        // Choosing concise broadcast is expected to turn the built-in voice back on after mute.
        click(navi, R.id.rb_broadcast_concise);
        assertTrue(engine.isUseInnerVoice());
        assertEquals(BroadcastMode.CONCISE, engine.getBroadcastMode());
        click(navi, R.id.rb_NORTH_UP_MODE);
        assertEquals(AMapNaviView.NORTH_UP_MODE, view.getNaviMode());
        click(navi, R.id.rb_night_MODE);
        assertTrue(view.getViewOptions().isNaviNight());
        assertFalse(view.getViewOptions().isAutoNaviViewNightMode());
        // The auto day/night option turns fixed night off and automatic switching on; the night
        // option does the reverse.
        click(navi, R.id.rb_auto_MODE);
        assertFalse(view.getViewOptions().isNaviNight());
        assertTrue(view.getViewOptions().isAutoNaviViewNightMode());
        // Clicking the switch once is expected to turn automatic zoom off.
        click(navi, R.id.swtAutoModel);
        assertFalse(view.getViewOptions().isAutoChangeZoom());
        assertNull(navi.getCustomNaviView());
    }
}

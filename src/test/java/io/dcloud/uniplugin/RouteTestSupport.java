/*
 * Static helpers for the route tests. They set the device fix through Robolectric's
 * LocationManager shadow, open the planner the way a page's openNavi call does, answer the search
 * screens the planner starts, and run posted main-looper work after each action. tripsSent is
 * shared static state: openPlanner clears it and passes its add method to openNavi as the
 * callback. Calls are bound to an order: locateAt comes before openPlanner, and each click that
 * starts a search comes before the pick that answers it.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.dcloud.feature.uniapp.UniSDKInstance;
import uni.dcloud.io.uniplugin_module.R;

/** Drives the planning and search screens as a page and a user would. */
class RouteTestSupport {
    /**
     * Cleared only by openPlanner, so a test that opens no planner still sees the entries left by
     * the previous test.
     */
    static final List<Object> tripsSent = new ArrayList<>();

    static void idle() {
        // Robolectric's paused main looper runs posted tasks only when idled. The helpers call
        // this after each action so callbacks have run before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's last fix, as the location stand-in reads it. */
    static void locateAt(double latitude, double longitude) {
        // Location permissions are granted first so that reading the fix is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider's fix is replaced; a network fix set earlier would stay.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A page calls AmapModule.openNavi; the screen it opens is started and located. */
    static RestRouteShowActivity openPlanner(Integer strategy) {
        tripsSent.clear();
        // A bare Activity plays the page. openNavi starts the planner from it, and that started
        // intent is then read back from the page's shadow.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AmapModule module = new AmapModule();
        module.mUniSDKInstance = new UniSDKInstance(page);
        JSONObject options = new JSONObject();
        options.put("icompute_strategy", strategy);
        // The callback is tripsSent::add, so whatever the module returns to the page lands in the
        // list in order.
        module.openNavi(options, tripsSent::add);
        Intent intent = shadowOf(page).getNextStartedActivity();
        RestRouteShowActivity planner = Robolectric.buildActivity(RestRouteShowActivity.class, intent).setup().get();
        idle();
        return planner;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Answers the search screen that the activity started with the tip found for keyword. */
    static void pick(Activity caller, String keyword) {
        // Robolectric removes the request it returns here, so each pick answers one search. The
        // null check fails early when the click started no search.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(request);
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, request.intent).setup().get();
        idle();
        ((EditText) search.findViewById(R.id.search_input)).setText(keyword);
        idle();
        ListView list = search.findViewById(R.id.resultList);
        // Starting at the header count skips the my-position header, so the first tip is chosen.
        int row = list.getHeaderViewsCount();
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
        // Passes the search screen's result code and intent back to the caller as the result of
        // that request, matched by its intent.
        shadowOf(caller).receiveResult(request.intent, shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        idle();
    }

    /** The row of the planner's list at position, laid out. */
    static View row(RestRouteShowActivity planner, int position) {
        RecyclerView rows = planner.findViewById(R.id.recycler_view);
        // A measure and a 1000x1000 layout make the RecyclerView bind its rows; without them
        // findViewHolderForAdapterPosition can give null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RestRouteShowActivity planner, int position) {
        row(planner, position).performClick();
        idle();
    }

    static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the latest dialog's layout to hold a TextView with the id content.
        return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    /** The planned routes, first route first. */
    static List<AMapNaviPath> routes() throws Exception {
        // Path ids are sorted in ascending order, so "first route" means the path with the lowest
        // id.
        List<Integer> ids = new ArrayList<>(AMapNavi.getInstance(null).getNaviPaths().keySet());
        Collections.sort(ids);
        List<AMapNaviPath> paths = new ArrayList<>();
        for (int id : ids) {
            paths.add(AMapNavi.getInstance(null).getNaviPaths().get(id));
        }
        return paths;
    }

    static void closeAll() {
        // Idling after destroy runs any work that the teardown posted.
        AMapNavi.destroy();
        idle();
    }
}

/*
 * Robolectric tests of the place search screen, each opened without an intent after @Before has
 * set a fix in Beijing. Typing into search_input and idling either lists tips or shows the
 * not-found message. Choosing a row sets result code 200 with point and poiName extras, and stores
 * the tip in the SEARCH_TIPS preferences under tip_list as a JSON array of Tip. History is shared
 * by the activities opened within one test, which lets a test build it through several searches
 * and then read it on a new opening. The tests also cover the my-position header built from the
 * fix, clearing history, and going back without a result.
 */
package io.dcloud.uniplugin;

import static io.dcloud.uniplugin.RouteTestSupport.idle;
import static io.dcloud.uniplugin.RouteTestSupport.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.help.Tip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import uni.dcloud.io.uniplugin_module.R;

@RunWith(RobolectricTestRunner.class)
public class SearchPoiActivityTest {

    @Before
    public void atTiananmen() {
        // Every test starts from this fix; the header and the city used for tips both come from
        // it.
        locateAt(39.9031, 116.3977);
    }

    private static SearchPoiActivity open() {
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class).setup().get();
        idle();
        return search;
    }

    private static void type(SearchPoiActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_input)).setText(keyword);
        idle();
    }

    /** Chooses the row-th tip below the header, as a tap on it does. */
    private static Intent choose(SearchPoiActivity search, int row) {
        ListView list = search.findViewById(R.id.resultList);
        // Adding the header count makes row 0 the first tip rather than the my-position header.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        // A choice is expected to give result code 200, not RESULT_OK.
        assertEquals(200, shadowOf(search).getResultCode());
        return shadowOf(search).getResultIntent();
    }

    private static int tipRows(SearchPoiActivity search) {
        ListView list = search.findViewById(R.id.resultList);
        // Counts tips only. For example, ten history rows plus a header and a footer give a count
        // of 12 and 10 tips.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void keywordListsTheLocatedCitysTipsOrSaysNothingWasFound() {
        // "站" is in four places' names or addresses in Beijing and in one in Shanghai.
        SearchPoiActivity search = open();
        type(search, "站");
        // Only the located city's matches are expected to be listed: four, not five.
        assertEquals(4, tipRows(search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.resultList).getVisibility());

        type(search, "1路");
        TextView message = search.findViewById(R.id.tv_msg);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("抱歉，没有搜索到结果，请换个关键词试试", message.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.resultList).getVisibility());
    }

    @Test
    public void choosingATipReturnsItAndSavesItToHistory() {
        SearchPoiActivity search = open();
        type(search, "故宫");
        Intent reply = choose(search, 0);
        // The point extra is written as "lat,lng".
        assertEquals("39.916345,116.397155", reply.getStringExtra("point"));
        assertEquals("故宫博物院", reply.getStringExtra("poiName"));
        assertTrue(search.isFinishing());

        String saved = search.getSharedPreferences("SEARCH_TIPS", Context.MODE_PRIVATE).getString("tip_list", null);
        assertEquals("故宫博物院", JSON.parseArray(saved, Tip.class).get(0).getName());
    }

    @Test
    public void historyKeepsTenDistinctNamesShowsOnOpeningAndClears() {
        // Twelve picks give eleven distinct names, because 故宫 is picked twice. The test expects
        // ten entries, with the first name dropped and the second pick of 故宫 not moving it. Choice
        // order is kept, so the last keyword's tip comes last.
        String[] keywords = {"天安门", "故宫", "故宫", "王府井", "北京站", "北京西站", "北京南站", "鸟巢", "三里屯",
                "北京大学", "清华", "新建宫门"};
        for (String keyword : keywords) {
            SearchPoiActivity search = open();
            type(search, keyword);
            choose(search, 0);
        }
        SearchPoiActivity search = open();
        String saved = search.getSharedPreferences("SEARCH_TIPS", Context.MODE_PRIVATE).getString("tip_list", null);
        assertEquals(10, JSON.parseArray(saved, Tip.class).size());
        assertEquals("故宫博物院", JSON.parseArray(saved, Tip.class).get(0).getName());
        assertEquals("颐和园", JSON.parseArray(saved, Tip.class).get(9).getName());
        // On opening with history, the ten saved tips are listed, followed by one footer.
        assertEquals(10, tipRows(search));
        ListView list = search.findViewById(R.id.resultList);
        assertEquals(1, list.getFooterViewsCount());

        search.findViewById(R.id.clearHistory).performClick();
        // Clearing asks for confirmation first; only the positive button empties the list and
        // removes tip_list.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, tipRows(search));
        assertNull(search.getSharedPreferences("SEARCH_TIPS", Context.MODE_PRIVATE).getString("tip_list", null));
    }

    @Test
    public void myPositionHeaderReturnsTheFixAndBackReturnsNothing() {
        SearchPoiActivity search = open();
        ListView list = search.findViewById(R.id.resultList);
        // getView(0) renders the header, which shows the name of the place found for the fix.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("我的位置：天安门广场", ((TextView) header.findViewById(R.id.name_head)).getText().toString());
        header.findViewById(R.id.linea_layout_head).performClick();
        assertEquals(200, shadowOf(search).getResultCode());
        assertEquals("39.9031,116.3977", shadowOf(search).getResultIntent().getStringExtra("point"));
        assertEquals("天安门广场", shadowOf(search).getResultIntent().getStringExtra("poiName"));

        // Without a fix there is no header, and the loading dialog closes.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        SearchPoiActivity again = open();
        assertEquals(0, ((ListView) again.findViewById(R.id.resultList)).getHeaderViewsCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        again.findViewById(R.id.rel_back).performClick();
        assertTrue(again.isFinishing());
        // Back finishes with RESULT_CANCELED and no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getResultIntent());
    }
}

/*
 * Runs a turn-by-turn driving navigation screen on the AMap navigation SDK and records arrival
 * times in the shared RestRouteShowActivity.locationList, where the first entry is the start, the
 * last is the destination and any entries between are waypoints. onCreate reads the route settings
 * from the launching Intent and starts GPS or emulated navigation. SDK callbacks then stamp
 * waypoints and the destination, track the remaining distance and adjust allLength after each
 * recalculation. Leaving always goes through exitNavi: once the user confirms, a fresh location
 * fix overwrites the destination and a route is recalculated up to that point.
 * onCalculateRouteSuccess then sees isExit and hands everything to dataToJs, which invokes
 * AmapModule.naviCallback and finishes both activities. The preference panel and radio groups
 * change route strategy, voice, orientation and day/night mode while navigating.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.enums.BroadcastMode;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

/**
 * 导航界面
 */
public class RouteNaviActivity extends Activity implements AMapNaviListener,
        AMapNaviViewListener, View.OnClickListener, INaviInfoCallback, RadioGroup.OnCheckedChangeListener {
    View generate_mileage;//生成行程
    ImageView img_generate_close;//生成行程关闭
    View navi_setting_menu;//偏好设置菜单
    ImageView img_close_setting;//偏好设置关闭
    ImageView img_Avoiding_Congestion, img_Avoiding_charges, img_Not_taking_highway, img_High_speed_priority;
    TextView text_Avoiding_Congestion, text_Avoiding_charges, text_Not_taking_highway, text_High_speed_priority;
    //躲避拥挤
    LinearLayout ll_Avoiding_Congestion, ll_Avoiding_charges, ll_Not_taking_highway, ll_High_speed_priority;
    LinearLayout ll_celue;
    RadioGroup rg_broadcast_reminder, rg_navi_mode, rg_day_night_mode;
    Switch swtAutoModel;

    //结束时间，位置，总里程
    TextView end_time, tv_generate_place, all_length;

    /**
     * Preference flags toggled by onClick, which keeps hightspeed exclusive of both cost and
     * avoidhightspeed while congestion is independent. All four are passed to strategyConvert when
     * the panel's complete button is pressed.
     */
    private boolean congestion; //躲避拥挤策略是否选中
    private boolean cost; //躲避收费选中
    private boolean hightspeed; //高速优先
    private boolean avoidhightspeed = false; //躲避高速

    /**
     * Total route length in metres (the result panel divides it by 1000 to show KM). It comes from
     * the Intent and is rewritten by every successful route calculation.
     */
    int allLength;//总里程数

    /**
     * Read from the Intent and used only in onCreate to decide whether ll_celue is shown; stays -1
     * when the extra is absent.
     */
    int icompute_strategy = -1;//原导航路线策略

    AMapNavi mAMapNavi;//高德地图导航
    AMapNaviView mAMapNaviView;//高德地图导航view
    /**
     * Remaining path distance from the latest onNaviInfoUpdate. It is 0 until the first update, so
     * a recalculation before any update counts the whole allLength as already driven.
     */
    int mRouteRemainDis;//导航剩余里程
    /**
     * Strategy code used for exit recalculation and returned in dataToJs. It defaults to 10 when
     * the Intent lacks it and is replaced when the preference panel is confirmed.
     */
    int strategyFlag;//新策略
    /**
     * Returned unchanged in dataToJs, except that confirming new preferences resets it to 0.
     */
    int selectedRoute;//当前选中的路线
    NaviLatLng currentNaviLatLng;//当前位置

    /**
     * Set only after the user confirms leaving, and never cleared. From then on, the next
     * successful route calculation finishes the session instead of extending allLength.
     */
    boolean isExit = false;//是否正在退出导航

    /**
     * A single view options object shared by onCreate, the auto-zoom switch and the day/night
     * buttons. The day/night branches mutate it and then push it back with setViewOptions.
     */
    AMapNaviViewOptions options;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_basic_navi);
        mAMapNaviView = findViewById(R.id.navi_view);
        // AMapNaviView needs the activity lifecycle forwarded to it, which onCreate, onResume,
        // onPause and onDestroy each do.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);

        //定制导航页面 默认都显示
        options = mAMapNaviView.getViewOptions();
        // Shows the view's settings button, whose click arrives in onNaviSetting and opens
        // navi_setting_menu.
        options.setSettingMenuEnabled(true);
        mAMapNaviView.setViewOptions(options);

        // Views are bound before the try block because ll_celue is used inside it.
        initView();
        try {
            // If getInstance throws, the exception is only printed, mAMapNavi stays null and
            // navigation is never started.
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            mAMapNavi.addAMapNaviListener(this);
            mAMapNavi.setUseInnerVoice(true);
            mAMapNavi.setEmulatorNaviSpeed(60);//设置模拟导航速度
            //是否真实导航
            boolean gps = getIntent().getBooleanExtra("gps", false);
            //导航策略
            icompute_strategy = getIntent().getIntExtra("icompute_strategy", -1);
            // Only strategy values of 4 or more make ll_celue visible. For example, an absent
            // extra (-1) or a value of 2 leaves it with the layout's own visibility.
            if (icompute_strategy >= 4) {
                ll_celue.setVisibility(View.VISIBLE);
            }
            allLength = getIntent().getIntExtra("allLength", 0);
            // Missing extras fall back to allLength 0, strategyFlag 10 and selectedRoute 0.
            strategyFlag = getIntent().getIntExtra("strategyFlag", 10);
            selectedRoute = getIntent().getIntExtra("selectedRoute", 0);
            // The gps extra defaults to false, so without it the route is driven by the emulator
            // at the speed set above.
            if (gps) {
                mAMapNavi.startNavi(NaviType.GPS);
            } else {
                mAMapNavi.startNavi(NaviType.EMULATOR);
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is torn down first, then navigation is stopped and this listener detached.
        // AMapNavi.destroy then releases the singleton, so the next getInstance builds a fresh
        // one.
        mAMapNaviView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.removeAMapNaviListener(this);
        }
        AMapNavi.destroy();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onInitNaviFailure() {
        // The only reaction to an SDK init failure is this toast; the screen stays open.
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * 导航信息播报
     */
    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    /**
     * 到达目的地
     */
    @Override
    public void onArriveDestination() {
        // Stamps the destination entry with the arrival time, so locationList must hold at least
        // one entry, or get(-1) throws IndexOutOfBoundsException. The epoch-millisecond string is
        // stored both as currentTime and ctimestamp. Date and time are formatted from the same
        // instant, so they always agree.
        LocationBean to = RestRouteShowActivity.locationList.get(RestRouteShowActivity.locationList.size() - 1);
        long timeStamps = System.currentTimeMillis();
        String ctimestamp = String.valueOf(timeStamps);
        //获取日期
        String ddate = getDateToString(timeStamps, "yyyy-MM-dd");
        //获取当前时间
        String dtime = getDateToString(timeStamps, "HH:mm:ss");
        to.setCurrentTime(ctimestamp);
        to.setCtimestamp(ctimestamp);
        to.setDdate(ddate);
        to.setDtime(dtime);
        RestRouteShowActivity.locationList.set(RestRouteShowActivity.locationList.size() - 1, to);

        tv_generate_place.setText(to.getPoiName());
        // Converts metres to kilometres and truncates to two decimals. For example, 12345 becomes
        // 12.345 and ROUND_DOWN makes it 12.34, shown as "12.34KM".
        double v = allLength / 1000.00;
        BigDecimal b = BigDecimal.valueOf(v).setScale(2, BigDecimal.ROUND_DOWN);
        all_length.setText(b + "KM");
        end_time.setText(to.getDdate() + " " + to.getDtime());
        // Shows the result panel. Its close icon hides it again through onClick, while
        // GenerateMileage sends the data back with isNavi true.
        generate_mileage.setVisibility(View.VISIBLE);
    }

    /**
     * 毫秒数转换为日期 方法：
     * 参数：毫秒数，返回的格式
     */
    public String getDateToString(long milSecond, String pattern) {
        // Formats in the device's default locale and time zone; a new formatter is built on every
        // call.
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 到达途径点
     */
    @Override
    public void onArrivedWayPoint(int wayID) {
        // wayID is the zero-based waypoint index, and +1 skips the start at index 0, so wayID 0
        // stamps locationList[1]. This relies on the list order matching the waypoint order given
        // to the route calculation, as exitNavi builds it.
        LocationBean t = RestRouteShowActivity.locationList.get(wayID + 1);
        long timeStamps = System.currentTimeMillis();
        String ctimestamp = String.valueOf(timeStamps);
        //获取日期
        String ddate = getDateToString(timeStamps, "yyyy-MM-dd");
        //获取当前时间
        String dtime = getDateToString(timeStamps, "HH:mm:ss");
        t.setCurrentTime(ctimestamp);
        t.setCtimestamp(ctimestamp);
        t.setDdate(ddate);
        t.setDtime(dtime);
        RestRouteShowActivity.locationList.set(wayID + 1, t);
    }

    /**
     * 生成里程
     */
    public void GenerateMileage(View view) {
        Log.d("1111", "生成里程");
        // dataToJs finishes this activity and RestRouteShowActivity, so nothing after this call
        // runs on a live screen.
        dataToJs(true);
    }

    /**
     * 设置
     */
    @Override
    public void onNaviSetting() {
        // Opens the preference panel; its toggles, close icon and complete button are all handled
        // in onClick.
        navi_setting_menu.setVisibility(View.VISIBLE);
    }

    /**
     * 退出
     */
    @Override
    public void onNaviCancel() {
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    /**
     * 地图模式
     */
    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    /**
     * 导航信息更新
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        Log.d("1111", "66666");
        // Kept for onCalculateRouteSuccess, which subtracts it from allLength to get the distance
        // already driven.
        mRouteRemainDis = naviInfo.getPathRetainDistance();
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    /**
     * 重新计算线路
     */
    @Override
    public void onReCalculateRoute(int arg0) {
        Log.d("1111", "2222");
    }

    /**
     * 选中计算线路回调
     */
    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        Log.d("1111", "44444" + ids);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult arg0) {

    }

    /**
     * 重新计算路线成功
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.d("1111", "3333");
        //已行驶的里程
        int count = allLength - mRouteRemainDis;
        int[] routeid = aMapCalcRouteResult.getRouteid();
        // Uses only the first returned route id and looks up its path among the navigator's
        // calculated paths.
        AMapNaviPath path = mAMapNavi.getNaviPaths().get(routeid[0]);
        // In the exit case, the route was recalculated from the start through the waypoints to the
        // current position. Its length therefore replaces the total before the data is sent back.
        if (isExit) {//退出导航，重新设置总路程
            allLength = path.getAllLength();
            dataToJs(false);
        } else {
            // Continuing the example: a new 32000 m path from here gives allLength 32000 + 20000 =
            // 52000, the driven part plus the new remainder.
            allLength = path.getAllLength() + count;
        }
    }

    /**
     * 导航返回键
     */
    @Override
    public boolean onNaviBackClick() {
        // Reports the click as handled after starting the exit confirmation.
        exitNavi();
        return true;
    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    /**
     * 日夜改变
     */
    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    /**
     * 广播
     */
    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    /**
     * 交通信息更新
     */
    @Override
    public void onTrafficStatusUpdate() {

    }

    /**
     * 到达目的地
     */
    @Override
    public void onArriveDestination(boolean b) {
        // Shows a notice containing the SDK's arrival flag; the dialog only dismisses itself,
        // whichever button is pressed.
        new CommomDialog(this, R.style.fk_custom_dialog, b + "导航结束1", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).setTitle("提示").show();

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onStopSpeaking() {

    }

    /**
     * 定位成功
     */
    @Override
    public void onLocationChange(AMapNaviLocation location) {
        //记录当前位置
        currentNaviLatLng = location.getCoord();
    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }


    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }


    /**
     * 设置数据到js
     */
    public void dataToJs(boolean isNavi) {
        // The same list is sent twice: once as the object itself and once as a fastjson string
        // under "locationList1". Both entries reflect any times and positions written during
        // navigation.
        ArrayList<LocationBean> locationBeans = RestRouteShowActivity.locationList;

        JSONObject obj = new JSONObject();
        obj.put("locationList", locationBeans);
        obj.put("locationList1", JSONObject.toJSONString(locationBeans));
        obj.put("AllLength", allLength);
        obj.put("isNavi", isNavi);
        obj.put("strategyFlag", strategyFlag);
        obj.put("selectedRoute", selectedRoute);
        // Requires AmapModule.naviCallback and RestRouteShowActivity.instance to be set. Both
        // screens are closed after the callback runs. GenerateMileage calls this with isNavi true,
        // and the exit route result calls it with false.
        AmapModule.naviCallback.invoke(obj);
        RestRouteShowActivity.instance.finish();
        finish();
    }

    /**
     * 重新规划路线 偏航
     */
    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    /**
     * 返回键退出
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the activity directly;
        // it always goes through the exit confirmation.
        exitNavi();
    }

    /**
     * 提示是否退出导航
     */
    public void exitNavi() {
        // The location fix comes first; only a confirm writes it over the destination entry, so
        // cancelling leaves the trip as it was. A failed fix keeps the planned destination.
        location(new CallbackInterface() {
            @Override
            public void callBack(Object o) {
                new CommomDialog(RouteNaviActivity.this, R.style.fk_custom_dialog, "是否确定退出导航？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (((AMapLocation) o).getErrorCode() == 0) {
                                writeToList((AMapLocation) o);
                            }
                            List<NaviLatLng> startList = new ArrayList<>();
                            List<NaviLatLng> endList = new ArrayList<>();
                            List<NaviLatLng> wayList = new ArrayList<>();

                            // Splits the list by position: index 0 goes to start, the last index
                            // to end, and the rest to waypoints. For example, 4 entries give 1
                            // start, 2 waypoints and 1 end. With a single entry, i == 0 is checked
                            // first, so the entry lands only in startList.
                            for (int i = 0; i < RestRouteShowActivity.locationList.size(); i++) {
                                if (i == 0) {
                                    double latitude = RestRouteShowActivity.locationList.get(i).getLatitude();
                                    double longitude = RestRouteShowActivity.locationList.get(i).getLongitude();
                                    NaviLatLng naviLatLng = new NaviLatLng(latitude, longitude);
                                    startList.add(naviLatLng);
                                } else if (i == RestRouteShowActivity.locationList.size() - 1) {
                                    double latitude = RestRouteShowActivity.locationList.get(i).getLatitude();
                                    double longitude = RestRouteShowActivity.locationList.get(i).getLongitude();
                                    NaviLatLng naviLatLng = new NaviLatLng(latitude, longitude);
                                    endList.add(naviLatLng);
                                } else {
                                    double latitude = RestRouteShowActivity.locationList.get(i).getLatitude();
                                    double longitude = RestRouteShowActivity.locationList.get(i).getLongitude();
                                    NaviLatLng naviLatLng = new NaviLatLng(latitude, longitude);
                                    wayList.add(naviLatLng);
                                }
                            }
                            //获取到起终点，重新计算路线
                            isExit = true;
                            //重新算路
                            mAMapNavi.calculateDriveRoute(startList, endList, wayList, strategyFlag);
                        }
                        // Runs for both confirm and cancel. After a confirm, the route result
                        // arrives later in onCalculateRouteSuccess, where isExit leads to
                        // dataToJs(false).
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
            }
        });

    }

    /**
     * 巡航 摄像头信息更新
     */
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Each toggle branch updates the visuals from the flag's old value and then flips the
        // flag. Turning an option off never touches the other options.
        int id = v.getId();
        if (id == R.id.ll_Avoiding_Congestion) {//躲避拥挤
            if (congestion) {
                ll_Avoiding_Congestion.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                img_Avoiding_Congestion.setImageResource(R.drawable.ic_duobiyongdu);
                text_Avoiding_Congestion.setTextColor(Color.parseColor("#282828"));
            } else {
                ll_Avoiding_Congestion.setBackgroundResource(R.drawable.shape_prefecence_selected);
                img_Avoiding_Congestion.setImageResource(R.drawable.ic_duobiyongdu_fff);
                text_Avoiding_Congestion.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // Avoiding congestion combines with every other option, so this branch clears nothing
            // else.
            congestion = !congestion;
        } else if (id == R.id.ll_Avoiding_charges) {//躲避收费
            if (cost) {
                ll_Avoiding_charges.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                img_Avoiding_charges.setImageResource(R.drawable.ic_bimianshoufei);
                text_Avoiding_charges.setTextColor(Color.parseColor("#282828"));
            } else {
                ll_Avoiding_charges.setBackgroundResource(R.drawable.shape_prefecence_selected);
                img_Avoiding_charges.setImageResource(R.drawable.ic_bimianshoufei_fff);
                text_Avoiding_charges.setTextColor(Color.parseColor("#ffffff"));
                if (hightspeed) {//躲避收费与高速优先为互斥关系
                    ll_High_speed_priority.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                    img_High_speed_priority.setImageResource(R.drawable.ic_gaosuyouxian);
                    text_High_speed_priority.setTextColor(Color.parseColor("#282828"));
                    // Inside this branch hightspeed is known to be true, so the flip always clears
                    // it.
                    hightspeed = !hightspeed;
                }
            }
            cost = !cost;
        } else if (id == R.id.ll_Not_taking_highway) {//不走高速
            if (avoidhightspeed) {
                ll_Not_taking_highway.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                img_Not_taking_highway.setImageResource(R.drawable.ic_buzougaosu);
                text_Not_taking_highway.setTextColor(Color.parseColor("#282828"));
            } else {
                ll_Not_taking_highway.setBackgroundResource(R.drawable.shape_prefecence_selected);
                img_Not_taking_highway.setImageResource(R.drawable.ic_buzougaosu_fff);
                text_Not_taking_highway.setTextColor(Color.parseColor("#FFFFFF"));
                if (hightspeed) {//不走高速与高速优先为互斥关系
                    ll_High_speed_priority.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                    img_High_speed_priority.setImageResource(R.drawable.ic_gaosuyouxian);
                    text_High_speed_priority.setTextColor(Color.parseColor("#282828"));
                    // As above, the flip here always sets hightspeed to false.
                    hightspeed = !hightspeed;
                }
            }
            avoidhightspeed = !avoidhightspeed;
        } else if (id == R.id.ll_High_speed_priority) {//高速优先
            if (hightspeed) {
                ll_High_speed_priority.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                img_High_speed_priority.setImageResource(R.drawable.ic_gaosuyouxian);
                text_High_speed_priority.setTextColor(Color.parseColor("#282828"));
            } else {
                ll_High_speed_priority.setBackgroundResource(R.drawable.shape_prefecence_selected);
                img_High_speed_priority.setImageResource(R.drawable.ic_gaosuyouxian_fff);
                text_High_speed_priority.setTextColor(Color.parseColor("#FFFFFF"));
                // Turning high-speed priority on clears both avoid-highway and avoid-charges. Each
                // flip here only runs when that flag is true, so it always sets it to false.
                if (avoidhightspeed) {//高速优先与不走高速为互斥关系
                    ll_Not_taking_highway.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                    img_Not_taking_highway.setImageResource(R.drawable.ic_buzougaosu);
                    text_Not_taking_highway.setTextColor(Color.parseColor("#282828"));
                    avoidhightspeed = !avoidhightspeed;
                }
                if (cost) {//高速优先与躲避收费为互斥关系
                    ll_Avoiding_charges.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                    img_Avoiding_charges.setImageResource(R.drawable.ic_bimianshoufei);
                    text_Avoiding_charges.setTextColor(Color.parseColor("#282828"));
                    cost = !cost;
                }
            }
            hightspeed = !hightspeed;
        } else if (id == R.id.bt_preference_complete) {//偏好设置完成
            navi_setting_menu.setVisibility(View.GONE);
            selectedRoute = 0;
            // Converts the four flags into an SDK strategy code, which becomes the new
            // strategyFlag for this recalculation, for exit and for dataToJs.
            strategyFlag = mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, true);
            //重新算路
            mAMapNavi.reCalculateRoute(strategyFlag);

        } else if (id == R.id.img_close_setting) {
            // Closing the panel without confirming keeps the toggled flags but does not
            // recalculate.
            navi_setting_menu.setVisibility(View.GONE);
        } else if (id == R.id.img_generate_close) {
            generate_mileage.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义导航宫格
     */
    @Override
    public View getCustomNaviView() {
        // Returns null, so no custom view is supplied for this slot.
        return null;
    }

    /**
     * 自定义导航底部栏布局
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    /**
     * 自定义中间布局
     */
    @Override
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Must run after setContentView, because every lookup here reads the inflated layout.
        navi_setting_menu = findViewById(R.id.navi_setting_menu);
        // onClick has no branch for the panel roots' ids, so clicking a panel's background changes
        // nothing.
        navi_setting_menu.setOnClickListener(this);
        generate_mileage = findViewById(R.id.generate_mileage);
        generate_mileage.setOnClickListener(this);
        ll_Avoiding_Congestion = findViewById(R.id.ll_Avoiding_Congestion);
        img_Avoiding_Congestion = findViewById(R.id.img_Avoiding_Congestion);
        text_Avoiding_Congestion = findViewById(R.id.text_Avoiding_Congestion);
        ll_Avoiding_Congestion.setOnClickListener(this);

        ll_Avoiding_charges = findViewById(R.id.ll_Avoiding_charges);
        img_Avoiding_charges = findViewById(R.id.img_Avoiding_charges);
        text_Avoiding_charges = findViewById(R.id.text_Avoiding_charges);
        ll_Avoiding_charges.setOnClickListener(this);

        ll_Not_taking_highway = findViewById(R.id.ll_Not_taking_highway);
        img_Not_taking_highway = findViewById(R.id.img_Not_taking_highway);
        text_Not_taking_highway = findViewById(R.id.text_Not_taking_highway);
        ll_Not_taking_highway.setOnClickListener(this);

        ll_High_speed_priority = findViewById(R.id.ll_High_speed_priority);
        img_High_speed_priority = findViewById(R.id.img_High_speed_priority);
        text_High_speed_priority = findViewById(R.id.text_High_speed_priority);
        ll_High_speed_priority.setOnClickListener(this);

        Button bt_preference_complete = findViewById(R.id.bt_preference_complete);
        bt_preference_complete.setOnClickListener(this);

        // All three groups share onCheckedChanged, which tells them apart only by the checked
        // button id.
        rg_broadcast_reminder = findViewById(R.id.rg_broadcast_reminder);//播报
        rg_broadcast_reminder.setOnCheckedChangeListener(this);
        rg_navi_mode = findViewById(R.id.rg_navi_mode);//地图模式
        rg_navi_mode.setOnCheckedChangeListener(this);
        rg_day_night_mode = findViewById(R.id.rg_day_night_mode);//白天黑夜
        rg_day_night_mode.setOnCheckedChangeListener(this);

        swtAutoModel = findViewById(R.id.swtAutoModel);

        img_close_setting = findViewById(R.id.img_close_setting);

        // ll_celue also gets this as its click listener, but onClick has no branch for its id.
        ll_celue = findViewById(R.id.ll_celue);
        img_generate_close = findViewById(R.id.img_generate_close);
        img_close_setting.setOnClickListener(this);
        img_generate_close.setOnClickListener(this);

        ll_celue.setOnClickListener(this);
        swtAutoModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Changes auto-zoom on the shared options object and pushes it back to the view.
                options.setAutoChangeZoom(b);
                mAMapNaviView.setViewOptions(options);
            }
        });

        //结束时间，位置，总里程
        end_time = findViewById(R.id.end_time);
        tv_generate_place = findViewById(R.id.tv_generate_place);
        all_length = findViewById(R.id.all_length);
    }

    /**
     * 播报、地图模式、日夜模式切换
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_broadcast_detail) {
            // Detailed and concise both re-enable the built-in voice before setting the broadcast
            // mode, so switching back from mute restores speech.
            mAMapNavi.setUseInnerVoice(true, false);
            mAMapNavi.setBroadcastMode(BroadcastMode.DETAIL);
        } else if (checkedId == R.id.rb_broadcast_concise) {
            mAMapNavi.setUseInnerVoice(true, false);
            mAMapNavi.setBroadcastMode(BroadcastMode.CONCISE);
        } else if (checkedId == R.id.rb_mute) {
            mAMapNavi.setUseInnerVoice(false, false);

        } else if (checkedId == R.id.rb_CAR_UP_MODE) {
            mAMapNaviView.setNaviMode(AMapNaviView.CAR_UP_MODE);
        } else if (checkedId == R.id.rb_NORTH_UP_MODE) {
            mAMapNaviView.setNaviMode(AMapNaviView.NORTH_UP_MODE);
        } else if (checkedId == R.id.rb_auto_MODE) {
            // Auto mode clears forced night and enables automatic switching; each of these
            // branches reapplies the whole shared options object.
            options.setNaviNight(false);
            options.setAutoNaviViewNightMode(true);
            mAMapNaviView.setViewOptions(options);
        } else if (checkedId == R.id.rb_day_MODE) {
            options.setNaviNight(false);
            options.setAutoNaviViewNightMode(false);
            mAMapNaviView.setViewOptions(options);
        } else if (checkedId == R.id.rb_night_MODE) {
            options.setNaviNight(true);
            options.setAutoNaviViewNightMode(false);
            mAMapNaviView.setViewOptions(options);
        }
    }

    /**
     * The client of the latest location request; released by the next request and in onDestroy.
     */
    AMapLocationClient locationClient;

    /**
     * 定位操作
     */
    public void location(CallbackInterface callbackInterface) {
        // Each call builds a new client and listener and shows a loading dialog, which the
        // location callback dismisses.
        FkNaviDialogUtil.show(this, "加载中...");
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The fix is handed on as it is; exitNavi writes it only once the user confirms.
                FkNaviDialogUtil.dismiss();
                callbackInterface.callBack(aMapLocation);
            }
        };
        //初始化client
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        // If construction throws, no listener is attached and location never starts, so the
        // callback never runs; the loading dialog is closed.
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            FkNaviDialogUtil.dismiss();
        }
        if (locationClient != null) {
            locationClient.setLocationListener(mLocationListener);
        }
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);

        //设置定位模式高精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // The option is applied before the stop-then-start pair, so the new request uses high
        // accuracy with caching off.
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
            // 停止定位
            locationClient.stopLocation();
            //启动定位
            locationClient.startLocation();
        }
    }

    /**
     * 查询地址存入对象
     */
    private void writeToList(AMapLocation aMapLocation) {
        // Overwrites the destination entry with the current fix and a timestamp. For example,
        // latitude 39.9 and longitude 116.4 give clocation "39.9,116.4".
        long timeStamps = System.currentTimeMillis();
        String ctimestamp = String.valueOf(timeStamps);
        //获取日期
        String ddate = getDateToString(timeStamps, "yyyy-MM-dd");
        //获取当前时间
        String dtime = getDateToString(timeStamps, "HH:mm:ss");
        //存入集合
        LocationBean locationBean = RestRouteShowActivity.locationList.get(RestRouteShowActivity.locationList.size() - 1);
        locationBean.setCplace(aMapLocation.getAddress());
        locationBean.setLatitude(aMapLocation.getLatitude());
        locationBean.setLongitude(aMapLocation.getLongitude());
        locationBean.setCprovince(aMapLocation.getProvince());
        locationBean.setCcity(aMapLocation.getCity());
        locationBean.setCityCode(aMapLocation.getCityCode());
        locationBean.setPoiName(aMapLocation.getPoiName());
        locationBean.setDistrict(aMapLocation.getDistrict());
        locationBean.setCurrentTime(ctimestamp);
        locationBean.setCtimestamp(ctimestamp);
        locationBean.setDdate(ddate);
        locationBean.setDtime(dtime);
        locationBean.setClocation(aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
        RestRouteShowActivity.locationList.set(RestRouteShowActivity.locationList.size() - 1, locationBean);
    }

    /**
     * 反地理编码获取poi
     */
    public void findAddressByPoint(String x, CallbackInterface callbackInterface) {
        // x must be "latitude,longitude". A string without a comma or with non-numeric parts
        // throws ArrayIndexOutOfBoundsException or NumberFormatException when the query is built.
        FkNaviDialogUtil.show(this, "加载中...");
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (com.amap.api.services.core.AMapException e) {
            e.printStackTrace();
        }
        // The callback fires only for status 1000 with a non-null formatted address; every
        // outcome closes the loading dialog.
        GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                FkNaviDialogUtil.dismiss();
                //1000 为查询成功
                if (i == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                        && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                    callbackInterface.callBack(regeocodeResult);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        };
        if (geocodeSearch != null) {
            //设置一个反向查询事件
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(x.split(",")[0]), Double.parseDouble(x.split(",")[1])), 1000, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            // The listener is attached after the asynchronous request is issued; the reply is
            // delivered to it through the search object.
            geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        }
    }

    /**
     * Single-method callback that receives an Object: location passes the AMapLocation, and
     * findAddressByPoint passes the RegeocodeResult.
     */
    private interface CallbackInterface {
        public void callBack(Object obj);
    }

}

/*
 * Plans a driving trip on an AMap map: the user builds an ordered list of points (start, optional
 * waypoints, end), picks a few route preferences, and compares up to three calculated routes
 * before starting navigation. Each point is chosen on a search screen; the reply comes back in
 * onActivityResult, which writes the reverse-geocoded address into the row remembered in
 * clickPosition. calculateRoure turns the list and the preference flags into an AMapNavi request.
 * The result arrives in onCalculateRouteSuccess, which draws each route with drawRoutes, fills the
 * route cards with updateTextView and highlights the first route through changeRoute. The static
 * locationList, coordinates and instance outlive the object until onDestroy resets them.
 */
package io.dcloud.uniplugin;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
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
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

/**
 * Serves as its own listener for navigation events, view clicks, checkbox changes and my-location
 * updates, so every callback below shares the fields declared here.
 */
public class RestRouteShowActivity extends Activity implements AMapNaviListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, AMap.OnMyLocationChangeListener {

    Button complete;
    private MapView mRouteMapView;
    private AMap mAmap;
    private UiSettings mUiSettings;
    private AMapNavi mAMapNavi;
    /**
     * Set both by the checkbox listener and by the preference tiles in onClick; calculateRoure
     * passes it to strategyConvert.
     */
    private boolean congestion;   //躲避拥堵
    private boolean avoidhightspeed = false;      //不走高速
    private boolean cost;            //避免收费
    private boolean hightspeed;      //高速优先
    /**
     * Route overlays keyed by AMapNavi route id; SparseArray keeps keys sorted, so keyAt(i) walks
     * the routes in ascending id order.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();
    private int routeIndex;
    /**
     * Raised after every selection in changeRoute, so the chosen overlay always draws above any
     * earlier one.
     */
    private int zindex = 1;
    /**
     * Becomes true once at least one route has been drawn, and false when the routes are cleared
     * or a calculation fails; changeRoute refuses to run while it is false.
     */
    private boolean calculateSuccess = false;
    private boolean chooseRouteSuccess = false;
    /**
     * Read from the launching intent (default -1); values 0 to 3 force a fixed strategy in
     * calculateRoure, while 4 or more shows the preference panel and lets the user's flags decide.
     */
    int icompute_strategy = -1;//计算路线参数
    /**
     * Mirrors the camera zoom for the plus/minus buttons, which keep it within 3 to 19; it is not
     * updated by pinch gestures.
     */
    int mapZoom = 12;
    boolean iTrafficEnabled = true;         //是否开启实时路况
    /**
     * Row of locationList that the pending search result belongs to; set on item click and
     * adjusted when rows are removed.
     */
    int clickPosition;
    /**
     * Index of the route card last tapped (0 to 2), handed to the navigation screen.
     */
    int selectedRoute = 0;
    /**
     * Strategy last sent to calculateDriveRoute, handed on unchanged to the navigation screen.
     */
    int strategyFlag;
    /**
     * Total length in meters of the selected route, as reported by AMapNaviPath.getAllLength.
     */
    int allLength = 0;
    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy.
     */
    public static Activity instance;
    LinearLayout ll_setting;
    RelativeLayout ll_select_routes;
    ConstraintLayout title_content;
    RelativeLayout rel_bottom;
    TextView tv_first_route_time,tv_second_route_time,tv_third_route_time;
    TextView tv_first_route_mileage,tv_second_route_mileage,tv_third_route_mileage;
    LinearLayout ll_preference;//路线偏好
    LinearLayout ll_operate;//1、路况 2、缩放 3、定位
    LinearLayout ll_zoom;//4、加号 5、减号
    TextView traffic_cost;
    ImageView img_close_setting;

    ImageView img_Avoiding_Congestion,img_Avoiding_charges,img_Not_taking_highway,img_High_speed_priority;
    TextView text_Avoiding_Congestion,text_Avoiding_charges,text_Not_taking_highway,text_High_speed_priority;

    LinearLayout ll_Avoiding_Congestion,ll_Avoiding_charges,ll_Not_taking_highway,ll_High_speed_priority; //路线偏好

    LinearLayout ll_first_route,ll_second_route,ll_third_route;     //路线选择

    TextView first_hld_num,second_hld_num,third_hld_num;    //路线选择

    ImageView img_first_hld,img_second_hld,img_third_hld;   //路线选择

    TextView tv_first_route_title,tv_second_route_title,tv_third_route_title; //路线方案标题



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent-status flag is added before the content view is set, so the layout
        // extends under the status bar.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setStatusBar();

        // initView must run right after setContentView because later lines here, such as the
        // ll_setting check, use the views it looks up.
        setContentView(R.layout.activity_rest_calculate);
        initView();
        mRouteMapView = findViewById(R.id.navi_view);
        // MapView needs its onCreate before getMap; the other lifecycle calls are forwarded in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mRouteMapView.onCreate(savedInstanceState);

        mAmap = mRouteMapView.getMap();
        try {

            // If getInstance throws, mAMapNavi stays null and the failure is only printed; later
            // calls on it assume it was created. onDestroy removes the listener again.
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            mAMapNavi.addAMapNaviListener(this);

        } catch (AMapException e) {
            e.printStackTrace();

        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。
        mAmap.setMyLocationStyle(myLocationStyle);
        mAmap.setMyLocationEnabled(true);

        // The initial zoom comes from mapZoom, so the zoom buttons start from the same level the
        // camera shows.
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(mapZoom);
        mAmap.moveCamera(zoom);     //设置缩放级别
        mAmap.setMapType(4);      //设置地图类型
        mAmap.setTrafficEnabled(iTrafficEnabled);  //设置实时路况开启

        mUiSettings = mAmap.getUiSettings();//实例化UiSettings类对象
        icompute_strategy =getIntent().getIntExtra("icompute_strategy",-1);

        // The route-preference entry is shown only for strategy 4 or higher; for 0 to 3
        // calculateRoure ignores the preferences anyway.
        if(icompute_strategy >=4){
            ll_setting.setVisibility(View.VISIBLE);  //显示路线偏好设置按钮
        }

        mUiSettings = mAmap.getUiSettings();//实例化UiSettings类对象
        //地图上面的放大缩小按钮不显示
        mUiSettings.setZoomControlsEnabled(false);

        // location() starts an asynchronous fix; its callback writes into locationList and
        // mAdapter, which initRecyclerview creates right after, before the fix is delivered.
        location();
        initRecyclerview();
    }
    /** 设置状态栏样式 */
    protected void setStatusBar() {
        // setStatusBarColor needs API 21 and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23; below
        // 23 the system default status bar is left in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));//设置白色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色
        }
    }

    /**
     * Looks up every view, routes all clicks to onClick and all checkbox changes to
     * onCheckedChanged, and records this object in the static instance.
     */
    public void initView() {
        instance = this;
        // These checkboxes and the buttons below only have listeners attached, so all later
        // behavior is driven by their ids in onClick and onCheckedChanged.
        CheckBox mMultipleRoute = findViewById(R.id.congestion);
        CheckBox mCostRoute = findViewById(R.id.cost);
        CheckBox mHightSpeed = findViewById(R.id.hightspeed);

        CheckBox mAvoidhightspeed = findViewById(R.id.avoidhightspeed);

        Button calculateRoute = findViewById(R.id.calculate);
        Button startPoint = findViewById(R.id.startpoint);
        Button wayPoint = findViewById(R.id.wayspoint);
        Button mGPSNavi = findViewById(R.id.button_start_navi);
        Button endPoint = findViewById(R.id.endpoint);
        Button selectRoute = findViewById(R.id.selectroute);
        Button realNavi = findViewById(R.id.gpsnavi);
        Button emulatorNavi = findViewById(R.id.emulatornavi);

        Button preferenceComplete = findViewById(R.id.bt_preference_complete);
        // Kept as a field because onClick shows and hides it as waypoints are added or removed,
        // and its visibility also decides how much the header grows.
        complete = findViewById(R.id.complete);
        RelativeLayout rel_add = findViewById(R.id.rel_add);
        RelativeLayout rel_zoomjia = findViewById(R.id.rel_zoomjia);
        RelativeLayout rel_zoomjian = findViewById(R.id.rel_zoomjian);
        RelativeLayout rel_location = findViewById(R.id.rel_location);
        RelativeLayout rel_refresh = findViewById(R.id.rel_refresh);
        RelativeLayout rel_paixu = findViewById(R.id.rel_paixu);
        RelativeLayout rl_back = findViewById(R.id.rl_back);
         rel_bottom = findViewById(R.id.rel_bottom);
        ll_select_routes = findViewById(R.id.ll_select_routes);
        LinearLayout ll_TrafficEnabled = findViewById(R.id.ll_TrafficEnabled);

         ll_setting = findViewById(R.id.ll_setting);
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

         ll_first_route = findViewById(R.id.ll_first_route);
         tv_first_route_title = findViewById(R.id.tv_first_route_title);
         traffic_cost = findViewById(R.id.traffic_cost);
         tv_first_route_time = findViewById(R.id.tv_first_route_time);
         tv_first_route_mileage = findViewById(R.id.tv_first_route_mileage);
         img_first_hld = findViewById(R.id.img_first_hld);
         first_hld_num = findViewById(R.id.first_hld_num);
         ll_first_route.setOnClickListener(this);

         ll_second_route = findViewById(R.id.ll_second_route);
         tv_second_route_title = findViewById(R.id.tv_second_route_title);
         tv_second_route_time = findViewById(R.id.tv_second_route_time);
         tv_second_route_mileage = findViewById(R.id.tv_second_route_mileage);
         img_second_hld = findViewById(R.id.img_second_hld);
         second_hld_num = findViewById(R.id.second_hld_num);
         ll_second_route.setOnClickListener(this);

         ll_third_route = findViewById(R.id.ll_third_route);
         tv_third_route_title = findViewById(R.id.tv_third_route_title);
         tv_third_route_time = findViewById(R.id.tv_third_route_time);
         tv_third_route_mileage = findViewById(R.id.tv_third_route_mileage);
         img_third_hld = findViewById(R.id.img_third_hld);
         third_hld_num = findViewById(R.id.third_hld_num);
         ll_third_route.setOnClickListener(this);

         ll_preference = findViewById(R.id.ll_preference);
        img_close_setting = findViewById(R.id.img_close_setting);
        img_close_setting.setOnClickListener(this);

         ll_operate = findViewById(R.id.ll_operate);
         ll_zoom = findViewById(R.id.ll_zoom);

        title_content = findViewById(R.id.title_content);
        // The header container is animated taller or shorter as rows change; its click listener
        // here makes no branch in onClick.
        title_content.setOnClickListener(this);

        preferenceComplete.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        mGPSNavi.setOnClickListener(this);
        ll_zoom.setOnClickListener(this);
        ll_preference.setOnClickListener(this);
        ll_operate.setOnClickListener(this);
        rel_add.setOnClickListener(this);
        ll_select_routes.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        rel_paixu.setOnClickListener(this);
        rel_refresh.setOnClickListener(this);
        rel_zoomjian.setOnClickListener(this);
        rel_location.setOnClickListener(this);
        rel_zoomjia.setOnClickListener(this);
        ll_TrafficEnabled.setOnClickListener(this);
        complete.setOnClickListener(this);


        calculateRoute.setOnClickListener(this);
        startPoint.setOnClickListener(this);
        wayPoint.setOnClickListener(this);
        endPoint.setOnClickListener(this);
        selectRoute.setOnClickListener(this);
        realNavi.setOnClickListener(this);
        emulatorNavi.setOnClickListener(this);

        mMultipleRoute.setOnCheckedChangeListener(this);
        mCostRoute.setOnCheckedChangeListener(this);
        mHightSpeed.setOnCheckedChangeListener(this);

        mAvoidhightspeed.setOnCheckedChangeListener(this);


    }

    public static ArrayList<LocationBean> locationList;

    private MyLocationAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Builds the point list with exactly two rows, start (index 0) and end (last index); waypoints
     * are always inserted between them, and many methods rely on index 0 and size-1 being start
     * and end.
     */
    public void initRecyclerview() {

        locationList = new ArrayList<>();
        LocationBean add_start_location = new LocationBean("我的位置");
        add_start_location.setCplain_name("1");//设置我的位置默认图标
        locationList.add(add_start_location);

        LocationBean add_end_location = new LocationBean("输入终点");
        add_end_location.setCplain_name("3");//设置输入终点默认图标
        locationList.add(add_end_location);
        mRecyclerView = findViewById(R.id.recycler_view);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter holds the same list object, so every change to locationList is followed by a
        // notify call.
        mAdapter = new MyLocationAdapter(locationList);
        mAdapter.setOnItemClickListener(new MyLocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickPosition = position;
                if(position == 0){
                    Intent intent = new Intent(getApplicationContext(), SearchPoiActivity.class);
                    startActivityForResult(intent,10000);
                }else if(position == locationList.size()-1){
                    Intent intent = new Intent(RestRouteShowActivity.this, SearchPoiActivity.class);
                    startActivityForResult(intent,20000);
                }else {
                    Intent intent = new Intent(RestRouteShowActivity.this, SearchPoiActivity.class);
                    startActivityForResult(intent,30000);
                }


            }

            @Override
            public void onBeforePoiNameClick(int position) {

                deleteByPosition(position);

            }
        });
        // 设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置Adapter
        mRecyclerView.setAdapter(mAdapter);


    }
    /**
     * Removes one waypoint row, renumbers placeholder labels and shrinks the header by one row
     * height.
     */
    private void deleteByPosition(int position) {

        // Start and end rows can never be deleted, so the list never drops below two rows.
        if(position == 0 || position == locationList.size() -1){
           return;
        }

        locationList.remove(position);

        // Placeholder rows are relabelled with their new index. Example: rows [start, waypoint1,
        // waypoint2, end] with waypoint1 removed give [start, waypoint2, end], and the remaining
        // placeholder is renamed with index 1.
        for (int i= 0;i<locationList.size();i++){
            if(i !=0 && i!=locationList.size() -1 && locationList.get(i).getPoiName().contains("输入途经点")){
                locationList.get(i).setPoiName("输入途经点"+i);
            }

        }
        // The header only grew while the list had at most six rows (see the rel_add branch), so it
        // only shrinks, by 40 dp, once fewer than six rows remain.
        if(locationList.size() < 6){
            int viewHeight = title_content.getHeight();
            int cutHeight = dip2px(this,40);
            setHeightByAnim(title_content, viewHeight,viewHeight -cutHeight); //减少高度
        }
        mAdapter.notifyItemRemoved(position);
        // The range update redraws rows whose placeholder numbers changed, which notifyItemRemoved
        // alone would not rebind.
        mAdapter.notifyItemRangeChanged(0, locationList.size() - 1);
        // Keeps clickPosition pointing at the same row when the removal shifted it up by one.
        if (position < clickPosition) {
            clickPosition = clickPosition - 1;
        }
    }


    /**
     * The client of the latest location request; released by the next request and in onDestroy.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Requests one device location and, when it arrives, centers the camera on it and fills the
     * start row; the loading dialog shown here is closed by the callback.
     */
    public void location(){
        FkNaviDialogUtil.show(this,"加载中...");
        //声明AMapLocationClient类对象
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Runs on every delivered fix: the static current* fields are updated, the camera
                // is moved to zoom 12, and row 0 is overwritten, even if the user had already
                // chosen another start. A failed fix only closes the dialog.
                FkNaviDialogUtil.dismiss();
                if (aMapLocation.getErrorCode() != 0) {
                    return;
                }

                    currentLatitude = aMapLocation.getLatitude();
                    currentLongitude = aMapLocation.getLongitude();
                    currentPoiName = aMapLocation.getPoiName();

                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(currentLatitude, currentLongitude), 12f, 0, 0));
                    mAmap.moveCamera(update);


                    writeToList(aMapLocation);


            }
        };

        try {
            // A new client is created on every call; if construction throws, the option setup
            // and start below are skipped and the loading dialog is closed.
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            FkNaviDialogUtil.dismiss();
        }
        //设置定位回调监听
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(mLocationListener);
        }
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、运动、出行），默认无场景
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }
    /**
     * Last fix from location(), kept static; onDestroy resets the values to 0 and an empty name.
     */
    public static double currentLatitude;
    public static double currentLongitude;
    public static String currentPoiName = "";
    /**
     * Copies the fix into row 0 with the current time; clocation is written as
     * "latitude,longitude", the same format the search screen returns and calculate/swap test for
     * emptiness to decide whether a point is set.
     */
    private void writeToList(AMapLocation aMapLocation) {

        long currentTime = System.currentTimeMillis();
        String ctimestamp = String.valueOf(currentTime);
        String ddate = getDateToString(currentTime, "yyyy-MM-dd");
        String dtime = getDateToString(currentTime, "HH:mm:ss");

        LocationBean add_start_location = locationList.get(0);
        add_start_location.setCplace(aMapLocation.getAddress());  //设置地址
        add_start_location.setLatitude(aMapLocation.getLatitude());
        add_start_location.setLongitude(aMapLocation.getLongitude());
        add_start_location.setCprovince(aMapLocation.getProvince());
        add_start_location.setCcity(aMapLocation.getCity());
        add_start_location.setCityCode(aMapLocation.getCityCode());
        add_start_location.setPoiName(aMapLocation.getPoiName());
        add_start_location.setDistrict(aMapLocation.getDistrict());
        add_start_location.setCurrentTime(ctimestamp);//时间

        add_start_location.setCtimestamp(ctimestamp);
        add_start_location.setDdate(ddate);
        add_start_location.setDtime(dtime);
        String clocation = aMapLocation.getLatitude() + ","+aMapLocation.getLongitude();
        add_start_location.setClocation(clocation);

        locationList.set(0,add_start_location);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mRouteMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRouteMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRouteMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the SparseArray is emptied; the overlays are on the map, which MapView.onDestroy
        // then releases.
        routeOverlays.clear();
        mRouteMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(this);
        }

        // The statics are reset so the next instance of this screen does not see the previous trip
        // or a stale activity.
        currentLatitude = 0;
        currentLongitude = 0;
        currentPoiName = "";
        locationList = null;
        instance = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Checkbox changes set the same four preference flags as the preference tiles in onClick,
        // without updating the tiles' appearance.
        int id = buttonView.getId();
        if (id == R.id.congestion) {
            congestion=isChecked;
        } else if (id == R.id.avoidhightspeed) {
            avoidhightspeed=isChecked;
        } else if (id == R.id.cost) {
            cost=isChecked;
        } else if (id == R.id.hightspeed) {
            hightspeed=isChecked;
        }
    }

    /**
     * The navigation listener callbacks that follow are required by AMapNaviListener; this screen
     * acts only on the AMapCalcRouteResult success and failure callbacks, so these bodies are
     * empty.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }
    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                             byte[] laneRecommendedInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * Handles a finished calculation: reveals the route cards, moves the map controls above them,
     * draws every returned route and selects the first one.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        if(ll_select_routes.getVisibility() == View.GONE){
            // The slide-in runs only the first time; on later calculations the panel is already
            // visible.
            showLayoutView(ll_select_routes);
        }
       // Both control columns are re-anchored above the route panel so it does not cover them.
       changeLayout(ll_operate);
       changeLayout(ll_zoom);

        // Overlays were already taken off the map by clearRoute in calculateRoure; only the stale
        // entries are dropped here.
        routeOverlays.clear();

        int[] ids = aMapCalcRouteResult.getRouteid();
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();

        // Cards for missing routes are hidden; updateTextView makes the second and third cards
        // visible again when those routes exist.
        if(ids.length == 1){
            ll_second_route.setVisibility(View.GONE);
            ll_third_route.setVisibility(View.GONE);
        }
        if(ids.length == 2){
            ll_third_route.setVisibility(View.GONE);
        }
        for (int i = 0; i < ids.length; i++) {
            // A route id with no path is skipped, so it gets no overlay and its card keeps its old
            // text.
            AMapNaviPath path = paths.get(ids[i]);
            if (path != null) {
                 drawRoutes(ids[i], path);     //展示多条路线数据
                updateTextView(i,path);      //设置路线标题 时间 距离
            }
        }

        // Always starts with the first route highlighted and selected in AMapNavi, whatever card
        // was chosen before.
        onClick(ll_first_route);

        // Closes the loading dialog opened by calculateRoure.
        FkNaviDialogUtil.dismiss();

    }
    /**
     * Fills the card at position type (0 to 2) with the route's labels, duration, distance and
     * traffic-light count.
     */
    private void updateTextView(int type, AMapNaviPath path) {
        // Meters become kilometers truncated, not rounded, to one decimal: 12,389 m gives 12.389,
        // which ROUND_DOWN turns into 12.3.
        double length =  path.getAllLength()/1000.0;
        BigDecimal bg = BigDecimal.valueOf(length);
        BigDecimal dis = bg.setScale(1,BigDecimal.ROUND_DOWN);


        if(type == 0){
            tv_first_route_title.setText(path.getLabels());
            tv_first_route_time.setText(changeTimeFormat(path.getAllTime()));
            tv_first_route_mileage.setText(dis+"公里");
            first_hld_num.setText(path.getTrafficLightCount()+"");
            // Only the first card updates allLength here; changeRoute overwrites it for whichever
            // route is selected.
            allLength = path.getAllLength();   //距离
        }
        if(type == 1){
            ll_second_route.setVisibility(View.VISIBLE);
            tv_second_route_title.setText(path.getLabels());
            tv_second_route_time.setText(changeTimeFormat(path.getAllTime()));
            tv_second_route_mileage.setText(dis+"公里");
            second_hld_num.setText(path.getTrafficLightCount()+"");
        }
        if(type == 2){
            ll_third_route.setVisibility(View.VISIBLE);
            tv_third_route_title.setText(path.getLabels());
            tv_third_route_time.setText(changeTimeFormat(path.getAllTime()));
            tv_third_route_mileage.setText(dis+"公里");
            third_hld_num.setText(path.getTrafficLightCount()+"");
        }

    }
    /**
     * Formats a duration in seconds as text with hour, minute and second units, leaving out zero
     * parts. Zero or negative input gives the no-data text. Examples: 45 gives 45 seconds; 125
     * gives 2 minutes 5 seconds; 3725 gives 1 hour 2 minutes 5 seconds; 3600 gives 1 hour.
     */
    public  String changeTimeFormat(int second) {
        if ((second > 0) && (second < 60)) {
            return second + "秒";
        } else if ((second >= 60) && (second < 60 * 60)) {
            int minute = (int) Math.floor(second / 60);
            int second_1 = (int) Math.floor(second % 60);
            if (second_1 > 0){
                return minute + "分钟" + second_1 + "秒";
            }else {
                return minute + "分钟";
            }

        } else if (second >= 60 * 60) {
            int hour = (int) Math.floor(second / (60 * 60));
            // Despite its name, this holds the seconds left over after whole hours; the branches
            // below split it into minutes and seconds.
            int minute = (int) Math.floor((second % (60 * 60)));
            if (minute >= 60){
                int minute_1 = (int) Math.floor(minute / 60);
                int second_2 = (int) Math.floor((minute % 60));
                if (second_2 > 0){
                    return hour + "小时" + minute_1 + "分钟" + second_2 + "秒";
                }else {
                    return hour + "小时" + minute_1 + "分钟";
                }
            }else if (minute < 60 && minute > 0){
                int second_1 = (int) Math.floor((minute % 60));
                return hour + "小时"  + second_1 + "秒";

            }else {
                return hour + "小时";
            }
        }else {
            return "暂无数据";
        }
    }
    /**
     * Slides the view up from one of its own heights below its place over 100 ms, then shows it;
     * the animation starts first so the view does not flash in place before moving.
     */
    private void showLayoutView(View view){
        TranslateAnimation mHiddenAction = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_SELF,  0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0 );
        mHiddenAction.setDuration(100);
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.VISIBLE);
    }
    /**
     * Anchors the view directly above the route panel. ALIGN_PARENT_BOTTOM would pin it to the
     * bottom instead, so it is removed where removeRule exists (API 17 and up).
     */
    private void changeLayout(View view){
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_select_routes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        view.setLayoutParams(layoutParams);

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        // Clears the flag so changeRoute refuses to select until a calculation succeeds, and
        // closes the loading dialog opened by calculateRoure.
        calculateSuccess = false;
        FkNaviDialogUtil.dismiss();
        Toast.makeText(getApplicationContext(), "计算路线失败，errorcode＝" + aMapCalcRouteResult.getErrorCode(),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds one route to the map with traffic coloring and without light markers, and records it by
     * route id for changeRoute and clearRoute.
     */
    private void drawRoutes(int routeId, AMapNaviPath path) {
        calculateSuccess = true;
        // The camera is reset to a flat view before drawing.
        mAmap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(mAmap, path, this);
        routeOverLay.setTrafficLine(true);
        routeOverLay.setLightsVisible(false);
        routeOverLay.addToMap();
        routeOverlays.put(routeId, routeOverLay);

    }
    /**
     * Selects the route shown on card index: updates the light/toll line and allLength, then, with
     * several routes, dims all overlays to 40% and shows the chosen one fully opaque on top.
     */
    public void changeRoute(int index){
        if (!calculateSuccess) {
            Toast.makeText(this, "请先算路",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        // An index past the last route falls back to the first one.
        if (index >= routeOverlays.size()) {
            index = 0;
        }
        // The card index is used as a position in the sorted overlay keys to find the route id, so
        // the lookup depends on routeOverlays holding one entry per drawn route.
        traffic_cost.setText("红绿灯"+paths.get(routeOverlays.keyAt(index)).getTrafficLightCount() + "个 过路费"+paths.get(routeOverlays.keyAt(index)).getTollCost()+"元");
        allLength = paths.get(routeOverlays.keyAt(index)).getAllLength();
        // With one route there is nothing to highlight; it is only selected in AMapNavi.
        if (routeOverlays.size() == 1) {
            chooseRouteSuccess = true;
            mAMapNavi.selectRouteId(routeOverlays.keyAt(0));//选中路线
            return;
        }
        int key = routeOverlays.keyAt(index);
        // 突出选择的那条路
        for (int j = 0; j < routeOverlays.size(); j++) {
            int otherKey = routeOverlays.keyAt(j);
            RouteOverLay chooseRouteOverlay = routeOverlays.get(otherKey);
            chooseRouteOverlay.setTransparency(0.4f);
        }
        RouteOverLay overlay = routeOverlays.get(key);
        if (overlay != null) {
            overlay.setTransparency(1);
            overlay.setZindex(zindex++);
        }
        // selectRouteId makes this the route that navigation will follow once it starts.
        mAMapNavi.selectRouteId(key);// 选中路线
        chooseRouteSuccess = true;

    }

    /**
     * Removes every drawn overlay from the map before emptying the array; calculateRoure calls it
     * so a new calculation does not leave old routes visible.
     */
    private void clearRoute() {
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay routeOverlay = routeOverlays.valueAt(i);
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
        calculateSuccess = false;
    }

    /**
     * Single dispatcher for every clickable view, selected by id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Calculate, complete and refresh share one path: check that end then start are set, drop
        // unfilled waypoints, shrink the header to match, then calculate.
        if (id == R.id.calculate || id == R.id.complete || id == R.id.rel_refresh) {  //算路 完成 更新
            // An empty clocation means that row was never filled from a search or location result.
            if (TextUtils.isEmpty(locationList.get(locationList.size() -1).getClocation())){
                new CommomDialog(this, R.style.fk_custom_dialog, "请输入终点！", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
                return;
            }else if (TextUtils.isEmpty(locationList.get(0).getClocation())){
                new CommomDialog(this, R.style.fk_custom_dialog, "请输入起点！", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
                return;
            }else {
                int afterCutSize;
                int size = locationList.size();
                // Rows whose name still carries the placeholder prefix were never filled and are
                // dropped; filled rows get the POI name, so they stay.
                for (Iterator<LocationBean> it = locationList.iterator(); it.hasNext(); ) {
                    LocationBean locationBean = it.next();
                    if (locationBean.getPoiName().contains("输入途经点")) {
                        it.remove();
                    }
                }
                afterCutSize = locationList.size();
                int cutHeight = 0;
                // With only start and end left the complete button is hidden, which frees its 50
                // dp of header height if it was still shown.
                if(locationList.size() <= 2 && complete.getVisibility() != View.GONE){  //不足 2 时 隐藏完成按钮  计算减少后的高度值
                    complete.setVisibility(View.GONE);
                    cutHeight += dip2px(this,50);
                }
                // The header grew only while six or fewer rows existed, so at most the rows
                // counted up to six are subtracted. Example: 8 rows with 3 empty leaves 5, giving
                // 6-5 = 1 row; 4 rows with 2 empty leaves 2, giving 2 rows (80 dp) plus 50 dp for
                // the button.
                if(locationList.size() < 6){  //不足6 时 计算减少后的高度值
                    int howPoint =0;
                    if(size >= 6){
                        howPoint = 6-afterCutSize;
                    }else {
                        howPoint = size-afterCutSize;
                    }
                    cutHeight += dip2px(this,40 * howPoint);
                    int viewHeight = title_content.getHeight();
                    setHeightByAnim(title_content, viewHeight,viewHeight -cutHeight); //减少 高度值
                }
                mAdapter.notifyDataSetChanged();

                // Scrolls to the end row so the destination stays in view after the list shrank.
                mRecyclerView.scrollToPosition(locationList.size()-1);
                calculateRoure();
            }
        } else if (id == R.id.startpoint) {
            clickPosition = 0;
            Intent startPoint = new Intent(getApplicationContext(), SearchPoiActivity.class);
            startActivityForResult(startPoint,10000);
        } else if (id == R.id.wayspoint) {
            // The picked waypoint goes into a new row before the end, as rel_add makes it.
            onClick(findViewById(R.id.rel_add));
            clickPosition = locationList.size() - 2;
            Intent wayPoint = new Intent(getApplicationContext(), SearchPoiActivity.class);
            startActivityForResult(wayPoint,30000);
        } else if (id == R.id.endpoint) {
            clickPosition = locationList.size() - 1;
            Intent endPoint = new Intent(getApplicationContext(), SearchPoiActivity.class);
            startActivityForResult(endPoint,20000);
        } else if (id == R.id.gpsnavi || id == R.id.button_start_navi) {                    //开始导航
            Intent gpsintent = new Intent(getApplicationContext(), RouteNaviActivity.class);
            gpsintent.putExtra("gps", true);
            gpsintent.putExtra("icompute_strategy",icompute_strategy);
            gpsintent.putExtra("allLength",allLength);
            gpsintent.putExtra("selectedRoute",selectedRoute);
            gpsintent.putExtra("strategyFlag",strategyFlag);
            startActivity(gpsintent);
        } else if (id == R.id.emulatornavi) {
            Intent intent = new Intent(getApplicationContext(), RouteNaviActivity.class);
            intent.putExtra("gps", false);
            startActivity(intent);
        } else if (id == R.id.rel_add) {
            // A new placeholder waypoint is always inserted just before the end row and labelled
            // with its own index.
            locationList.add(locationList.size()-1,new LocationBean("输入途经点"+String.valueOf(locationList.size()-1)));
            // The header grows by one 40 dp row while the list has at most six rows; when the
            // complete button was hidden it also reappears, adding 50 dp, hence 90.
            if(locationList.size()<=6){
                int viewHeight = title_content.getHeight();
                int cutHeight = dip2px(this,complete.getVisibility() == View.GONE?90:40);
                setHeightByAnim(title_content, viewHeight,viewHeight +cutHeight); //增加高度

            }
            if(locationList.size() > 2 && complete.getVisibility() == View.GONE){  //超过2个点时 显示完成按钮
                complete.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(locationList.size()-1);
        } else if (id == R.id.ll_TrafficEnabled) {  //开启实时路况
            // Toggles the live-traffic layer and keeps the flag in step with the map.
            iTrafficEnabled = !iTrafficEnabled;
            mAmap.setTrafficEnabled(iTrafficEnabled);  //设置实时路况开启
        } else if (id == R.id.rel_zoomjian) {  //地图缩小
            // Zoom is kept between 3 and 19 by refusing the step at either bound.
            if(mapZoom<=3){return;}
            mapZoom= mapZoom-1;
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(mapZoom);
            mAmap.moveCamera(zoom);     //设置缩放级别
        } else if (id == R.id.rel_zoomjia) {  //地图放大
            if(mapZoom>=19){return;}
            mapZoom= mapZoom+1;
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(mapZoom);
            mAmap.moveCamera(zoom);     //设置缩放级别
        } else if (id == R.id.rel_location) {  //定位
            // Re-runs the single location request, which will also overwrite the start row.
            location();
        } else if (id == R.id.ll_setting) {  //路线偏好
            ll_preference.setVisibility(View.VISIBLE);

        } else if (id == R.id.rel_paixu) {//置换
            // Reversing swaps start and end and inverts the waypoint order; placeholders are then
            // renumbered by their new positions.
            Collections.reverse(locationList);
            for (int i= 0;i<locationList.size();i++){
                if(i !=0 && i!=locationList.size() -1 && locationList.get(i).getPoiName().contains("输入途经点")){
                    locationList.get(i).setPoiName("输入途经点"+i);
                }

            }
            mAdapter.notifyDataSetChanged();

            // The route is redrawn at once only when there are no waypoints (complete button
            // hidden) and both ends have coordinates.
            if(complete.getVisibility() == View.GONE){
                if(!TextUtils.isEmpty(locationList.get(0).getClocation()) && !TextUtils.isEmpty(locationList.get(locationList.size()-1).getClocation())){
                    calculateRoure();
                }
            }

        } else if (id == R.id.bt_preference_complete) {  //路线偏好 完成

            ll_preference.setVisibility(View.GONE);

            // Preferences are applied immediately only when routes are already on screen;
            // otherwise they wait for the next calculation.
            if(ll_select_routes.getVisibility() == View.VISIBLE){
                calculateRoure();
            }

        } else if (id == R.id.ll_Avoiding_charges) {//避免收费
            // Each preference tile updates its look from the old flag value, then flips the flag
            // at the end of the branch. Turning avoid-tolls on also clears highway-first, since
            // the two are kept exclusive.
            if(cost){
                ll_Avoiding_charges.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                img_Avoiding_charges.setImageResource(R.drawable.ic_bimianshoufei);
                text_Avoiding_charges.setTextColor(Color.parseColor("#282828"));

            }else {
                ll_Avoiding_charges.setBackgroundResource(R.drawable.shape_prefecence_selected);
                img_Avoiding_charges.setImageResource(R.drawable.ic_bimianshoufei_fff);
                text_Avoiding_charges.setTextColor(Color.parseColor("#ffffff"));
                if(hightspeed){  //避免收费 高速优先 互斥
                    ll_High_speed_priority.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                    img_High_speed_priority.setImageResource(R.drawable.ic_gaosuyouxian);
                    text_High_speed_priority.setTextColor(Color.parseColor("#282828"));
                    hightspeed = !hightspeed;
                }
            }
            cost=!cost;
        } else if (id == R.id.ll_Not_taking_highway) {//不走高速
            // Turning avoid-highways on also clears highway-first, keeping those two exclusive.
            if(avoidhightspeed){
                ll_Not_taking_highway.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                img_Not_taking_highway.setImageResource(R.drawable.ic_buzougaosu);
                text_Not_taking_highway.setTextColor(Color.parseColor("#282828"));

            }else {
                ll_Not_taking_highway.setBackgroundResource(R.drawable.shape_prefecence_selected);
                img_Not_taking_highway.setImageResource(R.drawable.ic_buzougaosu_fff);
                text_Not_taking_highway.setTextColor(Color.parseColor("#FFFFFF"));
                if(hightspeed){  //不走高速 高速优先 互斥
                    ll_High_speed_priority.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                    img_High_speed_priority.setImageResource(R.drawable.ic_gaosuyouxian);
                    text_High_speed_priority.setTextColor(Color.parseColor("#282828"));
                    hightspeed = !hightspeed;
                }
            }
            avoidhightspeed=!avoidhightspeed;


        } else if (id == R.id.ll_High_speed_priority) {//高速优先 例：不走收费 不走高速
            // Turning highway-first on clears both avoid-highways and avoid-tolls. Example: tolls
            // on, highway-first tapped: tolls tile greyed, cost becomes false, then hightspeed
            // becomes true.
            if(hightspeed){
                ll_High_speed_priority.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                img_High_speed_priority.setImageResource(R.drawable.ic_gaosuyouxian);
                text_High_speed_priority.setTextColor(Color.parseColor("#282828"));

            }else {
                ll_High_speed_priority.setBackgroundResource(R.drawable.shape_prefecence_selected);
                img_High_speed_priority.setImageResource(R.drawable.ic_gaosuyouxian_fff);
                text_High_speed_priority.setTextColor(Color.parseColor("#FFFFFF"));
                if(avoidhightspeed){  //不走高速 避免收费 高速优先 互斥
                    ll_Not_taking_highway.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                    img_Not_taking_highway.setImageResource(R.drawable.ic_buzougaosu);
                    text_Not_taking_highway.setTextColor(Color.parseColor("#282828"));
                    avoidhightspeed = !avoidhightspeed;
                }
                if(cost){  //避免收费 不走高速 高速优先 互斥
                    ll_Avoiding_charges.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                    img_Avoiding_charges.setImageResource(R.drawable.ic_bimianshoufei);
                    text_Avoiding_charges.setTextColor(Color.parseColor("#282828"));
                    cost = !cost;
                }
            }
            hightspeed=!hightspeed;
        } else if (id == R.id.ll_Avoiding_Congestion) { //多避躲拥堵
            if(congestion){
                ll_Avoiding_Congestion.setBackgroundResource(R.drawable.shape_prefecence_unselect);
                img_Avoiding_Congestion.setImageResource(R.drawable.ic_duobiyongdu);
                text_Avoiding_Congestion.setTextColor(Color.parseColor("#282828"));

            }else {
                ll_Avoiding_Congestion.setBackgroundResource(R.drawable.shape_prefecence_selected);
                img_Avoiding_Congestion.setImageResource(R.drawable.ic_duobiyongdu_fff);
                text_Avoiding_Congestion.setTextColor(Color.parseColor("#FFFFFF"));
            }
            congestion=!congestion;
        } else if (id == R.id.ll_first_route) {
            ll_first_route.setBackgroundResource(R.drawable.shape_routes);            //设置选中路线背景
            img_first_hld.setImageResource(R.drawable.ic_honglvdeng_num_selected);
            tv_first_route_title.setTextColor(Color.parseColor("#3181FF"));
            tv_first_route_time.setTextColor(Color.parseColor("#3181FF"));
            tv_first_route_mileage.setTextColor(Color.parseColor("#3181FF"));
            first_hld_num.setTextColor(Color.parseColor("#3181FF"));

            ll_second_route.setBackgroundResource(R.drawable.shape_routes_unselect); //未选中路线
            img_second_hld.setImageResource(R.drawable.ic_honglvdeng_num_unselect);
            tv_second_route_time.setTextColor(Color.parseColor("#282828"));
            tv_second_route_title.setTextColor(Color.parseColor("#282828"));
            tv_second_route_mileage.setTextColor(Color.parseColor("#282828"));
            second_hld_num.setTextColor(Color.parseColor("#282828"));

            ll_third_route.setBackgroundResource(R.drawable.shape_routes_unselect);
            img_third_hld.setImageResource(R.drawable.ic_honglvdeng_num_unselect);
            tv_third_route_title.setTextColor(Color.parseColor("#282828"));
            tv_third_route_time.setTextColor(Color.parseColor("#282828"));
            tv_third_route_mileage.setTextColor(Color.parseColor("#282828"));
            third_hld_num.setTextColor(Color.parseColor("#282828"));

            selectedRoute = 0;
             changeRoute(0);

        } else if (id == R.id.ll_second_route) { //第二条路
            ll_second_route.setBackgroundResource(R.drawable.shape_routes); //选中第二条路
            img_second_hld.setImageResource(R.drawable.ic_honglvdeng_num_selected);
            tv_second_route_time.setTextColor(Color.parseColor("#3181FF"));
            tv_second_route_title.setTextColor(Color.parseColor("#3181FF"));
            tv_second_route_mileage.setTextColor(Color.parseColor("#3181FF"));
            second_hld_num.setTextColor(Color.parseColor("#3181FF"));

            ll_first_route.setBackgroundResource(R.drawable.shape_routes_unselect);//非选中 第一条路
            img_first_hld.setImageResource(R.drawable.ic_honglvdeng_num_unselect);
            tv_first_route_title.setTextColor(Color.parseColor("#282828"));
            tv_first_route_time.setTextColor(Color.parseColor("#282828"));
            tv_first_route_mileage.setTextColor(Color.parseColor("#282828"));
            first_hld_num.setTextColor(Color.parseColor("#282828"));

            ll_third_route.setBackgroundResource(R.drawable.shape_routes_unselect);   //非选中 第三条路
            img_third_hld.setImageResource(R.drawable.ic_honglvdeng_num_unselect);
            tv_third_route_title.setTextColor(Color.parseColor("#282828"));
            tv_third_route_time.setTextColor(Color.parseColor("#282828"));
            tv_third_route_mileage.setTextColor(Color.parseColor("#282828"));
            third_hld_num.setTextColor(Color.parseColor("#282828"));
            selectedRoute = 1;
            changeRoute(1);  //选中第二条路


        } else if (id == R.id.ll_third_route) {   //第三条路
            ll_third_route.setBackgroundResource(R.drawable.shape_routes);      //选中第三条路
            img_third_hld.setImageResource(R.drawable.ic_honglvdeng_num_selected);
            tv_third_route_title.setTextColor(Color.parseColor("#3181FF"));
            tv_third_route_time.setTextColor(Color.parseColor("#3181FF"));
            tv_third_route_mileage.setTextColor(Color.parseColor("#3181FF"));
            third_hld_num.setTextColor(Color.parseColor("#3181FF"));

            ll_second_route.setBackgroundResource(R.drawable.shape_routes_unselect);    //非选中 第二条路
            img_second_hld.setImageResource(R.drawable.ic_honglvdeng_num_unselect);
            tv_second_route_time.setTextColor(Color.parseColor("#282828"));
            tv_second_route_title.setTextColor(Color.parseColor("#282828"));
            tv_second_route_mileage.setTextColor(Color.parseColor("#282828"));
            second_hld_num.setTextColor(Color.parseColor("#282828"));

            ll_first_route.setBackgroundResource(R.drawable.shape_routes_unselect);   //非选中 第一条路
            img_first_hld.setImageResource(R.drawable.ic_honglvdeng_num_unselect);
            tv_first_route_title.setTextColor(Color.parseColor("#282828"));
            tv_first_route_time.setTextColor(Color.parseColor("#282828"));
            tv_first_route_mileage.setTextColor(Color.parseColor("#282828"));
            first_hld_num.setTextColor(Color.parseColor("#282828"));

            selectedRoute = 2;
            changeRoute(2);  //选中第三条路
        } else if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.img_close_setting) {
            ll_preference.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void calculateRoure() {
        // The loading dialog opened here is closed by onCalculateRouteSuccess or
        // onCalculateRouteFailure.
        FkNaviDialogUtil.show(this,"加载中...");

        // Old overlays are removed before the new request, so the map never mixes two
        // calculations.
        clearRoute();

        // These warnings only inform; the flags are still passed to strategyConvert below.
        if (avoidhightspeed && hightspeed) {
            Toast.makeText(getApplicationContext(), "不走高速与高速优先不能同时为true.", Toast.LENGTH_LONG).show();
        }
        if (cost && hightspeed) {
            Toast.makeText(getApplicationContext(), "高速优先与避免收费不能同时为true.", Toast.LENGTH_LONG).show();
        }

        // strategyConvert builds the strategy from the four flags with multiple routes requested;
        // if it throws, strategyFlag stays 0.
        strategyFlag = 0;
        try {
            strategyFlag = mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A negative converted value means no request is sent at all and the loading dialog is
        // closed; for strategy 0 to 3 the converted value is then replaced by a fixed one, and
        // other values keep the user's preferences.
        if (strategyFlag >= 0 && mAMapNavi != null) {
            if(icompute_strategy == 0){
                strategyFlag = 10;
            }else if(icompute_strategy == 1){
                strategyFlag = 0;
            }else if(icompute_strategy == 2){
                strategyFlag = 2;

            }else if(icompute_strategy == 3){
                strategyFlag = 12;
            }

           List<NaviLatLng> startPointsList = new ArrayList<>();
            List<NaviLatLng> wayPointsList= new ArrayList<>();
            List<NaviLatLng> endPointList= new ArrayList<>();
            // Index 0 becomes the start, the last index the end and everything between a waypoint,
            // in list order.
            for (int i = 0; i < locationList.size(); i++) {
                if(i == 0){
                    double latitude = locationList.get(i).getLatitude();
                    double longitude = locationList.get(i).getLongitude();
                    startPointsList.add(new NaviLatLng(latitude, longitude));
                }else if(i==locationList.size()-1){
                    double latitude = locationList.get(i).getLatitude();
                    double longitude = locationList.get(i).getLongitude();
                    endPointList.add(new NaviLatLng(latitude, longitude));
                }else if(i != 0  &&i!= locationList.size() -1){
                    double latitude = locationList.get(i).getLatitude();
                    double longitude = locationList.get(i).getLongitude();
                    wayPointsList.add(new NaviLatLng(latitude, longitude));
                }
            }
            mAMapNavi.calculateDriveRoute(startPointsList, endPointList, wayPointsList, strategyFlag);
        } else {
            FkNaviDialogUtil.dismiss();
        }
    }




    /**
     * Converts pixels to density-independent pixels, rounding to the nearest whole value by adding
     * 0.5 before truncating.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 40 dp at density 2.75 is
     * 110.0 + 0.5, which truncates to 110 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Sets the view's layout height at once, with no animation.
     */
    public void setWH(View view, int dstWidth, int dstHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = dstHeight;
        view.setLayoutParams(params);
    }
    //属性动画
      public void setHeightByAnim(final View view ,int start,int end){
          // Animates the height from start to end; each frame writes the value into the layout
          // params and re-applies them so the view is laid out again.
          ValueAnimator animator = ValueAnimator.ofInt(start, end);
          animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
              @Override
              public void onAnimationUpdate(ValueAnimator animation) {
                  int curValue = (Integer) animation.getAnimatedValue();
                  ViewGroup.LayoutParams params = view.getLayoutParams();
                  params.height = curValue;
                  view.setLayoutParams(params);
              }
          });
          animator.start();
    }
    //poi 选择返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Returns when the search screen sent nothing back or no point; point is expected as
        // "latitude,longitude", since index 1 of the split is read.
        if(data == null || data.getExtras().getString("point") == null){
            return;
        }

        String point = data.getExtras().getString("point");
        String poiName = data.getExtras().getString("poiName");
        double latitude = Double.parseDouble(point.split(",")[0]);
        double longitude = Double.parseDouble(point.split(",")[1]);


        // Start picked: with just two rows it must differ from the end, by coordinates or name;
        // with waypoints, a match with the next row removes that neighbor, and the new start is
        // then geocoded.
        if(requestCode == 10000 ){
            String clocation = locationList.get(1).getClocation();
            String poiName1 = locationList.get(1).getPoiName();
            if(locationList.size() == 2 && (!TextUtils.isEmpty(clocation) && clocation.equals(point) || !TextUtils.isEmpty(poiName1) && poiName1.equals(poiName) )){
                new CommomDialog(this, R.style.fk_custom_dialog, "起点与终点不能相同！", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
                return;
            }else if(locationList.size()>2){

                if(checkLocation(clickPosition+1,point,poiName)){
                    deleteByPosition(clickPosition+1);
                }

            }
        }
        // End picked: the same rules apply, against the start when only two rows exist and against
        // the row before it otherwise.
        if(requestCode == 20000 ){

            String clocation = locationList.get(0).getClocation();
            String poiName1 = locationList.get(0).getPoiName();
            if(locationList.size() == 2 && (!TextUtils.isEmpty(clocation) && clocation.equals(point) || !TextUtils.isEmpty(poiName1) && poiName1.equals(poiName))){
                new CommomDialog(this, R.style.fk_custom_dialog, "起点与终点不能相同！", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setTitle("提示").show();
                return;
            }else if(locationList.size()>2){
                if(checkLocation(clickPosition-1,point,poiName)){
                    deleteByPosition(clickPosition-1);
                }
            }

        }
        // Waypoint picked: if it matches the row before or after it, the waypoint itself is
        // removed and no address lookup follows.
        if(requestCode == 30000 ){
            if(checkLocation(clickPosition-1,point,poiName)){
                deleteByPosition(clickPosition);
                return;
            }else if(checkLocation(clickPosition+1,point,poiName)){
                deleteByPosition(clickPosition);
                return;

            }
        }
        // Any result not rejected above is reverse-geocoded and written into the clickPosition
        // row.
        findAddressByPoint(data);

    }

    /**
     * True when the row at index has both coordinates and a name and either of them matches; rows
     * never filled never count as duplicates.
     */
    public boolean checkLocation(int index,String point,String poiName){
        String clocation_1 = locationList.get(index).getClocation();
        String poiName1_1 = locationList.get(index).getPoiName();
        if(!TextUtils.isEmpty(clocation_1) && !TextUtils.isEmpty(poiName1_1) && (clocation_1.equals(point) || poiName1_1.equals(poiName))){
            return true;
        }
        return false;
    }
    /**
     * Reverse-geocodes the picked point within 1000 m and stores the address, coordinates and name
     * in the clickPosition row, then calculates when only start and end exist and both are set.
     */
    public void findAddressByPoint(Intent data) {

        FkNaviDialogUtil.show(this,"加载中...");

        String point = data.getExtras().getString("point");
        String poiName = data.getExtras().getString("poiName");

        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (com.amap.api.services.core.AMapException e) {
            e.printStackTrace();
        }
        GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 地理编码查询回调
             */
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }

            /**
             * 逆地理编码查询回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only result code 1000 with a formatted address updates the row.
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String cplace = result.getRegeocodeAddress().getFormatAddress();          //完整地址
                        String cprovince = result.getRegeocodeAddress().getProvince();                 //省份
                        String ccity = result.getRegeocodeAddress().getCity();                            //城市名称
                        String cityCode = result.getRegeocodeAddress().getCityCode();                            //城市CODE
                        String district = result.getRegeocodeAddress().getDistrict();                    //城区名称
                        String adCode = result.getRegeocodeAddress().getAdCode();                            //区域编码
                        String building = result.getRegeocodeAddress().getBuilding();                            //获取当前位置所在建筑名称
                        String neighborhood = result.getRegeocodeAddress().getNeighborhood();                    //获取当前位置所在兴趣点
                        String township = result.getRegeocodeAddress().getTownship();                       //返回乡镇名称


                        long currentTime = System.currentTimeMillis();
                        String ctimestamp = String.valueOf(currentTime);
                        String ddate = getDateToString(currentTime, "yyyy-MM-dd");
                        String dtime = getDateToString(currentTime, "HH:mm:ss");

                        // The row is taken from clickPosition when the reply arrives, so it relies
                        // on clickPosition still pointing at the same row as when the search was
                        // launched.
                        LocationBean add_start_location = locationList.get(clickPosition);
                        add_start_location.setCplace(cplace);  //设置地址
                        // Coordinates come from the picked point, not from the geocoder, so the
                        // row keeps exactly what the search screen returned.
                        add_start_location.setLatitude(Double.parseDouble(point.split(",")[0]));
                        add_start_location.setLongitude(Double.parseDouble(point.split(",")[1]));
                        add_start_location.setCprovince(cprovince);
                        add_start_location.setCcity(ccity);
                        add_start_location.setCityCode(cityCode);
                        add_start_location.setPoiName(poiName);
                        add_start_location.setDistrict(district);
                        add_start_location.setCurrentTime(ctimestamp);//时间

                        add_start_location.setCtimestamp(ctimestamp);
                        add_start_location.setDdate(ddate);
                        add_start_location.setDtime(dtime);
                        add_start_location.setClocation(point);

                        locationList.set(clickPosition,add_start_location);
                        mAdapter.notifyDataSetChanged();

                        // Recalculation is automatic only without waypoints; with waypoints the
                        // user triggers it through the complete button.
                        if(locationList.size() == 2 && !TextUtils.isEmpty(locationList.get(0).getClocation()) && !TextUtils.isEmpty(locationList.get(locationList.size()-1).getClocation())){
                            calculateRoure();
                        }else {
                            FkNaviDialogUtil.dismiss();
                        }
                        return;
                    }
                }
                // No address: the row is left as it was, the dialog is closed and the user told.
                FkNaviDialogUtil.dismiss();
                Toast.makeText(getApplicationContext(), "获取地址失败，errorcode＝" + rCode, Toast.LENGTH_SHORT).show();
            }
        };

        if(geocodeSearch != null){
            // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(point.split(",")[0]), Double.parseDouble(point.split(",")[1]));
            // GeocodeSearch.AMAP marks the point as AMap coordinates, so no conversion is applied
            // before the lookup.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP);
            // 异步查询
            geocodeSearch.getFromLocationAsyn(query);
            geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        }


    }
    /**
     * Formats epoch milliseconds with the given pattern in the default time zone; a new formatter
     * is built per call.
     */
    public String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Required by AMap.OnMyLocationChangeListener; the start row is filled by the
     * AMapLocationClient callback in location() instead.
     */
    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }
}

/*
 * Lets the user pick a place and return it to the calling activity. On start it loads up to ten
 * previously picked tips from the "SEARCH_TIPS" preferences as a list with a clear-history footer,
 * then requests one AMap location fix whose callback adds a "my location" header row and records
 * the city used to scope typed searches. Each keystroke sends an async input-tip query, and the
 * response replaces mCurrentTipList and rebuilds the adapter. Choosing a row saves it to history;
 * choosing the row or the header calls setResult(200) with "point" and "poiName" extras and
 * finishes.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

public class SearchPoiActivity extends Activity implements TextWatcher,
        Inputtips.InputtipsListener, AdapterView.OnItemClickListener,
        View.OnTouchListener, View.OnClickListener, PoiSearch.OnPoiSearchListener, AMap.OnMyLocationChangeListener {
    private AutoCompleteTextView mKeywordText;
    private ListView resultList;
    private ProgressBar loadingBar;
    private TextView tvMsg;
    /**
     * Backs the list adapter and is indexed by onItemClick; every path that replaces it also
     * builds a new SearchResultAdapter, and only tips with a non-null point are ever added.
     */
    private List<Tip> mCurrentTipList;
    /**
     * Chooses between entrance and exit coordinates in onPoiItemSearched; onCreate sets it to
     * POINT_TYPE_IN and nothing here changes it.
     */
    private int pointType;
    private Poi selectedPoi;
    private SearchResultAdapter resultAdapter;
    /**
     * Filled by the location callback and passed to every InputtipsQuery, so queries typed before
     * the first fix carry the initial value.
     */
    private String city = "";
    AMapLocation mAMapLocation;
    /**
     * Written by the location callback, onItemClick and onMyLocationChange; the header click reads
     * these at click time, so whichever wrote last supplies the returned point.
     */
    Double latitude;
    Double longitude;
    private ImageView img_back;
    private RelativeLayout rel_back;
    /**
     * findViews must run before listeners are attached, since it fills the view fields they use;
     * readTips always assigns mCurrentTipList, so the location callback can build its adapter from
     * it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_search_poi);
        findViews();
        resultList.setOnItemClickListener(this);
        resultList.setOnTouchListener(this);
        tvMsg.setVisibility(View.GONE);
        mKeywordText.addTextChangedListener(this);
        mKeywordText.requestFocus();
        pointType = POINT_TYPE_IN;
        readTips();
        location();
    }

    /**
     * The location client, released in onDestroy.
     */
    private AMapLocationClient aMapLocationClient;

    // 地图定位服务
    public void location() {
        // The location callback dismisses this dialog, so it stays up until a fix arrives or the
        // client cannot be made.
        LoadingDialogUtils.show(this,false);
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LoadingDialogUtils.dismiss();
                // A failed fix adds no header and keeps the city.
                if (aMapLocation.getErrorCode() != 0) {
                    return;
                }
                // Each fix overwrites the city and coordinates and inflates another header row
                // onto the list.
                city=aMapLocation.getCity();
                latitude=aMapLocation.getLatitude();
                longitude=aMapLocation.getLongitude();
                mAMapLocation=aMapLocation;
                View view = getLayoutInflater().inflate(R.layout.head, null);
                LinearLayout linearLayout = view.findViewById(R.id.linea_layout_head);
                TextView name_head = view.findViewById(R.id.name_head);
                TextView adress_head = view.findViewById(R.id.adress_head);
                name_head.setText("我的位置："+aMapLocation.getPoiName());
                // The returned name comes from getAoiName while the header text shows getPoiName;
                // it is captured now, whereas the coordinates are read when the header is clicked.
                String poiName=aMapLocation.getAoiName();
                adress_head.setText(aMapLocation.getAddress());
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(SearchPoiActivity.this,SearchPoiActivity.class);
                        // Latitude and longitude are joined as Double strings, e.g. 30.5 and 114.3
                        // give "30.5,114.3".
                        intent.putExtra("point",latitude+","+longitude);
                        intent.putExtra("poiName",poiName);
                        setResult(200,intent);
                        finish();
                    }
                });
                resultList.addHeaderView(view);
                resultList.setVisibility(View.VISIBLE);
                // The adapter is rebuilt from the current tip list so the new header and existing
                // rows are displayed together.
                resultAdapter=new SearchResultAdapter(getApplicationContext(),mCurrentTipList);
                resultList.setAdapter(resultAdapter);
                resultAdapter.notifyDataSetChanged();
            }
        };
        // If construction throws, the client stays null, both null checks skip it, no fix is ever
        // delivered and the loading dialog is dismissed here.
        try {
            aMapLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialogUtils.dismiss();
        }
        //设置定位回调监听
        if(null != aMapLocationClient){
            aMapLocationClient.setLocationListener(mLocationListener);
        }

        // All options are set on this object before it is handed to the client below.
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);

        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        if(null != aMapLocationClient){
            aMapLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            aMapLocationClient.stopLocation();
            aMapLocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
    }

    /**
     * The back area finishes without calling setResult, so the caller receives RESULT_CANCELED and
     * no extras.
     */
    private void findViews() {
        mKeywordText = findViewById(R.id.search_input);
        resultList = findViewById(R.id.resultList);
        loadingBar = findViewById(R.id.search_loading);
        tvMsg = findViewById(R.id.tv_msg);
        img_back = findViewById(R.id.img_back);
        rel_back = findViewById(R.id.rel_back) ;
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (tvMsg.getVisibility() == View.VISIBLE) {
                tvMsg.setVisibility(View.GONE);
            }
            String newText = s.toString().trim();
            if (!TextUtils.isEmpty(newText)) {
                setLoadingVisible(true);
                InputtipsQuery inputquery = new InputtipsQuery(newText, city);
                Inputtips inputTips = new Inputtips(SearchPoiActivity.this
                        .getApplicationContext(), inputquery);
                inputTips.setInputtipsListener(this);
                inputTips.requestInputtipsAsyn();
            } else {
                resultList.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when a query is sent and hidden at the start of onGetInputtips, whatever the result
     * code.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * 读取缓存
     */
    public void readTips(){
        // Each stored entry is read as an object with "address", "name" and a "point" object whose
        // "latitude" and "longitude" strings are parsed as doubles.
        List<Tip> tips=new ArrayList<>();
        //读取sharedPreferences里的数据
        SharedPreferences settings = getSharedPreferences("SEARCH_TIPS", MODE_PRIVATE);
        String tip_list = settings.getString("tip_list", null);
        if (tip_list != null) {
            JSONArray jsonArray = JSON.parseArray(tip_list);
            for (int i=0;i<jsonArray.size();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Tip tip=new Tip();
                tip.setAddress(jsonObject.getString("address"));
                tip.setName(jsonObject.getString("name"));
                JSONObject jsonObject1 = jsonObject.getJSONObject("point");
                String longitude = jsonObject1.getString("longitude");
                String latitude = jsonObject1.getString("latitude");
                LatLonPoint latLonPoint=new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
                tip.setPostion(latLonPoint);
                tips.add(tip);
            }
        }

        mCurrentTipList = new ArrayList<Tip>();
        for (Tip tip : tips) {
            // Uses the same point filter as onGetInputtips, so onItemClick can read coordinates
            // from any entry.
            if (tip.getPoint() == null) {
                continue;
            }
            mCurrentTipList.add(tip);
        }
        if (mCurrentTipList != null && !mCurrentTipList.isEmpty()) {
            // The footer with the clear button is added only when there is history to show.
            View view = getLayoutInflater().inflate(R.layout.foot, null);
            Button clearHistory = view.findViewById(R.id.clearHistory);
            clearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(SearchPoiActivity.this);
                    normalDialog.setTitle("提示：");
                    normalDialog.setMessage("确定清空历史记录吗？");
                    normalDialog.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //实例化SharedPreferences对象
                                    SharedPreferences sharedPreferences = getSharedPreferences("SEARCH_TIPS",MODE_PRIVATE);
                                    //实例化SharedPreferences.Editor对象
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // Clears every key in the "SEARCH_TIPS" file, not just
                                    // "tip_list".
                                    editor.clear();
                                    //提交修改
                                    editor.commit();
                                    // Removes the footer captured above, then swaps in an empty
                                    // list and a new adapter so the history rows disappear.
                                    resultList.removeFooterView(view);
                                    mCurrentTipList = new ArrayList<>();
                                    resultAdapter=new SearchResultAdapter(SearchPoiActivity.this.getApplicationContext(),mCurrentTipList);
                                    resultList.setAdapter(resultAdapter);
                                    resultAdapter.notifyDataSetChanged();
                                }
                            });
                    // 显示
                    normalDialog.setCancelable(false);
                    normalDialog.show();
                }
            });
            resultList.addFooterView(view);
            resultList.setVisibility(View.VISIBLE);
            resultAdapter=new SearchResultAdapter(this.getApplicationContext(),mCurrentTipList);
            resultList.setAdapter(resultAdapter);
            resultAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 写入缓存
     */
    public void writeTips(Tip tip){
        // Read-modify-write of the whole history: parse the stored array, trim it, append the new
        // tip unless its name is already present, then overwrite "tip_list".
        List<Tip> tips=new ArrayList<>();
        //读取sharedPreferences里的数据
        SharedPreferences settings = getSharedPreferences("SEARCH_TIPS", MODE_PRIVATE);
        String tip_list = settings.getString("tip_list", null);
        if (tip_list != null) {
            JSONArray jsonArray = JSON.parseArray(tip_list);
            for (int i=0;i<jsonArray.size();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Tip tip1=new Tip();
                tip1.setAddress(jsonObject.getString("address"));
                tip1.setName(jsonObject.getString("name"));
                JSONObject jsonObject1 = jsonObject.getJSONObject("point");
                String longitude = jsonObject1.getString("longitude");
                String latitude = jsonObject1.getString("latitude");
                LatLonPoint latLonPoint=new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
                tip1.setPostion(latLonPoint);
                tips.add(tip1);
            }
            // New tips are appended at the end, so index 0 is the oldest. Dropping it at exactly
            // ten keeps the list at ten or fewer; e.g. ten stored plus a name already present
            // drops the oldest and adds nothing, leaving nine.
            if (tips.size()==10){
                tips.remove(0);
            }
        }
        if (tips.size()>0){
            boolean exists=false;
            for (int i=0;i<tips.size();i++){
                // Duplicates are matched by name alone; an existing match is neither moved nor
                // updated.
                if (tips.get(i).getName().equals(tip.getName())){
                    exists=true;
                }
            }
            if (!exists){
                tips.add(tip);
            }
        }else {
            // With no stored history the tip is added without the duplicate check.
            tips.add(tip);
        }
        //将集合转成json串
        String tipsJsons=JSON.toJSONString(tips);
        //实例化SharedPreferences对象
        SharedPreferences mySharePreferences = getSharedPreferences("SEARCH_TIPS",
                Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象（第二步）
        SharedPreferences.Editor editor = mySharePreferences.edit();
        //用putString的方法保存数据
        editor.putString("tip_list", tipsJsons);
        //提交当前数据
        editor.commit();

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        // Indexes the list by the row id l, not by position i; with a header row at position 0
        // positions are shifted by one, so the index depends on the id the adapter reports.
        resultList.setVisibility(View.GONE);
        if (mCurrentTipList != null) {
            Tip tip = mCurrentTipList.get((int) l);
            // History is written before the activity finishes, so the pick appears the next time
            // readTips runs.
            writeTips(tip);
            latitude = tip.getPoint().getLatitude();
            longitude = tip.getPoint().getLongitude();
            String poiName = tip.getName();
            Intent intent=new Intent(SearchPoiActivity.this,SearchPoiActivity.class);
            intent.putExtra("point",latitude+","+longitude);
            intent.putExtra("poiName",poiName);
            // Same result shape as the header click, with the tip's name as "poiName".
            setResult(200,intent);
            finish();
        }
    }
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        setLoadingVisible(false);
        try {
            // Only code 1000 is treated as success; any other code shows the error message and
            // leaves the current list as it is.
            if (rCode == 1000) {
                mCurrentTipList = new ArrayList<Tip>();
                for (Tip tip : tipList) {
                    // Tips without coordinates are dropped, because a chosen row must supply a
                    // point.
                    if (tip.getPoint() == null) {
                        continue;
                    }
                    mCurrentTipList.add(tip);
                }
                if (mCurrentTipList != null && !mCurrentTipList.isEmpty()) {
                    resultList.setVisibility(View.VISIBLE);
                    resultAdapter=new SearchResultAdapter(this.getApplicationContext(),mCurrentTipList);
                    resultList.setAdapter(resultAdapter);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    // Shown when every returned tip lacked a point or none came back.
                    tvMsg.setText("抱歉，没有搜索到结果，请换个关键词试试");
                    tvMsg.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                }
            } else {
                tvMsg.setText("出错了，请稍后重试");
                tvMsg.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            tvMsg.setText("出错了，请稍后重试");
            tvMsg.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Row taps go to onItemClick and the header and footer have their own listeners, so this
     * handler does nothing.
     */
    @Override
    public void onClick(View v) {
    }
    /**
     * 搜索返回结果Poi,设置搜索后的Poi
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        LatLng target = null;
        try {
            // Coordinates are chosen only for code 1000 and a non-null item; otherwise target
            // stays null and the Poi construction below is skipped.
            if (i == 1000) {
                if (poiItem == null) {
                    return;
                }
                LatLonPoint exit = poiItem.getExit();
                LatLonPoint enter = poiItem.getEnter();
                // With POINT_TYPE_OUT the exit is preferred and the entrance is the fallback.
                if (pointType == POINT_TYPE_OUT) {
                    if (exit != null) {// 有出口坐标，使用出口坐标点
                        target = new LatLng(exit.getLatitude(),
                                exit.getLongitude());
                    } else if (enter != null) {// 有入口坐标，使用入口坐标点
                        target = new LatLng(enter.getLatitude(),
                                enter.getLongitude());
                    }
                }
                // With POINT_TYPE_IN only the entrance is used; with no entrance target stays
                // null.
                if (pointType == POINT_TYPE_IN) {
                    if (enter != null) {// 有入口坐标，使用入口坐标点
                        target = new LatLng(enter.getLatitude(),
                                enter.getLongitude());
                    }
                }
            }
            if (target != null) {
                // Keeps the name and id of selectedPoi and replaces only its coordinates.
                new Poi(selectedPoi.getName(), target, selectedPoi.getPoiId());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the ListView still scrolls and delivers
        // item clicks.
        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
    }

    // 优先使用出口坐标
    private static final int POINT_TYPE_OUT = 0;
    // 只使用入口坐标
    private static final int POINT_TYPE_IN = 1;

    @Override
    public void onMyLocationChange(Location location) {
        // Updates only the coordinates, not city or the header text; the next header click returns
        // these values.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
}

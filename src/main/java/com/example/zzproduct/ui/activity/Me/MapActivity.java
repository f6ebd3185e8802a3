/*
 * Lets the user pick a place on an AMap 2D map and returns the chosen place to the calling
 * activity. A one-shot location fix fills the city labels and, only when the caller gave neither
 * coordinates nor a store address and city, centres the map on the device. Otherwise initView
 * centres on the given coordinates after one second, or geocodes the store address. Each time the
 * camera stops, the point at the map's centre is reverse-geocoded and the nearby POIs fill the
 * bottom list with one item preselected; the done button returns that item. Typing runs a keyword
 * POI search in the city shown by tvCity, which the user can change through a city list with a
 * letter index bar.
 */
package com.example.zzproduct.ui.activity.Me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.zzproduct.Adapter.meAdapter.CityAdapter;
import com.example.zzproduct.Adapter.meAdapter.MapCenterAdapter;
import com.example.zzproduct.Adapter.meAdapter.MapSearchAdapter;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.CityInfo;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.views.QuicLocationBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

/**
 * This instance is the listener for every PoiSearch and GeocodeSearch it creates and for camera
 * changes, so all search results arrive through the callbacks below.
 */
public class MapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {

    ImageView iv_back;
    TextView tv_title;
    TextView tv_right_2;
    MapView map;
    EditText etSearch;
    ImageView ivLocalGuide;
    ImageView ivLock;
    TextView tvCity;
    TextView tvCityCurrent;
    ImageView ivCenterPos;
    LinearLayout llSearchResult;
    RecyclerView recycler;
    RecyclerView bottomRecycle;
    ListView mCityLit;
    TextView overlay; // 对话框首字母textview
    QuicLocationBar mQuicLocationBar;
    FrameLayout flCityList;
    /**
     * The last trimmed search text, passed to the search adapter so it can highlight matches in
     * the results.
     */
    private String hightlight = "";
    /**
     * Set true by every non-blank search; while true, onPoiSearched replaces the result list
     * instead of appending to it.
     */
    private boolean isRefresh; // 是否刷新
    private MapSearchAdapter adapter;
    private MapCenterAdapter bottomAdapter;
    /**
     * storeAddress and storeCity come from the intent and may be null, which jsoup's
     * StringUtil.isBlank treats as blank. When both are present they suppress centring on the
     * device, trigger a geocode, and select the POI whose title equals storeAddress.
     */
    private String storeAddress = "";
    private String storeCity = "";
    /**
     * Zero is the getDoubleExtra default, so zero means not supplied; both must be non-zero to
     * count as a starting point.
     */
    private double latitude, longitude;
    /**
     * Lets only the first geocode result move the camera.
     */
    private boolean isInitNi = true;
    private AMap aMap;
    /**
     * Zoom level applied after each recentring.
     */
    private int zoom = 16;
    private TranslateAnimation anim = null;
    private PoiSearch poiSearch;
    private ArrayList<CityInfo> mCityNames;// 数据源
    private HashMap<String, Integer> alphaIndexer; //存放存在的汉语拼音首字母和与之对应的列表位置
    private String provinceId = null;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private AMapLocation location = null;
    /**
     * A fix that is null or has a non-zero error code is ignored. On success the city goes into
     * both labels. The camera moves only when the caller supplied neither a coordinate pair nor
     * store address and city, so a starting point given by the caller takes priority over the
     * device position.
     */
    public AMapLocationListener mLocationListener = location -> {
        if (location == null) return;
        if (location.getErrorCode() == 0) {
            this.location = location;
            tvCity.setText(this.location.getCity());
            tvCityCurrent.setText(this.location.getCity());
            if (latitude != 0 && longitude != 0) return;
            if (!StringUtil.isBlank(storeAddress) && !StringUtil.isBlank(storeCity)) return;
            // Pans to the fix, then sets the fixed zoom level.
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(this.location.getLatitude(), this.location.getLongitude())));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap MapView needs the saved state forwarded in onCreate so that it can build or
        // restore the map.
        map.onCreate(savedInstanceState);
        AppUtil.hideSoftInput(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void initView() {
        initData();
        tv_title.setText("地址");
        tv_right_2.setText("完成");
        initAnim();
        initLocalAddress();
        // The AMap instance is taken from the view once and reused by every camera move and
        // callback below.
        if (aMap == null) {
            aMap = map.getMap();
        }
         // 地图定位当前位置标记自定义icon
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_local_pos);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        // Top list: keyword search results, filled by onPoiSearched.
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MapSearchAdapter(this, new ArrayList<>());
        recycler.setAdapter(adapter);

        // Bottom list: POIs near the map centre, filled by onRegeocodeSearched. Its selected item
        // is what the done button returns.
        bottomRecycle.setHasFixedSize(true);
        bottomRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bottomAdapter = new MapCenterAdapter(this, new ArrayList<>());
        bottomRecycle.setAdapter(bottomAdapter);

        // Registering here means every camera stop, including those caused by the recentring
        // below, triggers a reverse geocode.
        aMap.setOnCameraChangeListener(this);
        mQuicLocationBar.setOnTouchLitterChangedListener(new LetterListViewListener());
        mQuicLocationBar.setTextDialog(overlay);
        initList();
        // Supplied coordinates win over the store address. The one-second timer runs on the main
        // thread and is registered through addDisposable.
        if (latitude != 0 && longitude != 0) {
            addDisposable(Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
            }));
        } else if (!StringUtil.isBlank(storeAddress) && !StringUtil.isBlank(storeCity)) {
            // The geocode result arrives in onGeocodeSearched, which then moves the camera.
            getLatLagNi(storeAddress.toString().trim(), storeCity);
        }
    }

    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, java.util.concurrent.TimeUnit.SECONDS)
                        .subscribe(aVoid -> finish()),
                RxView.clicks(tv_right_2).throttleFirst(1, java.util.concurrent.TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            // If no item is selected, the user sees a toast and the activity stays
                            // open.
                            if (bottomAdapter.getSelectInfo() == null) {
                                Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The launching intent is reused to carry the result, with the
                            // selected item under the key "result".
                            Intent intent = getIntent();
                            intent.putExtra("result", bottomAdapter.getSelectInfo());
                            setResult(RESULT_OK, intent);
                            finish();
                        }),
                RxView.clicks(ivLocalGuide).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Does nothing until a location fix has been stored; otherwise it
                            // bounces the pin and recentres on the device.
                            if (location != null) {
                                ivCenterPos.startAnimation(anim);
                                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
                            }
                        }),
                RxView.clicks(ivLock).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> etSearch.setText("")),
                RxView.clicks(tvCity).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // The selected state works as the open/closed flag, and visibility follows it
                    // on every click.
                    flCityList.setSelected(!flCityList.isSelected());
                    flCityList.setVisibility(flCityList.isSelected() ? View.VISIBLE : View.GONE);
                }),
                RxTextView.textChanges(etSearch).subscribe(s -> {
                    if (!StringUtil.isBlank(s.toString())) {
                        isRefresh = true;
                        hightlight = s.toString().trim();
                        getLatLag(s.toString().trim(), tvCity.getText().toString().trim());
                        tvCity.setEnabled(false);
                        flCityList.setVisibility(View.GONE);
                    } else {
                        tvCity.setEnabled(true);
                        llSearchResult.setVisibility(View.GONE);
                    }
                })
        );
    }

    @Override
    public void initData() {
        super.initData();
        // Missing extras give 0 for coordinates and null for strings; launch(Activity) supplies
        // none.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        storeAddress = getIntent().getStringExtra("storeAddress");
        storeCity = getIntent().getStringExtra("storeCity");
    }

    /**
     * Drops the centre pin from 14 px above its current translation back to rest over 800 ms with
     * a bounce; for example, with translationY 0 it moves from -14 to 0.
     */
    private void initAnim() {
        anim = new TranslateAnimation(ivCenterPos.getTranslationX(),
                ivCenterPos.getTranslationX(), ivCenterPos.getTranslationY()
                - 14, ivCenterPos.getTranslationY());
        anim.setDuration(800);
        anim.setRepeatMode(Animation.RESTART);
        anim.setInterpolator(new BounceInterpolator());
    }

    /**
     * Request code 1001 is the one the caller sees in onActivityResult; without extras the map
     * centres on the device location.
     */
    public static void launch(Activity context) {
        Intent launcher = new Intent(context, MapActivity.class);
        context.startActivityForResult(launcher, 1001);
    }

    /**
     * Supplies a starting point: non-zero coordinates take priority, and otherwise the store
     * address and city are geocoded.
     */
    public static void launch(Activity context, double latitude, double longitude, String storeAddress, String storeCity) {
        Intent launcher = new Intent(context, MapActivity.class);
        launcher.putExtra("latitude", latitude);
        launcher.putExtra("longitude", longitude);
        launcher.putExtra("storeAddress", storeAddress);
        launcher.putExtra("storeCity", storeCity);
        context.startActivityForResult(launcher, 1001);
    }

    /**
     * Hides the keyboard before closing; both the back and done buttons end up here.
     */
    @Override
    public void finish() {
        AppUtil.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // onDestroy, onResume, onPause and onSaveInstanceState each forward to the MapView, as the
        // AMap lifecycle requires.
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
    }

    /**
     * Creates a client for a single fix that reports the latest result to mLocationListener. It
     * uses the application context and starts at once from initView.
     */
    public void initLocalAddress() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位一次；
        mLocationOption.setOnceLocation(true);
        // 单次定位时返回最新的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //启动定位
        mLocationClient.startLocation();

    }

    //以地图中心点(非手机屏幕中心点)作为选址地点
    public LatLng getMapCenterPoint() {
        // left, top, right and bottom are used only to get the view's width and height.
        int left = map.getLeft();
        int top = map.getTop();
        int right = map.getRight();
        int bottom = map.getBottom();
        // 地图控件中心点在屏幕上的位置
        int x = (int) (map.getX() + (right - left) / 2);
        int y = (int) (map.getY() + (bottom - top) / 2);
        Point centerPoint = new Point(x, y);
        // 将屏幕上的点转为经纬度
        LatLng centerLatLng = aMap.getProjection().fromScreenLocation(
                centerPoint);
        return centerLatLng;
    }

    //通过输入关键字搜索getLatLag
    private void getLatLag(String keyWor, String city) {
        PoiSearch.Query query = new PoiSearch.Query(keyWor, "", city);//表示一次检索条件设置的类
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    //根据输入的地址查询经纬度
    private void getLatLagNi(String address, String cityName) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(address, cityName);
        // 发起异步地理编码请求
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result leaves the current list unchanged; otherwise each PoiItem is copied into a
        // MapSearch, including its coordinates and area codes.
        if (poiResult == null) return;
        ArrayList<MapSearch> list = new ArrayList<>();
        for (PoiItem item : poiResult.getPois()) {
            MapSearch info = new MapSearch();
            info.setTitle(item.getTitle());
            info.setDesc(item.getSnippet());
            info.setLongitude(item.getLatLonPoint().getLongitude());
            info.setLatitude(item.getLatLonPoint().getLatitude());
            info.setProvinceName(item.getProvinceName());
            info.setProvinceCode(item.getProvinceCode());
            info.setAdName(item.getAdName());
            info.setAdId(item.getAdCode());
            info.setCityName(item.getCityName());
            info.setCityCode(item.getCityCode());
            info.setBusinessArea(item.getBusinessArea());
            list.add(info);
        }
        // The highlight must be set before the data changes so that newly bound rows use it.
        adapter.setHightLight(hightlight);
        llSearchResult.setVisibility(View.VISIBLE);
        if (isRefresh)
            adapter.refreshData(list);
        else
            adapter.addAllData(list);
    }

    //-----------------------城市逻辑操作--------------------
    private void initList() {
        mCityNames = AppUtil.getCityData(this);
        CityAdapter adapter = new CityAdapter(this, mCityNames);
        mCityLit.setAdapter(adapter);
        alphaIndexer = adapter.getCityMap();
        mCityLit.setOnItemClickListener(new CityListOnItemClick());
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (regeocodeResult == null) return;
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        List<MapSearch> list = new ArrayList<>();
        if (regeocodeAddress.getPois() != null && regeocodeAddress.getPois().size() > 0) {
            for (int i1 = 0; i1 < regeocodeAddress.getPois().size(); i1++) {
                Log.e("regeocodeAddress", regeocodeResult.toString());
                PoiItem item = regeocodeAddress.getPois().get(i1);
                MapSearch info = new MapSearch();
                // Marks each POI whose title equals storeAddress, so more than one can be marked
                // if titles repeat.
                if (!StringUtil.isBlank(storeAddress) && storeAddress.equals(item.getTitle()))
                    info.setSelect(true);
                info.setTitle(item.getTitle());
                info.setDesc(item.getSnippet());
                info.setLongitude(item.getLatLonPoint().getLongitude());
                info.setLatitude(item.getLatLonPoint().getLatitude());
                info.setProvinceName(regeocodeAddress.getProvince());
                info.setAdName(regeocodeAddress.getDistrict());
                info.setCityName(regeocodeAddress.getCity());
                info.setBusinessArea(item.getBusinessArea());
                list.add(info);
            }
            boolean isSelect = false;
            for (MapSearch search : list) {
                if (search.isSelect()) {
                    isSelect = true;
                }
            }
            // If nothing matched, the first POI is selected. For example, with three POIs and no
            // title match, item 0 becomes the selection the done button returns.
            if (!isSelect && list.size() > 0) list.get(0).setSelect(true);
        }

        bottomAdapter.refreshData(list);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i1) {
        if (geocodeResult == null) return;
        // Only a start from a store address and city acts on geocode results.
        if (StringUtil.isBlank(storeAddress) || StringUtil.isBlank(storeCity)) return;
        if (!isInitNi) return;
        // An empty address list throws at get(0); the catch leaves the camera where it is.
        try {
            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
            LatLonPoint latLonPoint = address.getLatLonPoint();
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        } catch (Exception e) {
        }
        // Cleared even after a failure, so later geocode results never move the camera.
        isInitNi = false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        ivCenterPos.startAnimation(anim);
        LatLng latLng = getMapCenterPoint();

        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 位置，范围，坐标系
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
        // 开始搜索
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * Picking a city puts it on tvCity, which later keyword searches use, and hides the list.
     */
    private class CityListOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long arg3) {
            CityInfo city = (CityInfo) mCityLit.getAdapter().getItem(position);
            tvCity.setText(city.getName());
            flCityList.setVisibility(View.GONE);
        }
    }

    /**
     * 字母索引栏触摸时将城市列表定位到对应首字母
     */
    private class LetterListViewListener implements QuicLocationBar.OnTouchLetterChangedListener {

        @Override
        public void touchLetterChanged(String s) {
            if (alphaIndexer == null || alphaIndexer.get(s) == null) {
                return;
            }
            int position = alphaIndexer.get(s);
            mCityLit.setSelection(position);
        }
    }
}

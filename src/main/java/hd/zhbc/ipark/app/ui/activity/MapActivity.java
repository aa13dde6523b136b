/*
 * Shows a map screen of parking lots around the map centre. A location client and the compass keep
 * a custom pointer marker placed and rotated. Camera moves that come from a drag or a programmatic
 * recentre query nearby parks through the API and draw one numbered marker per park, sorted by
 * distance from the map centre. The nearest park is pre-selected. Selection state (selectedMarker,
 * selectedPark, parkId, locationInfo's end point) drives the bottom info panel, the charge-rule
 * lookup and navigation. locationInfo's start point serves as the origin for distances, the park
 * list and the "my location" button.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.util.CompassOffset;
import hd.zhbc.ipark.app.util.LogUtil;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.StatusBarHelper;
import hd.zhbc.ipark.app.util.StatusBarUtils;
import hd.zhbc.ipark.app.util.StringUtil;
import hd.zhbc.ipark.app.entity.request.GetChargingRuleRequest;
import hd.zhbc.ipark.app.entity.request.ParkListByPositionRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetChargingRuleRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.ui.account.GeoUtils;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.ParkHistoryManager;
import hd.zhbc.ipark.app.ui.event.LocationVo;
import hd.zhbc.ipark.app.ui.event.MapNaviVo;
import hd.zhbc.ipark.app.ui.event.ParkListVo;
import hd.zhbc.ipark.app.ui.event.ParkVo;
import hd.zhbc.ipark.app.ui.event.ToggleVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MapActivity extends BaseActivity implements SensorEventListener {
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.id_ll_left)
    RelativeLayout mRlBack;
    @BindView(R.id.title_list)
    TextView mTvTitle_list;
    @BindView(R.id.iv_map_search)
    ImageView mIvVoiceSearch;
    @BindView(R.id.tv_title_search)
    TextView mTvSearch;
    @BindView(R.id.map_info)
    RelativeLayout mFlInfo;
    @BindView(R.id.ll_charge_rule)
    LinearLayout mLLChargeRule;
    @BindView(R.id.ll_pop_park_navigation)
    LinearLayout mLLGo;
    @BindView(R.id.tv_pop_park_address)
    TextView mTvParkAddress;
    @BindView(R.id.iv_is_parter)
    ImageView mIvParkBussinessType;
    @BindView(R.id.tv_pop_park_freenum)
    TextView mTvParkFreeBerth;
    @BindView(R.id.tv_pop_park_name)
    TextView mTvParkName;
    @BindView(R.id.iv_is_parkstatus)
    ImageView mIvParkStatu;
    @BindView(R.id.iv_traffic)
    ImageView mIvTraffic;
    @BindView(R.id.iv_top_location)
    ImageView mIvTopLocation;
    @BindView(R.id.tv_pop_park_distance)
    TextView mTvDistance;
    @BindView(R.id.coordinator)
    CoordinatorLayout mClLayout;
    /**
     * Obtained from the map view in initView, which onCreate calls before any other init step that
     * touches the map.
     */
    private AMap aMap;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //中心点坐标marker
    private Marker centerMarker;
    /**
     * Custom pointer for the user's position. Its z-index of 1 keeps it under a selected park (2)
     * and the centre marker (3); the built-in location layer is turned off in initLocationStyle.
     */
    private Marker locationMarker;

    /**
     * Raw park list from the last successful query, or an empty list after a failed one. The
     * park-list screen receives this unsorted list, and tapping the centre bubble opens that
     * screen only while it is non-empty.
     */
    private List<ParkListByPositionRespEntity> parkList = new ArrayList<>();
    /**
     * Parks wrapped with their distance from the queried map centre and sorted nearest first;
     * parkMarkers follows the same index order.
     */
    private List<ParkVo> parkItems = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    /**
     * Markers for the current parkItems, created in one batch and tagged with their park object so
     * deselect and select can rebuild their icons.
     */
    private ArrayList<Marker> parkMarkers = new ArrayList<>();
    /**
     * Staging list used only inside clearParkMarkers to remove the previous batch.
     */
    private ArrayList<Marker> oldParkMarkers = new ArrayList<>();
    private ParkListByPositionRespEntity selectedPark;
    private boolean trafficEnabled = false;
    /**
     * Zoom used both for the initial camera and for every recentre in moveToLocation.
     */
    private int zoomLevel = 16;
    private boolean firstLocationFix = true;
    /**
     * Speed threshold in metres per second, matching the units of the location speed: 5 km/h
     * divided by 3.6 is about 1.39 m/s. Above it the heading comes from the fix bearing instead of
     * the compass.
     */
    private float minSpeed = 5f / 3.6f;
    private final int maxMarkerCount = 100;

    private boolean isLocating = false;
    /**
     * Set by the location listener. While true, onSensorChanged ignores the compass so the two
     * heading sources do not fight over the pointer.
     */
    private boolean isMoving = false;
    /**
     * Time of the last compass rotation actually applied, used to throttle updates to at most one
     * per 100 ms.
     */
    private long lastSensorTime = 0L;
    /**
     * Last compass heading applied to the pointer, in degrees normalised to the range -180..180.
     */
    private float angle = 0;

    private String parkId;
    /**
     * Kept so a new charge-rule request can cancel one still in flight.
     */
    private Call<CommonResponse<GetChargingRuleRespEntity>> chargeRuleCall;
    private Marker selectedMarker = null;
    private SensorManager sensorManager;
    private Sensor compassSensor;


    /**
     * Shared navigation/query state. The start fields hold the user's position, or the position
     * passed in the intent until a fix arrives. The end fields hold the selected park.
     */
    private MapNaviVo locationInfo;
    private LocationVo mapVo;
    private LoadingDialog loadingDialog;
    /**
     * True when the next camera change should hide the bubbles and reload parks. Drags over 10 px
     * and moveToLocation set it; a small-finger move clears it.
     */
    private boolean isMapMoved = true;

    /**
     * Renders the park_icon layout into a marker bitmap. The selected style is chosen by comparing
     * parkId with selectedPark, so callers must update selectedPark before calling this. For
     * example, 150 free berths shows "99" and 42 shows "42".
     */
    private BitmapDescriptor createParkIcon(ParkListByPositionRespEntity park) {
        View view = LayoutInflater.from(this).inflate(R.layout.park_icon, null, false);
        TextView tvParkNum = (TextView)view.findViewById(R.id.tv_park_num);
        ImageView ivIcon = (ImageView)view.findViewById(R.id.iv_icon);

        if (selectedPark != null && selectedPark.parkId.equals(park.parkId)) {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.map_default_select));
            tvParkNum.setTextColor(ContextCompat.getColor(this, R.color.park_hezuo_xuanzhong));
        } else {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.map_default_unselect));
            tvParkNum.setTextColor(ContextCompat.getColor(this, R.color.park_hezuo_weixuan));
        }
        int berthsAvailable = park.berthsAvailable;
        tvParkNum.setText(berthsAvailable > 99 ? "99" : berthsAvailable + "");

        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Recentres the camera at the fixed zoom with no tilt or bearing. It hides the park panel and
     * sets isMapMoved, so the resulting onCameraChangeFinish reloads parks around the new centre.
     */
    private void moveToLocation(double latitude, double longitude) {
        mIvTopLocation.setVisibility(View.VISIBLE);
        mFlInfo.setVisibility(View.GONE);
        isMapMoved = true;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), zoomLevel, 0f, 0f));
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * Queries parks within distance 2000 of the camera target, using the coordinates converted by
     * GeoUtils.coordinateToInt. The answer replaces every park marker and updates the centre
     * marker's bubble with the count.
     */
    private void loadNearbyParks(final CameraPosition cameraPosition) {
        ParkListByPositionRequest request = new ParkListByPositionRequest();
        request.latitude = GeoUtils.coordinateToInt(cameraPosition.target.latitude);
        request.longitude = GeoUtils.coordinateToInt(cameraPosition.target.longitude);
        request.distance = 2000;
        apiService.getParkListByPosition(request).enqueue(new ApiCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
            @Override
            public void onError(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, int code, String message) {
                // On failure the old markers are removed and parkList is emptied, so the bubble
                // click and the list screen show nothing stale.
                clearParkMarkers();
                parkList = new ArrayList<>();
                centerMarker.setSnippet("附近无停车场");
                centerMarker.showInfoWindow();
            }

            @Override
            public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, Response<CommonResponse<List<ParkListByPositionRespEntity>>> response) {
                clearParkMarkers();
                // markerOptionsList is cleared here because showParkMarkers only appends to it;
                // without this the previous answer's options would be added again.
                markerOptionsList.clear();
                parkItems.clear();

                parkList = response.body().value;
                for (ParkListByPositionRespEntity park : parkList) {
                    // Distance is measured from the queried centre, not the user's position, so
                    // sorting picks the park nearest to where the map is looking.
                    ParkVo parkVo = new ParkVo(park, cameraPosition.target.latitude, cameraPosition.target.longitude);
                    parkItems.add(parkVo);
                }
                sortByDistance(parkItems);


                // showParkMarkers reads parkMarkers.get(0), so it is called only when at least one
                // park came back.
                if (parkItems.size() == 0) {
                    centerMarker.setSnippet("附近无停车场");
                    centerMarker.showInfoWindow();

                } else {
                    centerMarker.setSnippet("附近有" + parkItems.size() + "个停车场");
                    centerMarker.showInfoWindow();
                    showParkMarkers();
                }
            }
        });
    }

    /**
     * Shows a progress dialog, cancels any earlier request, and opens the returned rule
     * description through ParkHistoryManager.openLink. parkId is whatever selectMarker last
     * stored.
     */
    private void loadChargeRule(String parkId) {
        loadingDialog.showProgress("获取中...");
        if (chargeRuleCall != null) {
            chargeRuleCall.cancel();
        }
        GetChargingRuleRequest getChargingRuleRequest = new GetChargingRuleRequest();
        getChargingRuleRequest.parkId = parkId;
        chargeRuleCall = apiService.getChargingRule(getChargingRuleRequest);
        chargeRuleCall.enqueue(new ApiCallback<CommonResponse<GetChargingRuleRespEntity>>() {
            @Override
            public void onFinish() {
                // Dismissal sits in onFinish so the dialog closes on both success and error.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<CommonResponse<GetChargingRuleRespEntity>> call, Response<CommonResponse<GetChargingRuleRespEntity>> response) {
                GetChargingRuleRespEntity value = response.body().value;
                ParkHistoryManager.getInstance(activity).openLink(activity, value.desc);
            }
        });
    }

    /**
     * Handles fixes from the location client. Only fixes with error code 0 update the start point
     * and move the pointer. The heading check below runs for any non-null fix that carries speed
     * and bearing.
     */
    class LocationListener implements AMapLocationListener{
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null && location.getErrorCode() == 0) {
                locationInfo.startLatitude = location.getLatitude();
                locationInfo.startLongitude = location.getLongitude();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                locationMarker.setPosition(latLng);
                // Opened without a place to show, the map goes to the first fix.
                if (firstLocationFix) {
                    // Cleared before checking mapVo, so later fixes never recentre the map even
                    // when the screen was opened with a place.
                    firstLocationFix = false;
                    if (mapVo == null) {
                        moveToLocation(location.getLatitude(), location.getLongitude());
                    }
                }
            }
            if (location != null && location.hasSpeed() && location.getSpeed() > minSpeed && location.hasBearing()) {
                isMoving = true;
                // Negated like the compass heading in onSensorChanged.
                locationMarker.setRotateAngle(-location.getBearing());
            } else {
                isMoving = false;
            }
        }
    }

    /**
     * Decides whether a gesture counts as a map move. Only ACTION_MOVE updates isMapMoved, by
     * comparing against the down point with a 10 px threshold in either axis. For example, a move
     * from (100,100) to (105,112) sets it true because dy is 12. A tap with no move events leaves
     * the previous value in place.
     */
    class MapTouchListener implements AMap.OnMapTouchListener {
        float downX,downY,moveX,moveY;
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                moveX = motionEvent.getX();
                moveY = motionEvent.getY();
                if(Math.abs(downX - moveX) > 10 || Math.abs(downY - moveY) > 10) {
                    isMapMoved = true;
                } else {
                    isMapMoved = false;
                }
            }
        }
    }

    class MapClickListener implements AMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng latLng) {
            // Tapping empty map clears the selection; deselectMarker ignores a null marker.
            deselectMarker(selectedMarker);
        }

    }

    class CameraChangeListener implements AMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Only a real drag or a programmatic recentre hides the bubbles and panel, so small
            // finger jitter keeps a selected park's panel visible.
            if (isMapMoved) {
                centerMarker.hideInfoWindow();
                hideParkInfo();
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // A zero start coordinate means no fix and no intent position yet; the query waits
            // until one exists, because distances and the list screen depend on it.
            if (locationInfo.startLatitude != 0 && locationInfo.startLongitude != 0 && isMapMoved) {
                loadNearbyParks(cameraPosition);
            }
        }
    }

    class MarkerClickListener implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The previous park is always reverted first, even when the tapped marker is the
            // centre or pointer marker.
            deselectMarker(selectedMarker);
            locationMarker.setZIndex(1);

            if (marker.getId().equals(centerMarker.getId())
                    || marker.getId().equals(locationMarker.getId())) {
                // Returning true consumes the click, so the map's default marker handling does not
                // run for these two markers.
                return true;
            }

            // Lifts the tapped park above the other parks and the pointer, which was reset to 1
            // just above.
            marker.setZIndex(2);
            selectMarker(marker);

            return true;
        }
    }

    /**
     * Renders marker snippets as black 12 sp text in custom_info_contents. getInfoWindow returns
     * null, so the map places these contents inside its default bubble frame; a null snippet shows
     * an empty title.
     */
    class InfoWindowAdapter implements AMap.InfoWindowAdapter {
        public void fillInfoWindow(Marker marker, View view) {
            String str = marker.getSnippet();
            TextView tvTitle = ((TextView)view.findViewById(R.id.title));
            if(str != null){
                SpannableString titleText = new SpannableString(str);
                titleText.setSpan(new ForegroundColorSpan(Color.BLACK),0,titleText.length(),0);
                tvTitle.setTextSize(12);
                tvTitle.setText(titleText);
            }else{
                tvTitle.setText("");
            }
        }
        @Override
        public View getInfoContents(Marker marker) {
            View infoLayout = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
            fillInfoWindow(marker, infoLayout);

            return infoLayout;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    }

    class InfoWindowClickListener implements AMap.OnInfoWindowClickListener {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // The only marker that shows a bubble is the centre marker, so tapping its count opens
            // the park list, but only when the last query returned parks.
            if (parkList != null && parkList.size() > 0) {
                intentParkList();
            }
        }
    }

    /**
     * Sorts in place by ascending distance. Collections.sort is stable, so parks at equal distance
     * keep the server's order.
     */
    private void sortByDistance(List<ParkVo> source){
        Collections.sort(source, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByDistance((ParkVo)lhs, (ParkVo)rhs);
            }

            private int compareByDistance(ParkVo park1, ParkVo park2){
                double distance1 = park1.distance;
                double distance2 = park2.distance;
                if(distance1 < distance2) {
                    return -1;
                } else if(distance1 > distance2) {
                    return 1;
                }
                return 0;
            }
        });
    }

    private void deselectMarker(Marker marker) {
        if (marker != null) {
            // selectedPark is cleared before the icon is rebuilt, so createParkIcon draws the
            // unselected style for this marker.
            selectedPark = null;
            hideParkInfo();
            // The marker's object is the park attached in showParkMarkers; the cast relies on that
            // tag.
            marker.setIcon(createParkIcon((ParkListByPositionRespEntity)marker.getObject()));
        }
    }

    private void showParkInfo(ParkListByPositionRespEntity park) {
        mTvParkName.setText(park.parkName);
        mTvParkAddress.setText(park.parkAddress);
        mTvParkFreeBerth.setText(park.berthsAvailable + "个");
        // Distance here runs from the user's start point to the park, unlike the sort order, which
        // uses the map centre.
        mTvDistance.setText(StringUtil.formatDistance(GeoUtils.distanceMeters(GeoUtils
                .intToCoordinate(park.latitude), GeoUtils.intToCoordinate(park.longitude),
                locationInfo.startLatitude, locationInfo.startLongitude)));
        ParkHistoryManager.getInstance(this).setRoleIcon(mIvParkBussinessType, park.cooperationModel);
        ParkHistoryManager.getInstance(this).setConstructionIcon(mIvParkStatu, park.parkState);
    }

    private BitmapDescriptor bitmapFromResource(int resId) {
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private void initView() {
        if (StatusBarHelper.getStatusBarMode(this) != 0) {
            StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.getStatusBarMode(this));
        }
        StatusBarUtils.setTranslucentStatus(this, mClLayout);
        aMap = mMapView.getMap();
        locationInfo = new MapNaviVo();
    }

    private void initUiSettings() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
    }

    private void initLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.location_pointer);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        // The built-in location layer is styled but then disabled; the pointer is drawn by
        // locationMarker instead.
        myLocationStyle.myLocationType(0);

        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);
    }

    private void initZoom() {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel);
        aMap.moveCamera(cameraUpdate);
    }

    private void startLocation(){
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(new LocationListener());
        //启动定位
        locationClient.startLocation();
    }

    /**
     * The centre marker sits on top (z-index 3) and carries the "parks nearby" snippet shown by
     * InfoWindowAdapter. onWindowFocusChanged pins it to the middle of the view once the view has
     * a size.
     */
    private void initCenterMarker() {
        aMap.setInfoWindowAdapter(new InfoWindowAdapter());
        MarkerOptions centerMarkerOptions = new MarkerOptions();
        centerMarkerOptions.icon(bitmapFromResource(R.mipmap.location_rod))
                .draggable(false).zIndex(3);
        centerMarker = aMap.addMarker(centerMarkerOptions);
        centerMarker.setZIndex(3);
        centerMarker.setVisible(true);
    }

    private void initLocationMarker() {
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_pointer)))
                .anchor(0.5f, 0.63f).setFlat(true).zIndex(1));
    }

    private void initListeners() {
        aMap.setOnCameraChangeListener(new CameraChangeListener());
        aMap.setOnMarkerClickListener(new MarkerClickListener());
        aMap.setOnInfoWindowClickListener(new InfoWindowClickListener());
        aMap.setOnMapClickListener(new MapClickListener());
        aMap.setOnMapTouchListener(new MapTouchListener());
    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Builds one MarkerOptions per sorted park and adds them in one batch. Index 0, the nearest
     * park, is made selectedPark before its icon is created, so it gets the selected style and
     * z-index 2.
     */
    private void showParkMarkers() {
        // Clears any earlier selection state and hides the panel before the new set is built.
        deselectMarker(selectedMarker);
        for (int i = 0; i < parkItems.size(); i++) {
            ParkListByPositionRespEntity park = parkItems.get(i).park;
            if (i == 0) {
                selectedPark = park;
            }

            MarkerOptions markerOptions = new MarkerOptions();
            double latitude = GeoUtils.intToCoordinate(park.latitude);
            double longitude = GeoUtils.intToCoordinate(park.longitude);
            LatLng latLng = new LatLng(latitude, longitude);
            markerOptions.icon(createParkIcon(park));
            if (selectedPark != null && selectedPark.parkId.equals(park.parkId)) {
                markerOptions.zIndex(2);
            } else {
                markerOptions.zIndex(1);
            }
            markerOptions.anchor(0.5f, 0.63f).setFlat(true).position(latLng);
            markerOptionsList.add(markerOptions);
        }
        parkMarkers = aMap.addMarkers(markerOptionsList, false);
        // The tag loop pairs markers and parks by index, which relies on addMarkers returning
        // markers in the order of markerOptionsList.
        for (int i = 0; i < parkItems.size(); i++) {
            parkMarkers.get(i).setObject(parkItems.get(i).park);
        }
        //默认选中最近的停车场
        selectedMarker = parkMarkers.get(0);
        selectMarker(selectedMarker);
    }

    private void clearParkMarkers() {
        // Removes the current set, so the map holds only the parks of the answer being applied.
        if (parkMarkers != null && parkMarkers.size() > 0) {
            oldParkMarkers.addAll(parkMarkers);
        }
        for (Marker marker : oldParkMarkers) {
            marker.remove();
        }
        oldParkMarkers.clear();
    }

    private void hideParkInfo() {
        mIvTopLocation.setVisibility(View.VISIBLE);
        mFlInfo.setVisibility(View.GONE);
    }

    /**
     * Shows the info panel for any marker. Only markers tagged with a park update the selection,
     * the charge-rule parkId, the navigation end point and the icon. selectedPark is set before
     * createParkIcon so the selected style is drawn.
     */
    public void selectMarker(Marker marker) {
        mFlInfo.setVisibility(View.VISIBLE);
        mIvTopLocation.setVisibility(View.GONE);
        Object object = marker.getObject();
        if (object != null && object instanceof ParkListByPositionRespEntity) {
            selectedMarker = marker;

            ParkListByPositionRespEntity park = (ParkListByPositionRespEntity)object;
            selectedPark = park;
            parkId = park.parkId;
            showParkInfo(park);
            locationInfo.endLatitude = GeoUtils.intToCoordinate(park.latitude);
            locationInfo.endLongitude = GeoUtils.intToCoordinate(park.longitude);
            marker.setIcon(createParkIcon(park));
        }
    }

    @OnClick(R.id.id_ll_left)
    public void back(){
        finish();
        overridePendingTransition(0, R.anim.scale_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before any init method uses the injected fields.
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        mMapView.onCreate(savedInstanceState);
        // initView creates aMap and locationInfo, which every later init step and listener reads.
        // The centre marker exists before the first fix can trigger a recentre and a park query.
        initView();
        initZoom();
        initUiSettings();
        initLocationStyle();
        startLocation();
        initCenterMarker();
        initListeners();
        initLocationMarker();
        initSensor();
        mFlInfo.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this);

        // A passed position becomes the start point, so the camera-finish check passes and parks
        // load at once. Distances are measured from it until the first fix overwrites it.
        mapVo = (LocationVo)getIntent().getSerializableExtra("mapVo");
        if (mapVo != null) {
            locationInfo.startLongitude = mapVo.longitude;
            locationInfo.startLatitude = mapVo.latitude;
            moveToLocation(mapVo.latitude, mapVo.longitude);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Unregistering again after onPause unregistered it is harmless, and it covers a destroy
        // without a pause.
        unregisterCompass();
        if (locationClient != null) {
            locationClient.stopLocation(); //停止定位
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        mMapView.onResume();
        registerCompass();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        mMapView.onPause();
        unregisterCompass();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, this only recentres and leaves the start point to the location fixes.
        mapVo = (LocationVo)intent.getSerializableExtra("mapVo");
        if (mapVo != null) {
            moveToLocation(mapVo.latitude, mapVo.longitude);
        }

    }

    public void registerCompass() {
        // Called from onResume; unregisterCompass, called from onPause and onDestroy, unregisters the
        // listener.
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void unregisterCompass() {
        sensorManager.unregisterListener(this, compassSensor);
    }

    @OnClick(R.id.ll_pop_park_navigation)
    public void go(){
        IntentNavigator.startSimpleNaviActivity(this,locationInfo);
    }

    @OnClick(R.id.title_list)
    public void intentParkList() {
        ParkListVo parkListVo = new ParkListVo();
        parkListVo.latitude = locationInfo.startLatitude;
        parkListVo.longitude = locationInfo.startLongitude;
        // Passes the raw server list, not the sorted parkItems, together with the user's start
        // point.
        parkListVo.parks = (ArrayList)parkList;
        IntentNavigator.startParkListActivity(this, parkListVo);
    }

    @OnClick(R.id.ll_map_info)
    public void intentToParkDetail() {
        IntentNavigator.startParkDetailActivity(activity, selectedPark);
    }

    @OnClick(R.id.tv_title_search)
    public void intentToParkSearch() {
        ToggleVo toggleVo = new ToggleVo();
        toggleVo.enabled = false;
        IntentNavigator.startParkSearchActivity(this, toggleVo);
    }

    @OnClick(R.id.iv_map_search)
    public void intentToParkSearchByVoice() {
        ToggleVo toggleVo = new ToggleVo();
        toggleVo.enabled = true;
        IntentNavigator.startParkSearchActivity(this, toggleVo);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.scale_out);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //中心marker只能默认显示图片中心而无法定位到真实中心，此处是进行中心marker对准中间
        centerMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
    }

    @OnClick(R.id.iv_traffic)
    public void setTraffic() {
        // The toggle state is held here and pushed to the map, and the icon is swapped to match.
        trafficEnabled = !trafficEnabled;
        aMap.setTrafficEnabled(trafficEnabled);
        if (trafficEnabled) {
            mIvTraffic.setImageResource(R.mipmap.lukuang_kai);
        } else {
            mIvTraffic.setImageResource(R.mipmap.lukuang_guan);
        }
    }

    @OnClick(R.id.ll_charge_rule)
    public void showChargeRule() {
        loadChargeRule(parkId);
    }

    @OnClick({R.id.iv_cur_location, R.id.iv_top_location})
    public void showMyLocation() {
        // Before any fix or intent position this recentres on 0,0.
        moveToLocation(locationInfo.startLatitude, locationInfo.startLongitude);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtil.logInfo("AAA", "onAccuracyChanged");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Throttle: readings within 100 ms of the last applied rotation are dropped.
        if (System.currentTimeMillis() - lastSensorTime < 100) {
            return;
        }

        if (isMoving) return;// 移动中只接受Location设置的方向

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // Azimuth plus the stored compass offset, wrapped into -180..180. For example, 350
                // with an offset of 20 gives 370, then 10 after %360. 350 with offset 0 stays 350
                // and becomes -10.
                float x = event.values[0];
                x += CompassOffset.getOffset(this);
                x %= 360.0F;
                if (x > 180.0F)
                    x -= 360.0F;
                else if (x < -180.0F)
                    x += 360.0F;

                // Changes under 5 degrees are ignored to stop jitter; lastSensorTime is not
                // updated for them. Across the wrap, 179 versus -179 counts as a 358-degree
                // change.
                if (Math.abs(angle - x) < 5) {
                    return;
                }
                angle = x;
                LogUtil.logInfo("AAA", "mAngle=" + angle);
                if (locationMarker != null) {
                    // Negated because the marker rotates the opposite way to the compass azimuth;
                    // the bearing in LocationListener is negated the same way.
                    locationMarker.setRotateAngle(-angle);
                }
                lastSensorTime = System.currentTimeMillis();
                break;
        }
    }
}

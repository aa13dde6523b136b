/*
 * Runs full-screen driving navigation between two points that the launching Intent passes as a
 * MapNaviVo. onCreate reads the MapNaviVo and prepares the AMapNaviView. It then registers this
 * activity and the shared NaviListenerHelper as listeners on the AMapNavi instance, builds one
 * start and one end point, and asks for a drive route. When the route is computed,
 * onCalculateRouteSuccess starts guidance; cancelling from the navigation view finishes the
 * activity, and onDestroy stops guidance and unregisters both listeners. The view's lifecycle
 * calls are forwarded from the matching activity callbacks, and most listener callbacks are left
 * empty.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.LogUtil;
import hd.zhbc.ipark.app.ui.account.NaviListenerHelper;
import hd.zhbc.ipark.app.ui.event.MapNaviVo;

import java.util.ArrayList;
import java.util.List;

public class SImpleNavi2Activity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Read from the "mapNaviVo" Intent extra. initRoutePoints uses it without a null check, so the
     * launching Intent has to carry it.
     */
    private MapNaviVo mapNaviVo;
    private NaviListenerHelper naviListenerHelper;
    private AMapNaviView naviView;
    /**
     * Obtained with the application context, so it can outlive this activity and keep its
     * listeners; that is why onDestroy removes them.
     */
    private AMapNavi aMapNavi;

    protected NaviLatLng defaultStartPoint = new NaviLatLng(22.652, 113.966); // 以深圳为例。
    protected NaviLatLng defaultEndPoint = new NaviLatLng(22.540332, 113.939961);

    /**
     * Each list holds one point after initRoutePoints, and the two lists become the start and end
     * arguments of calculateDriveRoute.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<>();
    protected final List<NaviLatLng> endPoints = new ArrayList<>();

    /**
     * Gets a strategy from strategyConvert's five flags, keeping 0 if that call throws, then
     * requests a drive route with no waypoints. The result comes back through
     * onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    private void calculateRoute() {
        int strategy = 0;
        try {
            strategy = aMapNavi.strategyConvert(true, false, false,
                false, false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        aMapNavi.calculateDriveRoute(startPoints, endPoints, null, strategy);
    }

    private void initRoutePoints() {
        LogUtil.logInfo("AAA"+mapNaviVo.toString());
        // NaviLatLng takes latitude first, then longitude.
        NaviLatLng startPoint= new NaviLatLng(mapNaviVo.startLatitude,mapNaviVo.startLongitude);
        NaviLatLng endPoint= new NaviLatLng(mapNaviVo.endLatitude,mapNaviVo.endLongitude);
        startPoints.add(startPoint);
        endPoints.add(endPoint);
    }

	/**
	 * 导航页面创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simplenavi);
        mapNaviVo = (MapNaviVo) getIntent().getSerializableExtra("mapNaviVo");
		// 获取地图控件引用
		naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The navi view gets onCreate with the saved state before any other use, and later gets
        // onResume, onPause, onSaveInstanceState and onDestroy from the matching activity
        // callbacks.
        naviView.onCreate(savedInstanceState);
        naviListenerHelper=NaviListenerHelper.getInstance(this.getApplicationContext());
		aMapNavi=AMapNavi.getInstance(this.getApplicationContext());
		naviView.setAMapNaviViewListener(this);
		// Both listeners are added before calculateRoute, so this activity is already registered
		// when the route result is delivered.
		aMapNavi.addAMapNaviListener(this);
		aMapNavi.addAMapNaviListener(naviListenerHelper);
		// The point lists must be filled before calculateRoute reads them.
		initRoutePoints();
        calculateRoute();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //--------用户退出导航页面时，需要销毁导航页面------/
        naviView.onDestroy();
        // Guidance goes on while the screen is covered and ends with it.
        aMapNavi.stopNavi();
        // Without this removal, the shared AMapNavi would keep a reference to the destroyed
        // activity and keep calling it.
        aMapNavi.removeAMapNaviListener(this);
        aMapNavi.removeAMapNaviListener(naviListenerHelper);
    }

    @Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
        Log.i("bbb", "simpleNaviActivity onInitNaviSuccess...");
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
	public void onGetNavigationText(String text) {
		
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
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
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}

	@Override
	public void updateCameraInfo(AMapNaviCameraInfo[] aMapCameraInfos) {
		
	}

	@Override
	public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo) {
		
	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {
		
	}

	@Override
	public void hideCross() {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
		
	}

	@Override
	public void hideLaneInfo() {
		
	}

	@Override
	public void onCalculateRouteSuccess(int[] ids) {
		//路径规划启动导航
		aMapNavi.startNavi(1);
	}

	//onResume,onPause都是生命周期函数，需要在此调用一次
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		naviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		naviView.onPause();
        // The helper is stopped on every pause; onResume does not restart it.
        naviListenerHelper.stop();
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
	public void onNaviSetting() {
		
	}

	@Override
	public void onNaviCancel() {
		// Finishing leads to onDestroy, which stops guidance and removes both listeners.
		finish();
	}

	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void onNaviMapMode(int mapMode) {
		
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

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

	}

	@Override
	public void updateAimlessModeCongestionInfo(
			AimLessModeCongestionInfo aimLessModeCongestionInfo) {

	}


	@Override
	public void notifyParallelRoad(int i) {

	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

	}

	@Override
	public void showModeCross(AMapModelCross aMapModelCross) {

	}

	@Override
	public void hideModeCross() {

	}

	@Override
	public void onLockMap(boolean b) {

	}

	@Override
	public void onNaviViewLoaded() {

	}

	@Override
	public void onPlayRing(int i) {

	}
}

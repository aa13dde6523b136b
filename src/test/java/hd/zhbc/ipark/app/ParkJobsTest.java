/*
 * Robolectric tests for the map of nearby parks, the charging-rule dialogs, the park list, park
 * detail, navigation and offline maps, run against the test backend. Most tests place the device
 * with locate, open the map from home through map(), and wait until the centre marker's snippet
 * reports how many parks the server returned. Later steps read markers, list rows and dialogs.
 * AMap listeners, markers and navigation state are reached through field by their private names,
 * and touch events are fed straight to the map's touch listener. open and started follow a tap to
 * the next screen after checking which class its intent targets.
 */
package hd.zhbc.ipark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.ui.activity.HomeActivity;
import hd.zhbc.ipark.app.ui.activity.MapActivity;
import hd.zhbc.ipark.app.ui.activity.OfflineMapActivity;
import hd.zhbc.ipark.app.ui.activity.ParkDetailActivity;
import hd.zhbc.ipark.app.ui.activity.ParkListActivity;
import hd.zhbc.ipark.app.ui.activity.SImpleNavi2Activity;
import hd.zhbc.ipark.app.ui.activity.SettingActivity;
import hd.zhbc.ipark.app.ui.event.LocationVo;
import hd.zhbc.ipark.app.ui.fragment.CityListFragment;
import hd.zhbc.ipark.app.ui.fragment.OfflineMapListFragment;
import hd.zhbc.ipark.app.util.UiUtil;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs B5 to B8, B11 and B12: parks near me on the map, charging rules, the park list, park detail, navigation, offline maps. */
public class ParkJobsTest extends BackendTest {

    /** The screen a tap on the activity's view starts, built as the system would. */
    static <A extends Activity> A open(Activity from, int viewId, Class<A> type) {
        // setup() runs the screen through create, start and resume, so its first loads begin
        // before the test reads it.
        return Robolectric.buildActivity(type, started(from, viewId, type)).setup().get();
    }

    /** The intent a tap on the activity's view starts, which must be for the given screen. */
    static Intent started(Activity from, int viewId, Class<? extends Activity> type) {
        // The tap must start exactly the given class; a different target fails here rather than in
        // a later step.
        from.findViewById(viewId).performClick();
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Home, then the map button, with the device at the given place. */
    MapActivity map(double latitude, double longitude) {
        loginAs("13800000002");
        locate(latitude, longitude);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until home's mapParams hold the placed latitude, so the map opens with this fix.
        waitFor(() -> ((LocationVo) field(home, "mapParams")).latitude == latitude);
        // Home drops a tap within 800 ms (real time) of the last one: each call is a fresh visit.
        try {
            setStatic(UiUtil.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return open(home, R.id.ll_to_map, MapActivity.class);
    }

    private static AMap aMap(MapActivity map) {
        return ((MapView) map.findViewById(R.id.map)).getMap();
    }

    private static Marker centre(MapActivity map) {
        return field(map, "centerMarker");
    }

    private static List<Marker> parkMarkers(MapActivity map) {
        // Only markers carrying an object, the park entity, are counted; the centre marker, whose
        // snippet holds the count, carries none.
        List<Marker> parks = new ArrayList<>();
        for (Marker marker : aMap(map).getMapScreenMarkers()) {
            if (marker.getObject() != null) {
                parks.add(marker);
            }
        }
        return parks;
    }

    /** The text of the charging-rule dialog, once it shows; then it is closed. */
    private static String ruleText() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_park_rule_desc) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_park_rule_desc)).getText().toString();
        // Closing the dialog here means each call reads a fresh one.
        dialog.findViewById(R.id.iv_park_fee_close).performClick();
        return text;
    }

    @Test
    public void mapShowsNearbyParksSelectsTheNearestAndReloadsAfterADrag() {
        MapActivity map = map(36.6100, 114.4930);
        waitFor(() -> "附近有5个停车场".equals(centre(map).getSnippet()));
        assertEquals(5, parkMarkers(map).size());
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_info).getVisibility());
        // The pop-up shows the nearest park: 450 m away with 12 free spaces.
        assertEquals("人民路路侧泊位", text(map, R.id.tv_pop_park_name));
        assertEquals("12个", text(map, R.id.tv_pop_park_freenum));
        assertEquals("450米", text(map, R.id.tv_pop_park_distance));
        // A tap on another park's marker shows that park.
        AMap.OnMarkerClickListener markerClick = field(aMap(map), "markerClickListener");
        for (Marker marker : parkMarkers(map)) {
            if (((ParkListByPositionRespEntity) marker.getObject()).parkId.equals("105")) {
                markerClick.onMarkerClick(marker);
            }
        }
        assertEquals("学步桥路侧泊位", text(map, R.id.tv_pop_park_name));
        // A drag of over 10 px reloads at the new centre; the map keeps only the latest answer's parks.
        drag(map, 36.6458, 114.5030);
        // Only the latest answer's single park, 106, is left on the map.
        waitFor(() -> "附近有1个停车场".equals(centre(map).getSnippet()));
        assertEquals(1, parkMarkers(map).size());
        assertEquals("106", ((ParkListByPositionRespEntity) parkMarkers(map).get(0).getObject()).parkId);
        drag(map, 36.7000, 114.6000);
        // No park is in reach: the snippet says so, every park marker is gone and the info panel
        // is hidden.
        waitFor(() -> "附近无停车场".equals(centre(map).getSnippet()));
        assertEquals(0, parkMarkers(map).size());
        assertEquals(View.GONE, map.findViewById(R.id.map_info).getVisibility());
    }

    @Test
    public void mapOpenedWithoutAPlaceGoesToTheFixTurnsWithTheBearingAndRestsTheCompassWhenHidden() {
        locate(36.6100, 114.4930);
        // No place is passed in the intent, so the screen works from the device fix placed by
        // locate.
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity map = screen.get();
        waitFor(() -> "附近有5个停车场".equals(centre(map).getSnippet()));
        // Driving east: the marker turns as the compass path turns it, by the negated heading.
        LocationManager device = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // Copies the current GPS fix and gives it speed 10 and bearing 90, due east.
        Location east = new Location(device.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        east.setSpeed(10);
        east.setBearing(90);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, east);
        // Advancing the main looper two seconds lets the screen's timed work pick up the new fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The location marker's rotateAngle is -90, the negation of the bearing 90.
        assertEquals(-90f, (Float) field(field(map, "locationMarker"), "rotateAngle"), 0);
        SensorManager sensors = (SensorManager) map.getSystemService(Context.SENSOR_SERVICE);
        // Pausing removes the activity's sensor listener, and resuming registers it again.
        screen.pause();
        assertFalse(shadowOf(sensors).hasListener(map));
        screen.resume();
        assertTrue(shadowOf(sensors).hasListener(map));
    }

    private static void drag(MapActivity map, double latitude, double longitude) {
        // Sends a 200 px horizontal move to the map's touch listener, over the 10 px drag
        // threshold. The camera is then moved to the new centre at zoom 16 with no tilt or
        // bearing.
        AMap.OnMapTouchListener touch = field(aMap(map), "mapTouchListener");
        long now = SystemClock.uptimeMillis();
        touch.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        touch.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 100, 0));
        aMap(map).moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 16, 0, 0)));
    }

    @Test
    public void chargingRulesOpenFromTheMapAndTheListWhereOnlyTheLatestTapShows() {
        MapActivity map = map(36.6100, 114.4930);
        waitFor(() -> "附近有5个停车场".equals(centre(map).getSnippet()));
        map.findViewById(R.id.ll_charge_rule).performClick();
        assertEquals("人民路路侧泊位：停车10分钟内免费，超过后每60分钟2.00元，单次最高15.00元", ruleText());
        // The list screen is opened from the map's title.
        ListView rows = open(map, R.id.title_list, ParkListActivity.class).findViewById(R.id.xlv_park_list);
        // Two rows are tapped one after the other; the dialog ruleText reads belongs to the second
        // row, the new-century square park.
        rows.getChildAt(0).findViewById(R.id.tv_fee_rules).performClick();
        rows.getChildAt(1).findViewById(R.id.tv_fee_rules).performClick();
        assertTrue(ruleText().startsWith("新世纪广场停车场：停车30分钟内免费"));
        waitFor(() -> true);
        // Two rule dialogs were shown in all, the map's and the latest list tap's; the earlier
        // list tap showed none.
        assertEquals(2, ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.tv_park_rule_desc) != null).count());
    }

    @Test
    public void parkListIsSortedByDistanceAndOpensADetail() {
        MapActivity map = map(36.6100, 114.4930);
        waitFor(() -> parkMarkers(map).size() == 5);
        // The centre marker's info window opens the list.
        ((MapView) map.findViewById(R.id.map)).getChildAt(0).performClick();
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class, nextStarted(map)).setup().get();
        ListView rows = list.findViewById(R.id.xlv_park_list);
        List<String> names = new ArrayList<>();
        // Collects every row's park name by building each row from the adapter.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_park_name)).getText().toString());
        }
        // The rows are in order of distance from the fix, nearest first.
        assertEquals("[人民路路侧泊位, 新世纪广场停车场, 丛台公园停车场, 学步桥路侧泊位, 邯郸站东广场停车场]", names.toString());
        assertEquals("450米", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_park_distance)).getText().toString());
        View second = rows.getChildAt(1);
        assertEquals("180/", ((TextView) second.findViewById(R.id.tv_park_fnum)).getText().toString());
        // Clicking position 1 opens the detail for park 103, the second nearest.
        rows.performItemClick(second, 1, 1);
        Intent detail = nextStarted(list);
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole park entity as a serializable extra.
        assertEquals("103", ((ParkListByPositionRespEntity) detail.getSerializableExtra("entity")).parkId);
        // Where no park is near, the list is empty.
        MapActivity far = map(36.7000, 114.6000);
        waitFor(() -> "附近无停车场".equals(centre(far).getSnippet()));
        ParkListActivity none = open(far, R.id.title_list, ParkListActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void parkDetailShowsTheParkAndGoStartsNavigationToIt() {
        MapActivity map = map(36.6100, 114.4930);
        waitFor(() -> parkMarkers(map).size() == 5);
        // Tapping the info panel opens the detail of the selected park, the nearest one.
        map.findViewById(R.id.map_info).performClick();
        ActivityController<ParkDetailActivity> screen = Robolectric.buildActivity(ParkDetailActivity.class, nextStarted(map)).setup();
        ParkDetailActivity detail = screen.get();
        assertEquals("人民路路侧泊位", text(detail, R.id.tv_detail_name));
        assertEquals("邯郸市丛台区人民路中段", text(detail, R.id.tv_parklist_address));
        assertEquals("40", text(detail, R.id.tv_parklist_total));
        assertEquals("路侧泊车点", text(detail, R.id.tv_parklist_enttype));
        detail.findViewById(R.id.tv_detail_charge_rule).performClick();
        assertTrue(ruleText().startsWith("人民路路侧泊位："));
        detail.findViewById(R.id.tv_go).performClick();
        Intent navi = nextStarted(detail);
        assertEquals(SImpleNavi2Activity.class.getName(), navi.getComponent().getClassName());
        // The start is the device fix and the end is the park's place, as the text form of the
        // extra shows.
        assertEquals("MapNaviVo{startLongitude=114.493, startLatitude=36.61, endLongitude=114.4897, endLatitude=36.6065}",
                navi.getSerializableExtra("mapNaviVo").toString());
        // Leaving the page ends its location fixes.
        screen.pause().stop().destroy();
        // The location client's started flag, read by reflection, is false after destroy.
        assertFalse((Boolean) field(field(detail, "locationClient"), "started"));
    }

    @Test
    public void navigationPlansFromTheFixToTheSelectedParkAndStartsGuidance() {
        MapActivity map = map(36.6100, 114.4930);
        waitFor(() -> parkMarkers(map).size() == 5);
        List<String> heard = new ArrayList<>();
        AMapNavi navi = AMapNavi.getInstance(RuntimeEnvironment.getApplication());
        // A dynamic proxy records the name of each listener call; methods returning boolean answer
        // false and the rest null.
        AMapNaviListener listener = (AMapNaviListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AMapNaviListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                });
        navi.addAMapNaviListener(listener);
        try {
            ActivityController<SImpleNavi2Activity> guide = Robolectric.buildActivity(SImpleNavi2Activity.class,
                    started(map, R.id.ll_pop_park_navigation, SImpleNavi2Activity.class)).setup();
            SImpleNavi2Activity screen = guide.get();
            waitFor(() -> heard.contains("onStartNavi"));
            // Guidance goes on when the screen is briefly covered, and ends with the screen.
            guide.pause().resume();
            assertTrue((Boolean) field(navi, "navigating"));
            // Exactly two calls were heard: the route was computed and guidance started. The pause
            // and resume caused no further event.
            assertEquals("[onCalculateRouteSuccess, onStartNavi]", heard.toString());
            NaviLatLng from = navi.getNaviPath().getStartPoint(), to = navi.getNaviPath().getEndPoint();
            assertEquals("36.61 114.493 36.6065 114.4897",
                    from.getLatitude() + " " + from.getLongitude() + " " + to.getLatitude() + " " + to.getLongitude());
            // The view's cancel button closes the screen.
            ((AMapNaviViewListener) field(screen.findViewById(R.id.navi_view), "listener")).onNaviCancel();
            assertTrue(screen.isFinishing());
            guide.pause().stop().destroy();
            assertFalse((Boolean) field(navi, "navigating"));
        } finally {
            // The navigator comes from getInstance, so the listener is removed even when an
            // assertion fails, keeping it out of later use.
            navi.removeAMapNaviListener(listener);
        }
    }

    private static ListView cityList(OfflineMapActivity screen, Class<?> tab) {
        waitFor(() -> true);
        // Both tabs hold a list with the same id, so the visible fragment of the given class
        // decides which list is returned.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && !fragment.isHidden()) {
                return fragment.getView().findViewById(R.id.lv_downloadfinish);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName() + " shown");
    }

    private static String cityRow(ListView list, int position) {
        // Joins the name and size texts of the row the adapter builds at that position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.city_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.city_size)).getText();
    }

    @Test
    public void offlineMapsDownloadFromTheCityListAndRemoveFromTheDownloads() {
        // Every downloaded city is removed first, so the downloads tab starts empty.
        OfflineMapManager maps = new OfflineMapManager(RuntimeEnvironment.getApplication(), null);
        for (OfflineMapCity city : maps.getDownloadOfflineMapCityList()) {
            maps.remove(city.getCity());
        }
        loginAs("13800000002");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        OfflineMapActivity screen = open(settings, R.id.rl_offline_map, OfflineMapActivity.class);
        screen.findViewById(R.id.rb_download_list).performClick();
        waitFor(() -> true);
        // The empty downloads tab reports no offline data in a toast.
        assertEquals("还没有离线数据", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rb_city_list).performClick();
        ListView cities = cityList(screen, CityListFragment.class);
        assertEquals(6, cities.getAdapter().getCount());
        assertEquals("邯郸市 大小:  40.00M", cityRow(cities, 1));
        // Rows 1 and 3 are tapped; only the first tap's start toast is checked.
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        cities.performItemClick(cities.getChildAt(3), 3, 3);
        screen.findViewById(R.id.rb_download_list).performClick();
        ListView downloads = cityList(screen, OfflineMapListFragment.class);
        // Both downloads appear in the downloads tab; row 1 is the second one picked.
        waitFor(() -> downloads.getAdapter().getCount() == 2);
        assertEquals("保定市 大小:  52.00M", cityRow(downloads, 1));
        downloads.getChildAt(0).findViewById(R.id.delete_action).performClick();
        // Each poll advances the main looper 50 ms, so the delete's delayed work runs until one
        // row remains.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return downloads.getAdapter().getCount() == 1;
        });
        assertEquals("保定市 大小:  52.00M", cityRow(downloads, 0));
        // The manager itself now lists only the remaining city.
        assertEquals("保定市", maps.getDownloadOfflineMapCityList().get(0).getCity());
    }
}

/*
 * Smoke-tests the app by opening each activity the manifest declares, and each dialog its screens
 * own, against the backend replacement in server. everyScreenOpens seeds one member with cars,
 * finished and ongoing stays, a paid and refunded record and a settled recharge. It then builds
 * the extras each screen reads and opens every screen with openAndSettle, collecting all failures
 * before a single assertion. Follow-up checks then drive the search, login, offline map and trade
 * screens it opened. everyDialogShows reaches each dialog through the field its screen holds and
 * calls shown after each one, which checks the dialog's content and clears ShadowDialog's record
 * for the next check.
 */
package hd.zhbc.ipark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.amap.api.maps.AMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.PlaceOrderEntity;
import hd.zhbc.ipark.app.ui.activity.BindLicenseActivity;
import hd.zhbc.ipark.app.ui.activity.HomeActivity;
import hd.zhbc.ipark.app.ui.activity.ParkSearchActivity;
import hd.zhbc.ipark.app.ui.activity.PersonInfoActivity;
import hd.zhbc.ipark.app.ui.activity.RegisterOrForget1Activity;
import hd.zhbc.ipark.app.ui.activity.SettingActivity;
import hd.zhbc.ipark.app.ui.activity.ShareActivity;
import hd.zhbc.ipark.app.ui.activity.SolocitOptionsActivity;
import hd.zhbc.ipark.app.ui.activity.UserCarActivity;
import hd.zhbc.ipark.app.ui.activity.UserCenterActivity;
import hd.zhbc.ipark.app.ui.activity.WalletActivity;
import hd.zhbc.ipark.app.ui.dialog.BindCarDialog;
import hd.zhbc.ipark.app.ui.dialog.MessageDialog;
import hd.zhbc.ipark.app.ui.dialog.ParkRulesDialog;
import hd.zhbc.ipark.app.ui.dialog.PickerDialog;
import hd.zhbc.ipark.app.ui.dialog.PlateKeyboard;
import hd.zhbc.ipark.app.ui.dialog.RechargeDialog;
import hd.zhbc.ipark.app.ui.dialog.ShareDialog;
import hd.zhbc.ipark.app.ui.dialog.SuccessDialog;
import hd.zhbc.ipark.app.ui.dialog.TitleDialog;
import hd.zhbc.ipark.app.ui.dialog.VerifyCodeDialog;
import hd.zhbc.ipark.app.ui.event.CarSelection;
import hd.zhbc.ipark.app.ui.event.KeyValueVo;
import hd.zhbc.ipark.app.ui.event.LocationVo;
import hd.zhbc.ipark.app.ui.event.MapNaviVo;
import hd.zhbc.ipark.app.ui.event.NamedValueVo;
import hd.zhbc.ipark.app.ui.event.OrderVo;
import hd.zhbc.ipark.app.ui.event.PageVo;
import hd.zhbc.ipark.app.ui.event.ParkListVo;
import hd.zhbc.ipark.app.ui.event.SelectionVo;
import hd.zhbc.ipark.app.ui.event.ToggleVo;
import hd.zhbc.ipark.app.ui.fragment.ConsumptionFragment;
import hd.zhbc.ipark.app.ui.fragment.OfflineMapListFragment;
import hd.zhbc.ipark.app.ui.view.ScrollLinerLayout;
import hd.zhbc.ipark.app.util.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opens every screen the manifest declares, once, with the extras its callers pass, then each dialog
 * and popup as its callers show it; screens with data inflate the list items.
 */
public class ScreensTest extends BackendTest {

    /**
     * The member both tests log in as.
     */
    private static final String MOBILE = "13800000001";
    /** Screens that list what the member has. */
    private static final Set<String> LISTS = Set.of("HomeActivity", "ParkListActivity", "OfflineMapActivity",
            "UserCarActivity", "ParkingHistoryActivity", "PayArrearsActivity", "TradeRecordActivity",
            "MessageActivity", "ImagePagerActivity");

    @Test
    public void everyScreenOpens() throws Exception {
        // The token goes with every call as its Session-Id.
        String token = loginAs(MOBILE);
        server.setBalance(MOBILE, 5000);
        // Three cars: 冀D12345 and 冀DA1234 each make one finished stay and 冀D67890 stays parked, so
        // records hold both finished and ongoing stays.
        server.addCar(MOBILE, "冀D12345", 0);
        server.addCar(MOBILE, "冀D67890", 1);
        server.addCar(MOBILE, "冀DA1234", 0);
        server.carEnters("冀D12345", "101", 180);
        // paid keeps the id of the stay that gets paid and then refunded.
        String paid = server.carEnters("冀DA1234", "103", 240);
        server.carLeaves("冀D12345");
        server.carLeaves("冀DA1234");
        server.carEnters("冀D67890", "102", 60);
        // The record is ordered and paid from the balance as the app would do it, so it is already
        // paid when refund adds 100 back to it.
        PlaceOrderEntity order = call(token, "POST", "/payment/parkRecordId?parkRecordId=" + paid, PlaceOrderEntity.class);
        call(token, "POST", "/payment/balancepay?paymentId=" + order.paymentId + "&money=" + order.money, Object.class);
        server.refund(paid, 100, "多收");
        // A recharge order, settled by settleRecharge, gives the trade screen a recharge row.
        call(token, "POST", "/recharge/alicharge?money=1000", Object.class);
        server.settleRecharge(MOBILE);
        List<GetCarRespEntity> cars = server.cars(MOBILE);
        List<ParkRecordRespEntity> records = server.records(MOBILE);
        // The refunded record is found by id among the member's records.
        ParkRecordRespEntity refunded = records.stream().filter(r -> r.parkRecordId.equals(paid)).findFirst().get();
        ParkListByPositionRespEntity park = call(token, "GET", "/park/byId?parkId=101", ParkListByPositionRespEntity.class);
        // debt is the order for records.get(0), the same record that ParkHisDetailActivity and
        // OrderSettleActivity receive below.
        PlaceOrderEntity debt = call(token, "POST", "/payment/parkRecordId?parkRecordId=" + records.get(0).parkRecordId,
                PlaceOrderEntity.class);
        locate(36.6064, 114.4897);

        // Each value object built here goes into the intent of the screen keyed in intents.
        SelectionVo protocol = new SelectionVo();
        protocol.index = 1;
        protocol.name = "file:///android_asset/protocol/UserService.html";
        LocationVo location = new LocationVo();
        location.type = LocationVo.LocationType.Home;
        location.latitude = 36.6064;
        location.longitude = 114.4897;
        ParkListVo parkList = new ParkListVo();
        parkList.parks = new ArrayList<>(Arrays.asList(park));
        parkList.latitude = location.latitude;
        parkList.longitude = location.longitude;
        MapNaviVo navi = new MapNaviVo();
        navi.startLatitude = location.latitude;
        navi.startLongitude = location.longitude;
        navi.endLatitude = 36.6164;
        navi.endLongitude = 114.4989;
        CarSelection selection = new CarSelection();
        selection.cars = cars;
        selection.plateNumber = "冀D55555";
        PageVo success = new PageVo();
        success.page = 2;
        OrderVo web = new OrderVo();
        web.status = 3;
        web.carNo = "活动";
        // The web screen's OrderVo carries its page URL in endTime, served from the server's
        // files.
        web.endTime = server.getBaseUrl() + "/files/pages/activity.html";
        // A 40x30 PNG written to a temp file gives ClipActivity a real image path to open.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Keyed by simple class name; a screen with no entry opens with an empty intent through
        // getOrDefault.
        Map<String, Intent> intents = new HashMap<>();
        intents.put("RegisterOrForget1Activity", new Intent().putExtra("registerVo", named(null, "regist")));
        intents.put("RegisterOrForget2Activity", new Intent().putExtra("registerVo", named(MOBILE, "regist")));
        intents.put("ProtocolActivity", new Intent().putExtra("pageTypeVo", protocol));
        intents.put("MapActivity", new Intent().putExtra("mapVo", location));
        intents.put("ParkListActivity", new Intent().putExtra("parkListVo", parkList));
        intents.put("ParkDetailActivity", new Intent().putExtra("entity", park));
        intents.put("ParkSearchActivity", new Intent().putExtra("parkSearchVo", new ToggleVo()));
        intents.put("SImpleNavi2Activity", new Intent().putExtra("mapNaviVo", navi));
        intents.put("BindLicenseActivity", new Intent().putExtra("carTypeVo", selection));
        intents.put("BindCarErrorActivity", new Intent().putExtra("carTypeVo", selection));
        intents.put("ComplaintActivity", new Intent().putExtra("carTypeVo", selection));
        intents.put("VerifyCarActivity", new Intent().putExtra("carEntity", cars.get(0)).putExtra("isCancelVerify", true));
        intents.put("CarDetailActivity", new Intent().putExtra("carEntity", cars.get(0)));
        intents.put("ParkHisDetailActivity", new Intent().putExtra("parkHisEntity", records.get(0)));
        // The two photos are a downloadable entry shot and an empty exit URL, so the pager shows
        // one real image and one fallback.
        intents.put("ImagePagerActivity", new Intent().putExtra("image_urls", new ArrayList<>(Arrays.asList(
                new KeyValueVo("入场照片", server.getBaseUrl() + "/files/photos/" + paid + "-in.png"),
                new KeyValueVo("出场照片", "")))).putExtra("image_index", 0));
        intents.put("RefundDetailsActivity", new Intent().putExtra("entity", refunded));
        intents.put("OrderSettleActivity", new Intent().putExtra("parkHisEntity", records.get(0))
                .putExtra("placeOrderEntity", debt));
        intents.put("SuccessActivity", new Intent().putExtra("successVo", success));
        intents.put("WebViewActivity", new Intent().putExtra("webViewVo", web));
        intents.put("ClipActivity", new Intent().putExtra("path", photo.getPath()));

        // getPackageInfo with GET_ACTIVITIES lists the manifest's activities, so a newly declared
        // screen is opened without editing this test.
        Context app = RuntimeEnvironment.getApplication();
        ActivityInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        Map<String, Activity> opened = new HashMap<>();
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : declared) {
            // Keeps the simple name after the last dot, e.g.
            // hd.zhbc.ipark.app.ui.activity.HomeActivity becomes HomeActivity, matching the keys
            // of intents and LISTS.
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            try {
                // asSubclass throws for a class that is no Activity, and that lands in the catch
                // like any other failure.
                Activity screen = openAndSettle(Class.forName(info.name).asSubclass(Activity.class),
                        intents.getOrDefault(name, new Intent()));
                ViewGroup content = screen.findViewById(android.R.id.content);
                // MainActivity sets no layout; WeChat's entry has none and closes itself.
                if (!name.matches("MainActivity|WXPayEntryActivity") && content.getChildCount() == 0) {
                    failed.add(name + ": no content");
                } else if (LISTS.contains(name) && items(content) == 0) {
                    failed.add(name + ": no list items");
                }
                // The screen is stored even when a check failed, so the follow-up steps can still
                // use it.
                opened.put(name, screen);
            } catch (Throwable e) {
                // Throwable is caught so one crashing screen does not stop the others; its trace
                // is cut to 2500 characters to keep the joined message readable.
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                failed.add(name + ": " + trace.toString().substring(0, Math.min(2500, trace.toString().length())));
            }
        }
        // One assertion reports every failure at once, separated by blank lines.
        assertEquals(String.join("\n\n", failed), 0, failed.size());
        // The map screen's AMap must hold more than two markers on screen.
        assertTrue(BackendTest.<AMap>field(opened.get("MapActivity"), "aMap").getMapScreenMarkers().size() > 2);

        // The search list: places found for a typed word; a picked place goes into the history list.
        Activity search = opened.get("ParkSearchActivity");
        ((EditText) search.findViewById(R.id.keyWord)).setText("公园");
        // Typing a word starts the search, and the wait lasts until places appear.
        waitFor(() -> items(search.findViewById(R.id.listview)) > 0);
        ListView places = search.findViewById(R.id.listview);
        places.performItemClick(places.getChildAt(0), 0, 0);
        // A fresh search screen must show the picked place as its single history row.
        Activity history = openAndSettle(ParkSearchActivity.class, intents.get("ParkSearchActivity"));
        assertEquals(1, items(history.findViewById(R.id.listview)));
        // The second tabs: the password login, and the downloaded cities after a download, each row sliding
        // its delete action in from past the right edge.
        opened.get("LoginActivity").findViewById(R.id.tv_pass_login).performClick();
        Activity offline = opened.get("OfflineMapActivity");
        ListView cities = offline.findViewById(R.id.lv_downloadfinish);
        // A tap on the first city, followed by the radio switch, fills the downloaded list read
        // next.
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        ((RadioGroup) offline.findViewById(R.id.rg_offline)).check(R.id.rb_download_list);
        waitFor(() -> true);
        // The downloaded list lives in the OfflineMapListFragment, found among the activity's
        // fragments.
        ListView downloaded = ((FragmentActivity) offline).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OfflineMapListFragment).findFirst().get().getView().findViewById(R.id.lv_downloadfinish);
        ViewGroup row = (ViewGroup) downloaded.getChildAt(0);
        assertTrue(row instanceof ScrollLinerLayout);
        // The row's last child starts at the row's full width, just past the right edge until it
        // slides in.
        assertEquals(row.getWidth(), row.getChildAt(row.getChildCount() - 1).getLeft());
        // The refund tab, and the consumption list that no screen opens.
        FragmentActivity trades = (FragmentActivity) opened.get("TradeRecordActivity");
        // The count is taken before switching tabs, since the refund tab must raise it.
        int recharges = items(trades.findViewById(android.R.id.content));
        ((TabLayout) trades.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> items(trades.findViewById(android.R.id.content)) > recharges);
        // commitNow adds ConsumptionFragment at once because no screen opens it; its rows arrive
        // later, so the count must rise past shown.
        trades.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new ConsumptionFragment()).commitNow();
        int shown = items(trades.findViewById(android.R.id.content));
        waitFor(() -> items(trades.findViewById(android.R.id.content)) > shown);
    }

    @Test
    public void everyDialogShows() throws Exception {
        loginAs(MOBILE);
        server.addCar(MOBILE, "冀D12345", 0);
        server.setVersion(99, 0);
        // Home's update check finds the newer version; the install prompt follows a finished download.
        openAndSettle(HomeActivity.class, new Intent());
        // The wait lasts until a dialog holding the update button has been shown.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.ib_update) != null));
        // reset clears the recorded dialogs, so the next wait can only match the install prompt.
        ShadowDialog.reset();
        // A message to the update service's handler, after which the next wait expects the install
        // prompt.
        BackendTest.<Handler>field(updateService, "handler").obtainMessage(9001, false).sendToTarget();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.btn_to_install) != null));
        ShadowDialog.reset();
        Activity setting = openAndSettle(SettingActivity.class, new Intent());
        // Each dialog is taken from its screen's field and shown with the arguments that screen
        // passes, then shown() checks it.
        BackendTest.<TitleDialog>field(setting, "logoutDialog").show(setting.getString(R.string.sure_logout),
                setting.getString(R.string.cancel), setting.getString(R.string.sure));
        shown();
        Activity cars = openAndSettle(UserCarActivity.class, new Intent());
        BackendTest.<MessageDialog>field(cars, "messageDialog").show("您当前的车辆为在场状态\n不能解绑", cars.getString(R.string.sure));
        shown();
        Activity wallet = openAndSettle(WalletActivity.class, new Intent());
        BackendTest.<MessageDialog>field(wallet, "confirmDialog").showTip("提示", "请最少充值5元", wallet.getString(R.string.sure));
        shown();
        BackendTest.<RechargeDialog>field(wallet, "rechargeDialog").show();
        shown();
        new LoadingDialog(wallet).showLoading();
        shown();
        CarSelection selection = new CarSelection();
        selection.cars = server.cars(MOBILE);
        Activity bind = openAndSettle(BindLicenseActivity.class, new Intent().putExtra("carTypeVo", selection));
        BackendTest.<BindCarDialog>field(bind, "confirmDialog").show("冀D55555", "蓝牌");
        shown();
        // The keyboard switches are not followed by shown(), so they only need to not throw.
        BackendTest.<PlateKeyboard>field(bind, "keyboard").showCityKeyboard();
        BackendTest.<PlateKeyboard>field(bind, "keyboard").showLetterKeyboard();
        Activity person = openAndSettle(PersonInfoActivity.class, new Intent());
        PickerDialog picker = field(person, "pickerDialog");
        // Picker types 1 to 3 are each shown and checked; dismissing before the next type keeps
        // one picker open at a time.
        for (int type = 1; type <= 3; type++) {
            picker.show(0, type);
            shown();
            picker.dismiss();
        }
        Activity feedback = openAndSettle(SolocitOptionsActivity.class, new Intent());
        BackendTest.<SuccessDialog>field(feedback, "submitResultDialog").show(R.mipmap.chenggong, feedback.getString(R.string.submit_success));
        shown();
        Activity share = openAndSettle(ShareActivity.class, new Intent());
        BackendTest.<ShareDialog>field(share, "shareDialog").show();
        shown();
        Activity register = openAndSettle(RegisterOrForget1Activity.class, new Intent().putExtra("registerVo", named(MOBILE, "regist")));
        BackendTest.<VerifyCodeDialog>field(register, "smsSender").show(MOBILE);
        shown();
        // The rules dialog once loads its page from the server's files, and once gets only text
        // with null for the other two arguments.
        ParkRulesDialog.showParkRules(register, server.getBaseUrl() + "/files/rules.html");
        shown();
        ParkRulesDialog.showParkRulesDetail(register, null, null, "15分钟内免费");
        shown();
        // An expired session: the re-login prompt, whose button leads to the login screen.
        server.expireSessions(MOBILE);
        Activity center = openAndSettle(UserCenterActivity.class, new Intent());
        // The user center meets the expired session and shows a dialog; its confirm button must
        // start LoginActivity.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("hd.zhbc.ipark.app.ui.activity.LoginActivity", nextStarted(center).getComponent().getClassName());
    }

    /** A dialog was shown since the last check, with its content. */
    private static void shown() {
        // waitFor lets the show finish; a null latest dialog fails with an exception, and reset
        // afterwards lets the next call see only a newly shown dialog.
        waitFor(() -> true);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
        ShadowDialog.reset();
    }

    private static Activity openAndSettle(Class<? extends Activity> type, Intent intent) {
        // After open, waitFor runs repeatedly for one second of wall time, so replies and delayed
        // work land before any check.
        Activity a = open(type, intent);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
        }
        return a;
    }

    private static NamedValueVo named(String name, String value) {
        NamedValueVo vo = new NamedValueVo();
        vo.name = name;
        vo.value = value;
        return vo;
    }

    /** Calls the backend replacement as the app would, answering the envelope's value. */
    private static <T> T call(String token, String method, String path, Type type) throws Exception {
        // path must start with a slash and may carry query parameters, as the calls in
        // everyScreenOpens do.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/app/2.0" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Session-Id", token);
        // getInputStream throws for an HTTP error status, which fails the test at once.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // getParameterized builds CommonResponse<type>, so Gson fills value with a T.
        CommonResponse<T> r = new Gson().fromJson(body, TypeToken.getParameterized(CommonResponse.class, type).getType());
        // Any state other than 0 fails, with the raw body as the message.
        assertEquals(body, 0, r.state);
        return r.value;
    }
}

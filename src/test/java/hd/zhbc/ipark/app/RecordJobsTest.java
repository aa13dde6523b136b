/*
 * Drives the app's parking-record screens in Robolectric against the backend replacement held in
 * server. It covers the history list's paging and pull-to-refresh, what a tap on each row opens, a
 * record's detail with its photos and refund, and the arrears list's selection and limit. Each
 * test logs in as MOBILE and seeds cars and stays through server or through post calls made as the
 * app would. It then opens screens the way the member reaches them, handing each started intent on
 * to open. The helpers row, loadMore and idle scroll the lists, page them and advance the main
 * looper so that assertions see settled views.
 */
package hd.zhbc.ipark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hd.zhbc.ipark.app.entity.response.PlaceOrderEntity;
import hd.zhbc.ipark.app.ui.activity.ImagePagerActivity;
import hd.zhbc.ipark.app.ui.activity.OrderSettleActivity;
import hd.zhbc.ipark.app.ui.activity.ParkHisDetailActivity;
import hd.zhbc.ipark.app.ui.activity.ParkingHistoryActivity;
import hd.zhbc.ipark.app.ui.activity.PayArrearsActivity;
import hd.zhbc.ipark.app.ui.activity.RefundDetailsActivity;
import hd.zhbc.ipark.app.ui.activity.UserCenterActivity;
import hd.zhbc.ipark.app.ui.activity.VerifyCarActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Parking records: history, a record's detail, its photos, its refund, and arrears. */
public class RecordJobsTest extends BackendTest {

    /**
     * The member every test logs in as; the cars and stays seeded by each test belong to this
     * number.
     */
    private static final String MOBILE = "13800001010";

    /** Row i of a list (after the header), scrolled onto the screen. */
    private static View row(ListView list, int i) {
        // Scrolling first makes the wanted row exist as a child, since a ListView only holds views
        // for the rows on screen.
        list.setSelection(i);
        waitFor(() -> true);
        // Children are counted from the first visible position, and the header takes position 0,
        // so row i is child i + 1 - first; with nothing scrolled, row 0 is child 1.
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    /** Taps the list's "load more" footer. */
    private static void loadMore(ListView list) {
        // The footer is the adapter's last item, and building it afresh with no recycled view
        // finds the load-more label even when the footer is off the screen.
        withText(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "查看更多").performClick();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that come due, so work the
        // app posted with a delay runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A call the app would make, for setting up the member's state. */
    private static JsonObject post(String token, String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // form alternates names and values, so it needs an even length; ("carId", id) becomes one
        // form field.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // Uses the same path prefix and Session-Id header as the app, so the server treats the
        // call as the logged-in member's.
        Request request = new Request.Builder().url(server.getBaseUrl() + "/app/2.0/" + path)
                .header("Session-Id", token).post(body.build()).build();
        // try-with-resources closes the response; the body must be a JSON object, or
        // getAsJsonObject throws.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** A bound car that an operator has verified. */
    private static void verifiedCar(String token, String plate) throws IOException {
        // addCar binds the plate and returns the car id that the authentication form needs;
        // approveVerification then marks the request approved, so the order of the two calls
        // matters.
        post(token, "car/authentication", "carId", server.addCar(MOBILE, plate, 1), "plateNumber", plate,
                "carOwnerName", "张三", "frameNo", "LFV3A23C1H3000001", "engineNo", "E300001");
        server.approveVerification(plate);
    }

    /** A car that stayed `minutes` in a park and has left; returns the record id. */
    private static String stay(String plate, String parkId, int minutes) {
        // The car enters with a stay of the given minutes, and leaving closes the record, whose id
        // carLeaves returns.
        server.carEnters(plate, parkId, minutes);
        return server.carLeaves(plate);
    }

    private static ParkingHistoryActivity history() {
        // Reaches the history the member's way: the user-center row starts the history screen, and
        // that started intent is what opens it.
        UserCenterActivity center = open(UserCenterActivity.class, null);
        center.findViewById(R.id.rl_parking_record).performClick();
        return open(ParkingHistoryActivity.class, nextStarted(center));
    }

    @Test
    public void historyPagesRefreshesAndLoadsMore() {
        loginAs(MOBILE);
        server.addCar(MOBILE, "冀A10001", 1);
        // Twelve finished stays give a full first page of 10 and a second page of 2, so the third
        // load-more finds nothing.
        for (int i = 0; i < 12; i++) {
            stay("冀A10001", "101", 100 + i);
        }
        ParkingHistoryActivity history = history();
        ListView list = history.mXListView;
        waitFor(() -> items(list) == 10);
        View first = row(list, 0);
        // The list masks the middle of the plate: 冀A10001 shows as 冀A****1.
        assertEquals("冀A****1", ((TextView) first.findViewById(R.id.tv_car_number)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_in_park_topay).getVisibility());

        loadMore(list);
        // idle lets the second page arrive before counting: 10 + 2 = 12 rows.
        idle(1000);
        waitFor(() -> items(list) == 12);
        loadMore(list);
        idle(1000);
        // The empty third page hides the footer (it is off the screen, so wait on the footer itself).
        waitFor(() -> ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).getVisibility() == View.GONE);
        // The empty page adds no rows, so the count stays at 12.
        assertEquals(12, items(list));

        // A pull on the list's top reloads the first page, which now starts with the car just parked.
        server.carEnters("冀A10001", "102");
        // A new entry becomes the newest record, so after the reload row 0 must be this car, still
        // in the park.
        long t = SystemClock.uptimeMillis();
        // Touch points run down from y 10 to 450 in 20 ms steps: a down, three moves, then an up
        // at the same height, a drag long enough to trigger the reload.
        int[] ys = {10, 50, 100, 450, 450};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last is UP and the rest are MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < ys.length - 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        // Taps wait while it refreshes.
        list.performItemClick(null, 1, 0);
        // The tap made during the refresh must start nothing, which the last assertion checks once
        // the first page is back with 10 rows.
        idle(1000);
        // A first row with no exit time proves the reloaded page replaced the old one.
        waitFor(() -> items(list) == 10 && "未出场".equals(((TextView) row(list, 0).findViewById(R.id.tv_exit_time)).getText()));
        assertEquals("在场中", ((TextView) row(list, 0).findViewById(R.id.tv_total_arrear)).getText().toString());
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    @Test
    public void historyRowsOpenWhatTheCarsStateAllows() throws IOException {
        // loginAs returns the session token, which verifiedCar's post calls send.
        String token = loginAs(MOBILE);
        server.addCar(MOBILE, "冀A10001", 1);
        server.addCar(MOBILE, "冀AD12345", 5);
        verifiedCar(token, "冀A10003");
        // Three cars in three states: 冀A10001 has left after 60 minutes, while 冀AD12345 and the
        // verified 冀A10003 are still parked; the rows come newest entry first, so 冀A10003, which
        // entered 5 minutes ago, is row 0.
        stay("冀A10001", "101", 60);
        server.carEnters("冀AD12345", "101", 40);
        server.carEnters("冀A10003", "101", 5);
        ParkingHistoryActivity history = history();
        ListView list = history.mXListView;
        // One record per car gives three rows.
        waitFor(() -> items(list) == 3);

        // The verified car still in a park that takes early payment: a tap opens nothing, and
        // within the free minutes there is nothing to pay yet.
        list.performItemClick(null, 1, 0);
        // performItemClick positions count the header, so position 1 is row 0, the verified car,
        // and its tap starts no screen.
        assertNull(shadowOf(history).getNextStartedActivity());
        row(list, 0).findViewById(R.id.btn_in_park_topay).performClick();
        // After only 5 minutes, the pay button just toasts that no fee has accrued.
        waitFor(() -> "尚未产生停车费".equals(ShadowToast.getTextOfLatestToast()));

        // An unverified new-energy car can't be verified here.
        list.performItemClick(null, 2, 0);
        assertEquals("暂不支持新能源车辆认证", ShadowToast.getTextOfLatestToast());
        // Another unverified car goes to verification.
        list.performItemClick(null, 3, 0);
        // Position 3 is the unverified car that has left, and its tap starts VerifyCarActivity.
        Intent verify = nextStarted(history);
        assertEquals(VerifyCarActivity.class.getName(), verify.getComponent().getClassName());
    }

    @Test
    public void recordDetailShowsTheDebtAndGoesToCheckout() throws IOException {
        String token = loginAs(MOBILE);
        verifiedCar(token, "冀A10003");
        // A 100-minute stay owes 4.0, which the order carries in cents as 400.
        stay("冀A10003", "101", 100);
        ParkingHistoryActivity history = history();
        waitFor(() -> items(history.mXListView) == 1);
        history.mXListView.performItemClick(null, 1, 0);
        ParkHisDetailActivity detail = open(ParkHisDetailActivity.class, nextStarted(history));
        // Checks wait until ll_root turns visible, so they read the loaded record.
        waitFor(() -> detail.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        assertEquals("丛台公园停车场", text(detail, R.id.tv_park_name));
        // The detail shows the plate with a dot after its first two characters.
        assertEquals("冀A·10003", text(detail, R.id.tv_car_number));
        assertEquals("待支付：¥ 4.0", text(detail, R.id.tv_total_money));

        detail.findViewById(R.id.btn_topay).performClick();
        Intent settle = nextStarted(detail);
        assertEquals(OrderSettleActivity.class.getName(), settle.getComponent().getClassName());
        // The pay button hands OrderSettleActivity a serialized PlaceOrderEntity whose paymentId
        // must be the member's pending payment on the server.
        PlaceOrderEntity order = (PlaceOrderEntity) settle.getSerializableExtra("placeOrderEntity");
        assertEquals(400, order.money);
        assertEquals(server.pendingPaymentId(MOBILE), order.paymentId);
        // Opening checkout with that same intent checks that 400 renders as 4.00元.
        OrderSettleActivity checkout = open(OrderSettleActivity.class, settle);
        assertEquals("4.00元", text(checkout, R.id.tv_need_pay));
        assertEquals("冀A·10003", text(checkout, R.id.tv_platenumber));
    }

    /**
     * Native graphics decode bitmaps for real, so the entry photo reports its true size and the
     * three-byte exit file fails to decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // photos decode as on a device: data that is no picture fails
    public void photosShowTheEntryShotAndTheFallbackForNoExitYet() throws IOException {
        String token = loginAs(MOBILE);
        verifiedCar(token, "冀A10003");
        // The car stays in the park, so the record has an entry shot and no exit shot yet; id
        // names its photo files.
        String id = server.carEnters("冀A10003", "102", 30);
        ParkingHistoryActivity history = history();
        waitFor(() -> items(history.mXListView) == 1);
        history.mXListView.performItemClick(null, 1, 0);
        ParkHisDetailActivity detail = open(ParkHisDetailActivity.class, nextStarted(history));
        waitFor(() -> detail.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        assertEquals("未离场", text(detail, R.id.tv_out_time));
        assertEquals("待支付：¥ 0.00", text(detail, R.id.tv_total_money));
        // With nothing owed yet (0.00), the pay button is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_topay).getVisibility());

        withText(detail.findViewById(R.id.action_park_history_detail), "查看图片").performClick();
        ImagePagerActivity pager = open(ImagePagerActivity.class, nextStarted(detail));
        // The pager opens on index 0 of two photos.
        assertEquals("1/2", text(pager, R.id.indicator));
        assertEquals("入场照片", text(pager, R.id.des));
        // The entry shot comes from the server (480x270); the missing exit shot shows the square fallback.
        List<Fragment> pages = pager.getSupportFragmentManager().getFragments();
        ImageView entry = pages.get(0).getView().findViewById(R.id.image);
        ImageView exit = pages.get(1).getView().findViewById(R.id.image);
        // Waiting for width 480 ensures the downloaded entry shot, not a placeholder, is the
        // drawable being measured.
        waitFor(() -> entry.getDrawable() != null && entry.getDrawable().getIntrinsicWidth() == 480
                && exit.getDrawable() != null);
        assertEquals(270, entry.getDrawable().getIntrinsicHeight());
        // A square drawable marks the fallback for the missing exit shot.
        assertEquals(exit.getDrawable().getIntrinsicWidth(), exit.getDrawable().getIntrinsicHeight());

        pager.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        assertEquals("2/2", text(pager, R.id.indicator));
        assertEquals("出场照片", text(pager, R.id.des));
        // A tap on the photo closes the pager.
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart form a tap; idle(500) gives the close time to
        // run.
        exit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        exit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        idle(500);
        assertTrue(pager.isFinishing());
        // An exit shot the app cannot decode shows a toast.
        server.carLeaves("冀A10003");
        // field reads the server's private files map; the key follows the pattern photos/<record
        // id>-out.png.
        BackendTest.<Map<String, byte[]>>field(server, "files").put("photos/" + id + "-out.png", new byte[]{1, 2, 3});
        withText(detail.findViewById(R.id.action_park_history_detail), "查看图片").performClick();
        open(ImagePagerActivity.class, nextStarted(detail));
        // The expected toast is the app's own image_load_fail string.
        waitFor(() -> detail.getString(R.string.image_load_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refundDetailShowsReasonAndAmount() throws IOException {
        // Opened without a record, no request goes out and no loading dialog stays over the screen.
        assertFalse(((Dialog) field(open(RefundDetailsActivity.class, new Intent()), "loader")).isShowing());
        String token = loginAs(MOBILE);
        verifiedCar(token, "冀A10003");
        // A balance of 1000 covers the 400 owed for 100 minutes.
        server.setBalance(MOBILE, 1000);
        String record = stay("冀A10003", "101", 100);
        // payment/parkRecordId creates the order for the record and returns its paymentId inside
        // value; balancepay then pays 400 from the balance.
        JsonObject order = post(token, "payment/parkRecordId", "parkRecordId", record).getAsJsonObject("value");
        post(token, "payment/balancepay", "paymentId", order.get("paymentId").getAsString(), "money", "400");
        // The refund of 150 cents with this reason shows as 1.5元.
        server.refund(record, 150, "重复收费");
        ParkingHistoryActivity history = history();
        waitFor(() -> items(history.mXListView) == 1);
        history.mXListView.performItemClick(null, 1, 0);
        ParkHisDetailActivity detail = open(ParkHisDetailActivity.class, nextStarted(history));
        waitFor(() -> detail.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        // A paid record shows the amount paid in place of a debt.
        assertEquals("实付：¥ 4.0", text(detail, R.id.tv_total_money));

        detail.findViewById(R.id.tv_refund_success).performClick();
        RefundDetailsActivity refund = open(RefundDetailsActivity.class, nextStarted(detail));
        // Checks wait until cl_content is visible, so they read the loaded refund.
        waitFor(() -> refund.findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        assertEquals("重复收费", text(refund, R.id.tv_refund_reason));
        assertEquals("1.5元", text(refund, R.id.tv_refund_money));
    }

    @Test
    public void arrearsAreSelectedTotalledAndTakenToCheckout() {
        loginAs(MOBILE);
        server.addCar(MOBILE, "冀A10001", 1);
        // Stays of 100, 50 and 20 minutes; the totals below show the newest first, costing 1.00,
        // 2.00 and 4.00 for rows 0, 1 and 2.
        stay("冀A10001", "101", 100);
        stay("冀A10001", "101", 50);
        stay("冀A10001", "101", 20);
        ParkingHistoryActivity history = history();
        // The arrears screen is reached through the history screen's action bar.
        withText(history.findViewById(R.id.action_park_history), "缴纳欠费").performClick();
        PayArrearsActivity arrears = open(PayArrearsActivity.class, nextStarted(history));
        ListView list = arrears.findViewById(R.id.parking_pay_arrears);
        waitFor(() -> items(list) == 3);
        // Nothing chosen yet: next stays off.
        assertEquals("0.00", text(arrears, R.id.tv_total_money));
        assertFalse(arrears.findViewById(R.id.btn_next).isEnabled());

        // Rows 0 and 1: 1.00 + 2.00 = 3.00.
        row(list, 0).performClick();
        row(list, 1).performClick();
        waitFor(() -> true);
        assertEquals("3.00", text(arrears, R.id.tv_total_money));
        // The first tap on tv_check selects every row (1 + 2 + 4 = 7.00); the second clears them
        // (0.00) and turns next off again.
        arrears.findViewById(R.id.tv_check).performClick();
        assertEquals("7.00", text(arrears, R.id.tv_total_money));
        arrears.findViewById(R.id.tv_check).performClick();
        assertEquals("0.00", text(arrears, R.id.tv_total_money));
        assertFalse(arrears.findViewById(R.id.btn_next).isEnabled());

        // Rows 0 and 2: 1.00 + 4.00 = 5.00, passed on as 500 cents.
        row(list, 0).performClick();
        row(list, 2).performClick();
        waitFor(() -> true);
        assertEquals("5.00", text(arrears, R.id.tv_total_money));
        arrears.findViewById(R.id.btn_next).performClick();
        Intent settle = nextStarted(arrears);
        assertEquals(OrderSettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(500, ((PlaceOrderEntity) settle.getSerializableExtra("placeOrderEntity")).money);
        // Next leaves a pending payment for the member on the server.
        assertNotNull(server.pendingPaymentId(MOBILE));
    }

    @Test
    public void arrearsShowAtMostTwenty() {
        loginAs(MOBILE);
        server.addCar(MOBILE, "冀A10001", 1);
        // 22 stays would fill a third page of 10, but the list stops at 20.
        for (int i = 0; i < 22; i++) {
            stay("冀A10001", "101", 100 + i);
        }
        PayArrearsActivity arrears = open(PayArrearsActivity.class, null);
        ListView list = arrears.findViewById(R.id.parking_pay_arrears);
        waitFor(() -> items(list) == 10);
        loadMore(list);
        waitFor(() -> items(list) == 20);
        loadMore(list);
        // The third load-more shows a dialog in place of new rows, and the count stays at 20.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱歉，目前最多只能显示前二十条欠费"));
        assertEquals(20, items(list));
    }
}

/*
 * Drives the payment screens end to end against the backend server inherited from BackendTest.
 * Each test seeds an account, cars and parking records, walks the UI into OrderSettleActivity from
 * the history list, a record detail or the arrears list, and pays. It then checks both the screens
 * and the server's balances, records, messages and trades. Server amounts are in hundredths of the
 * yuan shown on screen, so a balance of 10000 reads "¥ 100.00". PayTask.testPaid is static and
 * decides whether the Alipay step reports success, so each test that sets it resets it in a
 * finally block.
 */
package hd.zhbc.ipark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import de.greenrobot.event.EventBus;

import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.TradeRespEntity;
import hd.zhbc.ipark.app.net.api.UserApi;
import hd.zhbc.ipark.app.network.IparkApiClient;
import hd.zhbc.ipark.app.ui.activity.OrderSettleActivity;
import hd.zhbc.ipark.app.ui.activity.ParkHisDetailActivity;
import hd.zhbc.ipark.app.ui.activity.ParkingHistoryActivity;
import hd.zhbc.ipark.app.ui.activity.PayArrearsActivity;
import hd.zhbc.ipark.app.ui.activity.SuccessActivity;
import hd.zhbc.ipark.app.ui.activity.UserCenterActivity;
import hd.zhbc.ipark.app.ui.event.IndexVo;
import hd.zhbc.ipark.app.ui.event.PageVo;
import hd.zhbc.ipark.app.util.LogUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** E4-E11: paying a parking record or arrears from the balance, by Alipay and by WeChat. */
public class PaymentJobsTest extends BackendTest {

    private static final String MOBILE = "13900002222";

    /**
     * Waits through waitFor until the newest toast carries exactly this text; only the latest
     * toast is read.
     */
    private static void toast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The parking history (D1) with its rows loaded; taps the pay button of the row for the record. */
    private Intent payFromHistory(String recordId) {
        ParkingHistoryActivity history = open(ParkingHistoryActivity.class, new Intent());
        ListView list = history.findViewById(R.id.pull_park_history_list);
        // The loop below skips the first and last adapter items, so a count above two means at
        // least one record row has loaded.
        waitFor(() -> list.getAdapter().getCount() > 2);
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            if (recordId.equals(((ParkRecordRespEntity) list.getAdapter().getItem(i)).parkRecordId)) {
                // Builds the row view fresh from the adapter and checks that its pay column is
                // shown before tapping, so a record without a pay action fails here rather than at
                // the tap.
                View row = list.getAdapter().getView(i, null, list);
                assertEquals(View.VISIBLE, row.findViewById(R.id.ll_right_topay).getVisibility());
                tap(row, R.id.btn_in_park_topay);
                // Returns the intent the history started, for settle() to open.
                return nextStarted(history);
            }
        }
        // Reached when no record row carries this id.
        throw new AssertionError("no row " + recordId);
    }

    /** The checkout screen, once its balance has loaded. */
    private static OrderSettleActivity settle(Intent intent) {
        // Fails fast when the tap led anywhere but the checkout.
        assertEquals(OrderSettleActivity.class.getName(), intent.getComponent().getClassName());
        OrderSettleActivity settle = open(OrderSettleActivity.class, intent);
        // An enabled pay button marks that the checkout has loaded, so callers read amounts and
        // checkboxes only after this returns.
        waitFor(() -> settle.findViewById(R.id.btn_pay_go).isEnabled());
        return settle;
    }

    private static PageVo paidTo(Activity from) {
        // The success screen's intent carries a PageVo under "successVo"; callers check its page
        // field.
        Intent next = nextStarted(from);
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        return (PageVo) next.getSerializableExtra("successVo");
    }

    @Test
    public void payWhileParkedFromBalance() throws Exception {
        loginAs(MOBILE);
        // 10000 hundredths is the "¥ 100.00" the user center shows below.
        server.setBalance(MOBILE, 10000);
        server.addCar(MOBILE, "冀D12345", 1);
        // The returned id is the car's open parking record; the checkout prices it at 4.00 below.
        String id = server.carEnters("冀D12345", "101", 100);
        UserCenterActivity center = open(UserCenterActivity.class, new Intent());
        waitFor(() -> text(center, R.id.tv_balance).equals("¥ 100.00"));

        OrderSettleActivity settle = settle(payFromHistory(id));
        assertEquals("4.00元", text(settle, R.id.tv_need_pay));
        assertEquals("¥ 100.00", text(settle, R.id.tv_balance));
        // With enough balance the checkout preselects balance payment, so the tap pays without any
        // Alipay or WeChat step.
        assertTrue(((CheckBox) settle.findViewById(R.id.cb_amountpay)).isChecked());
        tap(settle, R.id.btn_pay_go);
        Intent success = nextStarted(settle);
        assertTrue(settle.isFinishing());

        // 10000 - 400 = 9600: the balance drops by the 4.00 fee, the record owes nothing, a
        // message quotes the amount and a trade of 400 is logged against this record.
        assertEquals("9600", server.memberInfo(MOBILE).balance);
        assertEquals(0, server.records(MOBILE).get(0).shouldPay);
        assertTrue(server.messages(MOBILE).get(0).content.contains("4.00"));
        // The first trade that the app's own API client gets back from the payment list.
        TradeRespEntity trade = IparkApiClient.getInstance().createService(UserApi.class)
                .getPaymentList(10, 1).execute().body().value.get(0);
        assertEquals(400, trade.money);
        assertEquals(id, trade.parkRecordId);

        SuccessActivity done = open(SuccessActivity.class, success);
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_pay_success).getVisibility());
        // The still-parked notice shows because the car had not left; the arrears test expects it
        // gone.
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_tob_noleave).getVisibility());
        tap(done, R.id.btn_sure);
        assertTrue(done.isFinishing());
        // The user center opened earlier refreshes by itself after the payment: ¥ 100.00 less
        // 4.00.
        waitFor(() -> text(center, R.id.tv_balance).equals("¥ 96.00"));
    }

    @Test
    public void noFeeYetStaysOnHistory() {
        loginAs(MOBILE);
        server.addCar(MOBILE, "冀D12345", 1);
        // Five minutes produce no fee yet, so the pay tap is refused with a toast, no screen opens
        // and no payment order exists.
        server.carEnters("冀D12345", "101", 5);
        ParkingHistoryActivity history = open(ParkingHistoryActivity.class, new Intent());
        ListView list = history.findViewById(R.id.pull_park_history_list);
        waitFor(() -> list.getAdapter().getCount() > 2);
        // Row 1 is the first record row; performClick here skips the visibility check that
        // payFromHistory makes.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_in_park_topay).performClick();
        toast("尚未产生停车费");
        assertNull(shadowOf(history).getNextStartedActivity());
        assertNull(server.pendingPaymentId(MOBILE));
    }

    @Test
    public void alipayUnpaidThenBackCancelsOrder() {
        loginAs(MOBILE);
        server.addCar(MOBILE, "冀D12345", 1);
        // 150 minutes and then leaving turn the record into an arrear of 6.00.
        server.carEnters("冀D12345", "102", 150);
        String id = server.carLeaves("冀D12345");
        OrderSettleActivity settle = settle(payFromHistory(id));
        assertEquals("6.00元", text(settle, R.id.tv_need_pay));
        // No balance: Alipay is chosen and the balance row is off.
        assertTrue(((CheckBox) settle.findViewById(R.id.cb_alipay)).isChecked());
        assertFalse(settle.findViewById(R.id.rl_amount_payment).isEnabled());
        // The checkout has already created a pending payment order on the server before any tap.
        assertTrue(server.pendingPaymentId(MOBILE) != null);
        tap(settle, R.id.btn_pay_go);
        // PayTask.testPaid is false here, so Alipay reports no success and the checkout stays open
        // with this toast.
        toast(settle.getString(R.string.pay_not_finish));
        assertFalse(settle.isFinishing());

        // Backing out of an unpaid checkout cancels its pending order, while the record still owes
        // 600 and stays in arrears.
        settle.onBackPressed();
        waitFor(() -> server.pendingPaymentId(MOBILE) == null);
        assertTrue(settle.isFinishing());
        assertEquals(600, server.records(MOBILE).get(0).shouldPay);
        assertEquals(1, server.records(MOBILE).get(0).hasDept);
    }

    @Test
    public void alipayPaidFromRecordDetail() {
        loginAs(MOBILE);
        server.addCar(MOBILE, "冀D12345", 1);
        server.carEnters("冀D12345", "102", 150);
        String id = server.carLeaves("冀D12345");
        ParkHisDetailActivity detail = open(ParkHisDetailActivity.class, new Intent().putExtra("parkRecordId", id));
        waitFor(() -> detail.findViewById(R.id.btn_topay).getVisibility() == View.VISIBLE);
        tap(detail, R.id.btn_topay);
        OrderSettleActivity settle = settle(nextStarted(detail));
        // Makes the Alipay step report success for the taps below.
        PayTask.testPaid = true;
        try {
            tap(settle, R.id.btn_pay_go);
            PageVo page = paidTo(settle);
            assertEquals(2, page.page);
        } finally {
            PayTask.testPaid = false;
        }
        // The client's success alone does not settle the order; the test settles the pending
        // payment on the server, after which the arrear is cleared and the untouched balance stays
        // 0.
        server.settlePayment(server.pendingPaymentId(MOBILE));
        assertEquals(0, server.records(MOBILE).get(0).hasDept);
        assertEquals("0", server.memberInfo(MOBILE).balance);
    }

    /** The payment id of the app's latest pay-result query of this channel, read from its request log. */
    private static String queriedPaymentId(String query) {
        // A one-slot array, because the lambda cannot assign a local variable; it receives the id
        // found.
        String[] id = new String[1];
        // Keeps the GET lines of this query, takes the last with reduce and keeps the word
        // characters after query + "/"; e.g. "--> GET host/aliAppPayQuery/ab12?x=1" gives ab12.
        // The wait lasts until one such line is logged.
        waitFor(() -> ShadowLog.getLogsForTag(LogUtil.TAG).stream().map(l -> l.msg).filter(m -> m.startsWith("--> GET") && m.contains(query + "/"))
                .reduce((a, b) -> b).map(m -> id[0] = m.replaceAll(".*" + query + "/(\\w*).*", "$1")).isPresent());
        return id[0];
    }

    @Test
    public void paidWhileParkedTheResubmittedOrderIsReported() {
        // Turns on the app's request logging, which queriedPaymentId reads through ShadowLog.
        setStatic(LogUtil.class, "enabled", true);
        loginAs(MOBILE);
        server.addCar(MOBILE, "冀D12345", 1);
        String id = server.carEnters("冀D12345", "101", 100);
        // WeChat reports success: its own result query asks after the order the checkout resubmitted and paid.
        OrderSettleActivity settle = settle(payFromHistory(id));
        tap(settle, R.id.rl_weixin_payment);
        tap(settle, R.id.btn_pay_go);
        toast(settle.getString(R.string.not_install_wechat));
        // Clears the log so only result queries made from here on are read.
        ShadowLog.clear();
        // The checkout takes this IndexVo(0) event as WeChat's result and goes on to the success
        // screen.
        EventBus.getDefault().post(new IndexVo(0));
        paidTo(settle);
        // pendingPaymentId gives the order the server holds now, which must match the id in the
        // app's last query.
        assertEquals(server.pendingPaymentId(MOBILE), queriedPaymentId("weixinAppPayQuery"));
        // So for Alipay.
        settle = settle(payFromHistory(id));
        PayTask.testPaid = true;
        ShadowLog.clear();
        try {
            tap(settle, R.id.btn_pay_go);
            paidTo(settle);
        } finally {
            PayTask.testPaid = false;
        }
        assertEquals(server.pendingPaymentId(MOBILE), queriedPaymentId("aliAppPayQuery"));
    }

    @Test
    public void wechatSaysNotInstalledAndSpentBalanceIsRefused() {
        loginAs(MOBILE);
        server.setBalance(MOBILE, 10000);
        server.addCar(MOBILE, "冀D12345", 1);
        server.carEnters("冀D12345", "102", 150);
        String id = server.carLeaves("冀D12345");
        OrderSettleActivity settle = settle(payFromHistory(id));
        tap(settle, R.id.rl_weixin_payment);
        // Choosing WeChat unchecks the balance option.
        assertFalse(((CheckBox) settle.findViewById(R.id.cb_amountpay)).isChecked());
        tap(settle, R.id.btn_pay_go);
        toast(settle.getString(R.string.not_install_wechat));
        assertFalse(settle.isFinishing());
        assertEquals(1, server.records(MOBILE).get(0).hasDept);

        // The balance was spent elsewhere after the checkout loaded it: the server refuses.
        server.setBalance(MOBILE, 100);
        // Tapping the balance row rechecks balance payment; the server now holds 100 against the
        // 600 owed, so no screen opens and balance and arrear stay as they were.
        tap(settle, R.id.rl_amount_payment);
        tap(settle, R.id.btn_pay_go);
        toast("余额不足，请先充值");
        assertNull(shadowOf(settle).getNextStartedActivity());
        assertEquals("100", server.memberInfo(MOBILE).balance);
        assertEquals(1, server.records(MOBILE).get(0).hasDept);
    }

    @Test
    public void payTwoOfThreeArrearsFromBalance() {
        loginAs(MOBILE);
        server.setBalance(MOBILE, 5000);
        String[] plates = {"冀D11111", "冀D22222", "冀D33333"};
        // Minutes per car; the 150-minute stay costs 6.00 as above and the selected pair totals
        // 10.00, so the 70-minute one costs 4.00.
        int[] minutes = {150, 70, 200};
        for (int i = 0; i < 3; i++) {
            server.addCar(MOBILE, plates[i], 1);
            server.carEnters(plates[i], "102", minutes[i]);
            server.carLeaves(plates[i]);
        }
        PayArrearsActivity arrears = open(PayArrearsActivity.class, new Intent());
        ListView list = arrears.findViewById(R.id.parking_pay_arrears);
        // Three arrears plus the two extra items at the ends make five.
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertFalse(arrears.findViewById(R.id.btn_next).isEnabled());
        for (int i = 1; i <= 3; i++) {
            String plate = text(list.getAdapter().getView(i, null, list), R.id.tv_arrears_car_number);
            // Selects the two plates not ending in 3, the 150- and 70-minute stays, and leaves the
            // 200-minute one.
            if (!plate.endsWith("3")) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.ll_root).performClick();
            }
        }
        assertEquals("10.00", text(arrears, R.id.tv_total_money));
        tap(arrears, R.id.btn_next);

        OrderSettleActivity settle = settle(nextStarted(arrears));
        assertEquals(settle.getString(R.string.pay_arrears),
                ((TextView) ((ViewGroup) settle.findViewById(R.id.action_order_pay)).getChildAt(1)).getText());
        // The parking info block is hidden when arrears are paid.
        assertEquals(View.GONE, settle.findViewById(R.id.ll_park_info).getVisibility());
        assertEquals("10.00元", text(settle, R.id.tv_need_pay));
        tap(settle, R.id.btn_pay_go);
        // 5000 - 1000 = 4000 remains, so the preselected balance pays directly.
        SuccessActivity done = open(SuccessActivity.class, nextStarted(settle));
        assertEquals(View.GONE, done.findViewById(R.id.tv_tob_noleave).getVisibility());
        assertEquals("4000", server.memberInfo(MOBILE).balance);
        long unpaid = server.records(MOBILE).stream().filter(r -> r.hasDept == 1).count();
        assertEquals(1, unpaid);

        // Back from the success screen the arrears list reloads with one record and its two extra
        // items; the total resets to 0.00 and Next turns off again.
        done.onBackPressed();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(text(list.getAdapter().getView(1, null, list), R.id.tv_arrears_car_number).endsWith("3"));
        assertEquals("0.00", text(arrears, R.id.tv_total_money));
        assertFalse(arrears.findViewById(R.id.btn_next).isEnabled());
    }
}

/*
 * Drives the wallet screens against the backend replacement from BackendTest. Each test logs in,
 * then sets balances or seeds parking, payment and refund records through the server object or the
 * app's own API client. It then taps through WalletActivity, the recharge sheet, SuccessActivity
 * and TradeRecordActivity, and checks both the views and the balance the server stores, in fen.
 * The Alipay stub's static testPaid flag decides whether a payment succeeds. Stopping the server
 * and restarting it on the same port stands for a failed page load.
 */
package hd.zhbc.ipark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import hd.zhbc.ipark.app.entity.response.PlaceOrderEntity;
import hd.zhbc.ipark.app.net.api.ParkApi;
import hd.zhbc.ipark.app.net.api.UserApi;
import hd.zhbc.ipark.app.network.IparkApiClient;
import hd.zhbc.ipark.app.ui.activity.ParkHisDetailActivity;
import hd.zhbc.ipark.app.ui.activity.UserCenterActivity;
import hd.zhbc.ipark.app.ui.activity.SuccessActivity;
import hd.zhbc.ipark.app.ui.activity.TradeRecordActivity;
import hd.zhbc.ipark.app.ui.activity.WalletActivity;
import hd.zhbc.ipark.app.ui.event.PageVo;
import hd.zhbc.ipark.app.ui.fragment.ConsumptionFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E1-E3, E11 (recharge), E12, E13: the wallet, recharge and the trade records. */
public class WalletJobsTest extends BackendTest {

    /**
     * Every test logs in as this one account, so balances and records the server keeps are all
     * read back for it.
     */
    private static final String MOBILE = "13900001111";

    /**
     * Opens the wallet with an empty intent and returns only once both the balance and the
     * server's minimum have arrived. Callers therefore tap against server data rather than the
     * layout's placeholders.
     */
    private WalletActivity wallet() {
        WalletActivity w = open(WalletActivity.class, new Intent());
        TextView balance = w.findViewById(R.id.tv_balance);
        EditText other = w.findViewById(R.id.et_other_money);
        // The layout's own hint shows until the server's minimum arrives.
        waitFor(() -> balance.getText().length() > 0 && String.valueOf(other.getHint()).startsWith("请输入至少"));
        return w;
    }

    /** Chooses the pay method in the recharge sheet: tv_alipay or tv_wxpay. */
    private static void choose(int method) {
        // The latest dialog is the pay-method sheet that the preceding recharge tap opened; the
        // assert fails the test if that tap showed nothing.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(method).performClick();
    }

    @Test
    public void userCenterOpensWalletWithServerBalance() {
        loginAs(MOBILE);
        // Balances are in fen, so 12345 must appear on the wallet as 123.45 yuan once the screen
        // has loaded it.
        server.setBalance(MOBILE, 12345);
        UserCenterActivity center = open(UserCenterActivity.class, new Intent());
        tap(center, R.id.rl_person_wallet);
        Intent next = nextStarted(center);
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        WalletActivity w = open(WalletActivity.class, next);
        TextView balance = w.findViewById(R.id.tv_balance);
        waitFor(() -> "123.45".equals(balance.getText().toString()));
    }

    /** Focuses an amount tile (or the typed amount) and taps recharge. */
    private static void recharge(WalletActivity w, int field) {
        // Focus chooses the amount, as the 50-yuan tile giving a 5000-fen recharge below shows.
        // The assert stops the test if focus could not move to the field.
        assertTrue(w.findViewById(field).requestFocus());
        tap(w, R.id.btn_recharge);
    }

    @Test
    public void rechargeBelowMinimumThenAlipayUnpaid() {
        loginAs(MOBILE);
        WalletActivity w = wallet();
        EditText other = w.findViewById(R.id.et_other_money);
        assertEquals("请输入至少5.00元", other.getHint().toString());
        other.requestFocus();
        // 3 yuan is below the server's 5-yuan minimum, so recharge shows a tip dialog instead of a
        // pay sheet. The dialog is dismissed so the next attempt starts clean.
        other.setText("3");
        recharge(w, R.id.et_other_money);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("请最少充值5.0元", ((TextView) tip.findViewById(R.id.tv_dialog_message)).getText().toString());
        tap(tip, R.id.dialog_sure_text);

        recharge(w, R.id.et_50);
        choose(R.id.tv_alipay);
        // With testPaid false, the PayTask stub answers unpaid. The wallet then only toasts and
        // starts no activity, and the placed order stays unpaid, so the balance is still "0" until
        // settleRecharge credits it.
        waitFor(() -> w.getString(R.string.recharge_not_finish).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(w).getNextStartedActivity());
        assertEquals("0", server.memberInfo(MOBILE).balance);
        // The order the wallet placed was for 50 yuan, in fen.
        server.settleRecharge(MOBILE);
        assertEquals("5000", server.memberInfo(MOBILE).balance);
    }

    @Test
    public void customAmountKeepsMoneyForm() {
        loginAs(MOBILE);
        WalletActivity w = wallet();
        EditText other = w.findViewById(R.id.et_other_money);
        other.requestFocus();
        // Typed text is cut, not rounded, to two decimals: 12.345 becomes 12.34, where rounding
        // would give 12.35. A lone "." becomes "0.", "05" keeps only "0", and a sixth digit after
        // 12345 is refused.
        other.setText("12.345");
        assertEquals("12.34", other.getText().toString());
        other.setText(".");
        assertEquals("0.", other.getText().toString());
        other.setText("05");
        assertEquals("0", other.getText().toString());
        other.setText("12345");
        other.setText("123456");
        assertEquals("12345", other.getText().toString());
        // No amount typed and no tile chosen: recharge is off.
        other.setText("");
        assertFalse(w.findViewById(R.id.btn_recharge).isEnabled());
    }

    @Test
    public void rechargeTwiceByAlipayPaidThenRecords() {
        loginAs(MOBILE);
        WalletActivity w = wallet();
        // testPaid is static and shared by every test, so the finally block resets it even when an
        // assert fails; otherwise later tests would see paid results.
        PayTask.testPaid = true;
        try {
            recharge(w, R.id.et_25);
            choose(R.id.tv_alipay);
            // Keeps the first success intent; the second nextStarted call consumes the one started
            // by the 12.5-yuan recharge.
            Intent success = nextStarted(w);
            server.settleRecharge(MOBILE);
            EditText other = w.findViewById(R.id.et_other_money);
            other.requestFocus();
            other.setText("12.5");
            recharge(w, R.id.et_other_money);
            choose(R.id.tv_alipay);
            nextStarted(w);
            server.settleRecharge(MOBILE);

            assertEquals(1, ((PageVo) success.getSerializableExtra("successVo")).page);
            SuccessActivity done = open(SuccessActivity.class, success);
            assertEquals(View.VISIBLE, done.findViewById(R.id.ll_recharge_success).getVisibility());
            tap(done, R.id.btn_sure);
            assertTrue(done.isFinishing());
        } finally {
            PayTask.testPaid = false;
        }
        // Each settleRecharge credits one paid order: 25 + 12.5 = 37.5 yuan, stored as 3750 fen.
        assertEquals("3750", server.memberInfo(MOBILE).balance);

        tap(w, R.id.tv_replace_pay);
        TradeRecordActivity records = open(TradeRecordActivity.class, nextStarted(w));
        ListView list = records.findViewById(R.id.xlv_trade_list);
        // The adapter adds one row before the records and a footer after them (see
        // nextPageAfterAFailure). Two recharges therefore count 4, with the records at positions 1
        // and 2, newest first: 12.5, then 25.0.
        waitFor(() -> list.getAdapter().getCount() == 4);
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("充值成功", text(newest, R.id.tv_trade_title));
        assertEquals("＋12.5元", text(newest, R.id.tv_trade_money));
        assertEquals("支付宝app支付", text(newest, R.id.tv_trade_way));
        assertEquals("＋25.0元", text(list.getAdapter().getView(2, null, list), R.id.tv_trade_money));
    }

    @Test
    public void rechargeByWechatSaysNotInstalled() {
        loginAs(MOBILE);
        WalletActivity w = wallet();
        recharge(w, R.id.et_100);
        choose(R.id.tv_wxpay);
        // The WeChat path toasts and stops before any order is paid, so nothing is started and the
        // balance stays "0".
        waitFor(() -> w.getString(R.string.not_install_wechat).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(w).getNextStartedActivity());
        assertEquals("0", server.memberInfo(MOBILE).balance);
    }

    @Test
    public void refundRecordsOpenTheRecord() throws Exception {
        loginAs(MOBILE);
        server.setBalance(MOBILE, 10000);
        // Records are seeded through the app's own API client, not the screens, so that only the
        // trade list is under test.
        ParkApi parkApi = IparkApiClient.getInstance().createService(ParkApi.class);
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            // The plates run 冀D12340 and 冀D12341. Refunds are 100 and 200 fen, so the newest, for
            // ids[1], shows as ＋2.0元.
            String plate = "冀D1234" + i;
            server.addCar(MOBILE, plate, 1);
            server.carEnters(plate, "102", 150);
            ids[i] = server.carLeaves(plate);
            PlaceOrderEntity order = parkApi.submitParkRecordPayment(ids[i]).execute().body().value;
            // State 0 is the answer the test requires before refunding; a failed balance payment
            // stops the test here.
            assertEquals(0, parkApi.payByBalance(order.paymentId, order.money).execute().body().state);
            server.refund(ids[i], 100 * (i + 1), "多收");
        }
        TradeRecordActivity records = open(TradeRecordActivity.class, new Intent());
        ((TabLayout) records.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> true);
        // Both fragments use xlv_trade_list as an id, so the refund tab's list is reached through
        // the second child of fl_content. A plain findViewById on the activity could return the
        // first tab's list.
        ListView list = (ListView) ((ViewGroup) records.findViewById(R.id.fl_content)).getChildAt(1)
                .findViewById(R.id.xlv_trade_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("＋2.0元", text(list.getAdapter().getView(1, null, list), R.id.tv_trade_money));
        assertEquals("退费成功", text(list.getAdapter().getView(2, null, list), R.id.tv_trade_title));
        // Position 1 is the newest refund, whose detail must open with the parking record id of
        // ids[1].
        list.performItemClick(null, 1, 0);
        Intent detail = nextStarted(records);
        assertEquals(ParkHisDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[1], detail.getStringExtra("parkRecordId"));
    }

    @Test
    public void tradeListsLoadTenAPageAndRetryAFailedPage() throws Exception {
        loginAs(MOBILE);
        server.setBalance(MOBILE, 100000);
        server.addCar(MOBILE, "冀D12345", 1);
        ParkApi parkApi = IparkApiClient.getInstance().createService(ParkApi.class);
        // Twelve rounds, each a settled recharge and one parking payment by balance, give more
        // than one ten-row page in both the records list and the consumption list.
        for (int i = 0; i < 12; i++) {
            IparkApiClient.getInstance().createService(UserApi.class).rechargeByAlipay("500").execute();
            server.settleRecharge(MOBILE);
            server.carEnters("冀D12345", "102", 150);
            PlaceOrderEntity order = parkApi.submitParkRecordPayment(server.carLeaves("冀D12345")).execute().body().value;
            parkApi.payByBalance(order.paymentId, order.money).execute();
        }
        TradeRecordActivity records = open(TradeRecordActivity.class, new Intent());
        nextPageAfterAFailure(records.findViewById(R.id.xlv_trade_list));
        ConsumptionFragment consumption = new ConsumptionFragment();
        // commitNow adds the fragment synchronously, so its views and xlvTradeList exist before
        // nextPageAfterAFailure reads them.
        records.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, consumption).commitNow();
        nextPageAfterAFailure(consumption.xlvTradeList);
    }

    /** Ten rows; the footer's next page fails while the server is down, then a second tap brings page 2. */
    private static void nextPageAfterAFailure(ListView list) throws Exception {
        waitFor(() -> items(list) == 10);
        // Ten rows plus the leading row put the footer at adapter position 11; its first child is
        // the text that reads 查看更多.
        TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(11, null, list)).getChildAt(0);
        int port = Integer.parseInt(server.getBaseUrl().replaceAll(".*:", ""));
        server.stop();
        try {
            footer.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            answersLanded();
            // After the failed request the footer must read 查看更多 again, so it can be tapped a
            // second time.
            assertEquals("查看更多", footer.getText().toString());
        } finally {
            // Restarting in finally keeps the server up for the retry and for the test's later
            // steps, even when an assert fails.
            server.start(port);
        }
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The retry must append page 2, growing the list from 10 to 12 items.
        waitFor(() -> items(list) == 12);
    }
}

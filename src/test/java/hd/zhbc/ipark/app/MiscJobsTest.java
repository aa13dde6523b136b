/*
 * Robolectric tests that drive real activities, broadcasts and a service against the test backend
 * held in server, covering message paging, push handling, the update flow, the feedback form, the
 * about page, sharing and the web page screen. Each test logs in or sets preferences first, builds
 * a screen, taps its views and then polls with waitFor until background work shows up in views,
 * toasts or dialogs. A screen started by a tap is read back from the starting activity's shadow
 * and built by hand from that intent, so navigation is checked one hop at a time. The private
 * methods at the end build web page intents and push broadcasts, and run a block with the backend
 * stopped and no active network.
 */
package hd.zhbc.ipark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import hd.zhbc.ipark.app.ui.account.UpdateChecker;
import hd.zhbc.ipark.app.ui.activity.AboutCompanyActivity;
import hd.zhbc.ipark.app.ui.activity.GuideActivity;
import hd.zhbc.ipark.app.ui.activity.HomeActivity;
import hd.zhbc.ipark.app.ui.activity.MessageActivity;
import hd.zhbc.ipark.app.ui.activity.ParkingHistoryActivity;
import hd.zhbc.ipark.app.ui.activity.SettingActivity;
import hd.zhbc.ipark.app.ui.activity.ShareActivity;
import hd.zhbc.ipark.app.ui.activity.SolocitOptionsActivity;
import hd.zhbc.ipark.app.ui.activity.SplashActivity;
import hd.zhbc.ipark.app.ui.activity.UserCenterActivity;
import hd.zhbc.ipark.app.ui.activity.WebViewActivity;
import hd.zhbc.ipark.app.ui.service.CommonUpdateService;
import hd.zhbc.ipark.app.ui.event.OrderVo;
import hd.zhbc.ipark.app.ui.web.WebBridge;
import hd.zhbc.ipark.app.util.GuideUtil;
import hd.zhbc.ipark.app.util.PrefsHelper;
import hd.zhbc.ipark.app.util.UpdateUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs F1 to F8: messages, push, updates, feedback, about us, share and the web page. */
public class MiscJobsTest extends BackendTest {

    /**
     * One account for every test here; the server stores messages, cars and feedback under this
     * number.
     */
    private static final String MOBILE = "13900000012";
    /**
     * Robolectric's application, used to send broadcasts, read preferences and reach system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messagesOpenFromHomeAndLoadMorePages() throws Exception {
        loginAs(MOBILE);
        // Twelve messages: the twelfth has type 10 and the others type 3. With ten per page, the
        // first load shows messages 12 down to 3, and page 2 holds 2 and 1. A row's heading comes
        // from the type, not from the t-text: type 10 shows as 退费到账通知 and type 4 as 缴费消息.
        for (int i = 1; i <= 12; i++) {
            server.addMessage(MOBILE, i == 12 ? 10 : 3, "t" + i, "content " + i);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ib_message).performClick();
        // The message screen is built from the intent home started, as the system would build it.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, nextStarted(home)).setup().get();
        ViewGroup list = messages.findViewById(R.id.xlv_message);
        waitFor(() -> items(list) == 10);
        // Adapter position 1 is the newest message because position 0 is the list's header; the
        // footer therefore sits at items plus one.
        View firstRow = ((ListView) list).getAdapter().getView(1, null, list);
        assertNotNull(withText(firstRow, "退费到账通知"));
        assertNotNull(withText(firstRow, "content 12"));
        // Tapping the footer loads page 2 after the list's delay; it is appended.
        View footer = ((ListView) list).getAdapter().getView(items(list) + 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
        // Advancing the main looper one second lets the list's delayed load run; waitFor then
        // waits for the server's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> items(list) == 12);
        // Position 12 is the last of twelve messages after the header, which is the oldest one.
        assertNotNull(withText(((ListView) list).getAdapter().getView(12, null, list), "content 1"));
        // Pulling the list down reloads page 1 in place of the pages shown.
        server.addMessage(MOBILE, 4, "t13", "content 13");
        // Each array is an action and a y value, all at x=50: down at 10, move to 400, up at 400.
        // This is a pull of 390 px on the list.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count is back to ten, so the refresh replaced both pages with page 1. Message 13 now
        // heads it.
        waitFor(() -> items(list) == 10);
        assertNotNull(withText(((ListView) list).getAdapter().getView(1, null, list), "缴费消息"));
        // A load more that fails stops the footer's loading.
        TextView more = (TextView) ((ViewGroup) footer).getChildAt(0);
        // The same footer view tapped before is used again; with the backend down and no network,
        // the load fails and the no-network view shows.
        offline(() -> {
            more.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> messages.findViewById(R.id.ll_nonet).getVisibility() == View.VISIBLE);
        });
        // After the failure, the footer shows its idle label again rather than a loading text.
        assertEquals("查看更多", more.getText().toString());
    }

    @Test
    public void messagesShowEmptyAndNoNetworkViews() throws Exception {
        loginAs(MOBILE);
        // No messages were added for this account, so the first load comes back empty and the
        // empty view shows.
        MessageActivity empty = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        offline(() -> {
            // Built inside offline, so the first load fails: the no-network view shows and the
            // list itself is hidden.
            MessageActivity noNet = Robolectric.buildActivity(MessageActivity.class).setup().get();
            waitFor(() -> noNet.findViewById(R.id.ll_nonet).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, noNet.findViewById(R.id.xlv_message).getVisibility());
        });
    }

    @Test
    public void pushRefreshesHomeAndHistoryAndOpenedNotificationOpensMessages() throws Exception {
        loginAs(MOBILE);
        // One car is bound to the account, so the parking history screen has a car whose entry can
        // appear.
        server.addCar(MOBILE, "冀D12345", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageButton bell = home.findViewById(R.id.ib_message);
        ParkingHistoryActivity history = Robolectric.buildActivity(ParkingHistoryActivity.class).setup().get();
        // Before any push, the bell shows the no-message image and the history shows its empty
        // view.
        waitFor(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.home_message_no
                && history.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Home sets the member id as the push alias once the member's info has loaded.
        waitFor(() -> server.memberInfo(MOBILE).memberId.equals(getStatic(JPushInterface.class, "alias")));

        server.carEnters("冀D12345", "101"); // the server writes an entry message
        // A push whose extra is no JSON still refreshes.
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "not json"));
        // One received-notification broadcast both switches the bell to its has-message image and
        // reloads history, which now lists the single entry.
        waitFor(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.home_message_yes
                && items(history.mXListView) == 1);

        // An opened notification whose extra has action_type 1 starts the message screen. The
        // flags must be exactly new-task, which a start outside an activity needs, plus clear-top.
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"action_type\":\"1\"}"));
        // Read from the application's shadow because the start comes from the application context,
        // not from an activity.
        Intent opened = nextStartedBy(app);
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
    }

    @Test
    public void homeFindsUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // A second argument of 0 gives the optional dialog here; 1 gives the forced one in the
        // test further down.
        server.setVersion(2, 0);
        // External storage is reported as mounted, so the download has a place to write the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs(MOBILE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the showing dialog that holds the update button. The optional dialog shows the
        // not-required row and hides the forced-only button.
        Dialog dialog = waitForDialogWith(R.id.ib_update);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_noMust).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_read_update).getVisibility());
        tap(dialog.findViewById(R.id.ib_update));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

        // The downloaded file goes to the package installer through an ACTION_VIEW intent carrying
        // the APK MIME type and the file's path.
        Intent install = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("update.apk", apk.getName());
        // The whole body the server holds for the APK, 22 bytes, was written to update.apk.
        assertEquals(22, Files.readAllBytes(apk.toPath()).length);
        // The done toast is polled rather than asserted at once, since it may appear after the
        // installer intent.
        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateDownloadAnsweredWithAnErrorFails() throws Exception {
        server.setVersion(2, 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // field reads the server's private files map by reflection; emptying it removes every file
        // the server serves.
        BackendTest.<Map<String, byte[]>>field(server, "files").clear(); // the APK's address answers 404
        loginAs(MOBILE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(waitForDialogWith(R.id.ib_update).findViewById(R.id.ib_update));
        // The failure toast shows, and no installer intent is started from home.
        waitFor(() -> "下载失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateAndCancelSilencesThatVersion() throws Exception {
        server.setVersion(2, 1);
        loginAs(MOBILE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The forced dialog shows only the forced update button, hides the not-required row and
        // cannot be cancelled.
        Dialog forced = waitForDialogWith(R.id.btn_read_update);
        assertEquals(View.VISIBLE, forced.findViewById(R.id.btn_read_update).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.ll_noMust).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
        // Dismissed by hand, since the forced dialog offers no way to close it.
        forced.dismiss();

        server.setVersion(3, 0);
        // The update checker is kept in a static instance; resetting it to null makes the next
        // home screen run a fresh check, here against version 3.
        setStatic(UpdateChecker.class, "instance", null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog optional = waitForDialogWith(R.id.cancle);
        // Cancelling the optional dialog stores the declined version, 3, under the version key in
        // preferences.
        optional.findViewById(R.id.cancle).performClick();
        assertEquals(3, PrefsHelper.getInstance(app).getInt("version", 0));
        // The declined version is not offered again by the next automatic check.
        ShadowDialog.reset();
        setStatic(UpdateChecker.class, "instance", null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The test waits until UpdateUtils reports the update flag false before checking that no
        // dialog appeared.
        waitFor(() -> !UpdateUtils.getUpdateFlag(app));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsChecksForUpdatesByHand() throws Exception {
        loginAs(MOBILE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_detection_update).performClick();
        // The server still offers the installed version, so the manual check ends in the
        // up-to-date toast.
        waitFor(() -> "您安装的已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()));
        // A checking dialog was shown on the way. It is searched for among all shown dialogs
        // because it may already be closed.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> withText(d.getWindow().getDecorView(), "检测中...") != null));

        // Settings opened again binds the service started anew (the first one stopped): the answer shows there.
        CommonUpdateService restarted = Robolectric.setupService(CommonUpdateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommonUpdateService.class),
                restarted.onBind(null));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        server.setVersion(2, 0);
        again.findViewById(R.id.rl_detection_update).performClick();
        Dialog update = waitForDialogWith(R.id.ib_update);
        // The update dialog was built on the second settings screen; its context wraps that
        // activity.
        assertSame(again, ((ContextWrapper) update.getContext()).getBaseContext());
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_noMust).getVisibility());
        update.dismiss();

        // Back on the first settings screen with no active network, the check stops with the
        // no-network toast.
        offline(() -> {
            settings.findViewById(R.id.rl_detection_update).performClick();
            waitFor(() -> "网络未连接".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void feedbackIsSentFromSettingsAndEmojiAreRefused() {
        loginAs(MOBILE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_feedback).performClick();
        SolocitOptionsActivity form = Robolectric.buildActivity(SolocitOptionsActivity.class, nextStarted(settings)).setup().get();
        EditText text = form.findViewById(R.id.et_feedback_content);
        View submit = form.findViewById(R.id.btn_feedback_submit);

        // The text ends in a surrogate pair, which the form refuses as an emoji before anything is
        // sent.
        text.setText("入口太窄\uD83D\uDE00");
        submit.performClick();
        assertEquals("不能提交表情符号", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // Leading and trailing spaces are trimmed before sending; the server stores one entry with
        // the bare text.
        text.setText("  入口指示牌看不清  ");
        submit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功") != null);
        assertEquals("[入口指示牌看不清]", server.feedback(MOBILE).toString());
        // After the success dialog, the form finishes itself.
        waitFor(form::isFinishing);
    }

    @Test
    public void feedbackTextIsCappedAndBlankTextCannotBeSent() {
        loginAs(MOBILE);
        SolocitOptionsActivity form = Robolectric.buildActivity(SolocitOptionsActivity.class).setup().get();
        EditText text = form.findViewById(R.id.et_feedback_content);
        // Text of only spaces counts as blank, so the submit button stays disabled.
        text.setText("   ");
        assertFalse(form.findViewById(R.id.btn_feedback_submit).isEnabled());
        // new char[100] holds 100 NUL chars; replacing each gives a 100-character text, the
        // field's limit.
        text.setText(new String(new char[100]).replace('\0', '停'));
        text.setSelection(100);
        // Inserting one more character at the end of a full field is dropped, so the length stays
        // 100 and the counter reads 100/100.
        text.getText().insert(100, "车"); // typing one more character
        assertEquals(100, text.length());
        assertEquals("100/100", ((TextView) form.findViewById(R.id.tv_text_num)).getText().toString());
        assertTrue(form.findViewById(R.id.btn_feedback_submit).isEnabled());
    }

    @Test
    public void aboutUsShowsTheVersionAndCallsCustomerServiceOnConfirm() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_about_us).performClick();
        AboutCompanyActivity about = Robolectric.buildActivity(AboutCompanyActivity.class, nextStarted(settings)).setup().get();
        assertEquals("版本: V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // Tapping the number first asks for confirmation; cancel closes that dialog and starts no
        // call.
        about.findViewById(R.id.tv_phone).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("呼叫：4000000000", ((TextView) ask.findViewById(R.id.dialog_title_one)).getText().toString());
        ask.findViewById(R.id.cancel_text_one).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(about).getNextStartedActivity());

        about.findViewById(R.id.tv_phone).performClick();
        // ask is reused, so the confirm button of the first dialog object must be the one that
        // starts the call.
        ask.findViewById(R.id.sure_text_one).performClick();
        Intent call = nextStarted(about);
        // The call goes out directly as ACTION_CALL with a tel: URI, not as a dial screen.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void shareFromUserCenterReachesTheSocialSdkWhichFindsNoClient() {
        loginAs(MOBILE);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.rl_share).performClick();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, nextStarted(center)).setup().get();
        // The share button opens a sheet dialog listing the share targets.
        share.findViewById(R.id.btn_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Picking the tv_weibo target closes the sheet and hands off to the social SDK. With no
        // client installed, the SDK's failure message reaches a toast.
        sheet.findViewById(R.id.tv_weibo).performClick();
        assertFalse(sheet.isShowing());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败：SINA client not installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ib_back).performClick();
        assertTrue(share.isFinishing());
        // Runs the main-thread work still queued after the finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashAdOpensTheWebPageAndBackGoesHome() {
        // Marks the guide as seen, so the web page's back press goes to home rather than to the
        // guide.
        GuideUtil.setGuideShown(app, true);
        // A later launch of the same version: the splash asks for its ad.
        PrefsHelper.getInstance(app).putBoolean("isFirstInstall", true);
        PrefsHelper.getInstance(app).putInt("versionCode", 1);
        loginAs(MOBILE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.ll_skip).getVisibility() == View.VISIBLE); // the ad is shown
        // Tapping the ad starts the web page screen for the ad's link.
        splash.findViewById(R.id.rl_jump_activity).performClick();
        Intent ad = nextStarted(splash);
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, ad).setup().get();
        // The web view loads the ad's page from the server's files, and the title bar shows the
        // page's name.
        assertEquals(server.getBaseUrl() + "/files/pages/splash1.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNotNull(withText(web.findViewById(R.id.action_webview), "邯郸智慧停车"));
        // Back from a page opened by the splash starts home and finishes the web screen.
        web.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void homeBannerOpensItsLinkAndBackReturns() {
        GuideUtil.setGuideShown(app, true);
        loginAs(MOBILE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The banner's first child is its pager; pages appear in it once the banner data has
        // loaded.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.sib_banner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, nextStarted(home)).setup().get();
        assertEquals(server.getBaseUrl() + "/files/pages/home1.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNotNull(withText(web.findViewById(R.id.action_webview), "充值享优惠"));
        // Back from a banner page only finishes, so the user returns to home without a new start.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void webPageKeepsHttpsCompletesBareHostsAndSendsToGuideFirst() {
        // An https address is loaded as given.
        assertEquals("https://pay.example.org/a", loaded(web(3, "https://pay.example.org/a")));
        WebViewActivity bare = web(3, "www.example.org/notice");
        assertEquals("http://www.example.org/notice", loaded(bare));
        // The guide was never shown: back opens it first.
        bare.onBackPressed();
        assertEquals(GuideActivity.class.getName(), nextStarted(bare).getComponent().getClassName());
    }

    @Test
    public void webBridgeAnswersOnlyPagesOfItsOwnHost() {
        WebViewActivity web = web(4, "https://help.example.org/call");
        WebView view = web.findViewById(R.id.webview);
        WebBridge bridge = (WebBridge) shadowOf(view).getJavascriptInterface("Android");
        // The page redirects to another host, which still holds the bridge object it was loaded with.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://other.example.net/", null);
        // The page now reports another host, so callPhone does nothing and no dialog appears.
        bridge.callPhone();
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://help.example.org/call", null);
        // Once the page is back on its own host, the same bridge shows the call dialog.
        bridge.callPhone();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------------ helpers

    private WebViewActivity web(int status, String url) {
        // The screen reads the page address from endTime; the tests pass status 3 for plain pages
        // and 4 for the page with the bridge.
        OrderVo vo = new OrderVo();
        vo.status = status;
        vo.endTime = url;
        return Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("webViewVo", vo)).setup().get();
    }

    private static String loaded(Activity web) {
        // Returns the last URL handed to the screen's web view, as Robolectric's shadow recorded
        // it.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Builds a broadcast in the JPush form: the custom payload under the EXTRA key and
     * notification id 7.
     */
    private static Intent push(String action, String extra) {
        return new Intent(action).putExtra("cn.jpush.android.EXTRA", extra)
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
    }

    private static Intent nextStartedBy(Application application) {
        // The one-element array lets the polled lambda hand out the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(application).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Waits for a showing dialog that contains the given view and returns it, so tests tell
     * dialogs apart by a view only one of them holds.
     */
    private static Dialog waitForDialogWith(int viewId) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The backend is down and the device has no network while the block runs. */
    private void offline(Runnable block) throws Exception {
        // The greedy pattern strips everything up to the last colon, leaving the port, so the
        // server restarts on the same address.
        int port = Integer.parseInt(server.getBaseUrl().replaceAll(".*:", ""));
        server.stop();
        // A null active network makes the app's connectivity checks report no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try {
            block.run();
        } finally {
            // The restart runs even when the block throws, so later steps and tear-down find the
            // backend up.
            server.start(port);
        }
    }

    /**
     * Reads a private static field by reflection; a failed lookup becomes an AssertionError that
     * fails the test.
     */
    private static Object getStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

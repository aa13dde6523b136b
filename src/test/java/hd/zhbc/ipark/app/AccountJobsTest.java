/*
 * Drives the app's launch and account screens through Robolectric against the backend server that
 * BackendTest starts and resets before each test. The tests check where each screen routes and
 * what the server and the local user store hold afterwards. Shared helpers type into fields, tap
 * views, answer the captcha dialog with the captcha the server last issued, and wait for the next
 * started activity, so each test reads as a user's steps. Several tests first add a member with
 * server.addMember or loginAs.
 */
package hd.zhbc.ipark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.activity.GuideActivity;
import hd.zhbc.ipark.app.ui.activity.HomeActivity;
import hd.zhbc.ipark.app.ui.activity.LoginActivity;
import hd.zhbc.ipark.app.ui.activity.ProtocolActivity;
import hd.zhbc.ipark.app.ui.activity.RegisterOrForget1Activity;
import hd.zhbc.ipark.app.ui.activity.RegisterOrForget2Activity;
import hd.zhbc.ipark.app.ui.activity.SplashActivity;
import hd.zhbc.ipark.app.ui.activity.WebViewActivity;
import hd.zhbc.ipark.app.ui.event.NamedValueVo;
import hd.zhbc.ipark.app.ui.event.OrderVo;
import hd.zhbc.ipark.app.ui.event.SelectionVo;
import hd.zhbc.ipark.app.util.AppInfoUtil;
import hd.zhbc.ipark.app.util.GuideUtil;
import hd.zhbc.ipark.app.util.PrefsHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start and account jobs A1 to A8: launch and route, splash ad, guide, logins, register, reset, agreement. */
public class AccountJobsTest extends BackendTest {

    /**
     * One phone number shared by every test. registeringAKnownNumberOffersLogin contrasts it with
     * 23812341234, which the app refuses.
     */
    static final String MOBILE = "13812341234";

    /** The screen the activity started next is of this class. */
    static void assertNext(Class<?> screen, Activity from) {
        // nextStarted waits up to 10 s and takes the intent off the queue, so the next call sees
        // the activity started after it.
        assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
    }

    /** Types the member's phone and this password on the password tab and submits. */
    static void submitPassword(Activity login, String password) throws Exception {
        // Assumes the password tab is already shown. Callers tap tv_pass_login first or arrive on
        // that tab.
        type(login, R.id.et_pass_phone_num, MOBILE);
        type(login, R.id.et_pass_code, password);
        tap(login.findViewById(R.id.btn_pass_login_submit));
    }

    /**
     * Sets the text directly with no keystrokes, so only listeners that react to text changes
     * fire.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The captcha dialog: types the server's captcha (or a wrong one) and confirms. */
    static void answerCaptcha(String mobile, boolean right) throws Exception {
        // The captcha request reaches the server on OkHttp's threads. Waiting until the server
        // records one lets the dialog's request land before it is read.
        waitFor(() -> server.lastCaptcha(mobile) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A right answer is typed lowercased with a leading space. A wrong answer is the fixed
        // string ZZZZ.
        String captcha = server.lastCaptcha(mobile).toLowerCase();
        ((EditText) dialog.findViewById(R.id.et_input_verify)).setText(right ? " " + captcha : "ZZZZ");
        tap(dialog.findViewById(R.id.btn_sure));
    }

    /** Waits for the two-button dialog with this title. */
    static Dialog titleDialog(String title) {
        // Waits until the latest dialog is showing and has the two-button title view. A showing
        // dialog without that view does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_one) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails on any difference in the title, line breaks included.
        assertEquals(title, ((TextView) dialog.findViewById(R.id.dialog_title_one)).getText().toString());
        return dialog;
    }

    /**
     * Text of the most recent toast, or null when no toast was shown.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void launchRoutesToGuideThenLoginThenHome() throws Exception {
        // First run: no ad, no skip button; the 3 s countdown (a real timer) leads to the guide.
        long start = System.currentTimeMillis();
        // setup() runs create, start, resume and visible, so the splash's countdown is already
        // running here.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = first.get();
        assertEquals(View.GONE, splash.findViewById(R.id.ll_skip).getVisibility());
        // nextStarted spins the main looper in real time until the countdown fires, which is why
        // at least 3000 ms have passed.
        Intent next = nextStarted(splash);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        first.pause().stop().destroy();

        // The guide pages its images; a tap on the last ends it and goes on to login.
        GuideActivity guide = open(next);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Jumps straight to the last page. The loop below then picks the child view that has a
        // click listener.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // With a condition that is already true, waitFor just idles the main looper once, letting
        // the pager lay out the new page.
        waitFor(() -> true);
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) last = pager.getChildAt(i);
        }
        tap(last);
        assertNext(LoginActivity.class, guide);
        // The guide records that it was shown and then finishes itself.
        assertTrue(GuideUtil.isGuideShown(guide) && guide.isFinishing());

        // A later launch with a stored session: the ad shows the skip button, which leads home.
        loginAs(MOBILE);
        // A second splash in the same test. With a stored session, the ad's skip button appears
        // once the ad loads.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View skip = splash.findViewById(R.id.ll_skip);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        tap(skip);
        assertNext(HomeActivity.class, splash);
    }

    @Test
    public void splashAdOpensItsPage() throws Exception {
        // Storing the first-install flag and the current version code before the splash starts
        // makes it show the ad, as the skip button below confirms.
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean("isFirstInstall", true);
        prefs.putInt("versionCode", AppInfoUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View skip = splash.findViewById(R.id.ll_skip);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // A tap on the ad area, not on skip, opens the ad's page in WebViewActivity.
        tap(splash.findViewById(R.id.rl_jump_activity));
        Intent web = nextStarted(splash);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page travels as a serialized OrderVo whose fields are reused: status is 2, carNo
        // holds the title and endTime holds the page URL on the test server.
        OrderVo page = (OrderVo) web.getSerializableExtra("webViewVo");
        assertEquals(2, page.status);
        assertEquals("邯郸智慧停车", page.carNo);
        assertEquals(server.getBaseUrl() + "/files/pages/splash1.html", page.endTime);
        // The countdown stopped: the splash stays while the page is open, even when the image lands after the tap.
        splash.onFileLoaded(new File("late.png"));
        // Sleeps past the 3 s countdown in real time, then idles the looper so that any pending
        // timer task gets its chance to run.
        Thread.sleep(3500);
        waitFor(() -> true);
        // Nothing was started after the web page intent, which nextStarted already took off the
        // queue.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void smsLoginAfterAWrongCaptcha() throws Exception {
        server.addMember(MOBILE, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_quick_phone_num, MOBILE);
        // Asking for an SMS code first brings up the captcha dialog.
        tap(login.findViewById(R.id.tv_quick_get_num));
        answerCaptcha(MOBILE, false);
        waitFor(() -> "图形验证码错误".equals(toast()));
        // The error brought a new captcha; the right one sends the SMS code and starts the countdown.
        answerCaptcha(MOBILE, true);
        // The server keeps SMS codes per number and purpose: "login" here, "regist" and "resetpsw"
        // in the other tests.
        waitFor(() -> server.lastSmsCode(MOBILE, "login") != null);
        TextView getCode = login.findViewById(R.id.tv_quick_get_num);
        // While the countdown runs the button's text ends in "s" and the button stays disabled.
        waitFor(() -> getCode.getText().toString().endsWith("s"));
        assertFalse(getCode.isEnabled());

        type(login, R.id.et_quick_code, server.lastSmsCode(MOBILE, "login"));
        tap(login.findViewById(R.id.btn_quick_login_submit));
        assertNext(HomeActivity.class, login);
        // The stored user has the phone number in address and the session in name, the same layout
        // that loginAs writes.
        assertEquals(MOBILE, UserInfoStore.getUserInfo(login).address);
        assertNotNull(UserInfoStore.getUserInfo(login).name);
        // Once the login has used the code, the server no longer reports one for this number.
        assertNull(server.lastSmsCode(MOBILE, "login"));
    }

    @Test
    public void passwordLoginAfterAWrongPassword() throws Exception {
        server.addMember(MOBILE, "abc123");
        // Kept as a controller so the activity can be recreated the way a rotation would do it.
        ActivityController<LoginActivity> rotated = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(rotated.get().findViewById(R.id.tv_pass_login));
        // A rotation puts both tabs back and adds none over them.
        LoginActivity login = rotated.recreate().get();
        // Exactly the two tab fragments after recreate. Any fragment added again would raise the
        // count.
        assertEquals(2, login.getSupportFragmentManager().getFragments().size());
        tap(login.findViewById(R.id.tv_pass_login));
        // A wrong password (abc124 against the stored abc123) brings up the find-password dialog.
        submitPassword(login, "abc124");
        Dialog dialog = titleDialog("您的密码错误,请找回密码");
        // Cancel closes the dialog and leaves the login screen open for another try.
        tap(dialog.findViewById(R.id.cancel_text_one));
        assertFalse(dialog.isShowing());

        // The phone number is still filled in, so only the password is retyped.
        type(login, R.id.et_pass_code, "abc123");
        tap(login.findViewById(R.id.btn_pass_login_submit));
        assertNext(HomeActivity.class, login);
        assertTrue(login.isFinishing());
        assertEquals(MOBILE, UserInfoStore.getUserInfo(login).address);
    }

    @Test
    public void registerFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register entry is found in the action bar by its label, 注册.
        ViewGroup bar = login.findViewById(R.id.action_bar);
        View register = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("注册".equals(((TextView) bar.getChildAt(i)).getText().toString())) register = bar.getChildAt(i);
        }
        tap(register);
        RegisterOrForget1Activity step1 = open(nextStarted(login));
        // Opened for registration, step 1 shows the user-service row. The reset flow below expects
        // it hidden.
        assertEquals(View.VISIBLE, step1.findViewById(R.id.ll_user_service).getVisibility());
        type(step1, R.id.et_register1_phone, MOBILE);
        tap(step1.findViewById(R.id.next));
        answerCaptcha(MOBILE, true);
        RegisterOrForget2Activity step2 = open(nextStarted(step1));

        // A wrong SMS code is refused; the right one registers and logs in.
        type(step2, R.id.et_register2_code, "x");
        type(step2, R.id.et_register2_password, "secret9");
        tap(step2.findViewById(R.id.register));
        // The refusal toast is the passcode_invalied string resource.
        waitFor(() -> step2.getString(R.string.passcode_invalied).equals(toast()));
        type(step2, R.id.et_register2_code, server.lastSmsCode(MOBILE, "regist"));
        tap(step2.findViewById(R.id.register));
        assertNext(HomeActivity.class, step2);
        assertTrue(step2.isFinishing());
        assertEquals(MOBILE, UserInfoStore.getUserInfo(step2).address);

        // The password set at registration logs in.
        UserInfoStore.clearUserInfo(step2);
        // A fresh login screen after the stored user is cleared, to try the password chosen at
        // registration.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(again.findViewById(R.id.tv_pass_login));
        submitPassword(again, "secret9");
        assertNext(HomeActivity.class, again);
    }

    @Test
    public void registeringAKnownNumberOffersLogin() throws Exception {
        server.addMember(MOBILE, "abc123");
        // Opens step 1 directly, with a registerVo whose value "regist" selects registration.
        NamedValueVo vo = new NamedValueVo();
        vo.value = "regist";
        RegisterOrForget1Activity step1 = open(new Intent(RuntimeEnvironment.getApplication(), RegisterOrForget1Activity.class)
                .putExtra("registerVo", vo));
        // Same length as MOBILE but starting with 2. It is refused with a toast before any
        // captcha.
        type(step1, R.id.et_register1_phone, "23812341234");
        tap(step1.findViewById(R.id.next));
        assertEquals("请输入正确的手机号", toast());
        type(step1, R.id.et_register1_phone, MOBILE);
        tap(step1.findViewById(R.id.next));
        answerCaptcha(MOBILE, true);
        // The server already knows the number, so after the captcha the app offers login in place
        // of step 2.
        Dialog known = titleDialog("您的手机号已注册\n请直接登录");
        tap(known.findViewById(R.id.sure_text_one));
        assertTrue(step1.isFinishing());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        server.addMember(MOBILE, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_pass_login));
        type(login, R.id.et_pass_phone_num, MOBILE);
        // Forgot-password carries the number already typed on to step 1.
        tap(login.findViewById(R.id.tv_pass_forget_password));
        RegisterOrForget1Activity step1 = open(nextStarted(login));
        assertEquals(MOBILE, text(step1, R.id.et_register1_phone));
        assertEquals(View.GONE, step1.findViewById(R.id.ll_user_service).getVisibility());
        tap(step1.findViewById(R.id.next));
        answerCaptcha(MOBILE, true);
        // Built by hand so that the controller is kept for the pause and resume below.
        ActivityController<RegisterOrForget2Activity> shown = Robolectric.buildActivity(RegisterOrForget2Activity.class,
                nextStarted(step1)).setup();
        RegisterOrForget2Activity step2 = shown.get();
        assertEquals("完成", text(step2, R.id.register));
        // Away for a moment while the code's countdown runs: the resend link still comes back.
        shown.pause().resume();
        // Advances the main looper's clock by 60 s, long enough for the resend countdown to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(step2, R.id.tv_register2_get_num));
        assertTrue(step2.findViewById(R.id.tv_register2_get_num).isEnabled());
        type(step2, R.id.et_register2_code, server.lastSmsCode(MOBILE, "resetpsw"));
        type(step2, R.id.et_register2_password, "newpass1");
        tap(step2.findViewById(R.id.register));

        // Back on login, password tab, where the new password works; no step of the reset is left behind it.
        Intent next = nextStarted(step2);
        // Exactly these two flags: login opens as a new task and the reset screens are cleared
        // from it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        LoginActivity back = open(next);
        // The password view is visible, meaning login came back on its password tab.
        assertEquals(View.VISIBLE, back.findViewById(R.id.tv_pass_login_view).getVisibility());
        submitPassword(back, "newpass1");
        assertNext(HomeActivity.class, back);
    }

    @Test
    public void userAgreementOpensAndCloses() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement link passes the asset page's file URL as the name of a SelectionVo under
        // pageTypeVo.
        tap(login.findViewById(R.id.tv_user_service));
        Intent next = nextStarted(login);
        assertEquals("file:///android_asset/protocol/UserService.html",
                ((SelectionVo) next.getSerializableExtra("pageTypeVo")).name);
        ProtocolActivity protocol = open(next);
        // The protocol screen loads that same URL into its WebView.
        assertEquals("file:///android_asset/protocol/UserService.html",
                shadowOf((android.webkit.WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(protocol.findViewById(R.id.btn_agree));
        assertTrue(protocol.isFinishing());
    }
}

/*
 * Checks session and profile behaviour against the same backend server. It covers an expired
 * session raising a single re-login dialog, logout with its confirmation, and the user center's
 * balance, masked phone and car hint. It also covers editing gender and age through wheel pickers
 * and replacing the avatar via the album and the clip screen up to the server upload. Helpers
 * reach the profile from Home, tap wheel rows by synthetic touches, run the main looper's clock
 * for delayed posts, and ask the server over HTTP how it sees a session token.
 */
package hd.zhbc.ipark.app;

import static hd.zhbc.ipark.app.AccountJobsTest.MOBILE;
import static hd.zhbc.ipark.app.AccountJobsTest.assertNext;
import static hd.zhbc.ipark.app.AccountJobsTest.titleDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import hd.zhbc.ipark.app.config.AppConfig;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.activity.ClipActivity;
import hd.zhbc.ipark.app.ui.activity.HomeActivity;
import hd.zhbc.ipark.app.ui.activity.LoginActivity;
import hd.zhbc.ipark.app.ui.activity.PersonInfoActivity;
import hd.zhbc.ipark.app.ui.activity.SettingActivity;
import hd.zhbc.ipark.app.ui.activity.UserCenterActivity;
import hd.zhbc.ipark.app.ui.view.wheelview.widget.WheelView;
import hd.zhbc.ipark.app.util.ImageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs A9 to A13: expired session, logout, profile, gender and age, avatar. */
public class ProfileJobsTest extends BackendTest {

    /** The system binds Home's update service. */
    /** Home as after a login, then its person button to the profile. */
    private UserCenterActivity openProfile() throws Exception {
        // Home goes through its full lifecycle; the wait holds until the user info stored for it
        // has a photoUrl, before the person button is tapped.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> UserInfoStore.getUserInfo(home).photoUrl != null);
        tap(home.findViewById(R.id.iv_person_center));
        return open(nextStarted(home));
    }

    /** Idles the main looper with its clock running, for delayed posts. */
    private static void waitShown(BooleanSupplier condition) {
        waitFor(() -> {
            // Advancing the clock 100 ms per check lets postDelayed work run, which a plain idle
            // would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** State of a session token as the server sees it. */
    private static String answerTo(String token) throws Exception {
        // Bypasses the app with a raw GET of the member info, the token in the Session-Id header;
        // tests expect "state":0 before logout and "state":2 after it.
        URLConnection http = new URL(server.getBaseUrl() + "/app/2.0/member/memberInfo").openConnection();
        http.setRequestProperty("Session-Id", token);
        // The whole body is read as UTF-8 text, and try-with-resources closes the stream.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A tap on the wheel row that shows this item. */
    private static void pick(String item) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = picker.findViewById(R.id.wv_view);
        // Rows have no position until the wheel is laid out.
        waitFor(() -> wheel.getHeight() > 0);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            if (item.equals(((TextView) row).getText().toString())) {
                // Centre of the row in the wheel's own coordinates: e.g. top 120, scrollY 40 and
                // height 40 give y = 100.
                float y = row.getTop() - wheel.getScrollY() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // A down and an up at the same spot and time make a tap, not a scroll; the loop
                // goes on, so every row with this text gets one.
                wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
                wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
            }
        }
        // Confirms the picker whether or not a row matched.
        tap(picker.findViewById(R.id.tv_sure));
    }

    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        String token = loginAs(MOBILE);
        server.expireSessions(MOBILE);
        // Home's requests all answer "expired": one re-login dialog, the other answers silenced.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        answersLanded();
        AlertDialog relogin = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(relogin.isShowing());
        // On the screen on top, as its own window: a toast-type window is refused from Android 8 on.
        assertSame(home, ((ContextWrapper) relogin.getContext()).getBaseContext());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, relogin.getWindow().getAttributes().type);
        // Only one re-login dialog is shown, and ApiCallback.enabled stays off while it is up.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
        assertFalse(ApiCallback.enabled);

        // Confirming opens login, finishes Home, clears the stored user info and turns callbacks
        // back on, and the server then reports the token as "state":2.
        tap(relogin.findViewById(R.id.confirm));
        assertNext(LoginActivity.class, home);
        assertTrue(home.isFinishing());
        assertNull(UserInfoStore.getUserInfo(home));
        assertTrue(ApiCallback.enabled);
        assertTrue(answerTo(token).contains("\"state\":2"));
    }

    @Test
    public void logoutFromSettings() throws Exception {
        String token = loginAs(MOBILE);
        UserCenterActivity profile = openProfile();
        tap(profile.findViewById(R.id.btn_setting));
        SettingActivity setting = open(nextStarted(profile));
        // Cancelling the confirmation keeps the session.
        tap(setting.findViewById(R.id.btn_logout));
        // cancel_text_one dismisses the confirmation, so the token still reads "state":0 on the
        // server.
        tap(titleDialog(setting.getString(R.string.sure_logout)).findViewById(R.id.cancel_text_one));
        assertFalse(setting.isFinishing());
        assertTrue(answerTo(token).contains("\"state\":0"));

        tap(setting.findViewById(R.id.btn_logout));
        // sure_text_one confirms the logout.
        tap(titleDialog(setting.getString(R.string.sure_logout)).findViewById(R.id.sure_text_one));
        Intent login = nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login opens in a new task in place of the old one: no screen of the session is left behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(setting.isFinishing());
        assertNull(UserInfoStore.getUserInfo(setting));
        assertTrue(answerTo(token).contains("\"state\":2"));
    }

    @Test
    public void profileShowsMemberPhoneBalanceAndCars() throws Exception {
        loginAs(MOBILE);
        // 1234 hundredths shows as "¥ 12.34".
        server.setBalance(MOBILE, 1234);
        UserCenterActivity profile = openProfile();
        waitFor(() -> text(profile, R.id.tv_balance).equals("¥ 12.34"));
        // The phone is masked down to its first three and last four digits.
        assertEquals("138****1234", text(profile, R.id.tv_phone));
        // The bind hint shows while the account has no car; once two cars are added, a freshly
        // opened profile hides it.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_isBind).getVisibility());

        server.addCar(MOBILE, "冀D12345", 0);
        server.addCar(MOBILE, "冀D54321", 0);
        UserCenterActivity again = openProfile();
        waitFor(() -> again.findViewById(R.id.tv_isBind).getVisibility() == View.GONE);
    }

    @Test
    public void editGenderAndAge() throws Exception {
        loginAs(MOBILE);
        UserCenterActivity profile = openProfile();
        tap(profile.findViewById(R.id.iv_change));
        PersonInfoActivity first = open(nextStarted(profile));
        assertEquals(MOBILE, text(first, R.id.tv_phone));
        // No age group yet: the gender alone is saved.
        tap(first.findViewById(R.id.rl_sex));
        // The server stores sex 1 for this pick.
        pick("男");
        // Saving with only a gender chosen still succeeds and closes the screen.
        tap(first.findViewById(R.id.tv_save));
        waitFor(first::isFinishing);
        assertEquals(1, server.memberInfo(MOBILE).sex);
        tap(profile.findViewById(R.id.iv_change));
        // A second edit screen from the same profile, this time using both pickers.
        PersonInfoActivity info = open(nextStarted(profile));
        tap(info.findViewById(R.id.rl_sex));
        pick("男");
        tap(info.findViewById(R.id.rl_age));
        pick("80后");
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("80后", text(info, R.id.tv_age));
        tap(info.findViewById(R.id.tv_save));

        waitFor(info::isFinishing);
        assertEquals(1, server.memberInfo(MOBILE).sex);
        // The age item "80后" is stored on the server as years "80".
        assertEquals("80", server.memberInfo(MOBILE).years);
        // The profile hears of it and shows the new age group.
        waitShown(() -> text(profile, R.id.tv_age).equals("80后"));
    }

    @Test
    public void changeAvatarFromAlbum() throws Exception {
        loginAs(MOBILE);
        UserCenterActivity profile = openProfile();
        tap(profile.findViewById(R.id.iv_change));
        PersonInfoActivity info = open(nextStarted(profile));
        // The avatar row opens a chooser dialog, whose albums entry starts a pick for result.
        tap(info.findViewById(R.id.rl_icon));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.albums));
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A picture no longer in the album gives no row: it is passed over.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999)));

        // The album hands back a picture of the phone's media store.
        ContentValues values = new ContentValues();
        // The inserted row gets a content URI and a DATA path, and the bitmap is then written to
        // that path so the app can read the picture back.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "album.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (Cursor row = info.getContentResolver().query(picked, null, null, null, null)) {
            row.moveToFirst();
            String file = row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            // The DATA directory may not exist yet in the test file system.
            new File(file).getParentFile().mkdirs();
            ImageUtils.saveBitmap(bitmap, file);
        }
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));

        // The chosen picture reaches ClipActivity by file path, and that file must exist.
        Intent clipIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        assertTrue(new File(clipIntent.getStringExtra("path")).exists());
        ClipActivity clip = open(clipIntent);
        // Confirming the clip finishes with RESULT_OK and the path of the clipped file.
        tap(clip.findViewById(R.id.rl_clip_sure));
        waitFor(clip::isFinishing);
        Intent clipped = shadowOf(clip).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The clipped bytes are read before the result is passed on, for comparison with the
        // upload.
        byte[] square = Files.readAllBytes(Paths.get(clipped.getStringExtra("path")));
        shadowOf(info).receiveResult(clipIntent, Activity.RESULT_OK, clipped);

        // Waits both for the server portrait and for the edit screen to close; the portrait URL
        // must then serve exactly the clipped bytes.
        waitFor(() -> server.memberInfo(MOBILE).portrait != null && info.isFinishing());
        String portrait = server.memberInfo(MOBILE).portrait;
        try (InputStream in = new URL(portrait).openStream()) {
            assertArrayEquals(square, in.readAllBytes());
        }
        // The profile reloads and shows the new avatar.
        ImageView head = profile.findViewById(R.id.iv_head);
        // The stored user info's time field now equals the portrait URL and the head image has a
        // drawable; waitShown runs delayed posts while waiting.
        waitShown(() -> portrait.equals(UserInfoStore.getUserInfo(profile).time) && head.getDrawable() != null);
    }

    @Test
    public void clipOfAMissingPictureFails() throws Exception {
        // No login is needed: only the clip screen opens, on a path that does not exist in the
        // cache directory.
        ClipActivity clip = open(new Intent(RuntimeEnvironment.getApplication(), ClipActivity.class)
                .putExtra("path", AppConfig.cacheDir + "gone.png"));
        // The failure toast is already shown when open returns.
        assertEquals(clip.getString(R.string.image_load_fail), ShadowToast.getTextOfLatestToast());
    }
}

package hd.zhbc.ipark.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.navi.AMapNavi;

import de.greenrobot.event.EventBus;

import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.network.BaseApiClient;
import hd.zhbc.ipark.app.network.ImageApiClient;
import hd.zhbc.ipark.app.network.IparkApiClient;
import hd.zhbc.ipark.app.ui.account.UpdateChecker;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.service.CommonUpdateService;
import hd.zhbc.ipark.app.ui.event.ParkInfoVo;
import hd.zhbc.ipark.app.util.PrefsHelper;
import hd.zhbc.ipark.app.util.UiUtil;
import hd.zhbc.ipark.backend.BackendServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against one backend replacement per test run, on a free loopback port, with its state
 * reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected static BackendServer server;

    /** The update service this test's screens bind. */
    protected CommonUpdateService updateService;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = new BackendServer().start(0);
        }
        System.setProperty("ipark.server", server.getBaseUrl());
    }

    @Before
    public void resetState() throws Exception {
        // The last test's answers land before its sessions end: a late "session expired" would turn
        // off every callback of this test (ApiCallback.enabled).
        answersLanded();
        server.reset();
        // The preferences helper keeps the first test's context: each test starts from its own.
        setStatic(PrefsHelper.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.getInstance(app);
        setStatic(UpdateChecker.class, "instance", null);
        setStatic(UiUtil.class, "lastClickTime", 0L);
        // ButterKnife turns its click debouncer back on through the main looper, which is cleared between tests.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // Screens left over from earlier tests must not answer this test's events.
        setStatic(EventBus.class, "defaultInstance", null);
        ApiCallback.enabled = true;
        // The navigation stand-in's singleton would keep the listeners of navigation screens left open.
        setStatic(AMapNavi.class, "instance", null);
        // The system would hand Home and Settings the update service's binder.
        updateService = Robolectric.setupService(CommonUpdateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommonUpdateService.class),
                updateService.onBind(null));
    }

    /** A registered member whose session the app holds, as after a login. */
    protected String loginAs(String mobile) {
        if (server.memberInfo(mobile) == null) {
            server.addMember(mobile, "abc123");
        }
        ParkInfoVo vo = new ParkInfoVo();
        vo.name = server.newSession(mobile);
        vo.address = mobile;
        UserInfoStore.saveUserInfo(RuntimeEnvironment.getApplication(), vo);
        return vo.name;
    }

    /** Runs the main looper until no request of the app's clients is on its way. */
    protected static void answersLanded() throws Exception {
        Field client = BaseApiClient.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        Dispatcher[] calls = {((OkHttpClient) client.get(IparkApiClient.getInstance())).dispatcher(),
                ((OkHttpClient) client.get(ImageApiClient.getInstance())).dispatcher()};
        BooleanSupplier idle = () -> Arrays.stream(calls).allMatch(d -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        do {
            waitFor(idle);
        } while (!idle.getAsBoolean());
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Sets a static field, where the app or a library keeps state across the tests of one run. */
    protected static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen as the system would and lets its first answers in. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        return (T) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The view with this id on a screen: an activity, a dialog or a view. */
    private static View find(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    /** A user's tap on a shown, enabled view. */
    protected static void tap(Object screen, int id) {
        View v = find(screen, id);
        assertTrue(v.isEnabled() && (screen instanceof View || v.isShown()));
        tap(v);
    }

    /**
     * A tap as a user makes it, not on the heels of another (the fast-click and ButterKnife guards), then the
     * main looper runs.
     */
    protected static void tap(View view) {
        setStatic(UiUtil.class, "lastClickTime", 0L);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        assertTrue(view.performClick());
        waitFor(() -> true);
    }

    protected static String text(Object screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    /** The view in the tree whose text is `text`, or null. */
    protected static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A private field, where a screen, a renderer or a device stand-in keeps what the code handed it. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the device's last known position (degrees), which the location stand-in hands on. */
    protected static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Items in the lists, pagers and recycler views under a view, headers and footers left out. */
    protected static int items(View v) {
        int n = 0;
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            n += (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            n += ((RecyclerView) v).getAdapter().getItemCount();
        } else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            n += ((ViewPager) v).getAdapter().getCount();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += items(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }
}

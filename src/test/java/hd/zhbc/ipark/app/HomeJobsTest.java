/*
 * Drives the home screen and park search under Robolectric against the backend's fake server. Each
 * test seeds balance, messages, a location fix, cars or parking, builds HomeActivity, and checks
 * what its views show and which activity each tap starts. A pager helper moves page by page to
 * find the current-parking page for a plate or the arrears page. The search tests reach
 * ParkSearchActivity through ParkJobsTest.started, then type into the keyword box or feed
 * recognizer results straight to the voice dialog's listener and read the rows through the list's
 * adapter.
 */
package hd.zhbc.ipark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import de.greenrobot.event.EventBus;

import hd.zhbc.ipark.app.ui.activity.HomeActivity;
import hd.zhbc.ipark.app.ui.activity.MapActivity;
import hd.zhbc.ipark.app.ui.activity.ParkSearchActivity;
import hd.zhbc.ipark.app.ui.activity.PayArrearsActivity;
import hd.zhbc.ipark.app.ui.activity.VerifyCarActivity;
import hd.zhbc.ipark.app.ui.activity.WebViewActivity;
import hd.zhbc.ipark.app.ui.event.LocationVo;
import hd.zhbc.ipark.app.ui.event.OrderVo;
import hd.zhbc.ipark.app.ui.event.PlaceholderVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/** Jobs B1 to B4, B9 and B10: the home dashboard, parks near me, the current-parking pager, the banner, search. */
public class HomeJobsTest extends BackendTest {

    /**
     * The member every test logs in as; the server's seeding calls attach balance, messages and
     * cars to it.
     */
    static final String MOBILE = "13800000001";

    /**
     * setup runs the activity through to resumed and visible without an intent; tests that must
     * destroy it keep the controller instead.
     */
    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Balance, city, weather and the unread-mail icon load asynchronously, so each is awaited; a
     * balance of 1234 is shown as 12.34.
     */
    @Test
    public void dashboardShowsBalanceWeatherAndUnreadMail() {
        loginAs(MOBILE);
        server.setBalance(MOBILE, 1234);
        server.addMessage(MOBILE, 1, "缴费成功", "您已缴费2元");
        HomeActivity home = home();
        waitFor(() -> text(home, R.id.tv_home_balance).contains("12.34"));
        waitFor(() -> text(home, R.id.tv_home_city).equals("邯郸"));
        assertEquals("14℃ ~ 26℃", text(home, R.id.tv_home_tep));
        assertEquals("晴", text(home, R.id.tv_home_weather));
        // The icon is identified by the resource it was created from, since an unread message
        // swaps it to home_message_yes.
        waitFor(() -> shadowOf(((ImageView) home.findViewById(R.id.ib_message)).getDrawable())
                .getCreatedFromResId() == R.mipmap.home_message_yes);
        // One back press only hints; it neither finishes nor leaves.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.hint_backstage), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Without a location fix no park count is asked for.
        assertEquals("0", text(home, R.id.tv_park_num));
    }

    /**
     * With a fix at 36.6100, 114.4930 the home counts 5 parks near it, and the map button passes
     * that same fix on in a LocationVo.
     */
    @Test
    public void parkCountFollowsTheFixAndTheMapButtonCarriesIt() {
        loginAs(MOBILE);
        locate(36.6100, 114.4930);
        HomeActivity home = home();
        waitFor(() -> text(home, R.id.tv_park_num).equals("5"));
        home.findViewById(R.id.ll_to_map).performClick();
        Intent map = nextStarted(home);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        LocationVo vo = (LocationVo) map.getSerializableExtra("mapVo");
        // The 1e-9 tolerance requires the coordinates to pass through unchanged.
        assertEquals(36.6100, vo.latitude, 1e-9);
        assertEquals(114.4930, vo.longitude, 1e-9);
    }

    /** The pager's page for the plate, or the arrears page for null, brought on screen as a swipe would. */
    private static View page(HomeActivity home, String plate) {
        // Each item is set current without animation so that its view is laid out among the
        // pager's children before they are searched.
        ViewPager pager = home.findViewById(R.id.viewPager);
        for (int item = 0; item < pager.getAdapter().getCount(); item++) {
            pager.setCurrentItem(item, false);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                TextView car = page.findViewById(R.id.tv_car_num);
                // For null the first page without a plate view matches, which is the arrears page;
                // otherwise the plate view must exist and show exactly the masked text.
                if (plate == null ? car == null : car != null && car.getText().toString().equals(plate)) {
                    return page;
                }
            }
        }
        throw new AssertionError("no page for " + plate);
    }

    /**
     * Two parked cars give three pages: one for each car currently parked and one for arrears.
     */
    @Test
    public void pagerShowsCurrentParkingAndArrears() {
        loginAs(MOBILE);
        server.addCar(MOBILE, "冀D12345", 1);
        server.addCar(MOBILE, "冀DD12345", 1);
        server.carEnters("冀D12345", "101", 120);
        server.carLeaves("冀D12345");
        server.carEnters("冀D12345", "102", 5);
        server.carEnters("冀DD12345", "102", 5);
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        ViewPager pager = home.findViewById(R.id.viewPager);
        waitFor(() -> pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        // The seven-character plate's page shows the default park name and opens verification when
        // tapped.
        View unverified = page(home, "冀D****5");
        assertEquals(home.getString(R.string.default_parkname),
                ((TextView) unverified.findViewById(R.id.tv_park_name)).getText().toString());
        unverified.performClick();
        assertEquals(VerifyCarActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        page(home, "冀D*****5").performClick();
        // The eight-character plate's page answers with the new-energy toast and starts nothing.
        assertEquals("暂不支持新能源车辆认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        page(home, null).findViewById(R.id.tv_pay_go).performClick();
        assertEquals(PayArrearsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Closing home ends the pager's auto-play thread.
        screen.pause().stop().destroy();
        // scheduler is read reflectively from the pager view; destroying the home must have shut
        // it down.
        assertTrue(BackendTest.<ScheduledExecutorService>field(home.findViewById(R.id.vp_home_park), "scheduler").isShutdown());
    }

    /**
     * Without current parking the home shows its invite text; after a finished stay, posting
     * PlaceholderVo makes it switch to the text for a member who has parked before and keep the
     * parking pager hidden.
     */
    @Test
    public void pagerShowsCartoonsWithoutCurrentParking() {
        loginAs(MOBILE);
        HomeActivity home = home();
        waitFor(() -> text(home, R.id.tv_home_park).equals("主人,我们一起停车吧!"));
        server.addCar(MOBILE, "冀D12345", 1);
        server.carEnters("冀D12345", "101", 5);
        server.carLeaves("冀D12345");
        // Posting on the default EventBus is what makes the home reload here; the screen is not
        // recreated.
        EventBus.getDefault().post(new PlaceholderVo());
        waitFor(() -> text(home, R.id.tv_home_park).equals("主人,您N天没和我一起停车了!"));
        assertEquals(View.GONE, home.findViewById(R.id.vp_home_park).getVisibility());
    }

    /**
     * The first banner page opens WebViewActivity with an OrderVo carrying status 3, its title in
     * carNo and its page address in endTime; the second page has nowhere to go and starts nothing.
     */
    @Test
    public void bannerOpensItsPageUnlessItJumpsNowhere() {
        loginAs(MOBILE);
        HomeActivity home = home();
        ViewGroup banner = home.findViewById(R.id.sib_banner);
        // The banner's ViewPager is its first child.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Both banner pages must be loaded and laid out before either can be clicked.
        waitFor(() -> pages.getAdapter() != null && pages.getChildCount() == 2);
        pages.setCurrentItem(0, false);
        waitFor(() -> true);
        pages.getChildAt(0).performClick();
        Intent web = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        OrderVo vo = (OrderVo) web.getSerializableExtra("webViewVo");
        assertEquals(3, vo.status);
        assertEquals("充值享优惠", vo.carNo);
        assertTrue(vo.endTime, vo.endTime.endsWith("/files/pages/home1.html"));
        pages.getChildAt(1).performClick();
        waitFor(() -> true);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Rows are built through the adapter rather than read from the list's children, so rows not
     * laid out still count, including the footer the adapter serves.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Searching 公园 lists two parks, and picking either finishes the search and opens the map
     * there. Each pick joins the history, shown newest first with a clear footer when the box is
     * blank; a history row opens the map, and the footer empties the history.
     */
    @Test
    public void textSearchOpensTheMapAtThePickedPlaceAndKeepsItInTheHistory() {
        loginAs(MOBILE);
        Intent intent = ParkJobsTest.started(home(), R.id.tv_search, ParkSearchActivity.class);
        Intent map = null;
        for (String place : new String[] {"赵苑公园", "丛台公园"}) {
            // A fresh search screen from the same intent for each place, so each pick goes through
            // typing, waiting and clicking.
            ParkSearchActivity search = Robolectric.buildActivity(ParkSearchActivity.class, intent).setup().get();
            ListView list = search.findViewById(R.id.listview);
            ((EditText) search.findViewById(R.id.keyWord)).setText("公园");
            waitFor(() -> names(list).equals(Arrays.asList("丛台公园", "赵苑公园")));
            int row = names(list).indexOf(place);
            // The row's position also serves as its id here.
            list.performItemClick(list.getChildAt(row), row, row);
            assertTrue(search.isFinishing());
            map = nextStarted(search);
        }
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        LocationVo vo = (LocationVo) map.getSerializableExtra("mapVo");
        // The map opens at the later pick, 丛台公园.
        assertEquals(36.6180, vo.latitude, 1e-9);
        assertEquals(114.4939, vo.longitude, 1e-9);
        // Back on the search screen, the picks are the history, newest first; a reply that comes
        // after the box was blanked again is dropped.
        ParkSearchActivity search = Robolectric.buildActivity(ParkSearchActivity.class, intent).setup().get();
        ListView history = search.findViewById(R.id.listview);
        EditText box = search.findViewById(R.id.keyWord);
        // Whitespace-only text counts as blank and brings back the history.
        box.setText("邯郸");
        box.setText("  ");
        box.setText(" ");
        waitFor(() -> true);
        assertEquals(Arrays.asList("丛台公园", "赵苑公园", "清除历史记录"), names(history));
        // Row 1 is 赵苑公园, the older pick, so the map opens at its latitude 36.6403.
        history.performItemClick(history.getChildAt(1), 1, 1);
        assertEquals(36.6403, ((LocationVo) nextStarted(search).getSerializableExtra("mapVo")).latitude, 1e-9);
        // The footer clears the history.
        search = Robolectric.buildActivity(ParkSearchActivity.class, intent).setup().get();
        ListView cleared = search.findViewById(R.id.listview);
        // After two picks the footer is row 2; the click goes to its name view, not to the row.
        cleared.getChildAt(2).findViewById(R.id.tv_name).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_history).getVisibility());
        assertEquals(View.GONE, cleared.getVisibility());
    }

    /**
     * Starting search from the mic shows the recognizer dialog at once; results fill the box and
     * run a search, and a second utterance replaces the box instead of adding to it.
     */
    @Test
    public void voiceSearchFillsTheBoxWithThePhraseAndSearchesIt() {
        loginAs(MOBILE);
        Intent intent = ParkJobsTest.started(home(), R.id.iv_search, ParkSearchActivity.class);
        ParkSearchActivity search = Robolectric.buildActivity(ParkSearchActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RecognizerDialog && dialog.isShowing());
        // The listener is read from the dialog's field so results can be fed in without a
        // recognizer running.
        RecognizerDialogListener listener = field(dialog, "listener");
        // sn 1 is not last; the next result, with ls true, ends the utterance. Only the first
        // candidate in each ws entry counts, so 园 is taken over 院, giving 赵苑公园.
        listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"赵苑\"}]}]}"), false);
        listener.onResult(new RecognizerResult("{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"公\"}]},"
                + "{\"cw\":[{\"w\":\"园\"},{\"w\":\"院\"}]}]}"), true);
        assertEquals("赵苑公园", ((EditText) search.findViewById(R.id.keyWord)).getText().toString());
        ListView list = search.findViewById(R.id.listview);
        waitFor(() -> names(list).equals(Arrays.asList("赵苑公园")));
        // The mic again: the new utterance fills the box with its own words only.
        tap(search, R.id.iv_search);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"丛台公园\"}]}]}"), true);
        assertEquals("丛台公园", ((EditText) search.findViewById(R.id.keyWord)).getText().toString());
        waitFor(() -> names(list).equals(Arrays.asList("丛台公园")));
    }
}

/*
 * Drives the car screens end to end under Robolectric against the test backend's fake server. Each
 * test logs in one member, seeds cars, parking or appeals on the server, opens an activity, taps
 * its views, and then checks both the screen and the cars the server holds. Shared helpers find a
 * list row by the plate it displays, press keys on the plate keyboard popup by their labels, and
 * read the latest dialog's message. Photos are written as PNG noise with ImageIO and handed back
 * through shadowed activity results. Screens that load over the network are awaited with waitFor
 * rather than asserted at once.
 */
package hd.zhbc.ipark.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hd.zhbc.ipark.app.config.AppConfig;
import hd.zhbc.ipark.app.entity.request.VerifyCarRequest;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.network.ApiRepository;
import hd.zhbc.ipark.app.ui.activity.AppealResultActivity;
import hd.zhbc.ipark.app.ui.activity.BindCarErrorActivity;
import hd.zhbc.ipark.app.ui.activity.BindLicenseActivity;
import hd.zhbc.ipark.app.ui.activity.CarDetailActivity;
import hd.zhbc.ipark.app.ui.activity.ComplaintActivity;
import hd.zhbc.ipark.app.ui.activity.UserCarActivity;
import hd.zhbc.ipark.app.ui.activity.UserCenterActivity;
import hd.zhbc.ipark.app.ui.activity.VerifyCarActivity;
import hd.zhbc.ipark.app.ui.activity.VerifyResultActivity;
import hd.zhbc.ipark.app.ui.event.CarSelection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import de.greenrobot.event.EventBus;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The car jobs C1 to C8: list, bind, bound elsewhere, appeal, verify, detail, unbind. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // photos decode and scale as on a device
public class CarJobsTest extends BackendTest {

    /**
     * The mobile number every test logs in with; server.addCar and server.cars look a member's
     * cars up by it.
     */
    private static final String ME = "13800000001";

    /**
     * A RecyclerView's children are only the rows currently laid out, so callers wait for the
     * child count before looking rows up.
     */
    private static RecyclerView cars(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    /** The row of the recycler whose plate view shows the text. */
    private static View row(Activity a, String plate) {
        RecyclerView list = cars(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // The match is on the exact displayed text, so callers pass the form the list shows,
            // for example 冀A****5 for an unverified 冀A12345, and not the stored plate.
            if (plate.equals(((TextView) v.findViewById(R.id.tv_bind_car_num)).getText().toString())) {
                return v;
            }
        }
        // Failing with an assertion makes a missing row a readable test failure instead of a null
        // view in the caller.
        throw new AssertionError("no row " + plate);
    }

    /** Taps the key with this text on whichever view holds it (a keyboard popup's content). */
    private static void key(View root, String text) {
        // Walks the tree depth first and clicks every Button whose label equals the text, so a
        // label that appears twice is pressed twice.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                key(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The message of the latest dialog, "" while another one (the loading one) is latest. */
    private static String dialogMessage() {
        // findViewById gives null when the latest dialog has no message view, as with the loading
        // dialog, and that becomes "" so polling with contains() keeps waiting.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * Two cars reach the list through the profile: the auth button opens verification for the
     * seven-character plate and only shows a toast for the eight-character one.
     */
    @Test
    public void myCarsFromProfileListEachCarByColourAndAuth() throws Exception {
        loginAs(ME);
        server.addCar(ME, "冀A12345", 0);
        server.addCar(ME, "冀DF12345", 2);
        UserCenterActivity center = open(UserCenterActivity.class, new Intent());
        // Waiting for the bind hint to hide ensures the profile has loaded the seeded cars before
        // its car entry is tapped.
        waitFor(() -> center.findViewById(R.id.tv_isBind).getVisibility() == View.GONE);
        Thread.sleep(900); // the profile drops a tap within 800 ms of the last one
        tap(center.findViewById(R.id.rl_person_car));
        // The list is opened with the very intent the profile started, so it carries whatever
        // extras the profile put in.
        UserCarActivity screen = open(UserCarActivity.class, nextStarted(center));
        waitFor(() -> cars(screen).getChildCount() == 2);
        // With two cars the add button still shows; the last test finds it hidden at five cars and
        // back at four.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_add_car).getVisibility());
        tap(row(screen, "冀A****5").findViewById(R.id.btn_auth));
        Intent verify = shadowOf(screen).getNextStartedActivity();
        assertEquals(VerifyCarActivity.class.getName(), verify.getComponent().getClassName());
        // The default of true makes the check strict: the extra must be present and false when
        // verification starts from the list, whereas binding sends true.
        assertFalse(verify.getBooleanExtra("isCancelVerify", true));
        tap(row(screen, "冀D*****5").findViewById(R.id.btn_auth));
        assertEquals("暂不支持新能源车辆认证", ShadowToast.getTextOfLatestToast());
        // Nothing was started for the eight-character plate; the toast is its only reaction.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Binding from the empty list: the letter keyboard appears at once, the default province plus
     * B12345 forms the plate, the confirm dialog shows it with the default colour, and confirming
     * stores the car, finishes the bind screen and starts verification for the new car.
     */
    @Test
    public void bindPlateWithKeyboardsThenVerifyOpens() {
        loginAs(ME);
        UserCenterActivity center = open(UserCenterActivity.class, new Intent());
        UserCarActivity list = open(UserCarActivity.class, new Intent());
        waitFor(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Before any car exists the profile shows its bind hint; the end of the test requires it
        // to hide without the profile being reopened.
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_isBind).getVisibility());
        tap(list.findViewById(R.id.btn_bind_car));
        BindLicenseActivity bind = open(BindLicenseActivity.class, nextStarted(list));
        // The bind screen shows its keyboard popup by itself on opening; key() searches that
        // popup's content view.
        View letters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String k : new String[] {"B", "1", "2", "3", "4", "5"}) {
            key(letters, k);
        }
        // Six characters after the province make an ordinary plate complete, which enables the
        // confirm button.
        assertTrue(bind.findViewById(R.id.btn_sure).isEnabled());
        tap(bind.findViewById(R.id.btn_sure));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("冀B12345", text(confirm, R.id.tv_platenumber));
        assertEquals("蓝牌车", text(confirm, R.id.tv_car_color));
        tap(confirm.findViewById(R.id.dialog_sure_text));
        Intent verify = nextStarted(bind);
        assertEquals(VerifyCarActivity.class.getName(), verify.getComponent().getClassName());
        // Here the extra is true, the opposite of a verification started from the list's auth
        // button.
        assertTrue(verify.getBooleanExtra("isCancelVerify", false));
        assertTrue(bind.isFinishing());
        List<GetCarRespEntity> onServer = server.cars(ME);
        assertEquals("冀B12345", onServer.get(0).plateNumber);
        // The verify intent carries the newly stored car, so its id must equal the one the server
        // assigned.
        assertEquals(onServer.get(0).carId, ((GetCarRespEntity) verify.getSerializableExtra("carEntity")).carId);
        // The profile and the list are both still open from before and must update to the new car
        // without being reopened.
        waitFor(() -> center.findViewById(R.id.tv_isBind).getVisibility() == View.GONE);
        waitFor(() -> cars(list).getChildCount() == 1);
    }

    /**
     * With the member's cars passed in carTypeVo, the bind screen refuses a plate whose first
     * character after the province is a digit, then refuses 冀A12345 as already added, then binds a
     * green eight-character plate and finishes without starting verification.
     */
    @Test
    public void bindChecksFormatAndDuplicateThenGreenPlateFinishes() {
        loginAs(ME);
        server.addCar(ME, "冀A12345", 0);
        CarSelection vo = new CarSelection();
        vo.cars = server.cars(ME);
        BindLicenseActivity bind = open(BindLicenseActivity.class,
                new Intent().putExtra("carTypeVo", vo));
        View letters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View sure = bind.findViewById(R.id.btn_sure);
        for (String k : new String[] {"1", "A", "2", "3", "4", "5"}) {
            key(letters, k);
        }
        tap(sure);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_text));
        // The bad format is reported with a toast, read after the confirm dialog has been
        // accepted.
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
        // Tapping the second character box restarts entry there, so the next six keys spell A12345
        // in place of the refused plate.
        tap(bind.findViewById(R.id.tv_license_input2));
        for (String k : new String[] {"A", "1", "2", "3", "4", "5"}) {
            key(letters, k);
        }
        tap(sure);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_text));
        // A plate the member already has is reported in a dialog, not a toast, so it is read
        // through dialogMessage.
        assertEquals("该车辆已添加\n请不要重复添加", dialogMessage());
        bind.findViewById(R.id.rb_car_green).performClick(); // a radio button: the group hears it, no click listener
        waitFor(() -> true);
        // The first box opens the province keyboard as a new popup, so that one is fetched afresh;
        // the letters popup fetched earlier serves for the remaining keys.
        tap(bind.findViewById(R.id.tv_license_input1));
        key(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "京");
        for (String k : new String[] {"A", "D", "1", "2", "3", "4"}) {
            key(letters, k);
        }
        assertFalse(sure.isEnabled()); // a green plate takes eight characters
        // The eighth character completes 京AD12345 and enables confirming.
        key(letters, "5");
        tap(sure);
        assertEquals("绿牌车", text(ShadowDialog.getLatestDialog(), R.id.tv_car_color));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_text));
        // Unlike the seven-character bind above, the green plate finishes the screen with no
        // activity started after it.
        waitFor(bind::isFinishing);
        assertNull(shadowOf(bind).getNextStartedActivity());
        // The new car is second on the server, after the seeded 冀A12345, and is stored with colour
        // 2 for the green choice.
        assertEquals(2, server.cars(ME).get(1).plateColor);
        assertEquals("京AD12345", server.cars(ME).get(1).plateNumber);
    }

    /**
     * A plate held by another member cannot be bound: the bind screen finishes into the error
     * screen and stores nothing for this member, and the error screen then offers an appeal,
     * carrying the plate and page 1, or binding again.
     */
    @Test
    public void plateBoundElsewhereLeadsToErrorThenAgainOrAppeal() {
        server.addMember("13900000002", "abc123");
        server.addCar("13900000002", "冀C12345", 1);
        loginAs(ME);
        CarSelection vo = new CarSelection();
        vo.cars = server.cars(ME);
        BindLicenseActivity bind = open(BindLicenseActivity.class, new Intent().putExtra("carTypeVo", vo));
        bind.findViewById(R.id.rb_car_yellow).performClick(); // a radio button: the group hears it, no click listener
        waitFor(() -> true);
        View letters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String k : new String[] {"C", "1", "2", "3", "4", "5"}) {
            key(letters, k);
        }
        tap(bind.findViewById(R.id.btn_sure));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_text));
        Intent error = nextStarted(bind);
        assertEquals(BindCarErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(bind.isFinishing());
        // The refused bind leaves this member with no cars on the server.
        assertTrue(server.cars(ME).isEmpty());
        BindCarErrorActivity screen = open(BindCarErrorActivity.class, error);
        tap(screen.findViewById(R.id.tv_add_car_complaint));
        Intent complaint = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        CarSelection sent = (CarSelection) complaint.getSerializableExtra("carTypeVo");
        assertEquals("冀C12345", sent.plateNumber);
        // The error screen sets page to 1; the appeal test below builds its CarSelection the same
        // way.
        assertEquals(1, sent.page);
        assertTrue(screen.isFinishing());
        // The appeal path finished the first error screen, so the again path is checked on a fresh
        // one opened from the same intent.
        screen = open(BindCarErrorActivity.class, error);
        tap(screen.findViewById(R.id.tv_add_car_again));
        assertEquals(BindLicenseActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Writes a PNG of noise, as a camera or the album would leave it. */
    private static void photo(OutputStream out, int size) throws Exception {
        // Seeding Random with the size makes each size's noise repeatable, while sizes 200 and 201
        // still give different files; noise barely compresses, so 1200 pixels square comes out
        // above one megabyte.
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                img.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(img, "png", out);
        // The stream is closed here, so each call needs a fresh stream.
        out.close();
    }

    /**
     * Builds an appeal with two photos: a corrupt camera file is refused, a large camera photo is
     * kept but shrunk, an album pick without a media row is ignored, and submit enables once both
     * slots hold photos. Retaking both must keep each in its own slot, and submitting records the
     * appeal and opens the result screen.
     */
    @Test
    public void appealPlateWithCameraAndAlbumPhotos() throws Exception {
        loginAs(ME);
        CarSelection vo = new CarSelection();
        vo.plateNumber = "冀C12345";
        vo.page = 1;
        ComplaintActivity screen = open(ComplaintActivity.class, new Intent().putExtra("carTypeVo", vo));
        View submit = screen.findViewById(R.id.btn_complaint_submit);
        tap(screen.findViewById(R.id.fl_photo_jiashi));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photograph));
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Writing non-image bytes to the file named in EXTRA_OUTPUT makes the returned photo
        // undecodable.
        Files.write(new File(shot).toPath(), "not an image".getBytes());
        // The camera returns no data intent; the screen reads the file it named in EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("图片已损坏,请重新选择", ShadowToast.getTextOfLatestToast());
        photo(new FileOutputStream(shot), 1200);
        // The photo must exceed one megabyte so the size check below proves that the screen
        // shrinks it.
        assertTrue(new File(shot).length() > 1024 * 1024);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // One filled slot is not enough; submit waits for the second photo as well.
        assertFalse(submit.isEnabled());
        // The screen writes its shrunk copy of the first photo into AppConfig.cacheDir under a
        // name starting with drive_.
        File[] drive = new File(AppConfig.cacheDir).listFiles((d, n) -> n.startsWith("drive_"));
        // drive[0] needs at least one such file, and its size must fall within the one-megabyte
        // cap the 1200-pixel photo exceeded.
        assertTrue(drive[0].length() <= 1024 * 1024);

        tap(screen.findViewById(R.id.fl_photo_shenfen));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.albums));
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A picture no longer in the album gives no row: nothing is taken.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999)));
        // The unknown id 999 has no row in the media store, and submit staying disabled shows that
        // the slot is still empty.
        assertFalse(submit.isEnabled());
        ContentValues gallery = new ContentValues();
        gallery.put(MediaStore.Images.Media.DISPLAY_NAME, "idcard.png");
        // Inserting into the shadow media store yields a content URI with a real row, whose stream
        // then receives a 300-pixel noise PNG.
        Uri picked = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
        photo(screen.getContentResolver().openOutputStream(picked), 300);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        // With both slots filled, submit enables.
        assertTrue(submit.isEnabled());
        // Both photos taken again with the camera, each small: each slot keeps its own.
        byte[][] shots = new byte[2][];
        for (int slot = 0; slot < 2; slot++) {
            tap(screen.findViewById(slot == 0 ? R.id.fl_photo_jiashi : R.id.fl_photo_shenfen));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.photograph));
            camera = shadowOf(screen).getNextStartedActivity();
            File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            // Sizes 200 and 201 give different bytes, so a swap between the two slots would show
            // in the comparison below.
            photo(new FileOutputStream(file), 200 + slot);
            shots[slot] = Files.readAllBytes(file.toPath());
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        }
        // The first slot's stored path must hold exactly the bytes written for it, so a 200-pixel
        // photo is kept byte for byte.
        assertArrayEquals(shots[0], Files.readAllBytes(new File((String) field(screen, "drivePhotoPath")).toPath()));
        tap(submit);
        Intent result = nextStarted(screen);
        assertEquals(AppealResultActivity.class.getName(), result.getComponent().getClassName());
        // Exactly one appeal is recorded for the member, for the appealed plate.
        assertEquals(Collections.singletonList("冀C12345"), server.appealedPlates(ME));
        server.approveAppeal("冀C12345");
        // Approval puts the plate on this member's list on the server, here with colour 1.
        assertEquals(1, server.cars(ME).get(0).plateColor);
        AppealResultActivity done = open(AppealResultActivity.class, result);
        tap(done.findViewById(R.id.btn_complaint_result));
        assertEquals(UserCarActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Verification enables its button only at a 17-character frame number, staying off at 16, and
     * sends the frame and engine numbers upper-cased with the owner name as typed.
     */
    @Test
    public void verifyCarNeedsSeventeenCharFrameAndSendsUpperCase() {
        loginAs(ME);
        server.addCar(ME, "冀A12345", 0);
        UserCarActivity list = open(UserCarActivity.class, new Intent());
        waitFor(() -> cars(list).getChildCount() == 1);
        tap(row(list, "冀A****5").findViewById(R.id.btn_auth));
        VerifyCarActivity verify = open(VerifyCarActivity.class, shadowOf(list).getNextStartedActivity());
        // The verify screen shows the same masked plate as the list row it came from.
        assertEquals("冀A****5", text(verify, R.id.tv_car_no));
        View button = verify.findViewById(R.id.btn_verify);
        ((EditText) verify.findViewById(R.id.et_name)).setText("张三");
        ((EditText) verify.findViewById(R.id.et_engine_num)).setText("e12345");
        ((EditText) verify.findViewById(R.id.et_frame_num)).setText("lsvab2180e200001");
        assertFalse(button.isEnabled());
        ((EditText) verify.findViewById(R.id.et_frame_num)).setText("lsvab2180e2000011");
        assertTrue(button.isEnabled());
        tap(button);
        Intent result = nextStarted(verify);
        assertEquals(VerifyResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(verify.isFinishing());
        GetCarRespEntity car = server.cars(ME).get(0);
        // Lower-case lsvab2180e2000011 arrives on the server as LSVAB2180E2000011; e12345 likewise
        // becomes E12345.
        assertEquals("LSVAB2180E2000011", car.frameNo);
        assertEquals("E12345", car.engineNo);
        assertEquals("张三", car.carOwnerName);
        VerifyResultActivity done = open(VerifyResultActivity.class, result);
        tap(done.findViewById(R.id.btn_sure));
        assertTrue(done.isFinishing());
    }

    /**
     * A verified car shows its full plate with a dot after the province and no auth button; its
     * detail shows owner, frame and engine, and deleting there unbinds it, finishes the detail,
     * unregisters it from EventBus and empties the list that is still open.
     */
    @Test
    public void verifiedCarDetailShowsItsDataAndUnbindsFromThere() throws Exception {
        loginAs(ME);
        String carId = server.addCar(ME, "冀A12345", 1);
        open(UserCarActivity.class, new Intent());
        VerifyCarRequest request = new VerifyCarRequest();
        request.carId = carId;
        request.plateNumber = "冀A12345";
        request.carOwnerName = "李四";
        request.frameNo = "LSVAB2180E2000011";
        request.engineNo = "E12345";
        // The verification is sent straight through ApiRepository rather than through the verify
        // screen, since only its result on the server matters here.
        ApiRepository.getInstance(null, null, null, null).verifyCar(request).execute();
        // Only approval makes the car verified, which changes how the list shows its plate and
        // buttons.
        server.approveVerification("冀A12345");
        UserCarActivity list = open(UserCarActivity.class, new Intent());
        waitFor(() -> cars(list).getChildCount() == 1);
        View row = row(list, "冀A·12345");
        assertEquals(View.GONE, row.findViewById(R.id.btn_auth).getVisibility());
        tap(row.findViewById(R.id.btn_car_detail));
        // A controller is kept instead of the shared open helper so the detail screen can later be
        // driven through pause, stop and destroy.
        ActivityController<CarDetailActivity> shown = Robolectric.buildActivity(CarDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        CarDetailActivity detail = shown.get();
        assertEquals("冀A·12345", text(detail, R.id.tv_bind_car_num));
        assertEquals("李四", text(detail, R.id.tv_car_user_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_name).getVisibility());
        assertEquals("LSVAB2180E2000011", text(detail, R.id.tv_frame_num));
        assertEquals("E12345", text(detail, R.id.tv_engine_num));
        tap(detail.findViewById(R.id.btn_delete_car));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_text_one));
        waitFor(detail::isFinishing);
        shown.pause().stop().destroy();
        // Destroying the detail screen must also remove it from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(detail));
        assertTrue(server.cars(ME).isEmpty());
        // The list opened before the delete reaches its empty view without being reopened.
        waitFor(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Five cars hide the add button. Unbinding refuses a car while it is parked and, after it
     * leaves, refuses it again for the unpaid stay, removing nothing; an ordinary car then unbinds
     * and the add button returns at four cars.
     */
    @Test
    public void unbindFromListRefusesParkedAndIndebtedCars() {
        loginAs(ME);
        for (int i = 0; i < 5; i++) {
            server.addCar(ME, "冀A1234" + i, 0);
        }
        // After this car leaves, the next refusal is the arrears message, not the parked one.
        server.carEnters("冀A12340", "101", 120);
        UserCarActivity list = open(UserCarActivity.class, new Intent());
        // Waiting for more than one row, not all five, is enough as long as rows 0 and 3 are among
        // those laid out.
        waitFor(() -> cars(list).getChildCount() > 1);
        assertEquals(View.GONE, list.findViewById(R.id.btn_add_car).getVisibility());
        tap(row(list, "冀A****0").findViewById(R.id.iv_delete));
        assertEquals("您确定要解除绑定吗？", text(ShadowDialog.getLatestDialog(), R.id.dialog_title_one));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_text_one));
        // Until the reply arrives the latest dialog is the loading one, which dialogMessage reads
        // as "", so polling waits for the real message.
        waitFor(() -> dialogMessage().contains("在场"));
        assertEquals("您当前的车辆为在场状态\n不能解绑", dialogMessage());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_text));
        server.carLeaves("冀A12340");
        tap(row(list, "冀A****0").findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_text_one));
        waitFor(() -> dialogMessage().contains("欠费"));
        assertEquals("您当前的车辆为欠费状态\n不能解绑", dialogMessage());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_text));
        // Both refusals leave all five cars on the server.
        assertEquals(5, server.cars(ME).size());
        tap(row(list, "冀A****3").findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_text_one));
        // Dropping from five cars to four brings the add button back.
        waitFor(() -> list.findViewById(R.id.btn_add_car).getVisibility() == View.VISIBLE);
        assertEquals(4, server.cars(ME).size());
        // Only 冀A12343, shown as 冀A****3, was removed.
        assertFalse(server.cars(ME).stream().anyMatch(c -> c.plateNumber.equals("冀A12343")));
    }
}

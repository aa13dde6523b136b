/*
 * Static helpers, each of which builds an Intent for one app screen or system action and starts it
 * from the given Context. Each helper fixes the target class, the extra keys and any task flags,
 * so every key string here must match what the receiving activity reads. Several keys are shared
 * by more than one screen. Entities sent with putExtra travel inside the Intent as Serializable or
 * Parcelable values. startClipActivity is the only helper that starts for a result.
 */
package hd.zhbc.ipark.app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.PlaceOrderEntity;
import hd.zhbc.ipark.app.ui.activity.AboutCompanyActivity;
import hd.zhbc.ipark.app.ui.activity.AppealResultActivity;
import hd.zhbc.ipark.app.ui.activity.BindCarErrorActivity;
import hd.zhbc.ipark.app.ui.activity.BindLicenseActivity;
import hd.zhbc.ipark.app.ui.activity.CarDetailActivity;
import hd.zhbc.ipark.app.ui.activity.ClipActivity;
import hd.zhbc.ipark.app.ui.activity.ComplaintActivity;
import hd.zhbc.ipark.app.ui.activity.GuideActivity;
import hd.zhbc.ipark.app.ui.activity.HomeActivity;
import hd.zhbc.ipark.app.ui.activity.ImagePagerActivity;
import hd.zhbc.ipark.app.ui.activity.LoginActivity;
import hd.zhbc.ipark.app.ui.activity.MapActivity;
import hd.zhbc.ipark.app.ui.activity.MessageActivity;
import hd.zhbc.ipark.app.ui.activity.OrderSettleActivity;
import hd.zhbc.ipark.app.ui.activity.ParkDetailActivity;
import hd.zhbc.ipark.app.ui.activity.ParkHisDetailActivity;
import hd.zhbc.ipark.app.ui.activity.ParkListActivity;
import hd.zhbc.ipark.app.ui.activity.ParkSearchActivity;
import hd.zhbc.ipark.app.ui.activity.ParkingHistoryActivity;
import hd.zhbc.ipark.app.ui.activity.PayArrearsActivity;
import hd.zhbc.ipark.app.ui.activity.PersonInfoActivity;
import hd.zhbc.ipark.app.ui.activity.ProtocolActivity;
import hd.zhbc.ipark.app.ui.activity.RefundDetailsActivity;
import hd.zhbc.ipark.app.ui.activity.RegisterOrForget1Activity;
import hd.zhbc.ipark.app.ui.activity.RegisterOrForget2Activity;
import hd.zhbc.ipark.app.ui.activity.SImpleNavi2Activity;
import hd.zhbc.ipark.app.ui.activity.SettingActivity;
import hd.zhbc.ipark.app.ui.activity.ShareActivity;
import hd.zhbc.ipark.app.ui.activity.SolocitOptionsActivity;
import hd.zhbc.ipark.app.ui.activity.SuccessActivity;
import hd.zhbc.ipark.app.ui.activity.TradeRecordActivity;
import hd.zhbc.ipark.app.ui.activity.UserCarActivity;
import hd.zhbc.ipark.app.ui.activity.UserCenterActivity;
import hd.zhbc.ipark.app.ui.activity.VerifyCarActivity;
import hd.zhbc.ipark.app.ui.activity.VerifyResultActivity;
import hd.zhbc.ipark.app.ui.activity.WalletActivity;
import hd.zhbc.ipark.app.ui.activity.WebViewActivity;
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

import java.io.File;
import java.util.ArrayList;

public class IntentNavigator {

    /**
     * Opens login in a fresh task: NEW_TASK lets a non-Activity Context start it, and CLEAR_TASK
     * removes every earlier activity, so back cannot return to them.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent();
        // setClass makes this an explicit Intent, so only the named activity class receives it.
        intent.setClass(context, LoginActivity.class);
        //清空原有任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 我的车详情
     *
     * @param context
     * @param carEntity
     */
    public static void startCarDetailActivity(Context context, GetCarRespEntity carEntity) {
        Intent intent = new Intent();
        intent.setClass(context, CarDetailActivity.class);
        intent.putExtra("carEntity", carEntity);
        context.startActivity(intent);
    }

    /**
     * 车辆认证
     *
     * @param context
     * @param carEntity
     */
    public static void startVerifyCarActivity(Context context, GetCarRespEntity carEntity, boolean isCancelVerify) {
        Intent intent = new Intent();
        intent.setClass(context, VerifyCarActivity.class);
        intent.putExtra("carEntity", carEntity);
        intent.putExtra("isCancelVerify", isCancelVerify);
        context.startActivity(intent);
    }

    /**
     * The park goes under the generic key entity. startRefundDetailsActivity reuses that key for a
     * different type, ParkRecordRespEntity.
     */
    public static void startParkDetailActivity(Context context, ParkListByPositionRespEntity parkRespEntity) {
        Intent intent = new Intent();
        intent.setClass(context, ParkDetailActivity.class);
        intent.putExtra("entity", parkRespEntity);
        context.startActivity(intent);
    }

    /**
     * This is one of two ways into ParkHisDetailActivity. This one passes the whole record under
     * parkHisEntity, while startParkHisDetailActivityById passes only parkRecordId, so that screen
     * can receive either extra.
     */
    public static void startParkHisDetailActivity(Context context, ParkRecordRespEntity parkHisEntity) {
        Intent intent = new Intent();
        // Extras and the class can be set in either order, because the Intent is read only when
        // startActivity runs.
        intent.putExtra("parkHisEntity", parkHisEntity);
        intent.setClass(context, ParkHisDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reuses the parkHisEntity key for the record and adds the placed order under
     * placeOrderEntity, so the settlement screen gets both in one Intent.
     */
    public static void startOrderSettleActivity(Context context, ParkRecordRespEntity parkRecordRespEntity, PlaceOrderEntity placeOrderEntity) {
        Intent intent = new Intent();
        intent.putExtra("parkHisEntity", parkRecordRespEntity);
        intent.putExtra("placeOrderEntity", placeOrderEntity);
        intent.setClass(context, OrderSettleActivity.class);
        context.startActivity(intent);
    }

    /**
     * carTypeVo is the key startBindCarErrorActivity and startComplaintActivity also use, each
     * passing a CarSelection under it.
     */
    public static void startBindLicenseActivity(Context context, CarSelection carTypeVo) {
        Intent intent = new Intent();
        intent.setClass(context, BindLicenseActivity.class);
        intent.putExtra("carTypeVo", carTypeVo);
        context.startActivity(intent);
    }

    public static void startSimpleNaviActivity(Context context, MapNaviVo mapNaviVo) {
        Intent intent = new Intent();
        intent.setClass(context, SImpleNavi2Activity.class);
        intent.putExtra("mapNaviVo", mapNaviVo);
        context.startActivity(intent);
    }

    /**
     * The key mapVo carries a LocationVo. Callers go by the parameter type, not the key name.
     */
    public static void startMapActivity(Context context, LocationVo mapVo) {
        Intent intent = new Intent();
        intent.setClass(context, MapActivity.class);
        intent.putExtra("mapVo", mapVo);
        context.startActivity(intent);
    }

    /**
     * The key pageTypeVo carries a SelectionVo, which picks what the protocol screen shows.
     */
    public static void startProtocolActivity(Context context, SelectionVo pageTypeVo) {
        Intent intent = new Intent();
        intent.setClass(context, ProtocolActivity.class);
        intent.putExtra("pageTypeVo", pageTypeVo);
        context.startActivity(intent);
    }

    public static void startParkListActivity(Context context, ParkListVo parkListVo) {
        Intent intent = new Intent();
        intent.setClass(context, ParkListActivity.class);
        intent.putExtra("parkListVo", parkListVo);
        context.startActivity(intent);
    }


    public static void startParkSearchActivity(Context context, ToggleVo parkSearchVo) {
        Intent intent = new Intent();
        intent.setClass(context, ParkSearchActivity.class);
        intent.putExtra("parkSearchVo", parkSearchVo);
        context.startActivity(intent);
    }

    /**
     * Uses the same target and task clearing as startLoginActivity and also carries registerVo.
     * That is the key startRegisterForget1Activity and startRegisterForget2Activity use for the
     * same NamedValueVo type.
     */
    public static void startRegisterLoginActivity(Context context, NamedValueVo registerVo) {
        Intent intent = new Intent();
        intent.putExtra("registerVo", registerVo);
        intent.setClass(context, LoginActivity.class);
        //清空原有任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The result page's data goes under successVo as a PageVo.
     */
    public static void startSuccessActivity(Context context, PageVo successVo) {
        Intent intent = new Intent();
        intent.setClass(context, SuccessActivity.class);
        intent.putExtra("successVo", successVo);
        context.startActivity(intent);
    }

    /**
     * The key webViewVo carries an OrderVo.
     */
    public static void startWebViewActivity(Context context, OrderVo webViewVo) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("webViewVo", webViewVo);
        context.startActivity(intent);

    }

    /**
     * Asks the system to open the file as an APK through ACTION_VIEW with the package-archive MIME
     * type. NEW_TASK allows the call from a non-Activity Context.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Sends only the record id under parkRecordId, not the parkHisEntity extra that
     * startParkHisDetailActivity sends.
     */
    public static void startParkHisDetailActivityById(Context context, String parkRecordId) {
        Intent intent = new Intent();
        intent.putExtra("parkRecordId", parkRecordId);
        intent.setClass(context, ParkHisDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The list goes into a Bundle as a Serializable under image_urls. It is declared as ArrayList
     * because that type is Serializable. Viewing always starts at the first image, since
     * image_index is fixed at 0.
     */
    public static void startImagePagerActivity(Context context, ArrayList<KeyValueVo> imageUrlsEntity) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("image_urls", imageUrlsEntity);
        bundle.putInt("image_index", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startMessageActivity(Context context, boolean isTop) {
        Intent intent = new Intent();
        // With isTop, setFlags replaces all flags with NEW_TASK and CLEAR_TOP, so any activities
        // above an existing MessageActivity in the task are cleared. Without isTop, the default
        // launch applies.
        if (isTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.setClass(context, MessageActivity.class);
        context.startActivity(intent);
    }

    public static void startHomeActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        context.startActivity(intent);

    }

    /**
     * Reuses the generic entity key, here with a ParkRecordRespEntity rather than the park type
     * that startParkDetailActivity sends.
     */
    public static void startRefundDetailsActivity(Context context, ParkRecordRespEntity mData) {
        Intent intent = new Intent();
        intent.setClass(context, RefundDetailsActivity.class);
        intent.putExtra("entity", mData);
        context.startActivity(intent);

    }

    /**
     * Sends the CarSelection under carTypeVo, matching startBindLicenseActivity.
     */
    public static void startBindCarErrorActivity(Context context, CarSelection vo) {
        Intent intent = new Intent();
        intent.putExtra("carTypeVo", vo);
        intent.setClass(context, BindCarErrorActivity.class);
        context.startActivity(intent);

    }

    /**
     * Paired with startRegisterForget2Activity, which sends the same NamedValueVo type under the
     * same registerVo key.
     */
    public static void startRegisterForget1Activity(Context context, NamedValueVo registerVo) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterOrForget1Activity.class);
        intent.putExtra("registerVo", registerVo);
        context.startActivity(intent);
    }

    /**
     * ACTION_CALL places the call directly, without the dialer's confirmation, and needs the
     * CALL_PHONE permission. A null number becomes tel:null through string concatenation.
     */
    public static void dialPhone(Context context, String phoneNum) {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        context.startActivity(callIntent);
    }

    /**
     * This helper and the plain ones below it only set the target class, so their screens receive
     * no extras.
     */
    public static void startUserCenterActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * The complaint screen gets the car under carTypeVo. AppealCarSubmitter finishes this screen
     * after a successful appeal.
     */
    public static void startComplaintActivity(Context context, CarSelection carTypeVo) {
        Intent intent = new Intent();
        intent.putExtra("carTypeVo", carTypeVo);
        intent.setClass(context, ComplaintActivity.class);
        context.startActivity(intent);
    }

    public static void startRegisterForget2Activity(Context context, NamedValueVo registerVo) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterOrForget2Activity.class);
        intent.putExtra("registerVo", registerVo);
        context.startActivity(intent);
    }

    public static void startPersonInfoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }

    public static void startUserCarActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserCarActivity.class);
        context.startActivity(intent);
    }
    public static void startWalletActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WalletActivity.class);
        context.startActivity(intent);
    }

    public static void startTradeRecordActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TradeRecordActivity.class);
        context.startActivity(intent);
    }

    public static void startVerifyResultActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VerifyResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * AppealCarSubmitter opens this screen after a successful appeal, passing no extras.
     */
    public static void startAppealResultActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AppealResultActivity.class);
        context.startActivity(intent);
    }

    public static void startPayArrearsActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PayArrearsActivity.class);
        context.startActivity(intent);
    }

    public static void startParkingHistoryActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ParkingHistoryActivity.class);
        context.startActivity(intent);
    }

    public static void startGuideActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    public static void startSettingActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void startSolocitOptionsActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SolocitOptionsActivity.class);
        context.startActivity(intent);
    }

    public static void startAboutCompanyActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutCompanyActivity.class);
        context.startActivity(intent);
    }

    public static void startShareActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ShareActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes an Activity because startActivityForResult exists only there. The result comes back to
     * that activity's onActivityResult with the given requestCode, and the picture path goes under
     * path.
     */
    public static void startClipActivity(Activity context,String picPath,int requestCode){
        Intent intent = new Intent();
        intent.putExtra("path", picPath);
        intent.setClass(context, ClipActivity.class);
        context.startActivityForResult(intent, requestCode);

    }

}

/*
 * Shows the details of one park from the entity passed in the intent, and lets the user open its
 * fee rules and navigate to it. onCreate reads the entity, starts the location client and fills
 * the views. showParkInfo then requests the park again by id to load its image. The location
 * listener keeps the latest good fix in location, which go uses as the navigation start, and the
 * client is released in onDestroy.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.GeoUtils;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.ParkHistoryManager;
import hd.zhbc.ipark.app.ui.event.MapNaviVo;
import hd.zhbc.ipark.app.util.ImageLoader;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.StatusBarUtils;
import hd.zhbc.ipark.app.entity.request.GetChargingRuleRequest;
import hd.zhbc.ipark.app.entity.request.ParkListByPositionRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetChargingRuleRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;

import retrofit2.Call;
import retrofit2.Response;

public class ParkDetailActivity extends BaseActivity {


    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.iv_detail_img)
    ImageView mIvParkDetail;
    @BindView(R.id.iv_list_bustype)
    ImageView mIvBusinessType;
    @BindView(R.id.tv_detail_name)
    TextView mTvParkName;
    @BindView(R.id.tv_parklist_address)
    TextView mTvParkAddress;
    @BindView(R.id.tv_detail_charge_rule)
    TextView mTvFeeRule;
    @BindView(R.id.tv_parklist_total)
    TextView mTvParkBerthTotal;
    @BindView(R.id.btn_parklist_back)
    ImageButton mIbBack;
    @BindView(R.id.iv_park_type_status)
    ImageView mIvParkStatu;
    @BindView(R.id.iv_park_type)
    ImageView mIvParkType;
    @BindView(R.id.tv_parklist_enttype)
    TextView mTvParkType;

    private ParkListByPositionRespEntity parkInfo;
    /**
     * feeRuleCall is the request in flight; previousFeeRuleCall only holds the older call while it
     * is being cancelled.
     */
    private Call<CommonResponse<GetChargingRuleRespEntity>> previousFeeRuleCall, feeRuleCall;
    private LoadingDialog loadingDialog;
    /**
     * Created in startLocation during onCreate and released in onDestroy.
     */
    private AMapLocationClient locationClient = null;
    // [0] 纬度, [1] 经度
    private double[] location = new double[2];

    @OnClick(R.id.btn_parklist_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_detail_charge_rule)
    public void showFeeRule() {
        // Uses the park id from the intent entity; each tap sends a new request and cancels any
        // earlier one.
        loadFeeRule(parkInfo.parkId);
    }


    @OnClick(R.id.tv_go)
    public void go() {
        MapNaviVo mapNaviVo = new MapNaviVo();
        // Until the first successful fix both entries are 0.0, and they are passed on as the start
        // point unchanged.
        mapNaviVo.startLatitude = location[0];
        mapNaviVo.startLongitude = location[1];
        // The park's integer coordinates are converted to degrees, like the start point from the
        // location client.
        mapNaviVo.endLatitude = GeoUtils.intToCoordinate(parkInfo.latitude);
        mapNaviVo.endLongitude = GeoUtils.intToCoordinate(parkInfo.longitude);
        IntentNavigator.startSimpleNaviActivity(this, mapNaviVo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parklist_detail);
        ButterKnife.bind(this);
        applyStatusBarPadding();
        StatusBarUtils.setTranslucentStatus(this, mCoordinator);
        loadingDialog = new LoadingDialog(this);
        // This must come before startLocation and showParkInfo, because showParkInfo
        // reads it right away.
        parkInfo = (ParkListByPositionRespEntity) getIntent().getSerializableExtra("entity");
        startLocation();
        showParkInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient is non-null here because startLocation ran in onCreate.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    private void loadParkImage(String parkId) {
        // The dialog stays up until the park request finishes.
        loadingDialog.showLoading();
        ParkListByPositionRequest parkListByPositionRequest = new ParkListByPositionRequest();
        parkListByPositionRequest.parkId = parkId;
        Call<CommonResponse<ParkListByPositionRespEntity>> call = apiService.getParkById(parkListByPositionRequest);

        call.enqueue(new ApiCallback<CommonResponse<ParkListByPositionRespEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ParkListByPositionRespEntity>> call, Response<CommonResponse<ParkListByPositionRespEntity>> response) {
                // Only imageUrl is taken from the refreshed park record; loadWithDefault receives
                // the image view and that URL.
                ImageLoader.loadWithDefault(mIvParkDetail, response.body().value.imageUrl);
            }

            @Override
            public void onFinish() {
                loadingDialog.hideLoading();
            }
        });
    }

    private void loadFeeRule(String parkId) {
        loadingDialog.showLoadingText("获取中...");
        // Cancelling the earlier call keeps a slow older response from opening a link after a
        // newer tap; both calls share the one loading dialog.
        previousFeeRuleCall = feeRuleCall;
        if (previousFeeRuleCall != null) {
            previousFeeRuleCall.cancel();
        }
        GetChargingRuleRequest getChargingRuleRequest = new GetChargingRuleRequest();
        getChargingRuleRequest.parkId = parkId;
        feeRuleCall = apiService.getChargingRule(getChargingRuleRequest);
        feeRuleCall.enqueue(new ApiCallback<CommonResponse<GetChargingRuleRespEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<GetChargingRuleRespEntity>> call, Response<CommonResponse<GetChargingRuleRespEntity>> response) {
                // The rule's desc text is passed to openLink rather than shown in this screen's
                // views.
                ParkHistoryManager.getInstance(activity).openLink(activity, response.body().value.desc);
            }

            @Override
            public void onFinish() {
                loadingDialog.hideLoading();
            }
        });
    }

    /**
     * Starts the location client. The listener fills location as fixes arrive, until onDestroy.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.startLocation();
        locationClient.setLocationListener(new LocationListener());

    }

    /**
     * LOGIC:定位监听
     */

    class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Null fixes and fixes with a non-zero error code are ignored, so location keeps the
            // last good values.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                location[0] = aMapLocation.getLatitude();
                location[1] = aMapLocation.getLongitude();
            }
        }
    }

    private void showParkInfo() {
        mTvParkName.setText(parkInfo.parkName);
        mTvParkAddress.setText(parkInfo.parkAddress);
        // amount is shown as the berth total; joining it to an empty string turns the number into
        // text.
        mTvParkBerthTotal.setText("" + parkInfo.amount);
        ParkHistoryManager.getInstance(activity).setRoleIcon(mIvBusinessType, parkInfo.cooperationModel);
        ParkHistoryManager.getInstance(activity).setConstructionIcon(mIvParkStatu, parkInfo.parkState);
        // A parkType of 3 is labelled a closed parking point (封闭泊车点); any other value is labelled
        // a roadside parking point (路侧泊车点).
        mTvParkType.setText(parkInfo.parkType == 3 ? "封闭泊车点" : "路侧泊车点");
        // The image comes from a separate request keyed by parkId, and that request shows the
        // loading dialog.
        loadParkImage(parkInfo.parkId);

    }
}

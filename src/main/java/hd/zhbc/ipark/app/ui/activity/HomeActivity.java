/*
 * Runs the home screen: balance, weather, carousel, nearby park count, unread-message icon and a
 * pager of current parking records, plus taps that open other screens. onCreate binds views,
 * registers with EventBus, sets up the two managers and then runs initData, which starts the
 * one-time loads and the update service. Each onResume reloads balance, home roll and message
 * count and starts a one-shot location fix, whose result then asks for the park count. A
 * PlaceholderVo event repeats those three reloads, and loadHomeRoll fills parkRecords and
 * pageViews, which onViewClick later reads by pager position.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.callback.StringCallback;
import hd.zhbc.ipark.app.ui.callback.UserInfoCallback;
import hd.zhbc.ipark.app.ui.account.GeoUtils;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.ParkOrderManager;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.account.UserManager;
import hd.zhbc.ipark.app.ui.event.LocationVo;
import hd.zhbc.ipark.app.ui.event.OrderVo;
import hd.zhbc.ipark.app.ui.event.PlaceholderVo;
import hd.zhbc.ipark.app.ui.event.ToggleVo;
import hd.zhbc.ipark.app.util.AppInfoUtil;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.PrefsHelper;
import hd.zhbc.ipark.app.util.PushUtils;
import hd.zhbc.ipark.app.util.StatusBarUtils;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.util.UiUtil;
import hd.zhbc.ipark.app.entity.request.ParkListByPositionRequest;
import hd.zhbc.ipark.app.entity.request.SplashRequest;
import hd.zhbc.ipark.app.entity.response.CarouselFigureEntity;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.entity.response.HomeRollEntity;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.UserInfoRespEntity;
import hd.zhbc.ipark.app.entity.response.WeatherEntity;
import hd.zhbc.ipark.app.ui.service.CommonUpdateService;
import hd.zhbc.ipark.app.ui.view.HomeViewPager;
import hd.zhbc.ipark.app.ui.view.RiseNumberTextView;
import hd.zhbc.ipark.app.ui.view.banner.SimpleImageBanner;
import hd.zhbc.ipark.app.ui.view.banner.widget.Banner.base.BaseBanner;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements HomeViewPager.ViewClickListener {

    @BindView(R.id.ib_message)
    ImageButton ivMessage;
    @BindView(R.id.cl_home_activity)
    CoordinatorLayout clHomeActivity;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.sib_banner)
    SimpleImageBanner sibBanner;
    @BindView(R.id.tv_park_num)
    RiseNumberTextView tvParkNum;
    @BindView(R.id.ll_to_map)
    LinearLayout llToMap;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_quan)
    ImageView ivQuan;
    @BindView(R.id.iv_weather_pic)
    ImageView ivWeatherPic;
    @BindView(R.id.tv_home_tep)
    TextView tvHomeTmp;
    @BindView(R.id.tv_home_weather)
    TextView tvHomeWeather;
    @BindView(R.id.tv_home_city)
    TextView tvHomeCity;

    @BindView(R.id.ll_my_wallet)
    LinearLayout llMyWallet;
    @BindView(R.id.tv_home_balance)
    TextView tvHomeBalance;

    @BindView(R.id.ll_home_park)
    LinearLayout llHomePark;
    @BindView(R.id.iv_home_park)
    ImageView ivHomePark;
    @BindView(R.id.tv_home_park)
    TextView tvHomePark;

    @BindView(R.id.ll_home_my_car)
    LinearLayout llHomeMyCar;
    @BindView(R.id.ll_home_park_record)
    LinearLayout llHomeParkRecord;

    @BindView(R.id.refresh)
    PtrFrameLayout refresh;
    @BindView(R.id.vp_home_park)
    HomeViewPager mHomeViewPager;

    @BindView(R.id.iv_person_center)
    ImageButton ivPersonCenter;

    /**
     * Both managers are fetched in onCreate before initData, because loadUserInfo and loadBalance
     * call accountManager straight away.
     */
    private ParkOrderManager paymentManager;
    private UserManager accountManager;
    /**
     * Replaced on every onResume by startLocation and stopped both in onStop and once the park
     * count reply arrives.
     */
    private AMapLocationClient locationClient = null;

    /**
     * Created in initData; the location callback writes the latest latitude and longitude into it,
     * and the map button sends it with type Home.
     */
    private LocationVo mapParams;
    private AnimationDrawable loadingAnimation;
    /**
     * With backPressCount, tracks the double back press in onKeyDown; lastBackTime holds the time
     * of the last counted press in milliseconds.
     */
    private long lastBackTime;
    /**
     * Replaced by each home roll reply; its order matches the first pager pages, so onViewClick
     * can index it by position.
     */
    private List<ParkRecordRespEntity> parkRecords;
    private List<View> pageViews;

    private LoadingDialog loadingDialog;

    private int backPressCount = 0;
    /**
     * False until the pager has been filled once; it chooses between first setup with auto-play
     * and swapping in new data.
     */
    private boolean pagerInitialized = false;

    /**
     * 绑定升级
     */
    private ServiceConnection updateConnection;
    private CommonUpdateService updateService;

    /**
     * Expects pageViews to be the fresh list that loadHomeRoll has just made, so pages from
     * earlier replies do not pile up.
     */
    private void showParkRecords(List<ParkRecordRespEntity> parkRecords, boolean isHavingFees) {

        llHomePark.setVisibility(View.GONE);
        mHomeViewPager.setVisibility(View.VISIBLE);
        View payView = getLayoutInflater().inflate(R.layout.activity_home_arrear_item, null);
        // One page per record, in list order, so pager position i matches parkRecords.get(i) in
        // onViewClick.
        if (!parkRecords.isEmpty()) {
            for (ParkRecordRespEntity parkRecord : parkRecords) {
                View parkView = getLayoutInflater().inflate(R.layout.activity_home_park_item, null);
                TextView tvCarNum = (TextView) parkView.findViewById(R.id.tv_car_num);
                TextView tvParkName = (TextView) parkView.findViewById(R.id.tv_park_name);
                int authStatus = parkRecord.authStatus;
                // Only authStatus 1 shows the real park name and the dotted plate; any other
                // status shows the default name and a masked plate.
                tvParkName.setText(authStatus == 1 ? parkRecord.parkName : getString(R.string.default_parkname));
                tvCarNum.setText(authStatus == 1 ? TextFormatUtil.formatNameMiddleDot(parkRecord.plateNumber) : TextFormatUtil.maskPlateNumber(parkRecord.plateNumber));
                pageViews.add(parkView);
            }
        }
        // The arrears page is always added last, after every record page, and only when fees are
        // owed.
        if (isHavingFees) {
            pageViews.add(payView);
        }
        // The first call sets the views and starts auto-play with 5 passed as its interval
        // argument; later calls only swap the data, so auto-play is not set up again.
        if (pagerInitialized) {
            mHomeViewPager.setNewDatas(pageViews);
        } else {
            mHomeViewPager.setViews(pageViews);
            mHomeViewPager.setAutoPlay(true, 5);
        }
        pagerInitialized = true;
    }

    /**
     * Hides the pager and shows the cartoon panel; isFirst picks the first-time image and text,
     * otherwise the not-parked-lately pair.
     */
    private void showNoParkState(boolean isFirst) {
        mHomeViewPager.setVisibility(View.GONE);
        llHomePark.setVisibility(View.VISIBLE);
        ivHomePark.setImageDrawable(isFirst ? ContextCompat.getDrawable(application, R.mipmap.katong_shouci) : ContextCompat.getDrawable(application, R.mipmap.katong_weiruchang));
        tvHomePark.setText(isFirst ? "主人,我们一起停车吧!" : "主人,您N天没和我一起停车了!");
    }

    private void showParkCount(int number) {
        // Counts up to the given number over a 1000 duration; the end listener does nothing.
        tvParkNum.setNumber(number);
        tvParkNum.setDuration(1000);

        tvParkNum.setOnEndListener(new RiseNumberTextView.OnEndListener() {
            @Override
            public void onEndFinish() {

            }
        });
        tvParkNum.start();
    }

    /**
     * One-time work for the activity's life; balance, home roll and location are left to onResume,
     * which runs after this.
     */
    private void initData() {
        startLoadingAnimation();

        loadUserInfo();
        loadCarousel();
        loadWeather();
        startUpdateService();
        loadMessageCount();

        // Made here, before onResume starts any location fix, so the callback always has an object
        // to write into.
        mapParams = new LocationVo();
    }

    /**
     * Creates a new one-shot client on every resume, after stopping and destroying the one before.
     * The client is stopped and destroyed in onStop or once the park count request returns.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption.setOnceLocation(true));
        locationClient.setLocationListener(new LocationCallback());
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Runs only from the user info callback, so the alias is read from the stored user info once
     * that info has loaded.
     */
    private void setupPush() {
        JPushInterface.resumePush(application);
        PushUtils.setPushAlias(application, UserInfoStore.getUserInfo(application).photoUrl);
    }

    private void loadMessageCount() {
        apiService.getUnreadCount().enqueue(new ApiCallback<CommonResponse<Integer>>() {
            @Override
            public void onSuccess(Call<CommonResponse<Integer>> call, Response<CommonResponse<Integer>> response) {
                // An unread count of 0 shows the no-message icon; any other value shows the
                // has-message icon.
                ivMessage.setImageResource(response.body().value == 0 ? R.mipmap.home_message_no : R.mipmap.home_message_yes);
            }
        });
    }

    private void startUpdateService() {
        // The stored isUpdating flag is reset to false before the service is bound and asked to
        // check.
        PrefsHelper.getInstance(application).putBoolean("isUpdating", false);
        Intent intent = new Intent(this, CommonUpdateService.class);
        updateConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                CommonUpdateService.UpdateBinder updateBinder = (CommonUpdateService.UpdateBinder) service;
                updateService = updateBinder.getService();
                updateService.checkUpdate(HomeActivity.this, apiService, false);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // The service is started only when not already running; because bindService is called with
        // flags 0, without auto-create, the bind connects only to a service that already exists.
        if (!AppInfoUtil.isServiceRunning(this, CommonUpdateService.class.getName())) {
            startService(intent);
        }
        // Once connected, onServiceConnected takes the service from the binder and calls
        // checkUpdate with false; onDestroy unbinds this connection.
        bindService(intent, updateConnection, 0);
    }

    private void loadUserInfo() {
        accountManager.loadUserInfo(this, apiService, new UserInfoCallback() {

            @Override
            public void onUserInfo(UserInfoRespEntity userInfo) {
                setupPush();
            }
        });
    }

    /**
     * Type 1 is the arrears page and opens the arrears screen; type 2 is a record page whose
     * position indexes parkRecords.
     */
    @Override
    public void onViewClick(int position, int type) {
        switch (type) {
            case 1:
                IntentNavigator.startPayArrearsActivity(this);
                break;
            case 2:
                ParkRecordRespEntity parkRecordEntity = parkRecords.get(position);
                //首先判断是否需要补缴费
                switch (parkRecordEntity.innerPayable) {
                    case 1:
                        paymentManager.loadAmountAndPay(this, loadingDialog, apiService, parkRecordEntity);
                        break;
                    case 2:
                        int authStatus = parkRecordEntity.authStatus;
                        //判断是否已认证车辆
                        if (authStatus == 0) {
                            if (parkRecordEntity.plateNumber.length() == 8) {
                                ToastUtil.show(activity, "暂不支持新能源车辆认证");
                            } else {
                                GetCarRespEntity carRespEntity = new GetCarRespEntity();
                                carRespEntity.carId = parkRecordEntity.carId;
                                carRespEntity.plateNumber = parkRecordEntity.plateNumber;
                                IntentNavigator.startVerifyCarActivity(this, carRespEntity, false);
                            }
                        } else {
                            IntentNavigator.startParkHisDetailActivity(this, parkRecordEntity);
                        }
                        break;
                    case 0:
                        break;
                }
                break;
        }
    }

    /**
     * The cast holds only if load_park is an animation drawable; onResume restarts the stored
     * animation and onStop stops it.
     */
    public void startLoadingAnimation() {
        //设置动画
        ivQuan.setImageResource(R.drawable.load_park);
        loadingAnimation = (AnimationDrawable) ivQuan.getDrawable();
        loadingAnimation.start();
    }

    public void loadBalance() {
        // The manager hands back the balance as a ready string, which is shown as it is.
        accountManager.loadBalance(this, apiService, new StringCallback() {
            @Override
            public void onResult(String result) {
                tvHomeBalance.setText(result);
            }
        });
    }

    public void loadCarousel() {
        SplashRequest request = new SplashRequest();
        // Type 1 is the request type sent for the home carousel images.
        request.type = 1;
        apiService.getSplashImages(request).enqueue(new ApiCallback<CommonResponse<List<CarouselFigureEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<CarouselFigureEntity>>> call, final Response<CommonResponse<List<CarouselFigureEntity>>> response) {
                final List<CarouselFigureEntity> carousels = response.body().value;
                // An empty list leaves the banner as it was; auto-scroll is turned on only when
                // there are at least two images.
                if (!carousels.isEmpty()) {
                    sibBanner.setAutoScrollEnable(carousels.size() > 1);
                    sibBanner.setSource(carousels, "home")
                            .startScroll();
                    sibBanner.setOnItemClickL(new BaseBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The image title and jump URL travel in carNo and endTime of an
                            // OrderVo with status 3; an image with jumpType 1 opens nothing.
                            CarouselFigureEntity carousel = carousels.get(position);
                            OrderVo orderDetail = new OrderVo();
                            orderDetail.status = 3;
                            orderDetail.carNo = carousel.title;
                            orderDetail.endTime = carousel.jumpUrl;
                            if (carousel.jumpType != 1) {
                                IntentNavigator.startWebViewActivity(HomeActivity.this, orderDetail);
                            }
                        }
                    });
                }
            }
        });
    }

    public void loadHomeRoll() {
        apiService.getHomeRolls().enqueue(new ApiCallback<CommonResponse<HomeRollEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<HomeRollEntity>> call, Response<CommonResponse<HomeRollEntity>> response) {
                HomeRollEntity body = response.body().value;
                // A new list is made on every reply, so showParkRecords never adds to pages from
                // an earlier call.
                pageViews = new ArrayList<>();
                parkRecords = body.parkRecords;
                // No records at all shows the first-time state; records reported but an empty list
                // and no fees shows the not-parked-lately state; anything else fills the pager,
                // even if the only page is the arrears page.
                if (body.hasParkRecords) {
                    if (parkRecords.isEmpty() && !body.hasParkingFees) {
                        showNoParkState(false);
                    } else {
                        showParkRecords(parkRecords, body.hasParkingFees);
                    }
                } else {
                    showNoParkState(true);
                }
            }
        });
    }

    public void loadWeather() {
        apiService.getWeather()
                .enqueue(new ApiCallback<CommonResponse<WeatherEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<WeatherEntity>> call, Response<CommonResponse<WeatherEntity>> response) {
                        WeatherEntity body = response.body().value;
                        // A reply with no value leaves the weather views unchanged; for example
                        // min 3 and max 12 shows "3 ~ 12".
                        if (body != null) {
                            tvHomeCity.setText(body.cityName);
                            tvHomeTmp.setText(body.minTemp + " ~ " + body.maxTemp);
                            tvHomeWeather.setText(body.weatherDesc);
                            // The icon is loaded from the reply's day image URL, with its source
                            // kept in Glide's disk cache.
                            Glide.with(application).load(body.dayImg)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(ivWeatherPic);
                        }
                    }
                });
    }

    @OnClick({R.id.ib_message, R.id.tv_search, R.id.iv_search, R.id.ll_to_map, R.id.ll_my_wallet, R.id.iv_person_center,
            R.id.ll_home_my_car, R.id.ll_home_park_record})
    public void onClick(View v) {
        // Taps that isFastClick reports as too quick are ignored, so a double tap cannot open a
        // screen twice.
        if (!UiUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.ib_message:
                    IntentNavigator.startMessageActivity(this, false);
                    break;
                // Both search entries open the same screen; the text entry passes enabled false
                // and the camera icon passes true.
                case R.id.tv_search:
                    ToggleVo searchByTextVo = new ToggleVo();
                    searchByTextVo.enabled = false;
                    IntentNavigator.startParkSearchActivity(this, searchByTextVo);
                    break;
                case R.id.iv_search:
                    ToggleVo searchByCameraVo = new ToggleVo();
                    searchByCameraVo.enabled = true;
                    IntentNavigator.startParkSearchActivity(this, searchByCameraVo);
                    break;
                case R.id.ll_to_map:
                    mapParams.type = LocationVo.LocationType.Home;
                    IntentNavigator.startMapActivity(this, mapParams);
                    overridePendingTransition(R.anim.alpha_scale_translate, R.anim.stay);
                    break;
                case R.id.ll_my_wallet:
                    IntentNavigator.startWalletActivity(this);
                    break;
                case R.id.iv_person_center:
                    IntentNavigator.startUserCenterActivity(this);
                    overridePendingTransition(R.anim.up_in, R.anim.stay);
                    break;
                case R.id.ll_home_my_car:
                    IntentNavigator.startUserCarActivity(this);
                    break;
                case R.id.ll_home_park_record:
                    IntentNavigator.startParkingHistoryActivity(this);
                    break;
            }
        }
    }

    /**
     * Views must be bound before the status bar padding and pager listener use them, and EventBus
     * must be registered before initData starts any request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        applyStatusBarPadding();
        StatusBarUtils.setTranslucentStatus(this, clHomeActivity);
        EventBus.getDefault().register(this);
        mHomeViewPager.setViewClickListener(this);
        loadingDialog = new LoadingDialog(this);
        paymentManager = ParkOrderManager.getInstance();
        accountManager = UserManager.getInstance();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (updateConnection != null) {
            unbindService(updateConnection);
        }
    }

    /**
     * Any PlaceholderVo posted on EventBus refreshes the message icon, balance and home roll; the
     * location fix is not repeated here.
     */
    @Subscribe
    public void onEventSuccess(PlaceholderVo vo) {
        loadMessageCount();
        loadBalance();
        loadHomeRoll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBackDeal = true;
        //连按2次进入后台
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressCount == 0) {
                backPressCount++;
                lastBackTime = System.currentTimeMillis();
                ToastUtil.show(application, getString(R.string.hint_backstage));
            } else {
                if (System.currentTimeMillis() - lastBackTime < 2000) {
                    backPressCount = 0;
                    moveTaskToBack(true);
                } else {
                    lastBackTime = System.currentTimeMillis();
                    ToastUtil.show(application, getString(R.string.hint_backstage));
                }
            }
        } else {
            isBackDeal = super.onKeyDown(keyCode, event);
        }
        // Back always returns true, so the key is consumed and the activity is never finished by
        // back here; other keys go to the superclass.
        return isBackDeal;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A new fix is started on every resume, so the park count is refreshed each time the
        // screen comes back.
        startLocation();
        loadBalance();
        loadHomeRoll();
        loadMessageCount();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The client is stopped and destroyed but the field keeps it, and startLocation stops and
        // destroys it again before making the next one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }


    /**
     * A fix with no error code makes one park count request around that point; a null or failed
     * fix does nothing, and that client then stays alive until onStop or the next startLocation.
     */
    private class LocationCallback implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            //可在其中解析amapLocation获取相应内容。
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                final AMapLocationClient client = locationClient;
                // The raw coordinates go into mapParams for the map screen, while the request gets
                // them changed by GeoUtils.coordinateToInt.
                mapParams.latitude = aMapLocation.getLatitude();
                mapParams.longitude = aMapLocation.getLongitude();

                ParkListByPositionRequest request = new ParkListByPositionRequest();
                request.latitude = GeoUtils.coordinateToInt(aMapLocation.getLatitude());
                request.longitude = GeoUtils.coordinateToInt(aMapLocation.getLongitude());
                // The radius 2000 is sent as it is with the converted coordinates.
                request.distance = 2000;
                apiService.getParkCount(request)
                        .enqueue(new ApiCallback<CommonResponse<Integer>>() {

                            @Override
                            public void onSuccess(Call<CommonResponse<Integer>> call, Response<CommonResponse<Integer>> response) {
                                // Acts on the client that gave this fix, not on a newer one.
                                client.stopLocation();
                                client.onDestroy();
                                showParkCount(response.body().value);
                            }

                            @Override
                            public void onError(Call<CommonResponse<Integer>> call, int code, String message) {
                                client.stopLocation();
                                client.onDestroy();
                            }
                        });
            }
        }
    }
}

/*
 * Shows the user's profile page: round avatar and background image, gender icon, age label, masked
 * phone, account balance and a hint when no car is bound. onCreate paints the header from the
 * locally stored record, then loadBalance and refreshBindStatus fetch fresh values. EventBus
 * events refresh one part each: a UserInfoRespEntity reloads the profile, a TextVo rechecks bound
 * cars and a PlaceholderVo reloads the balance. Row and button clicks open other screens through
 * IntentNavigator, with clicks that come too fast ignored.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.hdodenhof.circleimageview.CircleImageView;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.entity.response.UserInfoRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.account.UserManager;
import hd.zhbc.ipark.app.ui.callback.StringCallback;
import hd.zhbc.ipark.app.ui.callback.UserInfoCallback;
import hd.zhbc.ipark.app.ui.event.ParkInfoVo;
import hd.zhbc.ipark.app.ui.event.PlaceholderVo;
import hd.zhbc.ipark.app.ui.event.TextVo;
import hd.zhbc.ipark.app.util.ImageLoader;
import hd.zhbc.ipark.app.util.StatusBarUtils;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.util.UiUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserCenterActivity extends BaseActivity {

    @BindView(R.id.cl_root)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_setting)
    ImageButton btnSetting;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_age)
    ImageView ivAge;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.tv_isBind)
    TextView tvIsBind;
    @BindView(R.id.rl_person_car)
    RelativeLayout rlPersonCar;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rl_person_wallet)
    RelativeLayout rlPersonWallet;
    @BindView(R.id.rl_parking_record)
    RelativeLayout rlParkingRecord;
    @BindView(R.id.rl_invoce)
    RelativeLayout rlInvoce;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Obtained from UserManager.getInstance() in onCreate and used for both the balance and the
     * profile requests.
     */
    private UserManager userInfoManager;

    private void showUserInfo(final UserInfoRespEntity vo) {
        // Sex 0 selects R.mipmap.nvxing and any other value R.mipmap.nanxing; the age label
        // appends 后 to years, so 90 shows "90后".
        if (vo.sex == 0) {
            ImageLoader.loadResource(application, ivAge, R.mipmap.nvxing);
        } else {
            ImageLoader.loadResource(application, ivAge, R.mipmap.nanxing);
        }
        tvAge.setText(vo.years + "后");
        loadAvatar(vo.portrait);
    }

    /**
     * The same URL fills the round head image and the background, with the last loadImage flag
     * false for the head and true for the background.
     */
    private void loadAvatar(String avatarUrl) {
        ImageLoader.loadImage(application, ivHead, avatarUrl, false);
        ImageLoader.loadImage(application, ivBg, avatarUrl, true);
    }

    private void initData() {
        loadBalance();
        refreshBindStatus();

        // Paints the header from the stored ParkInfoVo before any network result, using its
        // status, remark, address and time fields for the icon, age label, masked phone and
        // avatar.
        ParkInfoVo vo = UserInfoStore.getUserInfo(application);
        if (vo.status == 0) {
            ImageLoader.loadResource(application, ivAge, R.mipmap.nvxing);
        } else {
            ImageLoader.loadResource(application, ivAge, R.mipmap.nanxing);
        }
        tvAge.setText(vo.remark + "后");
        tvPhone.setText(TextFormatUtil.maskPhone(vo.address));
        loadAvatar(vo.time);
    }

    private void refreshBindStatus() {
        apiService.getCars().enqueue(new ApiCallback<CommonResponse<List<GetCarRespEntity>>>() {

            // Empty because this request opens no loading dialog that would need closing.
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Call<CommonResponse<List<GetCarRespEntity>>> call, int status, String description) {
                ToastUtil.show(application, description);
            }

            @Override
            public void onSuccess(Call<CommonResponse<List<GetCarRespEntity>>> call,
                    Response<CommonResponse<List<GetCarRespEntity>>> response) {
                // tvIsBind is shown only when the server returns no cars and hidden otherwise; the
                // body is assumed non-null.
                if (response.body().value.isEmpty()) {
                    tvIsBind.setVisibility(View.VISIBLE);
                } else
                    tvIsBind.setVisibility(View.GONE);
            }
        });
    }

    private void reloadUserInfo() {
        userInfoManager.loadUserInfo(this, apiService, new UserInfoCallback() {
            @Override
            public void onUserInfo(final UserInfoRespEntity infoVo) {
                // The new Handler uses the looper of the thread delivering onUserInfo, and
                // showUserInfo runs on it 200 ms later.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showUserInfo(infoVo);
                    }
                }, 200);
            }
        });
    }

    /**
     * Loads the balance and shows "¥ " plus the returned string, e.g. "¥ 12.50". It runs again on
     * every PlaceholderVo.
     */
    public void loadBalance() {
        userInfoManager.loadBalance(this, apiService, new StringCallback() {
            @Override
            public void onResult(String balance) {
                tvBalance.setText("¥ " + balance);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishing uses no enter animation and R.anim.up_out for the leaving screen; the back
        // button does the same.
        overridePendingTransition(0, R.anim.up_out);
    }

    @OnClick({ R.id.btn_back, R.id.iv_change, R.id.rl_person_car, R.id.rl_person_wallet, R.id.rl_parking_record,
            R.id.rl_invoce, R.id.rl_share, R.id.btn_setting })
    public void onClick(View v) {
        // A click that UiUtil.isFastClick reports as too fast is dropped before any navigation.
        if (UiUtil.isFastClick())
            return;
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            overridePendingTransition(0, R.anim.up_out);
            break;
        case R.id.btn_setting:
            IntentNavigator.startSettingActivity(this);
            break;
        case R.id.iv_change:
            IntentNavigator.startPersonInfoActivity(this);
            break;
        case R.id.rl_person_car:
            IntentNavigator.startUserCarActivity(this);
            break;
        case R.id.rl_person_wallet:
            IntentNavigator.startWalletActivity(this);
            break;
        case R.id.rl_parking_record:
            IntentNavigator.startParkingHistoryActivity(this);
            break;
        case R.id.rl_share:
            IntentNavigator.startShareActivity(this);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // This must be set before initData, which uses it through loadBalance.
        userInfoManager = UserManager.getInstance();

        applyStatusBarPadding();
        StatusBarUtils.setTranslucentStatus(this, mCoordinator);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so none of the event handlers below run after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UserInfoRespEntity vo) {
        // The posted entity only serves as a signal; its contents are ignored and the profile is
        // fetched again.
        reloadUserInfo();
    }

    @Subscribe
    public void onEventMessage(TextVo event) {
        // UserCarActivity posts this after a successful unbind, so the no-car hint follows the new
        // list.
        refreshBindStatus();
    }

    @Subscribe
    public void onEventSuccess(PlaceholderVo event) {
        loadBalance();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics records this page's session from the onPause and onResume pair.
        MobclickAgent.onResume(this);
    }
}

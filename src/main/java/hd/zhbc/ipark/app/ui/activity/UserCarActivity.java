/*
 * Lists the user's bound cars and lets them add a car or unbind one. loadCars fetches the list and
 * switches between the no-network, empty and content layouts, handing a non-empty list to
 * carAdapter. An unbind starts in the adapter's call to onUnbindRequested, which stores
 * selectedCar and opens confirmDialog; its onSure runs unbindCar, whose success posts a TextVo and
 * reloads. The activity stays registered on EventBus from onCreate to onDestroy, so TextVo posts
 * from anywhere also reload the list.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.DeleteCarRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.adapter.RecycleCarAdapter;
import hd.zhbc.ipark.app.ui.dialog.MessageDialog;
import hd.zhbc.ipark.app.ui.dialog.TitleDialog;
import hd.zhbc.ipark.app.ui.event.CarSelection;
import hd.zhbc.ipark.app.ui.event.TextVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserCarActivity extends BaseActivity
        implements RecycleCarAdapter.CarItemListener, MessageDialog.MessageDialogListener {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.btn_bind_car)
    Button btnBindCar;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.btn_add_car)
    public Button btnAddCar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Starts empty and is replaced by the server list on each successful load, so addCar passes an
     * empty list until the first load succeeds.
     */
    private List<GetCarRespEntity> cars = new ArrayList<>();
    private MessageDialog messageDialog;
    private LoadingDialog loadingHelper;
    private TitleDialog confirmDialog;
    private RecycleCarAdapter carAdapter;
    /**
     * Set by onUnbindRequested just before confirmDialog opens and read when the user confirms; it
     * holds the car most recently requested.
     */
    private GetCarRespEntity selectedCar;

    /**
     * onCancel closes the dialog and resets the list without unbinding.
     * onSure unbinds selectedCar.
     */
    class UnbindConfirmListener implements TitleDialog.TitleDialogListener {

        @Override
        public void onCancel() {
            confirmDialog.dismiss();
            carAdapter.refresh();
        }

        @Override
        public void onSure() {
            confirmDialog.dismiss();
            unbindCar(selectedCar);
        }
    }

    /**
     * Sends a delete request carrying vo.carId under a progress dialog; on failure the list is not
     * reloaded and stays as it was.
     */
    private void unbindCar(final GetCarRespEntity vo) {
        loadingHelper.showProgress("解绑中...");

        DeleteCarRequest deleteCarRequest = new DeleteCarRequest();
        deleteCarRequest.id = vo.carId;
        apiService.deleteCar(deleteCarRequest).enqueue(new ApiCallback<CommonResponse>() {
            @Override
            public void onFinish() {
                // The progress dialog is dismissed here and again in onError, so it closes
                // whichever of the two callbacks runs.
                loadingHelper.dismiss();
            }

            @Override
            public void onError(Call<CommonResponse> call, int status, String description) {
                loadingHelper.dismiss();

                // Status 43 and 44 get a message dialog instead of a toast; the texts say the car
                // is currently in the lot or has unpaid fees and so cannot be unbound. Closing
                // that dialog goes through this activity's onSure, and any other status shows the
                // server description as a toast.
                switch (status) {
                case 43:
                    messageDialog.show("您当前的车辆为在场状态\n不能解绑", getString(R.string.sure));
                    break;
                case 44:
                    messageDialog.show("您当前的车辆为欠费状态\n不能解绑",
                            getString(R.string.sure));
                    break;
                default:
                    ToastUtil.show(application, description);
                    break;
                }
            }

            @Override
            public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
                carAdapter.refresh();
                // Posting TextVo reaches every registered subscriber, including this activity's
                // onEventMessage, which calls loadCars, and UserCenterActivity, which rechecks its
                // no-car hint.
                EventBus.getDefault().post(new TextVo());
                loadCars();
            }
        });
    }

    /**
     * Besides the title, this creates the dialogs and the recycler's layout manager. It must run
     * before initData, because loadCars needs loadingHelper.
     */
    private void initView() {
        actionBar = (ActionBar) findViewById(R.id.action_person_garage);
        actionBar.setTitle(getString(R.string.mycar));

        loadingHelper = new LoadingDialog(this);
        confirmDialog = new TitleDialog(this, new UnbindConfirmListener());
        messageDialog = new MessageDialog(this, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initData() {
        // Both arguments are this activity, which implements RecycleCarAdapter.CarItemListener and
        // so receives onUnbindRequested from the rows.
        carAdapter = new RecycleCarAdapter(this, this);
        mRecyclerView.setAdapter(carAdapter);

        loadCars();
    }

    private void loadCars() {
        // Shows the loading dialog that onFinish dismisses; loadingHelper must already exist at
        // this point.
        loadingHelper.showLoading();

        apiService.getCars().enqueue(new ApiCallback<CommonResponse<List<GetCarRespEntity>>>() {

            @Override
            public void onFinish() {
                loadingHelper.dismiss();
            }

            @Override
            public void onError(Call<CommonResponse<List<GetCarRespEntity>>> call, int status, String description) {
                // -3: no network connection
                if (status == -3)
                    llNonet.setVisibility(View.VISIBLE);
                else
                    ToastUtil.show(application, description);
            }

            @Override
            public void onSuccess(Call<CommonResponse<List<GetCarRespEntity>>> call,
                    Response<CommonResponse<List<GetCarRespEntity>>> response) {
                // Assumes a non-null body; the new list also becomes what addCar passes to the
                // bind screen.
                cars = response.body().value;
                llNonet.setVisibility(View.GONE);
                // An empty list shows llEmpty and hides llContent without calling setCars, so the
                // adapter keeps whatever rows it had inside the hidden content.
                if (cars.isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    carAdapter.setCars(cars);
                }
            }
        });
    }

    /**
     * Runs when the message dialog shown for status 43 or 44 is confirmed; it closes the dialog
     * and refreshes the adapter while the car stays bound.
     */
    @Override
    public void onSure() {
        messageDialog.dismiss();
        carAdapter.refresh();
    }

    @Override
    public void onUnbindRequested(GetCarRespEntity entity) {
        // Stored first because UnbindConfirmListener.onSure reads selectedCar rather than
        // receiving the car. The dialog asks whether to unbind, with cancel and unbind buttons.
        this.selectedCar = entity;

        confirmDialog.show("您确定要解除绑定吗？", getString(R.string.cancel), getString(R.string.unbind));
    }

    /**
     * The empty-state bind button and the add button both open the bind screen with the current
     * car list wrapped in a CarSelection.
     */
    @OnClick({ R.id.btn_bind_car, R.id.btn_add_car })
    public void addCar(View view) {
        CarSelection carSelection = new CarSelection();
        carSelection.cars = cars;
        IntentNavigator.startBindLicenseActivity(this, carSelection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_car);
        ButterKnife.bind(this);
        // Registered before the first load and unregistered in onDestroy, so TextVo posts only
        // reach this activity while it exists.
        EventBus.getDefault().register(this);

        // Views must be bound first, and initView creates loadingHelper before
        // initData starts the first load.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMessage(TextVo event) {
        loadCars();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics records this page's session from the onPause and onResume pair below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

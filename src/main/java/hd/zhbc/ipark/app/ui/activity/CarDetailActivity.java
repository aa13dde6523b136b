/*
 * Shows one bound car, passed in as the carEntity extra, and lets the user unbind it. The delete
 * button opens a TitleDialog, and only its sure action runs unbindCar, which sends a deleteCar
 * request with the car's id. Success posts a TextVo event and closes the screen. Error codes 43
 * and 44 show a MessageDialog whose sure action, handled by this activity, just closes it; other
 * codes show a toast.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.DeleteCarRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.dialog.MessageDialog;
import hd.zhbc.ipark.app.ui.dialog.TitleDialog;
import hd.zhbc.ipark.app.ui.event.TextVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 车辆详情
 */
public class CarDetailActivity extends BaseActivity implements MessageDialog.MessageDialogListener {
    @BindView(R.id.tv_bind_car_num)
    TextView tvBindCarNum;
    @BindView(R.id.tv_car_user_name)
    TextView tvCarUserName;
    @BindView(R.id.tv_engine_num)
    TextView tvEngineNum;
    @BindView(R.id.tv_frame_num)
    TextView tvFrameNum;
    @BindView(R.id.btn_delete_car)
    Button btnDeleteCar;
    @BindView(R.id.ll_bg_car)
    LinearLayout llBgCar;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;

    private LoadingDialog progressDialog;
    /**
     * Message dialog for the 43 and 44 unbind errors; this activity is its listener.
     */
    private MessageDialog alertDialog;
    /**
     * Confirmation shown before any unbind request.
     */
    private TitleDialog deleteDialog;
    /**
     * Car read from the intent; only its carId is sent when unbinding.
     */
    private GetCarRespEntity carEntity;

    /**
     * 设置标题栏并创建弹窗
     */
    private void initView() {
        actionBar = (ActionBar) findViewById(R.id.action_car_detail);
        actionBar.setTitle("车辆详情");
        progressDialog = new LoadingDialog(CarDetailActivity.this);
        deleteDialog = new TitleDialog(this, new DeleteDialogListener());
        // The activity itself is the alert's listener, handled by onSure.
        alertDialog = new MessageDialog(this, this);
    }

    /**
     * 显示车辆信息
     */
    private void initData() {
        // The extra must be present because its fields are read at once. The plate is shown
        // through TextFormatUtil.formatNameMiddleDot. The owner row is made visible only for a
        // non-empty owner name; otherwise it keeps the visibility set in the layout.
        carEntity = (GetCarRespEntity) getIntent().getSerializableExtra("carEntity");
        tvBindCarNum.setText(TextFormatUtil.formatNameMiddleDot(carEntity.plateNumber));
        if (!TextUtils.isEmpty(carEntity.carOwnerName)) {
            rlName.setVisibility(View.VISIBLE);
            tvCarUserName.setText(carEntity.carOwnerName);
        }
        tvFrameNum.setText(carEntity.frameNo);
        tvEngineNum.setText(carEntity.engineNo);
    }

    @Subscribe
    public void onEvent(GetCarRespEntity event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        // Views are bound before initData writes into them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 解绑车辆
     */
    private void unbindCar() {
        progressDialog.showProgress("解绑中...");
        DeleteCarRequest request = new DeleteCarRequest();
        // The request carries only the car id.
        request.id = carEntity.carId;
        apiService.deleteCar(request).enqueue(new ApiCallback<CommonResponse>() {
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
                // TextVo is posted before closing so subscribers can react to the removal.
                EventBus.getDefault().post(new TextVo());
                finish();
            }

            @Override
            public void onError(Call<CommonResponse> call, int code, String message) {
                progressDialog.dismiss();
                // Codes 43 and 44 block the unbind with a dialog the user must dismiss. Any other
                // code shows the server message as a toast.
                switch (code) {
                    case 43://已入场
                        alertDialog.show("您当前的车辆为在场状态\n不能解绑", getString(R.string.sure));
                        break;
                    case 44://欠费状态
                        alertDialog.show("您当前的车辆为欠费状态\n不能解绑", getString(R.string.sure));
                        break;
                    default:
                        ToastUtil.show(application, message);
                        break;
                }

            }
        });
    }

    /**
     * 显示二次确认弹窗
     */
    @OnClick(R.id.btn_delete_car)
    public void deleteCar() {
        // Only asks for confirmation; the request itself is sent from DeleteDialogListener.onSure.
        deleteDialog.show("您确定要解除绑定吗？", getString(R.string.cancel),
                getString(R.string.unbind));
    }

    @Override
    public void onSure() {
        // Closes the error dialog shown for codes 43 and 44.
        alertDialog.dismiss();
    }

    /**
     * 解绑车辆或取消弹窗
     */
    class DeleteDialogListener implements TitleDialog.TitleDialogListener {
        @Override
        public void onCancel() {
            deleteDialog.dismiss();
        }

        @Override
        public void onSure() {
            // Closes the confirmation, then starts the request, which shows its own loading
            // dialog.
            deleteDialog.dismiss();
            unbindCar();
        }
    }
}

/*
 * Lets the user submit the owner name, frame number and engine number for a car passed in through
 * the intent, and sends them to the verification API. onCreate binds the views, reads the intent
 * in initData, then sets up input checks and masking in initView. An InputWatcher on both number
 * fields enables the verify button only when both numbers are valid. Tapping the button posts a
 * VerifyCarRequest; on success it opens the result screen and closes this one.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.VerifyCarRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.MaskTransformation;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.util.UiUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 车牌认证
 */
public class VerifyCarActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    ActionBar mVerifyActionBar;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_frame_num)
    EditText mEtFrameNum;
    @BindView(R.id.et_engine_num)
    EditText mEtEngineNum;
    @BindView(R.id.btn_verify)
    Button btnVerify;

    /**
     * Car read from the "carEntity" intent extra. Its carId and plateNumber go into the request
     * unchanged.
     */
    private GetCarRespEntity carEntity;
    private LoadingDialog loadingHelper;
    /**
     * Read from the "isCancelVerify" extra and false when absent. When true, the action bar gets a
     * right button that only hides the keyboard and closes the screen without verifying.
     */
    private boolean cancelVerify;

    /**
     * Views must be bound first because both init steps touch them. initData must run
     * before initView, which reads cancelVerify.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_car);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        mVerifyActionBar.setTitle("车辆认证");
        loadingHelper = new LoadingDialog(this);

        // Each number field gets its own watcher, but every watcher checks both fields, so editing
        // either field re-evaluates the button.
        mEtFrameNum.addTextChangedListener(new InputWatcher());
        mEtEngineNum.addTextChangedListener(new InputWatcher());

        // The mask changes only what is displayed. toVerify and the validity checks read the
        // underlying text.
        mEtFrameNum.setTransformationMethod(new MaskTransformation());
        mEtEngineNum.setTransformationMethod(new MaskTransformation());

        if (cancelVerify) {
            mVerifyActionBar.setRightButton("暂不认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtil.hideKeyboard(activity);
                    finish();
                }
            });
        }
    }

    private void initData() {
        // The caller must supply this extra, because the next line dereferences it.
        carEntity = (GetCarRespEntity) getIntent().getSerializableExtra("carEntity");
        tvCarNo.setText(TextFormatUtil.maskPlateNumber(carEntity.plateNumber));
        cancelVerify = getIntent().getBooleanExtra("isCancelVerify", false);
    }

    @OnClick(R.id.btn_verify)
    public void toVerify() {
        loadingHelper.showProgress("正在验证...");
        VerifyCarRequest request = new VerifyCarRequest();
        request.carId = carEntity.carId;
        request.plateNumber = carEntity.plateNumber;
        request.carOwnerName = etName.getEditableText().toString();
        // Frame and engine numbers are sent uppercased. The owner name is sent as typed and plays
        // no part in enabling the button.
        request.frameNo = mEtFrameNum.getEditableText().toString().toUpperCase();
        request.engineNo = mEtEngineNum.getEditableText().toString().toUpperCase();

        apiService.verifyCar(request)
                .enqueue(new ApiCallback<CommonResponse>() {
                    // Closes the progress dialog that was shown at the start of the request.
                    @Override
                    public void onFinish() {
                        loadingHelper.dismiss();
                    }

                    @Override
                    public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
                        ToastUtil.show(activity, "提交成功");
                        // The user sees a toast and then the result screen. This activity finishes
                        // so that back does not return to the filled form.
                        IntentNavigator.startVerifyResultActivity(activity);
                        VerifyCarActivity.this.finish();
                    }
                });
    }

    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isFrameNumValid() && isEngineNumValid()) {
                btnVerify.setEnabled(true);
            } else {
                btnVerify.setEnabled(false);
            }
        }
    }

    /**
     * True only for exactly 17 characters; 16 or 18 characters keep the verify button disabled.
     */
    private boolean isFrameNumValid() {
        String str = mEtFrameNum.getEditableText().toString();
        return !TextUtils.isEmpty(str) && str.length() == 17;
    }

    private boolean isEngineNumValid() {
        String str = mEtEngineNum.getEditableText().toString();
        return !TextUtils.isEmpty(str);
    }
}

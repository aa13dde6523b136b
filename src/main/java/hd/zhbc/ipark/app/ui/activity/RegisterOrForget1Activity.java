/*
 * First step of registration or password reset: the user enters a mobile number and passes a
 * captcha dialog, then the server is asked to send an SMS code. The intent's registerVo carries
 * the prefilled number in name and the flow in value ("regist" or "resetpsw"). The flow picks the
 * title and whether the user-service link shows. Next is enabled only at 11 characters. Tapping it
 * validates the number and opens the verify dialog, whose onVerify calls requestPassCode. On
 * success the same registerVo, with name set to the typed number, goes to the second step; error
 * code 12 instead offers to leave this screen.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.GetPassCodeRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.dialog.TitleDialog;
import hd.zhbc.ipark.app.ui.dialog.VerifyCodeDialog;
import hd.zhbc.ipark.app.ui.event.NamedValueVo;
import hd.zhbc.ipark.app.ui.event.SelectionVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.StringUtil;
import hd.zhbc.ipark.app.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterOrForget1Activity extends BaseActivity {

    @BindView(R.id.et_register1_phone)
    EditText mEtPhone;
    @BindView(R.id.action_bar)
    ActionBar mActionBar;
    @BindView(R.id.next)
    Button mBtnNext;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.ll_user_service)
    LinearLayout llUserService;

    private LoadingDialog loadingHelper;
    private TitleDialog confirmDialog;
    private VerifyCodeDialog smsSender;
    /**
     * Shared with the second step. getPassCode overwrites its name with the typed number before
     * each request.
     */
    private NamedValueVo registerVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        ButterKnife.bind(this);
        mEtPhone.addTextChangedListener(new PhoneTextWatcher());
        loadingHelper = new LoadingDialog(this.activity);
        confirmDialog = new TitleDialog(this.activity, new ConfirmDialogHandler());
        smsSender = new VerifyCodeDialog(this, new VerifyCodeListener(), apiService);

        // Read without a null check, so callers must put "registerVo". A value other than the two
        // flow names leaves the layout's default title and link visibility.
        this.registerVo = (NamedValueVo) getIntent().getSerializableExtra("registerVo");
        mEtPhone.setText(registerVo.name);
        if ("regist".equals(registerVo.value)) {
            mActionBar.setTitle("注册");
            llUserService.setVisibility(View.VISIBLE);
        } else if ("resetpsw".equals(registerVo.value)) {
            mActionBar.setTitle("找回密码");
            llUserService.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_delete)
    public void deletePhone() {
        mEtPhone.setText("");
    }

    /**
     * Opens the bundled user-service page by handing ProtocolActivity a SelectionVo with index 1
     * and the asset path in name.
     */
    @OnClick(R.id.tv_user_service)
    public void toUserService() {
        SelectionVo entity = new SelectionVo();
        entity.index = 1;
        entity.name = "file:///android_asset/protocol/UserService.html";
        IntentNavigator.startProtocolActivity(this, entity);
    }

    @OnClick(R.id.next)
    public void getPassCode() {
        // 发送短信验证码
        registerVo.name = mEtPhone.getEditableText().toString();
        // The 11-character rule only enables the button; isMobileNumber decides acceptance. For
        // example, 11 letters enables Next but only shows the toast.
        if (StringUtil.isMobileNumber(registerVo.name)) {
            smsSender.show(registerVo.name);
        } else {
            ToastUtil.show(activity, "请输入正确的手机号");
        }

    }

    // 请求短信验证码
    class VerifyCodeListener implements VerifyCodeDialog.VerifyListener {

        @Override
        public void onVerify(String captchaCode) {
            // registerVo.value is sent as the code type, so the server can tell registration from
            // reset.
            requestPassCode(registerVo.value, captchaCode);
        }

    }

    /**
     * loadingHelper is shown here and dismissed in the callback's onFinish. request is final so
     * onError can reuse its mobile.
     */
    private void requestPassCode(String codetype, String captchaCode) {
        loadingHelper.showLoading();
        final GetPassCodeRequest request = new GetPassCodeRequest();
        request.codetype = codetype;
        request.mobile = registerVo.name;
        request.verifyCode = captchaCode;
        apiService.checkPassCode(request).enqueue(new ApiCallback<CommonResponse>() {
            
            @Override
            public void onFinish() {
                loadingHelper.dismiss();
            }

            @Override
            public void onError(Call<CommonResponse> call, int code, String message) {
                // Code 12 is treated as an already-registered number. Any other error reloads the
                // captcha for the same mobile, so the user can retry with a fresh image.
                if (code == 12) {
                    // 手机号已注册
                    confirmDialog.show("您的手机号已注册\n请直接登录", "取消", "确定");
                } else {
                    smsSender.loadCaptcha(request.mobile);
                    ToastUtil.show(activity, message);
                }
            }
            @Override
            public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Closes the captcha dialog, then passes registerVo so step two knows both the
                // number and the flow.
                smsSender.dismiss();
                IntentNavigator.startRegisterForget2Activity(activity, registerVo);
            }
            
        });
    }

    // 提示手机号已注册框事件处理
    class ConfirmDialogHandler implements TitleDialog.TitleDialogListener {

        /**
         * These are the dialog's two button callbacks: this one only closes the dialog, while
         * onSure also finishes this activity.
         */
        @Override
        public void onCancel() {
            confirmDialog.dismiss();
        }

        @Override
        public void onSure() {
            confirmDialog.dismiss();
            // Leaves the registration flow after the user confirms the number is already
            // registered.
            activity.finish();
        }
    }

    class PhoneTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the length is checked here; for example, 10 digits keeps Next disabled.
            if (mEtPhone.length() == 11) {
                mBtnNext.setEnabled(true);
            } else {
                mBtnNext.setEnabled(false);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the onPause call below.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

}

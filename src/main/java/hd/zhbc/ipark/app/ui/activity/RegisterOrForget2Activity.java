/*
 * Second step of registration or password reset: the user enters the SMS code and a password. The
 * screen then either registers and opens home, or resets the password and opens login. registerVo
 * from the intent supplies the mobile in name and the flow in value, and the mobile is also saved
 * to preferences on create. A 60-second countdown starts on entry, because step one already sent a
 * code, and restarts when a resend through the captcha dialog succeeds. FormTextWatcher enables
 * submit only when the code is non-empty and the password passes StringUtil.isPasswordValid, and
 * doComplete rechecks both.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.GetPassCodeRequest;
import hd.zhbc.ipark.app.entity.request.RegisterRequest;
import hd.zhbc.ipark.app.entity.request.ResetPasswordRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.dialog.VerifyCodeDialog;
import hd.zhbc.ipark.app.ui.event.NamedValueVo;
import hd.zhbc.ipark.app.ui.event.ParkInfoVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.CredentialHasher;
import hd.zhbc.ipark.app.util.PrefsHelper;
import hd.zhbc.ipark.app.util.StringUtil;
import hd.zhbc.ipark.app.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterOrForget2Activity extends BaseActivity {

  @BindView(R.id.et_register2_code)
  EditText mEtPasscode;
  @BindView(R.id.et_register2_password)
  EditText mEtPassword;
  @BindView(R.id.tv_register2_get_num)
  TextView mCountDownView;
  @BindView(R.id.register)
  Button mBtnRegister;
  @BindView(R.id.action_bar)
  ActionBar mActionBar;
  @BindView(R.id.iv_pass_watch)
  ImageView mIvPassWatch;
  /**
   * Captcha dialog used for resending; its onVerify leads to requestPassCode.
   */
  private VerifyCodeDialog smsSender;
  /**
   * Runs 60 s in 1 s ticks. onTick disables the resend link and shows whole seconds left, so 45000
   * ms shows "45s". onFinish restores the link text and enables it.
   */
  private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

    @Override
    public void onFinish() {
      mCountDownView.setText("获取验证码");
      mCountDownView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      mCountDownView.setEnabled(false);
      mCountDownView.setText(millisUntilFinished / 1000 + "s");
    }
  };

  private NamedValueVo registerVo;

  /**
   * Starts false; each tap of the eye icon flips it.
   */
  private boolean passwordVisible;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register2);
    ButterKnife.bind(this);
    mEtPasscode.addTextChangedListener(new FormTextWatcher());
    mEtPassword.addTextChangedListener(new FormTextWatcher());

    registerVo = (NamedValueVo) getIntent().getSerializableExtra("registerVo");
    // Throws if the intent has no "registerVo", since name is read directly.
    PrefsHelper.getInstance(application).putString("mobile", registerVo.name);

    initTitle();
    // Started at once because step one already sent a code.
    countDownTimer.start();
    smsSender = new VerifyCodeDialog(this, new VerifyCodeListener(), apiService);
  }

  @OnClick(R.id.tv_register2_get_num)
  public void getCode() {
    smsSender.show(registerVo.name);
  }

  @OnClick(R.id.iv_pass_watch)
  public void showOrHidePwd() {
    passwordVisible = !passwordVisible;
    if (passwordVisible) {
      mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      mIvPassWatch.setImageResource(R.mipmap.eye_on);
    } else {
      mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
      mIvPassWatch.setImageResource(R.mipmap.eye_off);
    }
    // 把光标移到文本末尾
    mEtPassword.postInvalidate();
    Editable etable = mEtPassword.getText();
    if (etable != null) {
      Selection.setSelection((Spannable) etable, etable.length());
    }
  }

  // 请求短信验证码
  class VerifyCodeListener implements VerifyCodeDialog.VerifyListener {
    @Override
    public void onVerify(String captchaCode) {
      requestPassCode(registerVo.value, captchaCode);
    }
  }

  /**
   * Unlike step one, no loading dialog is shown. On error the base ApiCallback handling runs and
   * the captcha is reloaded for another try. On success the countdown restarts from 60 s.
   */
  private void requestPassCode(String codetype, String captchaCode) {
    final GetPassCodeRequest request = new GetPassCodeRequest();
    request.codetype = codetype;
    request.mobile = registerVo.name;
    request.verifyCode = captchaCode;
    apiService.checkPassCode(request).enqueue(new ApiCallback<CommonResponse>() {

      @Override
      public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
        smsSender.dismiss();
        countDownTimer.start();
      }

      @Override
      public void onError(Call<CommonResponse> call, int code, String message) {
        super.onError(call, code, message);
        smsSender.loadCaptcha(request.mobile);
      }
    });
  }

  class FormTextWatcher implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Both fields share this check, so an edit in either one re-evaluates both conditions.
      if (isPasscodeFilled() && isPasswordValid()) {
        mBtnRegister.setEnabled(true);
      } else {
        mBtnRegister.setEnabled(false);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The countdown runs on while the screen is paused, so the resend link comes back on time;
    // cancelling here stops further ticks and onFinish once the screen is gone.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  private void initTitle() {
    // Any other value keeps the layout's default title and button text.
    if ("regist".equals(registerVo.value)) {
      mActionBar.setTitle("注册");
      mBtnRegister.setText("注册并登录");
    } else if ("resetpsw".equals(registerVo.value)) {
      mActionBar.setTitle("找回密码");
      mBtnRegister.setText("完成");
    }
  }

  /**
   * Sends StringUtil.digest of mobile and password as the credential. Error 15 shows the
   * passcode-invalid string, and other errors show the server message. On success the response
   * value goes into info.name and the mobile into info.address before saveUserInfo. Then home
   * opens and this screen finishes.
   */
  private void submitRegister() {
    final RegisterRequest request = new RegisterRequest();
    request.mobile = registerVo.name;
    request.smscode = mEtPasscode.getEditableText().toString();
    request.credential = StringUtil.digest(request.mobile, mEtPassword.getEditableText().toString());
    apiService.register(request).enqueue(new ApiCallback<CommonResponse<String>>() {
      @Override
      public void onError(Call<CommonResponse<String>> call, int code, String message) {
        if (code == 15) {
          ToastUtil.show(application, getString(R.string.passcode_invalied));
        } else {
          ToastUtil.show(application, message);
        }
      }
      
      @Override
      public void onSuccess(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
        ParkInfoVo info = new ParkInfoVo();
        info.address = request.mobile;
        info.name = response.body().value;
        UserInfoStore.saveUserInfo(activity, info);
        IntentNavigator.startHomeActivity(RegisterOrForget2Activity.this);
        finish();
      }
    });
  }

  private void submitResetPassword() {
    final ResetPasswordRequest request = new ResetPasswordRequest();
    request.mobile = registerVo.name;
    request.smscode = mEtPasscode.getEditableText().toString();
    // The credential is CredentialHasher.hash over the mobile followed by the password; for mobile
    // 123 and password ab the input is "123ab".
    request.credential = CredentialHasher.hash(request.mobile + mEtPassword.getEditableText().toString());
    apiService.resetPassword(request).enqueue(new ApiCallback<CommonResponse>(){
      @Override
      public void onFinish() {

      }
      
      @Override
      public void onError(Call<CommonResponse> call, int code, String message) {
        if (code == 15) {
          ToastUtil.show(application, getString(R.string.passcode_invalied));
        } else {
          ToastUtil.show(application, message);
        }
      }
      @Override
      public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
        // Opens login with registerVo; this screen is not finished here.
        IntentNavigator.startRegisterLoginActivity(RegisterOrForget2Activity.this, registerVo);
      }
    });
  }

  /**
   * Any non-empty code passes; its length and format are not checked.
   */
  private boolean isPasscodeFilled() {
    return !TextUtils.isEmpty(mEtPasscode.getEditableText().toString());
  }

  private boolean isPasswordValid() {
    return StringUtil.isPasswordValid(mEtPassword.getEditableText().toString());
  }

  /**
   * Clearing the field fires FormTextWatcher, which then disables submit.
   */
  @OnClick(2131230957)
  public void clearPasscode() {
    mEtPasscode.setText("");
  }

  @OnClick(2131230958)
  public void clearPassword() {
    mEtPassword.setText("");
  }

  @OnClick(R.id.register)
  public void doComplete() {
    // Repeats the watcher's conditions. Any value other than "regist", including "resetpsw", takes
    // the reset path.
    if (isPasscodeFilled() && isPasswordValid()) {
      if ("regist".equals(registerVo.value)) {
        submitRegister();
      } else {
        submitResetPassword();
      }
    }
  }

}

/*
 * SMS-code login screen hosted by LoginActivity. Tapping the countdown view checks the phone
 * number and opens a VerifyCodeDialog, and the code entered there goes through PassCodeCallback to
 * requestPassCode. A successful request starts a 60-second countdown that keeps that view
 * disabled. LoginTextWatcher enables the code view and the login button as the two fields change.
 * login sends phone and code, saves the returned value with the number through UserInfoStore and
 * opens the home screen. The phone number is kept across hiding and re-showing through
 * LoginActivity.savedMobile.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.GetPassCodeRequest;
import hd.zhbc.ipark.app.entity.request.PassCodeLoginRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.activity.LoginActivity;
import hd.zhbc.ipark.app.ui.dialog.TitleDialog;
import hd.zhbc.ipark.app.ui.dialog.VerifyCodeDialog;
import hd.zhbc.ipark.app.ui.event.ParkInfoVo;
import hd.zhbc.ipark.app.ui.event.SelectionVo;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.StringUtil;
import hd.zhbc.ipark.app.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyLoginFragment extends ApiFragment implements TitleDialog.TitleDialogListener {

	@BindView(R.id.et_quick_phone_num)
	EditText mEtPhone;
	@BindView(R.id.et_quick_code)
	EditText mEtPasscode;
	@BindView(R.id.iv_quick_clear_phone)
	ImageView mIvClearPhone;
	@BindView(R.id.iv_quick_clear_code)
	ImageView mIvClearPasscode;
	@BindView(R.id.tv_quick_get_num)
	TextView mCountDownView;
	@BindView(R.id.btn_quick_login_submit)
	Button mBtnLogin;
	@BindView(R.id.tv_user_service)
	TextView mUserService;

	/**
	 * Set in onAttach by casting the context, so a host that is not a LoginActivity makes
	 * attaching throw ClassCastException.
	 */
	private LoginActivity activity;
	private VerifyCodeDialog smsCodeSender;
	private LoadingDialog loadingDialog;
	/**
	 * Lets LoginTextWatcher leave the code view disabled while a countdown runs, even when the
	 * phone number becomes valid.
	 */
	private boolean isCountingDown = false;
	/**
	 * Sixty seconds, ticking once a second; each tick shows the remaining whole seconds, e.g.
	 * 59999 ms shows 59s, and onFinish restores the label and re-enables the view.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
		public void onFinish() {
			isCountingDown = false;
			mCountDownView.setText("获取验证码");
			mCountDownView.setEnabled(true);
		}

		public void onTick(long millisUntilFinished) {
			isCountingDown = true;
			mCountDownView.setEnabled(false);
			mCountDownView.setText(millisUntilFinished / 1000L + "s");
		}
	};
	private TitleDialog titleDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_verify_login, null);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden) {
			// The number goes into a static field on LoginActivity when this fragment is hidden
			// and is read back when it is shown again.
			LoginActivity.savedMobile = mEtPhone.getText().toString();
		} else {
			mEtPhone.setText(LoginActivity.savedMobile);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		loadingDialog = new LoadingDialog(getActivity());
		titleDialog = new TitleDialog(getActivity(), this);
		// The dialog receives api, which super.onViewCreated already set in ApiFragment, so this
		// line must come after that call.
		smsCodeSender = new VerifyCodeDialog(getActivity(), new PassCodeCallback(), api);

		bindListeners();
		// Must follow bindListeners. setText fires the watchers registered there, so the button states
		// match the restored number.
		mEtPhone.setText(LoginActivity.savedMobile);
	}

	@OnClick(R.id.iv_quick_clear_code)
	public void clearPassCode() {
		this.mEtPasscode.setText("");
	}

	@OnClick(R.id.iv_quick_clear_phone)
	public void clearPhone() {
		this.mEtPhone.setText("");
	}

	@Override
	public void onCancel() {
		this.titleDialog.dismiss();
	}


	@Override
	public void onSure() {
		this.titleDialog.dismiss();
		// Confirming the locked-account dialog asks the host activity to switch to its pass-code
		// login fragment.
		this.activity.showPassCodeLoginFragment();
	}

	@OnClick(R.id.tv_quick_get_num)
	public void getVerifyCode() {
		// isPhoneValid checks the length only. checkPhoneWithToast then checks the format and
		// shows a toast if that fails, and short-circuit evaluation skips it when the length is
		// wrong.
		if(isPhoneValid() && checkPhoneWithToast()) {
			smsCodeSender.show(mEtPhone.getEditableText().toString());
		}
	}

	@OnClick(R.id.btn_quick_login_submit)
	public void login() {
		// The same checks that LoginTextWatcher uses to enable the button are repeated here before
		// any request is sent.
		if(isPhoneValid() && isPasscodeValid()) {
			this.loadingDialog.showLoading();
			final PassCodeLoginRequest request = new PassCodeLoginRequest();
			request.smscode = this.mEtPasscode.getEditableText().toString();
			request.mobile = this.mEtPhone.getEditableText().toString();

			api.loginByPassCode(request).enqueue(new ApiCallback<CommonResponse<String>>() {

				@Override
				public void onSuccess(Call<CommonResponse<String>> call,
									  Response<CommonResponse<String>> response) {
					loadingDialog.dismiss();

					// The login result is stored as a ParkInfoVo: the mobile number goes in
					// address, the server's returned string goes in name, and UserInfoStore saves
					// that object.
					ParkInfoVo parkInfo = new ParkInfoVo();
					parkInfo.address = request.mobile;
					parkInfo.name = response.body().value;

					UserInfoStore.saveUserInfo(getActivity(), parkInfo);

					IntentNavigator.startHomeActivity(getActivity());
				}

				@Override
				public void onFinish() {
					loadingDialog.dismiss();
				}

			});
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		this.activity = (LoginActivity) context;
	}


	private void bindListeners() {
		this.mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				if (hasFocus)
				{
					mIvClearPhone.setVisibility(View.VISIBLE);
				}
				else
				{
					mIvClearPhone.setVisibility(View.GONE);
				}
			}
		});
		this.mEtPasscode.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				if (hasFocus)
				{
					mIvClearPasscode.setVisibility(View.VISIBLE);
				}
				else
				{
					mIvClearPasscode.setVisibility(View.GONE);
				}
			}
		});
		this.mEtPhone.addTextChangedListener(new LoginTextWatcher());
		this.mEtPasscode.addTextChangedListener(new LoginTextWatcher());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling stops the timer from updating the countdown view after the view is destroyed.
		if (this.countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	private void requestPassCode(String verifyCode) {
		final GetPassCodeRequest request = new GetPassCodeRequest();
		request.mobile = mEtPhone.getEditableText().toString();
		// codetype marks the request as a login code; verifyCode is what the user entered in
		// VerifyCodeDialog.
		request.codetype = "login";
		request.verifyCode = verifyCode;
		api.checkPassCode(request).enqueue(new ApiCallback<CommonResponse>() {

			@Override
			public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
				// Only success starts the countdown and closes the dialog. Error 25 opens the
				// title dialog, and any other error loads a new captcha for the same number and
				// toasts the message while the dialog stays open.
				countDownTimer.start();
				smsCodeSender.dismiss();
			}

			@Override
			public void onError(Call<CommonResponse> call, int errorCode, String msg) {
				// 25: account locked
				if (errorCode == 25) {
					titleDialog.show("由于您操作频繁,账号已被锁定\n请换其他登录方式", "取消", "确定");
				} else {
					smsCodeSender.loadCaptcha(request.mobile);

					ToastUtil.show(getActivity(), msg);
				}
			}
		});
	}

	@OnClick(R.id.tv_user_service)
	public void toUserService() {
		SelectionVo selection = new SelectionVo();
		// The protocol screen gets index 1 and, as the name, the path of the user-service HTML
		// page bundled in the app's assets.
		selection.index = 1;
		selection.name = "file:///android_asset/protocol/UserService.html";
		IntentNavigator.startProtocolActivity(getActivity(), selection);
	}

	/**
	 * A length check through StringUtil; it gates the code view, the login button and both click
	 * handlers.
	 */
	private boolean isPhoneValid() {
		return StringUtil.isPhoneLengthValid(this.mEtPhone.getEditableText().toString());
	}

	private boolean checkPhoneWithToast() {
		boolean isMobileNum = StringUtil.isMobileNumber(this.mEtPhone.getEditableText().toString());
		if (!isMobileNum) {
			ToastUtil.showLong(getActivity(), "请输入正确手机号");
		}

		return isMobileNum;
	}

	private boolean isPasscodeValid() {
		// The code must be exactly four characters long; three or five keeps login disabled.
		return this.mEtPasscode.getText().toString().length() == 4;
	}

	class LoginTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit of either field. With a valid phone the code view is enabled
			// unless a countdown runs, and the login button follows the code length. With an
			// invalid phone only the code view is disabled, so the login button keeps its last
			// state.
			if (isPhoneValid()) {
				if (!isCountingDown) {
					mCountDownView.setEnabled(true);
				}

				if (isPasscodeValid()) {
					mBtnLogin.setEnabled(true);
				} else {
					mBtnLogin.setEnabled(false);
				}
			} else {
				mCountDownView.setEnabled(false);
			}
		}
	}

	/**
	 * The dialog calls onVerify with the code the user entered, which starts the SMS request for
	 * the current phone number.
	 */
	class PassCodeCallback implements VerifyCodeDialog.VerifyListener {
		@Override
		public void onVerify(String verifyCode) {
			requestPassCode(verifyCode);
		}
	}
}

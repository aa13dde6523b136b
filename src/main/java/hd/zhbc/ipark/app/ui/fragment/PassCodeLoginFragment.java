/*
 * Phone-number and password login screen hosted by LoginActivity. Two text watchers keep the login
 * button enabled only while the phone length and the password pass the StringUtil checks. login
 * validates the input again and sends the typed password together with a digest salted by the
 * mobile number; on success it stores the user and opens the home screen. Server error codes 13,
 * 25 and 33 open a confirm dialog whose button onSure resolves through pendingErrorCode, while
 * other codes become a toast. The typed number moves through the static LoginActivity.savedMobile
 * when the fragment is hidden or shown.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.StringUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.entity.request.PassWordLoginRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.activity.LoginActivity;
import hd.zhbc.ipark.app.ui.dialog.TitleDialog;
import hd.zhbc.ipark.app.ui.event.NamedValueVo;
import hd.zhbc.ipark.app.ui.event.ParkInfoVo;

import retrofit2.Call;
import retrofit2.Response;

public class PassCodeLoginFragment extends ApiFragment
        implements TitleDialog.TitleDialogListener {

    @BindView(R.id.et_pass_phone_num)
    EditText mEtAccount;

    @BindView(R.id.et_pass_code)
    EditText mEtPasscode;

    @BindView(R.id.iv_login_pass_clear_phone)
    ImageView mIvClearPhone;

    @BindView(R.id.iv_pass_clear_pass)
    ImageView mIvClearpass;

    @BindView(R.id.iv_pass_watch)
    ImageView mIvPassWatch;

    @BindView(R.id.btn_pass_login_submit)
    Button mBtnLogin;


    private LoadingDialog loadingHelper;

    /**
     * Created in onViewCreated with this fragment as its listener, so the dialog's buttons call
     * back into onCancel and onSure.
     */
    private TitleDialog confirmDialog;

    /**
     * Toggled by showOrHidePwd. It starts false, which matches a masked password.
     */
    private boolean passwordVisible;

    /**
     * Set by onError on every failure and read by onSure, so the confirm button acts on the error
     * that opened the dialog.
     */
    private int pendingErrorCode;

    private boolean isPhoneLengthValid() {
        String phone = mEtAccount.getEditableText().toString();
        return StringUtil.isPhoneLengthValid(phone);
    }

    /**
     * Unlike isPhoneLengthValid, this check shows a toast when the number does not match
     * StringUtil's mobile check.
     */
    private boolean checkPhoneFormat() {
        String phone = mEtAccount.getEditableText().toString();
        boolean isMatch = StringUtil.isMobileNumber(phone);

        if (!isMatch) {
            ToastUtil.showLong(getActivity(), "请输入正确手机号");
        }

        return isMatch;
    }

    private boolean isPasscodeFilled() {
        return StringUtil.isPasswordValid(mEtPasscode.getEditableText().toString());
    }


    private void bindListeners() {
        // Each clear icon is shown only while its own field has focus.
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                }
            }
        });

        mEtPasscode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvClearpass.setVisibility(View.VISIBLE);
                } else {
                    mIvClearpass.setVisibility(View.GONE);
                }
            }
        });

        // Each field gets its own watcher instance, but every watcher re-checks both fields, so
        // typing in either one updates the button.
        mEtAccount.addTextChangedListener(new LoginInputWatcher());

        mEtPasscode.addTextChangedListener(new LoginInputWatcher());
    }

    @OnClick(R.id.iv_pass_clear_pass)
    public void clearPassWord() {
        mEtPasscode.setText("");
    }

    @OnClick(R.id.iv_login_pass_clear_phone)
    public void clearPhone() {
        mEtAccount.setText("");
    }



    @Override
    public void onCancel() {
        confirmDialog.dismiss();
    }

    @OnClick(R.id.tv_pass_forget_password)
    public void forgetPass() {
        NamedValueVo data = new NamedValueVo();
        data.name = mEtAccount.getEditableText().toString();
        data.value = "resetpsw";

        IntentNavigator.startRegisterForget1Activity(getActivity(), data);
    }

    @Override
    public void onSure() {
        confirmDialog.dismiss();

        // Only 13, 25 and 33 open the dialog in onError, so any other value falls through the
        // switch without action.
        switch (pendingErrorCode) {
            case 13:  //未注册
                NamedValueVo data = new NamedValueVo();
                data.name = mEtAccount.getEditableText().toString();
                data.value = "regist";

                IntentNavigator.startRegisterForget1Activity(getActivity(), data);
                break;

            case 25:  //账号已被锁定
                // Relies on loginActivity, which onAttach sets.
                loginActivity.showVerifyLoginFragment();
                break;

            case 33:  //密码错误
                forgetPass();
                break;
        }
    }

    @OnClick(R.id.btn_pass_login_submit)
    public void login() {
        // The length check runs first and short-circuits, so the format toast appears only for
        // numbers of valid length.
        if (!isPhoneLengthValid() || !checkPhoneFormat()) {
            return;
        }

        if (!isPasscodeFilled()) {
            return;
        }

        loadingHelper.showLoading();

        PassWordLoginRequest request = new PassWordLoginRequest();
        request.mobile = mEtAccount.getEditableText().toString();
        // oldCredential carries the password as typed, and credential carries
        // StringUtil.digestWithSalt of the mobile and the password. Both go in the same request.
        request.oldCredential = mEtPasscode.getEditableText().toString();


        request.credential = StringUtil.digestWithSalt(request.mobile, mEtPasscode.getEditableText().toString());

        api.loginByPassword(request).enqueue(new ApiCallback<CommonResponse<String>>() {
            @Override
            public void onFinish() {
                loadingHelper.dismiss();
            }

            @Override
            public void onError(Call<CommonResponse<String>> call, int code, String message) {

                pendingErrorCode = code;

                if (code == 13) {
                    confirmDialog.show("您的手机号还没有注册\n请先去注册",
                            "取消", "去注册");

                } else if (code == 25) {
                    confirmDialog.show("由于您操作频繁,账号已被锁定\n请换其他登录方式", getString(R.string.cancel), getString(R.string.sure));

                } else if (code == 33) {
                    confirmDialog.show("您的密码错误,请找回密码", getString(R.string.cancel), getString(R.string.sure));
                } else {
                    ToastUtil.show(getActivity(), message);
                }
            }

            @Override
            public void onSuccess(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {

                loadingHelper.dismiss();

                ParkInfoVo vo = new ParkInfoVo();

                // The mobile number goes in the vo's address field and the string returned by the
                // server goes in its name field before UserInfoStore saves them.
                vo.address = request.mobile;
                vo.name = response.body().value;

                UserInfoStore.saveUserInfo(getActivity(), vo);

                IntentNavigator.startHomeActivity(getActivity());
                // Finishing the activity removes the login screen from the back stack once home is
                // started.
                getActivity().finish();
            }
        });
    }

    private LoginActivity loginActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a LoginActivity. Attaching to any other activity fails this cast with
        // ClassCastException.
        loginActivity = (LoginActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passcode_login, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        loadingHelper = new LoadingDialog(getActivity());

        confirmDialog = new TitleDialog(getActivity(), this);

        // Listeners are attached before the saved number is filled in, so setText fires the
        // watchers and sets the button's starting enabled state.
        bindListeners();

        mEtAccount.setText(LoginActivity.savedMobile);
    }

    @OnClick(R.id.iv_pass_watch)
    public void showOrHidePwd() {
        passwordVisible = !passwordVisible;

        if (passwordVisible) {
            mEtPasscode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            mIvPassWatch.setImageResource(R.mipmap.eye_on);
        } else {
            mEtPasscode.setTransformationMethod(PasswordTransformationMethod.getInstance());

            mIvPassWatch.setImageResource(R.mipmap.eye_off);
        }

        mEtPasscode.postInvalidate();
        // Swapping the transformation method can move the cursor, so the selection is put back
        // after the last character. EditText text is an Editable, which is Spannable, so the cast
        // holds.
        CharSequence passwordText = mEtPasscode.getText();

        if (passwordText != null) {
            Spannable text = (Spannable) passwordText;
            Selection.setSelection(text, passwordText.length());
        }
    }

    class LoginInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isPhoneLengthValid() && isPasscodeFilled()) {
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding saves the typed number to the static LoginActivity.savedMobile, and showing again
        // restores it. This lets the number carry across other fragments that read the same field.
        if (hidden) {
            LoginActivity.savedMobile = mEtAccount.getText().toString();
        } else {
            mEtAccount.setText(LoginActivity.savedMobile);
        }
    }
}

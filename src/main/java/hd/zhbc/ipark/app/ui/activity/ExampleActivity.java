/*
 * A screen with username and password fields and four buttons, of which only the password login
 * sends a request. passLogin reads both fields and fills a PassWordLoginRequest, using them as
 * mobile and credential. It then enqueues loginByPassword on the inherited apiService. The
 * callback shows a failure toast on error; on success it appends the response body's value to the
 * success toast. The other three click handlers and initViews have empty bodies.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.PassWordLoginRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class ExampleActivity extends BaseActivity {

    @BindView(R.id.register) Button mBtnRegister;
    @BindView(R.id.passlogin) Button mBtnPassLogin;
    @BindView(R.id.logout) Button mBtnLogout;
    @BindView(R.id.getVerfiy) Button mBtnGetVerify;

    @BindView(R.id.username) EditText mEtUsername;
    @BindView(R.id.password) EditText mEtPassword;

    private String mobile;
    private String password;

    private void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example);
        ButterKnife.bind(this);
        initViews();
        // The fields are read once at creation, and passLogin reads them again before building its
        // request.
        mobile = mEtUsername.getEditableText().toString();
        password = mEtPassword.getEditableText().toString();
    }

    @OnClick(R.id.register) public void register() {
    }

    @OnClick(R.id.passlogin) public void passLogin() {
        mobile = mEtUsername.getEditableText().toString();
        password = mEtPassword.getEditableText().toString();
        PassWordLoginRequest loginRequest = new PassWordLoginRequest();
        loginRequest.mobile = mobile;
        loginRequest.credential = password;
        // Retrofit's enqueue sends the request in the background, so passLogin returns before
        // either toast appears.
        apiService.loginByPassword(loginRequest).enqueue(new ApiCallback<CommonResponse<String>>() {
            @Override public void onFinish() {

            }

            @Override
            public void onError(Call<CommonResponse<String>> call, int statusCode, String error) {
                ToastUtil.showLong(ExampleActivity.this, "登录失败");
            }

            @Override public void onSuccess(Call<CommonResponse<String>> call,
                    Response<CommonResponse<String>> response) {
                // body().value is appended directly after the success text.
                ToastUtil.showLong(ExampleActivity.this, "登录成功" + response.body().value);
            }
        });

    }

    @OnClick(R.id.logout)
    public void logOut() {

    }

    @OnClick(R.id.getVerfiy)
    public void getPassCode() {

    }
}

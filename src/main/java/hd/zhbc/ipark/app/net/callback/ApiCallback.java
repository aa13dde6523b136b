/*
 * Wraps Retrofit's Callback so that each API call ends in onSuccess or onError, followed by
 * onFinish. onResponse passes a body with state 0 to onSuccess and turns state 2 into a blocking
 * re-login dialog. It reports any other state, or a missing body, to onError, while onFailure maps
 * exception types to negative codes. The static enabled flag is shared by every instance: while
 * the dialog is up, all responses and failures are dropped, onFinish included, until the user
 * confirms.
 */
package hd.zhbc.ipark.app.net.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import hd.zhbc.ipark.app.IparkApplication;
import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.util.LogUtil;
import hd.zhbc.ipark.app.util.NetworkUtils;
import hd.zhbc.ipark.app.util.PushUtils;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends CommonResponse> implements Callback<T> {

    //避免重复弹出重新登录弹出框
    public static boolean enabled = true;

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * The default shows errorMessage as a toast through the application context; override it to
     * handle codes without a toast.
     */
    public void onError(Call<T> call, int errorCode, String errorMessage) {
        ToastUtil.show(IparkApplication.getInstance(), errorMessage);
    }

    /**
     * Called after every handled response or failure, including the state 2 case and a failure
     * that is only logged.
     */
    public void onFinish() {

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (enabled) {
            // Codes used here: -3 when the connection failed with no network available, -4 on
            // timeout, and -1 for everything else.
            if (t instanceof ConnectException) {
                if (!NetworkUtils.isNetworkAvailable(IparkApplication.getInstance())) {
                    onError(call, -3, "");
                } else {
                    onError(call, -1, "");
                }
            } else if (t instanceof SocketTimeoutException) {
                onError(call, -4, "");
            } else if (t instanceof IOException) {
                String msg = t.getMessage();
                if (msg != null && msg.equals("")) {
                    LogUtil.logInfo("");
                } else {
                    onError(call, -1, "");
                    t.printStackTrace();
                }
            } else {
                onError(call, -1, "");
                t.printStackTrace();
            }
            onFinish();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (enabled) {
            T t = response.body();
            // A null body, for example from a non-2xx HTTP reply, is reported as -1.
            if (t == null) {
                onError(call, -1, "");
            } else if (t.state == 0) {
                onSuccess(call, response);
            } else if (t.state == 2) {
                //请求返回code == 2时提示登录过期
                PushUtils.stopPush(IparkApplication.getInstance());
                // Cleared before the dialog is built, so responses from calls still in flight are
                // dropped while the dialog is open.
                enabled = false;
                final ReLoginDialog reLoginDialog = new ReLoginDialog();
                reLoginDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reLoginDialog.dismiss();
                        IparkApplication application = IparkApplication.getInstance();
                        //清除userInfo
                        UserInfoStore.clearUserInfo(application);
                        Activity topActivity = application.getTopActivity();
                        // Login starts from the current top activity, which is then finished;
                        // enabled is reset only after both steps.
                        IntentNavigator.startLoginActivity(topActivity);
                        topActivity.finish();
                        enabled = true;
                    }
                });
                reLoginDialog.show();
            } else {
                onError(call, t.state, t.desc);
            }
            onFinish();
        }
    }

    private static class ReLoginDialog {

        private AlertDialog dialog;
        private View contentView;

        public ReLoginDialog() {
            // Built on the top activity because an AlertDialog needs an activity window; this
            // throws if the activity stack is empty.
            dialog = new AlertDialog.Builder(IparkApplication.getInstance().getTopActivity(), R.style.ReLoginStyle)
                    .create();
            contentView = LayoutInflater.from(IparkApplication.getInstance()).inflate(R.layout.dialog_relogin, null);
            dialog.setView(contentView, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        public void setConfirmListener(View.OnClickListener listener) {
            View confirm = contentView.findViewById(R.id.confirm);
            confirm.setOnClickListener(listener);
        }

        public void dismiss() {
            if (dialog != null) {
                // dialog is nulled after cancel, so later show or dismiss calls do nothing.
                dialog.cancel();
                dialog = null;
            }
        }
    }
}

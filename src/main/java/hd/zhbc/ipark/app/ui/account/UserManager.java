/*
 * Fetches the member's balance and profile through ApiService, stores the results in preferences,
 * and hands them to caller-supplied callbacks. One shared instance comes from getInstance. Each
 * load method saves its callback in a field before enqueuing the request, and the response handler
 * reads that field when it runs. Nothing is returned directly: results arrive only through the
 * callbacks, after the values have been written to storage.
 */
package hd.zhbc.ipark.app.ui.account;

import android.app.Activity;
import android.text.TextUtils;

import hd.zhbc.ipark.app.util.MoneyUtil;
import hd.zhbc.ipark.app.util.PrefsHelper;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.UserInfoRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.net.callback.ApiService;
import hd.zhbc.ipark.app.ui.callback.StringCallback;
import hd.zhbc.ipark.app.ui.callback.UserInfoCallback;

import retrofit2.Call;
import retrofit2.Response;

public class UserManager {
    /**
     * Set by the load methods and read by their response handlers when the responses arrive, so
     * each handler reports to whatever callback the most recent call stored.
     */
    private UserInfoCallback userInfoCallback;
    private StringCallback balanceCallback;

    private UserManager() {}

    public static UserManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void loadBalance(final Activity activity, ApiService service, StringCallback stringCallback) {
        this.balanceCallback = stringCallback;
        service.getMemberBalance().enqueue(new ApiCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
                // The server value must be a numeric string, because Double.valueOf throws on null
                // or non-numeric text. It is then passed with 100.0 and a scale of 2, so "1234"
                // goes in as 1234.0.
                String s = response.body().value;
                //转换金额单位
                String balance = MoneyUtil.divide(Double.valueOf(s),
                        100.0,
                        2) + "";

                if (!TextUtils.isEmpty(balance)) {
                    // The formatted text is written under the "balance" key before the callback
                    // receives the same text.
                    PrefsHelper.getInstance(activity).putString("balance", TextFormatUtil.formatMoney(balance));
                    balanceCallback.onResult(TextFormatUtil.formatMoney(balance));
                }

            }
        });

    }

    public void loadUserInfo(final Activity activity, ApiService service, UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
        service.getUserInfo().enqueue(new ApiCallback<CommonResponse<UserInfoRespEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<UserInfoRespEntity>> call, Response<CommonResponse<UserInfoRespEntity>> response) {
                // The mobile number is written to preferences here and also passed to
                // UserInfoStore with the other fields, and both writes happen before the callback
                // runs.
                UserInfoRespEntity userInfoRespEntity = response.body().value;
                PrefsHelper.getInstance(activity).putString("mobile", userInfoRespEntity.mobile);
                UserInfoStore.saveUserFields(activity, userInfoRespEntity.mobile,
                        userInfoRespEntity.balance, userInfoRespEntity.portrait, userInfoRespEntity.years,
                        userInfoRespEntity.sex, userInfoRespEntity.memberId);
                UserManager.this.userInfoCallback.onUserInfo(userInfoRespEntity);
            }
        });
    }

    /**
     * The JVM initializes this holder, and so creates INSTANCE, once on first access, which makes
     * getInstance lazy and thread-safe without locking.
     */
    public static class SingletonHolder {
        public static final UserManager INSTANCE = new UserManager();
    }
}

/*
 * Adds common headers to each outgoing OkHttp request: the platform, the app version, and a
 * session id read from stored user info. intercept copies the request through addCommonHeaders,
 * then passes the copy down the chain.
 */
package hd.zhbc.ipark.app.net.interceptor;

import android.text.TextUtils;

import hd.zhbc.ipark.app.IparkApplication;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.event.ParkInfoVo;
import hd.zhbc.ipark.app.util.AppInfoUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    /**
     * The application instance is captured when the interceptor is built and is used as the
     * context for the user-info and version lookups.
     */
    private IparkApplication app = IparkApplication.getInstance();

    private Request addCommonHeaders(Request request) {
        ParkInfoVo userInfo = UserInfoStore.getUserInfo(app);
        Request.Builder builder = request.newBuilder();
        builder.addHeader("Sources", "Android").addHeader("Versions", AppInfoUtil.getVersionName(app));
        // Session-Id is added only when stored user info has a non-empty name. Because addHeader
        // appends, a header the caller already set gains a second value.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
            builder.addHeader("Session-Id", userInfo.name);
        }
        return builder.build();
    }

    private Response proceedRequest(Interceptor.Chain chain, Request request) throws IOException {
        return chain.proceed(request);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return proceedRequest(chain, addCommonHeaders(chain.request()));
    }
}

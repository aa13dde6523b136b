package hd.zhbc.ipark.app.ui.account;

import android.app.Activity;

import hd.zhbc.ipark.app.entity.request.PayOrderRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.net.callback.ApiService;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Stateless singleton. Both methods build the same request from paymentId and differ only in which
 * ApiService call they enqueue.
 */
public class PayOrderHelper {

    private static class SingletonHolder {
        public static final PayOrderHelper INSTANCE = new PayOrderHelper();
    }

    public static PayOrderHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private PayOrderHelper() {
    }

    /**
     * After a WeChat payment: queryWechatPayResult asks for the payment's result. Fire-and-forget:
     * every callback is empty, so the caller never learns the outcome. The activity argument is not
     * used.
     */
    public void queryWechatPayResult(Activity activity, ApiService api, String paymentId) {

        PayOrderRequest request = new PayOrderRequest();
        request.paymentId = paymentId;

        api.queryWechatPayResult(request).enqueue(new ApiCallback<CommonResponse>() {

            @Override
            public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
            }

            @Override
            public void onError(Call<CommonResponse> call, int errCode, String errMsg) {
            }

            @Override
            public void onFinish() {
            }

        });

    }

    /**
     * After an Alipay payment: the same request as queryWechatPayResult, sent through
     * ApiService.queryAlipayResult, which asks for the Alipay payment's result. The outcome is
     * likewise ignored.
     */
    public void queryAlipayResult(Activity activity, ApiService api, String paymentId) {

        PayOrderRequest request = new PayOrderRequest();
        request.paymentId = paymentId;

        api.queryAlipayResult(request).enqueue(new ApiCallback<CommonResponse>() {

            @Override
            public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
            }

            @Override
            public void onError(Call<CommonResponse> call, int errCode, String errMsg) {
            }

            @Override
            public void onFinish() {
            }

        });

    }
}

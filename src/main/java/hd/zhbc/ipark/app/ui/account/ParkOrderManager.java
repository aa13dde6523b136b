/*
 * Drives the parking-fee payment requests. Each public method but cancelPayment shows the given
 * LoadingDialog, sends one ApiService call keyed by a parking record id, and closes that dialog in
 * the callback's onFinish. The amount lookups end in showPayDialog, which opens the settle screen
 * only for a positive amount. submitPayment instead passes the returned order to the caller's
 * OrderCallback. cancelPayment sends its request without a dialog.
 */
package hd.zhbc.ipark.app.ui.account;

import android.app.Activity;

import hd.zhbc.ipark.app.entity.request.ParkHisDetailRequest;
import hd.zhbc.ipark.app.entity.request.PayOrderRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.PlaceOrderEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.net.callback.ApiService;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Singleton. progress and orderCallback hold the latest caller's objects; each request's answer
 * goes to the dialog and callback it was started with.
 */
public class ParkOrderManager {
    private OrderCallback orderCallback;
    private LoadingDialog progress;

    /**
     * Receives the order that submitPayment gets back from submitInnerPay.
     */
    public interface OrderCallback {
        void onOrderReady(PlaceOrderEntity placeOrderEntity);
    }

    private static class SingletonHolder {
        public static final ParkOrderManager INSTANCE = new ParkOrderManager();
    }

    public static ParkOrderManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ParkOrderManager() {
    }

    /**
     * A positive money opens the settle screen with both entities; zero or a negative amount only
     * shows a toast. placeEntity must be non-null.
     */
    private void showPayDialog(Activity activity, ParkRecordRespEntity recordEntity, PlaceOrderEntity placeEntity) {
        if (placeEntity.money > 0) {
            IntentNavigator.startOrderSettleActivity(activity, recordEntity, placeEntity);
        } else {
            ToastUtil.show(activity, "尚未产生停车费");
        }
    }

    /**
     * 加载订单金额
     */
    public void loadOrderAmount(final Activity activity, final LoadingDialog progress, ApiService api, final ParkRecordRespEntity recordEntity) {
        // Stored in the field for the latest caller, but the anonymous callback closes over the
        // parameter, which shadows the field.
        this.progress = progress;
        this.progress.showProgress("获取金额中...");
        ParkHisDetailRequest request = new ParkHisDetailRequest();
        request.recordId = recordEntity.parkRecordId;
        api.submitParkRecordPayment(request).enqueue(new ApiCallback<CommonResponse<PlaceOrderEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<PlaceOrderEntity>> call, Response<CommonResponse<PlaceOrderEntity>> response) {
                // Assumes a non-null body; the fetched order then goes through showPayDialog with
                // the same record entity.
                showPayDialog(activity, recordEntity, response.body().value);
            }

            @Override
            public void onFinish() {
                progress.dismiss();
            }
        });
    }

    /**
     * 提交支付
     */

    public void submitPayment(final Activity activity, final LoadingDialog dialog, ApiService api, final ParkRecordRespEntity recordEntity, final PlaceOrderEntity placeEntity, final OrderCallback callback) {
        this.progress = dialog;
        // endTime is sent along with the record id.
        this.orderCallback = callback;
        this.progress.showProgress("支付中...");
        ParkHisDetailRequest request = new ParkHisDetailRequest();
        request.recordId = recordEntity.parkRecordId;
        request.endTime = placeEntity.endTime;
        // On success the returned order goes straight to the callback passed in here, not through
        // the orderCallback field.
        api.submitInnerPay(request).enqueue(new ApiCallback<CommonResponse<PlaceOrderEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<PlaceOrderEntity>> call, Response<CommonResponse<PlaceOrderEntity>> response) {
                callback.onOrderReady(response.body().value);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

        });
    }


    /**
     * 查询订单金额
     */

    public void loadAmountByRecordId(final Activity activity, final LoadingDialog dialog, ApiService api, String recordId) {
        this.progress = dialog;
        this.progress.showProgress("获取金额中...");
        ParkHisDetailRequest request = new ParkHisDetailRequest();
        request.recordId = recordId;
        // Looked up by a bare record id, so there is no record entity: showPayDialog passes null
        // as the record to the settle screen when money is positive.
        api.submitDeptOrders(request).enqueue(new ApiCallback<CommonResponse<PlaceOrderEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<PlaceOrderEntity>> call, Response<CommonResponse<PlaceOrderEntity>> response) {
                showPayDialog(activity, null, response.body().value);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消支付
     */

    public void cancelPayment(ApiService api, String paymentId) {
        // Only the payment id is sent; nothing is done with the server's reply, and no dialog is
        // shown.
        PayOrderRequest request = new PayOrderRequest();
        request.paymentId = paymentId;
        api.cancelPayOrder(request).enqueue(new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
            }
        });
    }

    /**
     * 加载订单金额并支付
     */
    public void loadAmountAndPay(final Activity activity, final LoadingDialog progress, ApiService api, final ParkRecordRespEntity recordEntity) {
        this.progress = progress;
        this.progress.showProgress("获取金额中...");
        ParkHisDetailRequest request = new ParkHisDetailRequest();
        request.recordId = recordEntity.parkRecordId;
        // Asks getInnerPayFee rather than submitParkRecordPayment; otherwise it follows the same
        // flow as loadOrderAmount.
        api.getInnerPayFee(request).enqueue(new ApiCallback<CommonResponse<PlaceOrderEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<PlaceOrderEntity>> call, Response<CommonResponse<PlaceOrderEntity>> response) {
                // Closes the dialog before the settle screen starts; onFinish dismisses the same
                // dialog again afterwards.
                progress.dismiss();
                showPayDialog(activity, recordEntity, response.body().value);
            }

            @Override
            public void onFinish() {
                progress.dismiss();
            }
        });
    }
}

/*
 * Submits a vehicle appeal. submit shows a progress dialog, builds an AppealCarRequest from the
 * stored user info, the chosen car and the two image strings, then queues the request on the given
 * ApiService. When the call finishes, the dialog is dismissed. On success, a cache refresh runs,
 * the appeal result screen opens and the complaint screen closes. One shared instance keeps the
 * latest caller's activity, dialog and service in fields, and the callback reads those fields when
 * the response arrives.
 */
package hd.zhbc.ipark.app.ui.account;

import hd.zhbc.ipark.app.config.AppConfig;
import hd.zhbc.ipark.app.entity.request.AppealCarRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.net.callback.ApiService;
import hd.zhbc.ipark.app.ui.activity.ComplaintActivity;
import hd.zhbc.ipark.app.ui.event.CarSelection;
import hd.zhbc.ipark.app.util.EventTracker;
import hd.zhbc.ipark.app.util.LoadingDialog;

import retrofit2.Call;
import retrofit2.Response;

public class AppealCarSubmitter {

    private LoadingDialog loadingView;
    private ComplaintActivity activity;
    private ApiService api;

    /**
     * The holder class is initialised only on the first getInstance call, so the JVM creates the
     * single instance lazily and exactly once.
     */
    public static class AppealCarHolder {
        public static final AppealCarSubmitter instance = new AppealCarSubmitter();
    }

    private AppealCarSubmitter() {
    }

    public static AppealCarSubmitter getInstance() {
        return AppealCarHolder.instance;
    }

    public void submit(ComplaintActivity complaintActivity,LoadingDialog loadingDialog, ApiService apiService, CarSelection carItem, String idCardImg, String licenseImage) {
        // These are fields rather than locals, so a second submit call before the first response
        // replaces the dialog and activity that the earlier callback will use.
        this.loadingView = loadingDialog;
        this.activity = complaintActivity;
        this.api = apiService;
        loadingView.showProgress("正在上传，请稍候...");
        AppealCarRequest reqEntity = new AppealCarRequest();
        reqEntity.mobile = UserInfoStore.getUserInfo(activity).address;
        reqEntity.memberId = UserInfoStore.getUserInfo(activity).photoUrl;
        reqEntity.plateNumber = carItem.plateNumber;
        reqEntity.plateColor = carItem.page;
        reqEntity.idCardImg = idCardImg;
        reqEntity.driveLicenseImg = licenseImage;
        api.appealCar(reqEntity).enqueue(new ApiCallback<CommonResponse>() {
            @Override
            public void onFinish() {
                // Dismisses the progress dialog shown at the start of submit.
                loadingView.dismiss();
            }

            @Override
            public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
                EventTracker.refreshCache(AppConfig.cacheDir);
                IntentNavigator.startAppealResultActivity(activity);
                // Finishing the complaint screen keeps back navigation from the result screen away
                // from the submitted form.
                activity.finish();
            }
        });
    }
}

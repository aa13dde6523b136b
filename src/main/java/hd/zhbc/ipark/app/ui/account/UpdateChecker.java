/*
 * Asks the server for the latest app version and reports the outcome, as message codes, to the
 * Handler from the most recent getInstance call. checkUpdate sends the request and hands the
 * returned entity to handleUpdateResult. That method compares versionNo with a stored version,
 * records the entity and update flag through UpdateUtils, and checks whether a downloaded
 * update.apk already holds that version. Manual checks hear every outcome; automatic checks get a
 * message only when an update exists and isMustUpdate is 0 or 1.
 */
package hd.zhbc.ipark.app.ui.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import hd.zhbc.ipark.app.config.AppConfig;
import hd.zhbc.ipark.app.entity.request.UpdateRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.UpdateEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.net.callback.ApiService;
import hd.zhbc.ipark.app.ui.service.CommonUpdateService;
import hd.zhbc.ipark.app.util.AppInfoUtil;
import hd.zhbc.ipark.app.util.LogUtil;
import hd.zhbc.ipark.app.util.PrefsHelper;
import hd.zhbc.ipark.app.util.UpdateUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 检查升级
 *
 */
public class UpdateChecker {

    private Context context;
    private Handler handler;
    /**
     * Built from the first call's arguments; each call hands in its own handler, and only the
     * application context is kept. isMust is never stored.
     */
    private static UpdateChecker instance = null;
    private ApiService api;


    private UpdateChecker(Context context, ApiService api, Handler handler, boolean isMust) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.api = api;
    }

    public static UpdateChecker getInstance(Context context, ApiService api, Handler handler,
                                            boolean isMust) {
        if (instance == null) {
            instance = new UpdateChecker(context, api, handler, isMust);
        }
        // Reassigned on every call so messages go to the newest caller's handler; api keeps its
        // first value.
        instance.handler = handler;
        return instance;
    }


    /**
     * 处理检测更新的结果
     */
    private void handleUpdateResult(boolean isManual, UpdateEntity result) {
        if (result != null) {
            // Unless noPromp is set, the stored version is first overwritten with the installed
            // version code, so the comparison is against the running app. With noPromp true it
            // uses whatever was stored before, 0 if nothing was. Example: installed 12 and server
            // 13 takes the update path; server 12 counts as up to date.
            boolean noPromp = PrefsHelper.getInstance(context).getBoolean("noPromp", false);
            if (!noPromp) {
                PrefsHelper.getInstance(context).putInt("version", AppInfoUtil.getVersionCode(context));
            }
            int oldVersion = PrefsHelper.getInstance(context).getInt("version", 0);
            if (result.versionNo > oldVersion) {
                //需要更新
                UpdateUtils.saveUpdateEntity(context, result);
                UpdateUtils.saveUpdateFlag(context, true);

                // Whether this file exists, and which version it holds, decides between message
                // 7000 and 9001.
                String apkPath = CommonUpdateService.savePath + "update.apk";

                File apkFile = new File(apkPath);
                if (!apkFile.exists()) {
                    //判断apk文件是否存在
                    if (isManual
                            || result.isMustUpdate == 0
                            || result.isMustUpdate == 1) {
                        Message msg = handler.obtainMessage();
                        msg.what = 7000;
                        msg.obj = isManual;
                        handler.sendMessage(msg);
                    }
                } else {
                    //判断apk文件内的应用版本号是否小于新版本应用版本号
                    int apkVersion = UpdateUtils.getApkVersionCode(context, apkPath);
                    // An APK older than versionNo sends 7000, as a missing file does; one at or
                    // above versionNo sends 9001 instead.
                    if (result.versionNo > apkVersion) {
                        if (isManual
                                || result.isMustUpdate == 1
                                || result.isMustUpdate == 0) {
                            Message msg = handler.obtainMessage();
                            msg.what = 7000;
                            msg.obj = isManual;
                            handler.sendMessage(msg);
                        }
                    } else {
                        if (isManual
                                || result.isMustUpdate == 1
                                || result.isMustUpdate == 0) {
                            Message msg = handler.obtainMessage();
                            msg.what = 9001;
                            msg.obj = isManual;
                            handler.sendMessage(msg);
                        }
                    }
                }
            } else {
                //最新版本
                UpdateUtils.saveUpdateFlag(context, false);
                if (isManual) {
                    handler.sendEmptyMessage(6000);
                }
            }
        } else {
            //检测新版本失败
            if (isManual) {
                // A null entity, like a request error, gives 8000 only for manual checks.
                handler.sendEmptyMessage(8000);
            }
        }
    }

    /**
     * 检查更新
     *
     * @param isManual 是否手动检查
     */
    public void checkUpdate(final boolean isManual) {

        if (isManual) {
            // Manual checks announce the start with 4000 before the request is queued.
            handler.sendEmptyMessage(4000);
        }

        UpdateRequest request = new UpdateRequest();
        request.systemType = 2;

        api.checkUpdate(request).enqueue(new ApiCallback<CommonResponse<UpdateEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<UpdateEntity>> call, Response<CommonResponse<UpdateEntity>> response) {
                // Assumes a non-null body; a null value inside it reaches handleUpdateResult as a
                // failure.
                handleUpdateResult(isManual, response.body().value);
            }

            @Override
            public void onError(Call<CommonResponse<UpdateEntity>> call, int errCode, String errMsg) {
                if (isManual) {
                    handler.sendEmptyMessage(8000);
                }
                // Errors are logged in both modes under AppConfig.appName.
                LogUtil.logInfo(AppConfig.appName, errMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

}

/*
 * Checks for an app update, shows the matching dialogs, and downloads and installs the APK, all as
 * a bound service. A caller binds, gets the instance through UpdateBinder and calls checkUpdate,
 * which stores the caller's context and the save directory and runs UpdateChecker on a new thread
 * with handler passed in. handler's numbered cases then show toasts, a progress dialog, the update
 * dialog or the install dialog. Dialog buttons lead to startDownload or installOrRedownload, and
 * downloadApk's callbacks post back to the same handler. The fields context, savePath, the three
 * dialogs and downloading are shared by all these steps.
 */
package hd.zhbc.ipark.app.ui.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.net.callback.ApiService;
import hd.zhbc.ipark.app.util.ApkDownloader;
import hd.zhbc.ipark.app.util.PrefsHelper;
import hd.zhbc.ipark.app.util.StorageUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.util.UpdateUtils;
import hd.zhbc.ipark.app.entity.response.UpdateEntity;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UpdateChecker;

import java.io.File;

public class CommonUpdateService extends Service {

    /**
     * Download directory, set in checkUpdate; "update.apk" is appended by plain concatenation, so
     * the value must already end with a path separator.
     */
    public static String savePath;
    private Dialog updateDialog;

    private Dialog progressDialog;
    private Dialog installDialog;
    /**
     * The caller's context, used to build every dialog and toast; it is set only in checkUpdate
     * and stays null until then.
     */
    private Context context;
    /**
     * True from the start of downloadApk until a callback finishes; the update buttons check it so
     * repeated taps do not start a second download.
     */
    private boolean downloading;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread creating the
     * service, the main thread. The checker thread and the download callbacks therefore reach
     * dialogs and toasts only by posting codes here.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    ToastUtil.show(context, "开始下载");
                    break;
                case 2000:
                    // Clears the flag that startDownload set to true.
                    PrefsHelper.getInstance(context).putBoolean("isUpdating", false);
                    ToastUtil.show(context, "下载完成");
                    break;
                case 3000:
                    ToastUtil.show(context, "下载失败,请稍后重试");
                    break;
                case 4000:// 显示检测进度框
                    // A new dialog is built on every 4000, replacing the earlier reference; the
                    // later cases cancel only this latest one.
                    progressDialog = new Dialog(context,
                            R.style.selectorDialog);
                    progressDialog.setContentView(R.layout.my_progress);
                    progressDialog.setCanceledOnTouchOutside(false);
                    ((TextView) progressDialog.findViewById(R.id.message)).setText("检测中...");
                    // Showing can throw if the context can no longer host a window; the exception
                    // is only printed.
                    if (!progressDialog.isShowing()) {
                        try {
                            progressDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 5000:// 进度条消失
                    // Cases 5000, 6000 and 8000 all close the checking dialog before their toast.
                    if (progressDialog != null
                            && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    ToastUtil.show(context, "暂无新版本信息");
                    break;
                case 6000:// 进度条消失
                    if (progressDialog != null
                            && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    ToastUtil.show(context, "您安装的已经是最新版本了！");
                    break;
                case 7000:
                    if (progressDialog != null
                            && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // Dismisses any open update dialog first; the second check returns only if the
                    // dismiss failed and the old dialog is still up, so two never stack.
                    if (updateDialog != null
                            && updateDialog.isShowing()) {
                        try {
                            updateDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (updateDialog != null
                            && updateDialog.isShowing()) {
                        return;
                    }
                    // The sender must put a non-null Boolean in obj; it is unboxed into
                    // showUpdateDialog's boolean parameter, and null would throw there.
                    Boolean isManual = (Boolean) msg.obj;
                    // The entity comes from the stored update info through UpdateUtils, not from
                    // the message.
                    showUpdateDialog(UpdateUtils.getUpdateEntity(CommonUpdateService.this), isManual);
                    break;
                case 8000:// 断网
                    // Also clears isUpdating, as 2000 does.
                    PrefsHelper.getInstance(context).putBoolean("isUpdating", false);
                    if (progressDialog != null
                            && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    ToastUtil.show(context, "网络未连接");
                    break;
                case 9001:
                    if (progressDialog != null
                            && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    if (installDialog != null
                            && installDialog.isShowing()) {
                        try {
                            installDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Same dismiss-then-recheck guard as 7000, for the install dialog.
                    if (installDialog != null
                            && installDialog.isShowing()) {
                        return;
                    }
                    Boolean isShow = (Boolean) msg.obj;
                    showInstallDialog(isShow);
                    break;
                default:
                    break;

            }

        }
    };

    public class UpdateBinder extends Binder {

        public CommonUpdateService getService() {
            return CommonUpdateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a fresh binder, but all of them hand back this one service instance.
        return new UpdateBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting the service does nothing extra; all work comes through methods called on the
        // bound instance.
        return super.onStartCommand(intent, flags, startId);
    }

    private void showUpdateDialog(final UpdateEntity entity, boolean isShow) {
        // The same path is later used to test for, read and install the downloaded package.
        final String apkPath = savePath + "update.apk";

        // Shows nothing unless the stored update flag is true, an entity exists and it has a URL;
        // both download callbacks set the flag back to true.
        final boolean isOver = UpdateUtils.getUpdateFlag(this);
        if (!isOver || entity == null
                || TextUtils.isEmpty(entity.url)) {
            return;
        }
        String updateContext = entity.content;
        if (TextUtils.isEmpty(updateContext)) {
            updateContext = "更新内容：暂无描述";
        }
        updateDialog = new Dialog(context, R.style.myDialog);
        View window = LayoutInflater.from(context).inflate(
                R.layout.update_dialog_view, null);
        LinearLayout ll_No = window.findViewById(R.id.ll_noMust);
        ImageButton ib_update = window.findViewById(R.id.ib_update);
        ImageButton quit_btn = window.findViewById(R.id.cancle);
        Button btn_read_update = window.findViewById(R.id.btn_read_update);
        final TextView tv_content = window
                .findViewById(R.id.tv_update_content);
        TextView tv_update_version = window.findViewById(R.id.tv_update_version);
        // 禁止返回按钮取消窗口
        updateDialog.setCancelable(false);
        tv_content.setMovementMethod(ScrollingMovementMethod
                .getInstance());
        tv_content.setText(updateContext);
        tv_update_version.setText(entity.versionName);
        // With isMustUpdate == 1 only btn_read_update is shown and back cannot close the dialog;
        // otherwise the optional row is shown and the dialog becomes cancelable.
        if (entity.isMustUpdate == 1) {
            updateDialog.setCancelable(false);
        }
        // A manual check (isShow) gets the same buttons: without them its dialog had none.
            if (entity.isMustUpdate == 1) {
                //强制更新
                btn_read_update.setVisibility(View.VISIBLE);

            } else {
                ll_No.setVisibility(View.VISIBLE);
                updateDialog.setCancelable(true);
            }

        updateDialog.setContentView(window);
        try {
            Window window2 = updateDialog.getWindow();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 为获取屏幕宽、高
            Point point = new Point();
            d.getSize(point);
            WindowManager.LayoutParams p = window2.getAttributes();
            // Sizes the dialog from the screen; on a 1080×1920 display it becomes 702×1152 pixels.
            p.width = (int) (point.x * 0.65);
            p.height = (int) (point.y * 0.6);
            window2.setAttributes(p);
            updateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        quit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing an optional update records noPromp and the offered versionNo in
                // preferences before dismissing.
                PrefsHelper.getInstance(CommonUpdateService.this).putBoolean("noPromp", true);
                PrefsHelper.getInstance(CommonUpdateService.this).putInt("version", entity.versionNo);
                updateDialog.dismiss();

            }
        });
        // Both update buttons share one rule: refuse while downloading, download if no file
        // exists, otherwise compare the existing file's version in installOrRedownload.
        ib_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File apkFile = new File(apkPath);
                if (downloading) {
                    ToastUtil.show(getApplicationContext(), "正在更新中，请稍后");
                } else {
                    if (!apkFile.exists()) {

                        startDownload(apkFile, entity);
                    } else {
                        installOrRedownload(apkFile, entity, apkPath);
                    }
                }
            }
        });
        btn_read_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File apkFile = new File(apkPath);
                if (downloading) {
                    ToastUtil.show(getApplicationContext(), "正在更新中，请稍后");
                } else {
                    if (!apkFile.exists()) {

                        startDownload(apkFile, entity);
                    } else {
                        installOrRedownload(apkFile, entity, apkPath);
                    }
                }
            }
        });

    }


    private void startDownload(File apkFile, final UpdateEntity entity) {
        // Marked true here; the 2000 and 8000 cases and onError clear it.
        PrefsHelper.getInstance(context).putBoolean("isUpdating", true);
        if (apkFile.exists()) {
            // Any existing file is deleted so a partial or older package is not left behind.
            apkFile.delete();
        }
        // Queues the "start" toast before the download call so it is posted first.
        handler.sendEmptyMessage(1000);
        downloadApk(entity.url,
                savePath, entity.versionName);
        // A mandatory update keeps its dialog open during the download; an optional one closes it.
        if (entity.isMustUpdate != 1 && updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    private void installOrRedownload(final File apkFile,
                                     final UpdateEntity entity,
                                     String apkPath) {
        // Reads the version code of the package already on disk. If the server's versionNo is 25
        // and the file reports 24, the file is stale and is downloaded again; with 25 or more it
        // is installed.
        int versionCode = UpdateUtils.getApkVersionCode(context, apkPath);
        //版本
        if ((entity.versionNo) > versionCode) {
            //重新下载
            startDownload(apkFile, entity);
        } else {
            File file = new File(savePath + "update.apk");
            // Installs only if the path is an existing regular file; anything else is deleted and
            // downloaded again.
            if (file.exists() && file.isFile()) {
                IntentNavigator.installApk(context, file);
            } else {
                //本地apk不存在或者损坏,重新下载
                file.delete();
                startDownload(apkFile, entity);
                ToastUtil.show(context, "安装包已损坏,开始重新下载");
            }
            // Closes the install dialog whichever branch ran, when the call came from it.
            if (installDialog != null) {
                installDialog.dismiss();
            }

        }

    }

    /**
     * 从服务器中下载APK
     */
    private void downloadApk(String url, String path, final String versionName) {
        // Set before the download starts so a tap during the call is already refused.
        downloading = true;
        ApkDownloader.getInstance().download(url, path, new ApkDownloader.DownloadCallback() {

            @Override
            public void onComplete() {
                // Completion posts 2000, reopens the update gate, launches the installer for
                // savePath + "update.apk" and only then clears downloading.
                handler.sendEmptyMessage(2000);
                UpdateUtils.saveUpdateFlag(context, true);
                // 下载完成进行相关提示操作
                IntentNavigator.installApk(context, new File(savePath + "update.apk"));
                downloading = false;
            }

            @Override
            public void onProgress(int progress) {
                // Each progress value updates a notification labelled with the version name; no
                // dialog is touched here.
                UpdateUtils.showDownloadNotification(context, progress, versionName);
            }

            @Override
            public void onError() {
                // On failure the flags are reset the same way as on success, so the user can retry
                // from the dialog.
                PrefsHelper.getInstance(context).putBoolean("isUpdating", false);
                handler.sendEmptyMessage(3000);
                UpdateUtils.saveUpdateFlag(context, true);
                downloading = false;
            }
        });

    }


    public void checkUpdate(final Context context, final ApiService apiService, final boolean isShow) {
        this.context = context;
        // savePath is static, so each call overwrites it for every instance.
        savePath = StorageUtil.getExternalRootPath(context);
        // The check runs off the main thread; its results reach the UI only through handler.
        new Thread() {
            public void run() {
                UpdateChecker.getInstance(context, apiService, handler, isShow).checkUpdate(isShow);
            }
        }.start();
    }


    public void showInstallDialog(boolean isManual) {
        final String apkPath = savePath + "update.apk";

        // Unlike showUpdateDialog, this dialog ignores the stored update flag and needs only an
        // entity with a URL.
        final UpdateEntity entity = UpdateUtils.getUpdateEntity(this);
        if (entity == null || TextUtils.isEmpty(entity.url)) {
            return;
        }
        String updateContext = entity.content;
        if (TextUtils.isEmpty(updateContext)) {
            updateContext = "更新内容：暂无描述";
        }
        installDialog = new Dialog(context, R.style.myDialog);
        View window = LayoutInflater.from(context).inflate(
                R.layout.install_dialog_view, null);
        Button to_install = window.findViewById(R.id.btn_to_install);

        final TextView tv_content = window
                .findViewById(R.id.tv_update_content);
        TextView tv_update_version = window.findViewById(R.id.tv_update_version);
        // 点击返回按钮和空白区域取消窗口
        installDialog.setCancelable(true);
        // Back and outside taps may close this dialog, as set just above.
        tv_content.setMovementMethod(ScrollingMovementMethod
                .getInstance());
        tv_content.setText(updateContext);
        tv_update_version.setText(entity.versionName);

        installDialog.setContentView(window);
        // Uses the same 65% by 60% screen sizing as the update dialog.
        try {
            Window window2 = installDialog.getWindow();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 为获取屏幕宽、高
            Point point = new Point();
            d.getSize(point);
            WindowManager.LayoutParams p = window2.getAttributes();
            p.width = (int) (point.x * 0.65);
            p.height = (int) (point.y * 0.6);
            window2.setAttributes(p);
            installDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        to_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File apkFile = new File(apkPath);
                // The install button skips the downloading check and goes straight to the version
                // comparison, which may still start a download.
                installOrRedownload(apkFile, entity, apkPath);
            }
        });

    }

}

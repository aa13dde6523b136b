/*
 * Keeps the latest update info and a pending-update flag in preferences through PrefsHelper, reads
 * the version code inside a downloaded APK, and shows download progress as a notification. Every
 * progress call posts under the same id, so each call replaces the previous notification instead
 * of stacking a new one.
 */
package hd.zhbc.ipark.app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import hd.zhbc.ipark.app.entity.response.UpdateEntity;

/**
 * 版本更新信息的保存与下载进度通知
 */
public class UpdateUtils {

    /**
     * The same channel id serves to create the channel on Android 8.0+ and to build each
     * notification.
     */
    private static final String CHANNEL_ID = "update";
    private static final int NOTIFICATION_ID = 1001;

    public static void saveUpdateEntity(Context context, UpdateEntity entity) {
        // Stored under the key updateEntity, which getUpdateEntity reads back as an UpdateEntity.
        PrefsHelper.getInstance(context).putObject("updateEntity", entity);
    }

    public static UpdateEntity getUpdateEntity(Context context) {
        return PrefsHelper.getInstance(context).getObject("updateEntity", UpdateEntity.class);
    }

    /**
     * 是否有待处理的新版本
     */
    public static void saveUpdateFlag(Context context, boolean flag) {
        PrefsHelper.getInstance(context).putBoolean("updateFlag", flag);
    }

    public static boolean getUpdateFlag(Context context) {
        // Gives false when the flag was never saved.
        return PrefsHelper.getInstance(context).getBoolean("updateFlag", false);
    }

    /**
     * 安装包内的版本号，无法解析时为0
     */
    public static int getApkVersionCode(Context context, String apkPath) {
        // Flags 0 asks for the basic package info only, which already holds versionCode.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static void showDownloadNotification(Context context, int progress, String versionName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on every call. Creating a channel whose id already exists adds no second
            // channel. Low importance posts without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps later updates quiet. The notification stays ongoing until
        // progress reaches 100, after which auto-cancel lets a tap dismiss it. Example: progress
        // 40 shows "40%" and a bar at 40 of 100.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本 " + versionName)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(progress < 100)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

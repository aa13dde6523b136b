/*
 * Writes info-level Android logs only when AppConfig.debugMode was true at class load. The Object
 * overloads convert with toString, and every overload ends in logInfo(String, String).
 */
package hd.zhbc.ipark.app.util;

import android.util.Log;

import hd.zhbc.ipark.app.config.AppConfig;

/**
 * 日志工具
 */
public class LogUtil {

    // 是否启用日志工具
    private static boolean enabled = AppConfig.debugMode;

    public final static String TAG = LogUtil.class.getSimpleName();

    /**
     * 输出一般情况
     *
     * @param tag TAG地址坐标
     * @param msg 消息内容
     */
    public static void logInfo(String tag, String msg) {
        if (!enabled) {
            return;
        }
        // A null message is replaced by fixed fallback text instead of being passed to Log.i.
        if (msg == null)
            msg = "无日志信息";
        Log.i(tag, msg);
    }

    public static void logInfo(Object msg) {
        logInfo(TAG, msg);
    }

    public static void logInfo(String tag, Object msg) {
        logInfo(tag, msg == null ? null : msg.toString());
    }
}

/*
 * Thin wrappers over JPush that stop push delivery or set the device alias.
 */
package hd.zhbc.ipark.app.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送开关与别名
 */
public class PushUtils {

    private static int sequence;

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static void setPushAlias(Context context, String alias) {
        // Each alias call takes a fresh sequence number from the shared counter, pre-incremented
        // so the first one is 1.
        JPushInterface.setAlias(context, ++sequence, alias);
    }
}

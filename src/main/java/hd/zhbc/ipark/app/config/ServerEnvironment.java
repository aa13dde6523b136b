/*
 * Chooses the server base URLs and debug mode from the static Stage, then lets the ipark.server
 * system property override both URLs. applyEnvironment has to run before anything reads apiUrl,
 * fileUrl or AppConfig.debugMode, because the URLs stay null until then. IparkApplication calls it
 * first in onCreate.
 */
package hd.zhbc.ipark.app.config;

import android.content.Context;

import hd.zhbc.ipark.app.util.AppInfoUtil;
import hd.zhbc.ipark.app.util.ToastUtil;

public class ServerEnvironment {

    public enum Stage {
        SC,
        PRE,
        TEST
    }

    /**
     * Defaults to SC, the only stage that sets debugMode to false and shows no toast.
     */
    public static Stage environment = Stage.SC;

    public static String apiUrl;
    public static String fileUrl;

    public static void applyEnvironment(Context context) {
        switch (environment) {
            case TEST:
                apiUrl = "https://test.city-parking.example";
                fileUrl = "https://test.city-parking.example";
                AppConfig.debugMode = true;
                ToastUtil.show(context, "" + apiUrl + ""+ AppInfoUtil.getVersionName(context));
                break;
            case PRE:
                apiUrl = "https://test.city-parking.example";
                fileUrl = "https://test.city-parking.example";
                AppConfig.debugMode = true;
                ToastUtil.show(context, "预发布环境："+apiUrl + ""+ AppInfoUtil.getVersionName(context));
                break;
            case SC:
                apiUrl = "https://app.city-parking.example";
                fileUrl = "https://app.city-parking.example";
                AppConfig.debugMode = false;
                break;
            default:
                ToastUtil.show(context,"没有设置服务器地址");
                break;
        }
        // Checked after the switch, so the property replaces both URLs for every stage, while
        // debugMode keeps the value the stage set.
        if (System.getProperty("ipark.server") != null) {
            apiUrl = fileUrl = System.getProperty("ipark.server");
        }
    }
}

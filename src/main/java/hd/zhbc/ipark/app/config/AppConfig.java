/*
 * Holds mutable app-wide settings: names, the debug flag that ServerEnvironment overwrites per
 * stage, and the external cache directory path.
 */
package hd.zhbc.ipark.app.config;

import android.os.Environment;

public class AppConfig {
    /**
     * Application变量
     **/
    public static String appName = "ipark";
    public static String appSlug = "ipark";

    public static boolean debugMode = true;
    /**
     * 外部存储缓存主目录
     **/
    public static final String cacheDir = Environment.getExternalStorageDirectory() + "/ParkingApp/hdcache/";

}

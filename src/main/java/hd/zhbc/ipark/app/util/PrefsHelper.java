/*
 * Wraps one SharedPreferences file named AppConfig.appSlug behind a lazily created singleton. It
 * offers typed getters and setters plus Gson-based object storage. Every write commits
 * synchronously. Objects are saved as JSON strings under ordinary keys, sharing the key space with
 * plain strings.
 */
package hd.zhbc.ipark.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import hd.zhbc.ipark.app.config.AppConfig;

/**
 * 简化获取偏好的操作
 */
@SuppressLint("NewApi")
public class PrefsHelper {
    private static PrefsHelper instance = null;
    private SharedPreferences prefs;

    /**
     * Only the context from the first getInstance call is used. Later calls return the existing
     * instance and ignore their argument.
     */
    private PrefsHelper(Context context) {
        this.prefs = context.getSharedPreferences(AppConfig.appSlug, Context.MODE_PRIVATE);
    }

    /**
     * 获取SharedPreference的唯一实例
     *
     * @return PrefsHelper的实例
     */

    public static synchronized PrefsHelper getInstance(Context context) {
        // synchronized on the class, so concurrent first calls create a single instance.
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }



    /**
     * 保存偏好值
     */
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取偏好值
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 以JSON保存和读取对象
     */
    public void putObject(String key, Object value) {
        putString(key, new Gson().toJson(value));
    }

    /**
     * A missing key yields a null string, which Gson turns into a null result. A value written by
     * putString must still parse as JSON for clazz, or Gson throws.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        return new Gson().fromJson(prefs.getString(key, null), clazz);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

}

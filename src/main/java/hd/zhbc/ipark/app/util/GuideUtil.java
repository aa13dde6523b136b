/*
 * Stores and reads one guide_flag boolean in the SharedPreferences file named after the app
 * package. It reads false until setGuideShown writes a value.
 */
package hd.zhbc.ipark.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 是否需要首次引导对话框
 */
public class GuideUtil {


    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setGuideShown(Context context, boolean shown) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("guide_flag", shown);
        // commit writes synchronously, so a following isGuideShown sees the new value.
        editor.commit();
    }

    public static boolean isGuideShown(Context context) {
        return getPrefs(context).getBoolean("guide_flag", false);
    }
}

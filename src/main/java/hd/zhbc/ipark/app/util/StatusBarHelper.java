/*
 * Colours the status bar and, on Android 6.0 and up, switches it to dark icons and pads the
 * content root below it. getStatusBarMode yields the mode that applyStatusBarMode and applyPadding
 * take. Both of those do nothing when the mode is 0.
 */
package hd.zhbc.ipark.app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏颜色与浅色模式（深色图标），Android 6.0 起支持
 */
public class StatusBarHelper {

    /**
     * 支持浅色状态栏时返回非0
     */
    public static int getStatusBarMode(Activity activity) {
        // Returns 1 on API 23 and above, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists, and 0 below
        // that.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 0;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // The window has to draw system bar backgrounds for setStatusBarColor to take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static void applyStatusBarMode(Activity activity, int mode) {
        if (mode != 0) {
            View decorView = activity.getWindow().getDecorView();
            // The flag is ORed into the current flags so that the other system UI flags stay set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 内容根视图下移一个状态栏的高度
     */
    public static void applyPadding(Activity activity, int mode) {
        // The first child of android.R.id.content is the activity's own layout root, which gets a
        // top padding of the status bar height.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (mode != 0 && root != null) {
            StatusBarUtils.setTopPadding(root, StatusBarUtils.getStatusBarHeight(activity));
        }
    }
}

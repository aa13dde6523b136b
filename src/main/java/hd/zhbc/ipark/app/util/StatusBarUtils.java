/*
 * Makes the status bar transparent and lays content out beneath it, then gives a chosen view a top
 * padding of the status bar's height so its content starts below the bar. The two package-private
 * helpers also serve StatusBarHelper's padding.
 */
package hd.zhbc.ipark.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 透明状态栏，并把指定的视图下移一个状态栏的高度
 */
public class StatusBarUtils {

    public static void setTranslucentStatus(Activity activity, View viewNeedOffset) {
        Window window = activity.getWindow();
        // From API 21 the bar is coloured transparent and the layout extends under it. Older
        // versions fall back to the translucent-status window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // This runs on both paths, since in either case content starts at the very top of the
        // screen.
        setTopPadding(viewNeedOffset, getStatusBarHeight(activity));
    }

    static void setTopPadding(View view, int top) {
        // Only the top padding is replaced. Left, right and bottom padding are kept.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    static int getStatusBarHeight(Context context) {
        // The platform's status_bar_height dimension is looked up by name. When it isn't found the
        // id is 0 and the padding becomes 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

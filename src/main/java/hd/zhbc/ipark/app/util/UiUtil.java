/*
 * Hides the soft keyboard, fakes a tap on a view, and flags repeated clicks within 800 ms using
 * one shared timestamp.
 */
package hd.zhbc.ipark.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 提供了几个对于UI操作的辅助接口
 */
public class UiUtil {

    /**
     * 隐藏键盘面板
     *
     * @param activity Activity的上下文
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard hides whichever view in the window
        // has focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow()
                        .getDecorView().getWindowToken(),
                0);
    }

    public static void simulateClick(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        int x = xy[0];
        int y = xy[1];

        long downTime = SystemClock.uptimeMillis();
        // The events use the view's on-screen position as coordinates and go straight to the
        // view's onTouchEvent. The up event is stamped 1000 ms after the down, without any real
        // wait.
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        downTime += 1000;
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        // Events from obtain are recycled after dispatch to return them to the MotionEvent pool.
        downEvent.recycle();
        upEvent.recycle();
    }

    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Any call within 800 ms of the previous one returns true and also resets the timestamp.
        // Calls at 0, 500 and 1400 ms give false, true, false.
        if (Math.abs(timeD) < 800) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}

/*
 * Shows text through one shared Toast that is reused across calls and cancelled 5 seconds after
 * the most recent show.
 */
package hd.zhbc.ipark.app.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 自定义Toast 方便控制
 */

public class ToastUtil {
    private static Toast toast = null;
    private static Handler handler = new Handler();
    private static Runnable hideTask = new Runnable() {

        @Override
        public void run() {
            toast.cancel();
        }
    };

    public static void show(Context context, String text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        showWithDuration(context, text, Toast.LENGTH_LONG);
    }

    public static void showWithDuration(Context context, String text, int duration) {
        // Removing the pending hide before posting it again makes the 5000 ms count from this
        // call. A quick second message is then not cut short by the first one's timer.
        handler.removeCallbacks(hideTask);
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, text, duration);
        }
        handler.postDelayed(hideTask, 5000);
        toast.show();
    }
}

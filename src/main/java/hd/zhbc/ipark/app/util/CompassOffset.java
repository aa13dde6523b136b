package hd.zhbc.ipark.app.util;

import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕旋转对方向传感器角度的修正
 */
public class CompassOffset {

    /**
     * Surface.ROTATION_0/90/180/270 are 0..3, so the offset is 0, 90, 180 or 270 degrees.
     */
    public static float getOffset(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation() * 90f;
    }
}

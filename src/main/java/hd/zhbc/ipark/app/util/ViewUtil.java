/*
 * Casts findViewById results to the type the caller expects, unchecked; a wrong type fails only
 * where the result is used.
 */
package hd.zhbc.ipark.app.util;

import android.view.View;

public class ViewUtil {

    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}

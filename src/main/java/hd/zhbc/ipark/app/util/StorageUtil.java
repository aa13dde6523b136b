/*
 * Returns the external storage root with a trailing slash when storage is mounted, or an empty
 * string otherwise. Callers can therefore append a file name directly.
 */
package hd.zhbc.ipark.app.util;

import android.content.Context;
import android.os.Environment;

public class StorageUtil {
    public static String getExternalRootPath(Context context) {
        String condition = Environment.getExternalStorageState();
        if (condition.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
        return "";
    }
}

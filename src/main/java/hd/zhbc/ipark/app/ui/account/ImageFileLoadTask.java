/*
 * Downloads the image at the first given URL through Glide on an AsyncTask worker thread. The
 * resulting file, or null on any failure, goes to a FileCallback on the main thread through
 * onPostExecute.
 */
package hd.zhbc.ipark.app.ui.account;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageFileLoadTask extends AsyncTask<String, Void, File> {

    private final Context context;
    private FileCallback callback;

    public ImageFileLoadTask(Context context, FileCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(String... urls) {
        return loadFile(urls);
    }

    protected void notifyCallback(File result) {
        callback.onFileLoaded(result);
    }

    @Override
    protected void onPostExecute(File result) {
        notifyCallback(result);
    }


    protected File loadFile(String... urls) {
        // Only the first URL is used. An empty argument list throws here, before the try is
        // reached.
        String url = urls[0];
        File file = null;
        try {
            // Glide treats Integer.MIN_VALUE as the original size. get() blocks until the download
            // ends, which is why this runs only from doInBackground.
            file = Glide
                    .with(context).load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            // a failed download leaves the result null
        }
        return file;
    }

    public interface FileCallback {
        void onFileLoaded(File target);
    }
}

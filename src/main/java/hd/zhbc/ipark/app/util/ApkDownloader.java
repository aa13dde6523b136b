/*
 * Downloads a file over HTTP into path/update.apk and reports integer percentages, completion or
 * failure through DownloadCallback. getInstance lazily creates one shared instance that holds the
 * OkHttp client. download enqueues the request, so onResponse runs on an OkHttp background thread
 * and streams the body to disk in 2048-byte chunks.
 */
package hd.zhbc.ipark.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载更新安装包并回调下载进度
 */

public class ApkDownloader {

    private static ApkDownloader instance = null;
    private final OkHttpClient client;

    private ApkDownloader() {
        this.client = new OkHttpClient();
    }


    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }



    public void download(String url, final String path, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        Call call = this.client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestCall, IOException e1) {
                callback.onError();
            }

            @Override
            public void onResponse(Call requestCall, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status becomes an IOException, so the catch block reports onError
                    // instead of saving the error body as the file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    // Always writes to the fixed name update.apk, truncating any earlier file of
                    // that name in path.
                    File file = new File(path, "update.apk");
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int last = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // An unknown length (-1) gives no percentage.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // Fires only when the integer percentage changes. For example, with total
                        // 10000, 2048 bytes gives 20.48, which truncates to 20 and fires. With an
                        // unknown length, progress stays 0 and never fires, because last starts at
                        // 0.
                        if (progress != last) {
                            callback.onProgress(progress);
                            last = progress;
                        }
                    }
                    fos.flush();
                    // onComplete runs on the OkHttp callback thread, so any UI work in the
                    // callback must be posted to the main thread.
                    callback.onComplete();
                } catch (Exception e) {
                    LogUtil.logInfo("test", e.getMessage());
                    callback.onError();
                } finally {
                    // Close failures are swallowed, so they cannot trigger a second callback after
                    // onComplete or onError.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {

                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {

                    }
                }
            }
        });
    }

    public interface DownloadCallback {
        void onComplete();

        void onProgress(int percentage);

        void onError();
    }

}

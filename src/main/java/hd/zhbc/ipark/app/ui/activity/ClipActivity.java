/*
 * Shows a photo named by the "path" extra for cropping and returns the cropped image as a small
 * PNG file. onCreate fixes an output path in the cache directory, sets up the progress dialog and
 * title, then loads the photo scaled against 600 by 600 and rotated by the degree ImageUtils reads
 * from the file. Tapping the confirm area starts a new thread. That thread crops the layout's
 * image, scales it to 160 by 160 and saves it. It then returns the path in the result's "path"
 * extra with RESULT_OK and finishes the activity.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.config.AppConfig;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.ui.view.clip.ClipImageLayout;
import hd.zhbc.ipark.app.util.EventTracker;
import hd.zhbc.ipark.app.util.ImageUtils;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.io.File;

public class ClipActivity extends BaseActivity {

    @BindView(R.id.clip_layout) ClipImageLayout mClipLayout;
    @BindView(R.id.rl_clip_sure) RelativeLayout mRlClipSure;

    private ProgressDialog progressDialog;

    private String clipPath;

    private void initViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.wait));

        actionBar = (ActionBar) findViewById(R.id.action_clip);
        actionBar.setTitle(getString(R.string.zoom));
    }

    private void loadPhoto() {

        String photoPath = getIntent().getStringExtra("path");

        EventTracker.createCacheDir();

        // An empty extra or a path to no file shows a toast and leaves the layout without a
        // bitmap; the activity stays open.
        if (TextUtils.isEmpty(photoPath) || !new File(photoPath).exists()) {

            ToastUtil.show(this, getString(R.string.image_load_fail));

        } else {

            int width = 600;
            int height = 600;

            Bitmap bitmap = ImageUtils.loadScaledBitmap(photoPath, width, height);
            int degree = ImageUtils.readPictureDegree(photoPath);
            bitmap = ImageUtils.rotateBitmap(degree, bitmap);

            // A null bitmap at this point gets the same failure toast as a missing file.
            if (bitmap == null) {
                ToastUtil.show(this, getString(R.string.image_load_fail));
            } else {
                mClipLayout.setBitmap(bitmap);
            }
        }
    }

    private void dismissProgress() {
        // Returns quietly if the dialog was never built, and cancels it only while it is showing.
        if (progressDialog == null) return;
        if (progressDialog.isShowing()) progressDialog.cancel();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipimage);
        ButterKnife.bind(this);

        // The name is built once per activity from the cache directory and the current time in
        // milliseconds, so every confirm on this screen writes to this same file.
        clipPath = AppConfig.cacheDir + "temp_" + System.currentTimeMillis() + ".png";
        initViews();
        loadPhoto();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if it is still up when the activity goes away.
        dismissProgress();
    }

    @Override public void onPause() {
        super.onPause();
        // MobclickAgent.onPause here and onResume below are called as a pair, so the analytics
        // session covers just the time this screen is in front.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @OnClick(R.id.rl_clip_sure) public void onViewClicked() {

        progressDialog.show();

        // Cropping, scaling and saving run off the main thread while the dialog shows. The thread
        // itself sets the result and then finishes, so the path is in place before the activity
        // closes.
        new Thread(new Runnable() {
            @Override public void run() {

                // The output is always a fixed 160 by 160 pixels, whatever the size of the cropped
                // area.
                int size = 160;
                Bitmap bitmap = mClipLayout.clip();
                bitmap = ImageUtils.scaleBitmap(bitmap, size, size);
                ImageUtils.saveBitmap(bitmap, clipPath);

                Intent data = new Intent();
                data.putExtra("path", clipPath);

                setResult(Activity.RESULT_OK, data);

                dismissProgress();
                finish();
            }
        }).start();
    }
}

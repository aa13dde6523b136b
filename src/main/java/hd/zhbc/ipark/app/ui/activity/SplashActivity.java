/*
 * Shows the launch screen for about three seconds and then opens the guide, login or home screen.
 * onCreate starts a Timer countdown whose ticks reach the main thread through splashHandler. On
 * later launches of an unchanged version it also asks the server for splash images and loads the
 * first one, either from a downloaded file or through Glide. Showing that image restarts the
 * countdown and reveals the skip control, and tapping skip or the image stops the timer. The saved
 * version code and the isFirstInstall flag in PrefsHelper decide whether images are requested at
 * all.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.umeng.analytics.MobclickAgent;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.SplashRequest;
import hd.zhbc.ipark.app.entity.response.CarouselFigureEntity;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.ImageFileLoadTask;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.event.OrderVo;
import hd.zhbc.ipark.app.util.AppInfoUtil;
import hd.zhbc.ipark.app.util.GuideUtil;
import hd.zhbc.ipark.app.util.PrefsHelper;
import hd.zhbc.ipark.app.util.StatusBarUtils;
import hd.zhbc.ipark.app.util.UiUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements
        View.OnClickListener,
        ImageFileLoadTask.FileCallback {

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;
    @BindView(R.id.tv_skip_time)
    TextView mTvSkipTime;
    @BindView(R.id.ll_skip)
    LinearLayout mLlSkip;
    @BindView(R.id.rl_jump_activity)
    RelativeLayout mRlJumpActivity;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinator;

    /**
     * The first splash entry. It is set before its image loads, so the Glide fallback and the
     * image tap can read its URLs.
     */
    private CarouselFigureEntity carousel;

    private int countdownSeconds;
    /**
     * Non-null only while a countdown runs. showSplashImage treats null as meaning the splash has
     * already moved on.
     */
    private Timer countdownTimer;

    @SuppressLint("HandlerLeak")
    Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Tick 0 ends the wait. Negative values that a late tick may send match neither branch
            // and are ignored.
            if (msg.what == 0) {
                cancelCountdown();
                jumpToNext();
            } else if (msg.what > 0) {
                mTvSkipTime.setText(String.valueOf(msg.what));
            }
        }
    };

    private void loadSplashImage(List<CarouselFigureEntity> value) {
        // only the first entry is shown
        for (CarouselFigureEntity entry : value) {
            carousel = entry;
            new ImageFileLoadTask(this, this).execute(new String[]{entry.imgUrl});
            break;
        }
    }

    private void cancelCountdown() {
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = null;
    }

    private void showSplashImage() {
        // A stopped countdown means the splash has moved on; an image that lands later restarts
        // nothing.
        if (countdownTimer == null) return;
        mLlSkip.setVisibility(View.VISIBLE);
        startCountdown();
    }

    private void jumpToNext() {
        Intent intent = new Intent();
        // If the guide has not been shown yet, go to GuideActivity. Otherwise, missing user info
        // or an empty name goes to LoginActivity, and only a user with a name reaches
        // HomeActivity.
        if (GuideUtil.isGuideShown(application)) {
            if (UserInfoStore.getUserInfo(application) != null) {
                if (TextUtils.isEmpty(UserInfoStore.getUserInfo(application).name)) {
                    intent.setClass(this, LoginActivity.class);
                } else {
                    intent.setClass(this, HomeActivity.class);
                }
            } else {
                intent.setClass(this, LoginActivity.class);
            }
        } else {
            intent.setClass(this, GuideActivity.class);
        }
        startActivity(intent);
        // Finishing here means the back key cannot return to the splash.
        finish();
    }

    private boolean isNewVersion() {
        int currentVersionCode = AppInfoUtil.getVersionCode(application);
        int savedVersionCode = PrefsHelper.getInstance(application).getInt("versionCode", 0);
        // A missing saved value reads as 0, so any positive code counts as new. For example,
        // current 12 against saved 11 gives true, and 12 against 12 gives false.
        return currentVersionCode > savedVersionCode;
    }

    private void saveVersionCode() {
        // Called from onStop, so the next launch compares against the version seen now.
        PrefsHelper.getInstance(this).putInt("versionCode", AppInfoUtil.getVersionCode(this));
    }

    @Override
    public void onFileLoaded(File file) {
        // With no local file, the same URL is loaded through Glide with every variant cached on
        // disk, and the countdown restarts only once the drawable is ready.
        if (file == null) {
            Glide
                    .with(application)
                    .load(carousel.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(mIvSplash) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            showSplashImage();
                            mIvSplash.setImageDrawable(resource);
                        }
                    });
        } else {
            showSplashImage();
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            mIvSplash.setImageBitmap(bitmap);
        }
    }

    /**
     * Restarts the countdown at 3 on every call, so showing an image while it runs resets the
     * wait. Ticks send 3 at once, then 2, 1 and 0 a second apart, so the jump comes after about 3 s.
     */
    public void startCountdown() {
        cancelCountdown();
        countdownSeconds = 3;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. The post-decrement sends the value before it drops,
                // and the handler does all UI work on the main thread.
                splashHandler.sendEmptyMessage(countdownSeconds--);
            }
        }, 0, 1000);
    }

    /**
     * 请求初始化
     */
    public void loadSplashImages() {
        SplashRequest request = new SplashRequest();
        request.type = 2;
        apiService
                .getSplashImages(request)
                .enqueue(new ApiCallback<CommonResponse<List<CarouselFigureEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<CarouselFigureEntity>>> call, Response<CommonResponse<List<CarouselFigureEntity>>> response) {
                        // An empty list starts no image load, so the countdown begun in initSplash
                        // runs out and jumps with no image shown.
                        if (!response.body().value.isEmpty()) {
                            loadSplashImage(response.body().value);
                        }
                    }
                });
    }

    @OnClick({R.id.ll_skip, R.id.rl_jump_activity})
    @Override
    public void onClick(View view) {
        // Clicks are ignored whenever UiUtil.isFastClick() returns true.
        if (!UiUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.ll_skip:
                    cancelCountdown();
                    jumpToNext();
                    break;
                case R.id.rl_jump_activity:
                    // Without an entry or a jump URL, the image tap does nothing and the countdown
                    // keeps running.
                    if (carousel != null && !TextUtils.isEmpty(carousel.jumpUrl)) {
                        // Stopping the countdown keeps the automatic jump from firing while the
                        // web page is open. The splash itself stays unfinished beneath it.
                        cancelCountdown();
                        OrderVo order = new OrderVo();
                        order.status = 2;
                        // Carousel fields travel in OrderVo slots: title goes in carNo, desc in
                        // startTime and jumpUrl in endTime.
                        order.carNo = carousel.title;
                        order.startTime = carousel.desc;
                        order.endTime = carousel.jumpUrl;
                        IntentNavigator.startWebViewActivity(SplashActivity.this, order);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucentStatus(this, mCoordinator);
        initSplash();
    }

    private void initSplash() {
        // The countdown starts before any request, so the splash leaves after about 3 s even if no
        // image arrives.
        startCountdown();
        // A stored true means an earlier launch ran. Images are requested only then, and only when
        // the version code is not newer than the saved one. So the first launch, and the first
        // launch after an update (before onStop saves the new code), show no image.
        if (PrefsHelper.getInstance(this).getBoolean("isFirstInstall", false)) {
            if (!isNewVersion()) loadSplashImages();
        }
        // Written after the check, so the very first launch reads the default false.
        PrefsHelper.getInstance(this).putBoolean("isFirstInstall", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
        // Removing queued messages keeps a tick that was already posted from calling jumpToNext
        // after destroy.
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveVersionCode();
    }
}

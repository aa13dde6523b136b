/*
 * Settings screen with entries for offline maps, feedback, the about page, a manual update check
 * and logout. Clicks on the five bound views arrive in onViewClicked, which tells them apart by
 * id. Depending on the view, it starts another screen, binds the update service, or asks for
 * logout confirmation through a TitleDialog. Confirming calls logout, which tells the server and
 * then stops push, clears the stored user and opens the login screen.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.PushUtils;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.dialog.TitleDialog;
import hd.zhbc.ipark.app.ui.service.CommonUpdateService;
import hd.zhbc.ipark.app.ui.view.ActionBar;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements TitleDialog.TitleDialogListener {
  @BindView(R.id.rl_detection_update) RelativeLayout rlDetectionUpdate;
  @BindView(R.id.btn_logout) Button btnLogout;
  @BindView(R.id.rl_offline_map) RelativeLayout rlOfflineMap;
  @BindView(R.id.rl_feedback) RelativeLayout rlFeedback;
  @BindView(R.id.rl_about_us) RelativeLayout rlAboutUs;
  /**
   * Progress dialog shown while the logout request runs.
   */
  private LoadingDialog loadingHelper;
  /**
   * Built with this activity as its listener, so its two buttons come back as onCancel and onSure.
   */
  private TitleDialog logoutDialog;
  /**
   * Runs the manual update check in the update service, which shows its progress and result here.
   * It unbinds at once, so every tap binds and checks again.
   */
  private final ServiceConnection updateConnection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      ((CommonUpdateService.UpdateBinder) service).getService().checkUpdate(SettingActivity.this, apiService, true);
      unbindService(this);
    }

    @Override public void onServiceDisconnected(ComponentName name) {
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    initViews();
  }


  private void initViews() {
    // actionBar is a field inherited from BaseActivity.
    actionBar = (ActionBar) findViewById(R.id.action_setting);
    actionBar.setTitle(getString(R.string.setting));
    logoutDialog = new TitleDialog(this, this);
    loadingHelper = new LoadingDialog(this);
  }

  @OnClick({
      R.id.rl_offline_map, R.id.rl_feedback, R.id.rl_about_us, R.id.rl_detection_update,
      R.id.btn_logout
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_offline_map:
        startActivity(new Intent(this, OfflineMapActivity.class));
        break;
      case R.id.rl_feedback:
        IntentNavigator.startSolocitOptionsActivity(this);
        break;
      case R.id.rl_about_us:IntentNavigator.startAboutCompanyActivity(this);
        break;
      case R.id.rl_detection_update:
        // BIND_AUTO_CREATE creates the service if it is not running. The check itself runs in
        // updateConnection once the connection is made.
        bindService(new Intent(this, CommonUpdateService.class), updateConnection, BIND_AUTO_CREATE);
        break;
      case R.id.btn_logout:
        // Logout only starts from onSure, after the user confirms.
        logoutDialog.show(getString(R.string.sure_logout), getString(R.string.cancel), getString(R.string.sure));
        break;
    }
  }

  @Override public void onPause() {
    super.onPause();
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }

  @Override public void onCancel() {
    logoutDialog.dismiss();
  }

  @Override public void onSure() {
    logoutDialog.dismiss();
    logout();
  }

  private void logout() {
    // The progress stays on screen until one of the callbacks dismisses it.
    loadingHelper.showProgress("正在退出,请稍后...");
    apiService.logout().enqueue(new ApiCallback<CommonResponse>() {
      @Override public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
        loadingHelper.dismiss();
        // Local cleanup happens only in onSuccess, after the server accepts the logout. Push is
        // stopped and the stored user is cleared before the login screen opens.
        PushUtils.stopPush(application);
        UserInfoStore.clearUserInfo(application);
        // The login screen is started from whichever activity is on top, and that activity is
        // finished, whether or not it is this one.
        Activity activity = application.getTopActivity();
        IntentNavigator.startLoginActivity(activity);
        activity.finish();
      }

      @Override public void onFinish() {
        // The dismiss happens in both callbacks, so whichever of them the ApiCallback invokes
        // clears the dialog.
        loadingHelper.dismiss();
      }
    });
  }


}

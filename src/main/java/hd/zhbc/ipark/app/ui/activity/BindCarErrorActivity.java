/*
 * Gives the user two ways forward, binding the car again or filing an appeal, and carries along
 * the car selection it was started with. onCreate reads that selection from the intent. The click
 * handler then forwards it to the screen the user picks and closes this one.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.event.CarSelection;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class BindCarErrorActivity extends BaseActivity {
  @BindView(R.id.tv_add_car_again)
  TextView tvAddCarAgain;
  @BindView(R.id.tv_add_car_complaint)
  TextView tvAddCarComplaint;

  private CarSelection carType;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_car_error);
    ButterKnife.bind(this);
    // Read from the "carTypeVo" extra. It is null if the starting intent left the extra out, and
    // it is passed on unchanged either way.
    carType = (CarSelection) getIntent().getSerializableExtra("carTypeVo");
    initActionBar();
  }

  protected void initActionBar() {
    actionBar = (ActionBar) findViewById(R.id.action_bind_car_error);
    actionBar.setTitle(getString(R.string.bind_fail));
  }

  @Override
  public void onPause() {
    super.onPause();
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }

  @OnClick({ R.id.tv_add_car_again, R.id.tv_add_car_complaint })
  public void onClick(View view) {
    // Both branches hand carType to the next screen and then finish, so this activity never stays
    // beneath the screen it opens.
    switch (view.getId()) {
      case R.id.tv_add_car_again: //重新绑定
        IntentNavigator.startBindLicenseActivity(this, carType);
        finish();
        break;
      case R.id.tv_add_car_complaint: //申诉
        IntentNavigator.startComplaintActivity(this, carType);
        finish();
        break;
      // The binding routes only the two ids above here, so this branch does nothing.
      default:
        break;
    }
  }
}

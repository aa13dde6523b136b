/*
 * Shows the app version and the company phone number. Tapping the number opens a confirmation
 * dialog, and confirming places a call. ButterKnife binds the two text views and routes the tap to
 * onViewClicked, while the activity itself handles the dialog's cancel and confirm buttons.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.AppInfoUtil;
import hd.zhbc.ipark.app.ui.dialog.TitleDialog;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class AboutCompanyActivity extends BaseActivity implements TitleDialog.TitleDialogListener {
  @BindView(R.id.tv_version)
  TextView tvVersion;
  @BindView(R.id.tv_phone)
  TextView tvPhone;

  private TitleDialog callDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_company);
    ButterKnife.bind(this);
    initViews();

  }

  private void initViews() {
    actionBar = (ActionBar) findViewById(R.id.action_company);
    actionBar.setTitle(getString(R.string.about_us));
    // The dialog is built once and reused. This activity is its listener, so onCancel and
    // onSure below receive its buttons.
    callDialog = new TitleDialog(this, this);

    //初始化版本
    tvVersion.setText("版本: V" + AppInfoUtil.getVersionName(this));

  }



  /**
   * Cancel only closes the dialog, and no call is made.
   */
  @Override
  public void onCancel() {
    callDialog.dismiss();
  }

  @Override
  public void onSure() {
    callDialog.dismiss();

    // ACTION_CALL dials at once rather than opening the dialer, and Android allows it only when
    // the app holds the CALL_PHONE permission.
    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.company_phone)));
    startActivity(intent);

  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with the onResume call below so MobclickAgent can measure how long this screen is
    // visible.
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }

  @OnClick(R.id.tv_phone)
  public void onViewClicked() {
    // Tapping the number only asks for confirmation. The call itself starts in onSure.
    callDialog.show("呼叫：" + getString(R.string.company_phone), getString(R.string.cancel), "呼叫");

  }
}

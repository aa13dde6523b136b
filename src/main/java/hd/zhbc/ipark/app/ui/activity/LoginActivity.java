/*
 * Login screen that switches between VerifyLoginFragment (tab 0) and PassCodeLoginFragment (tab 1)
 * inside the fl_login_view container. onCreate binds the views and, after a recreation, recovers
 * either fragment by its tag. initViews then loads the saved mobile number, picks the starting tab
 * from the "registerVo" extra and sets up the action bar. A tab click calls showFragment, which in
 * one transaction hides both fragments, shows or adds the chosen one, and recolors the two tab
 * labels while switching which of the two *LoginView text views is visible. onResume and onPause
 * report the screen to the analytics agent.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.event.NamedValueVo;
import hd.zhbc.ipark.app.ui.fragment.PassCodeLoginFragment;
import hd.zhbc.ipark.app.ui.fragment.VerifyLoginFragment;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.PrefsHelper;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.tv_quick_login)
  TextView mTvQuickLogin;
  @BindView(R.id.tv_pass_login)
  TextView mTvPassLogin;
  @BindView(R.id.tv_quick_login_view)
  TextView mTvQuickLoginView;
  @BindView(R.id.tv_pass_login_view)
  TextView mTvPassLoginView;

  @BindView(R.id.action_bar)
  ActionBar mActionBar;

  /**
   * Both fields are null until their tab is first selected or until they are found by tag after a
   * recreation. Once set, each fragment is shown again instead of being added again.
   */
  private VerifyLoginFragment verifyFragment;
  private PassCodeLoginFragment passCodeFragment;

  /**
   * This field is static, so it outlives the activity. It is reloaded from preferences each time
   * initViews runs, and is an empty string when there is no "mobile" entry.
   */
  public static String savedMobile;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // bind must follow setContentView, and initViews must follow bind because it uses the
    // bound text views and mActionBar.
    ButterKnife.bind(this);
    // After a recreation the fragment manager has put back the fragments added before.
    verifyFragment = (VerifyLoginFragment) getSupportFragmentManager().findFragmentByTag("verify");
    passCodeFragment = (PassCodeLoginFragment) getSupportFragmentManager().findFragmentByTag("passCode");

    initViews();
  }

  /**
   * Hides whichever fragments exist, so only the one shown afterwards stays visible. A null
   * fragment is skipped because it has not been added yet.
   */
  private void hideFragments(FragmentTransaction ft) {
    if (verifyFragment != null) {
      ft.hide(verifyFragment);
    }
    if (passCodeFragment != null) {
      ft.hide(passCodeFragment);
    }
  }

  /**
   * Each fragment is created on its first selection and reused afterwards. Any position other than
   * 0 or 1 only runs hideFragments and ft.commit().
   */
  private void showFragment(int position) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    hideFragments(ft);
    switch (position) {
      case 0:
        mTvQuickLoginView.setVisibility(View.VISIBLE);
        mTvPassLoginView.setVisibility(View.INVISIBLE);

        mTvQuickLogin.setTextColor(ContextCompat.getColor(this, R.color.color_002f7b));
        mTvPassLogin.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        if (verifyFragment != null) {
          ft.show(verifyFragment);
        } else {
          verifyFragment = new VerifyLoginFragment();
          // The tag "verify" must match the findFragmentByTag lookup in onCreate, or a recreated
          // activity would add a second copy of the fragment.
          ft.add(R.id.fl_login_view, verifyFragment, "verify");
        }

        break;
      case 1:
        mTvQuickLoginView.setVisibility(View.INVISIBLE);
        mTvPassLoginView.setVisibility(View.VISIBLE);

        mTvPassLogin.setTextColor(ContextCompat.getColor(this, R.color.color_002f7b));
        mTvQuickLogin.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        if (passCodeFragment != null) {
          ft.show(passCodeFragment);
        } else {
          passCodeFragment = new PassCodeLoginFragment();
          // This tag must match the "passCode" lookup in onCreate.
          ft.add(R.id.fl_login_view, passCodeFragment, "passCode");
        }

        break;
    }
    // commit schedules the hide, show and add steps to run later on the main thread, while the
    // text color and visibility changes above apply at once.
    ft.commit();
  }

  @OnClick(R.id.tv_pass_login)
  public void showPassCodeLoginFragment() {
    showFragment(1);
  }

  @OnClick(R.id.tv_quick_login)
  public void showVerifyLoginFragment() {
    showFragment(0);
  }

  private void initViews() {
    savedMobile = PrefsHelper.getInstance(LoginActivity.this).getString("mobile", "");

    // Only a NamedValueVo whose value is "resetpsw" opens tab 1. A missing extra, or any other
    // value such as "regist", opens tab 0.
    NamedValueVo namedValueVo = (NamedValueVo) getIntent().getSerializableExtra("registerVo");
    if (namedValueVo != null && "resetpsw".equals(namedValueVo.value)) {
      showFragment(1);
    } else {
      showFragment(0);
    }

    mActionBar.setTitle("登录");
    // The right button passes a NamedValueVo with value "regist" to
    // IntentNavigator.startRegisterForget1Activity. This is the same value field that the
    // "resetpsw" check above reads.
    mActionBar.setRightButton("注册", new View.OnClickListener() {
      @Override public void onClick(View view) {
        NamedValueVo vo = new NamedValueVo();
        vo.value = "regist";
        IntentNavigator.startRegisterForget1Activity(LoginActivity.this, vo);
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    // Matches the MobclickAgent.onResume call in onResume, so the agent receives a pause for every
    // resume of this activity.
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }
}

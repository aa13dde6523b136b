/*
 * Binds LoginActivity's two tab labels, the two tv_*_login_view text views and the action bar into
 * the activity's fields. It also wires the tab labels: tv_pass_login calls
 * showPassCodeLoginFragment and tv_quick_login calls showVerifyLoginFragment. Both clickable views
 * are kept in fields so unbind can detach their listeners. unbind may run once, and a second call
 * throws IllegalStateException.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View passLoginView;

  private View quickLoginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTvQuickLoginView = Utils.findRequiredViewAsType(source, R.id.tv_quick_login_view, "field 'mTvQuickLoginView'", TextView.class);
    target.mTvPassLoginView = Utils.findRequiredViewAsType(source, R.id.tv_pass_login_view, "field 'mTvPassLoginView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pass_login, "field 'mTvPassLogin' and method 'showPassCodeLoginFragment'");
    target.mTvPassLogin = Utils.castView(view, R.id.tv_pass_login, "field 'mTvPassLogin'", TextView.class);
    passLoginView = view;
    // Debounced, so a quick double tap on the tab calls showPassCodeLoginFragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPassCodeLoginFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_login, "field 'mTvQuickLogin' and method 'showVerifyLoginFragment'");
    target.mTvQuickLogin = Utils.castView(view, R.id.tv_quick_login, "field 'mTvQuickLogin'", TextView.class);
    quickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showVerifyLoginFragment();
      }
    });
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuickLoginView = null;
    target.mTvPassLoginView = null;
    target.mTvPassLogin = null;
    target.mTvQuickLogin = null;
    target.mActionBar = null;

    // Removing the listeners drops their references to target, so clicks after unbind never reach
    // the activity.
    passLoginView.setOnClickListener(null);
    passLoginView = null;
    quickLoginView.setOnClickListener(null);
    quickLoginView = null;
  }
}

/*
 * Binds the login-style screen's two text fields and four buttons onto an ExampleActivity and
 * wires each button to a target method, then undoes all of it in unbind. The constructor must run
 * with the inflated layout as source; unbind may run only once.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

/**
 * Each button view is kept in its own field so unbind can detach the listener that the constructor
 * attached.
 */
public class ExampleActivity_ViewBinding implements Unbinder {
  private ExampleActivity target;

  private View viewRegister;

  private View viewPassLogin;

  private View viewGetVerify;

  private View viewLogout;

  /**
   * Every lookup is a required one, so a layout lacking any of the six ids fails here instead of
   * leaving a null field; the quoted text names the field and method for that error message.
   */
  public ExampleActivity_ViewBinding(final ExampleActivity target, View source) {
    this.target = target;

    View view;
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", EditText.class);
    // The found view is fetched once as a plain View so the same reference serves the cast field,
    // the stored field and the listener.
    view = Utils.findRequiredView(source, R.id.register, "field 'mBtnRegister' and method 'register'");
    target.mBtnRegister = Utils.castView(view, R.id.register, "field 'mBtnRegister'", Button.class);
    viewRegister = view;
    // The debounced listener forwards a tap to target.register(), dropping a tap that comes right
    // after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.passlogin, "field 'mBtnPassLogin' and method 'passLogin'");
    target.mBtnPassLogin = Utils.castView(view, R.id.passlogin, "field 'mBtnPassLogin'", Button.class);
    viewPassLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.getVerfiy, "field 'mBtnGetVerify' and method 'getPassCode'");
    target.mBtnGetVerify = Utils.castView(view, R.id.getVerfiy, "field 'mBtnGetVerify'", Button.class);
    viewGetVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPassCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'mBtnLogout' and method 'logOut'");
    target.mBtnLogout = Utils.castView(view, R.id.logout, "field 'mBtnLogout'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOut();
      }
    });
  }

  @Override
  public void unbind() {
    ExampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mBtnRegister = null;
    target.mBtnPassLogin = null;
    target.mBtnGetVerify = null;
    target.mBtnLogout = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewPassLogin.setOnClickListener(null);
    viewPassLogin = null;
    viewGetVerify.setOnClickListener(null);
    viewGetVerify = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}

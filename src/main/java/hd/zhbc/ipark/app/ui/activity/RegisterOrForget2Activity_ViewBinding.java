/*
 * Binds the views of RegisterOrForget2Activity to its fields and routes five clickable views to
 * its handlers. The constructor looks up each view by id in the source view and assigns the typed
 * fields. It keeps the clickable views in private fields and gives each a debounced listener that
 * calls the matching activity method. unbind reverses all of this by clearing the activity's
 * fields, detaching each listener and dropping the stored views, and it may run only once.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class RegisterOrForget2Activity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null and uses that null to refuse a second call.
   */
  private RegisterOrForget2Activity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. The clear-code and
   * clear-password views have no activity field, so these are their only references here.
   */
  private View viewGetCode;

  private View viewPassWatch;

  private View viewRegister;

  private View viewClearCode;

  private View viewClearPassword;

  public RegisterOrForget2Activity_ViewBinding(final RegisterOrForget2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view is not an
    // EditText. The quoted text names the member in that error.
    target.mEtPasscode = Utils.findRequiredViewAsType(source, R.id.et_register2_code, "field 'mEtPasscode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_register2_password, "field 'mEtPassword'", EditText.class);
    // One lookup serves both the field and the click handler, so the same view object is cast and
    // wired.
    view = Utils.findRequiredView(source, R.id.tv_register2_get_num, "field 'mCountDownView' and method 'getCode'");
    target.mCountDownView = Utils.castView(view, R.id.tv_register2_get_num, "field 'mCountDownView'", TextView.class);
    viewGetCode = view;
    // DebouncingOnClickListener drops a click that arrives right after another handled click, so a
    // quick double tap calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pass_watch, "field 'mIvPassWatch' and method 'showOrHidePwd'");
    target.mIvPassWatch = Utils.castView(view, R.id.iv_pass_watch, "field 'mIvPassWatch'", ImageView.class);
    viewPassWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'mBtnRegister' and method 'doComplete'");
    target.mBtnRegister = Utils.castView(view, R.id.register, "field 'mBtnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doComplete();
      }
    });
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
    // These two views are bound only for clicks, so no field on the activity receives them.
    view = Utils.findRequiredView(source, R.id.iv_register2_clear_code, "method 'clearPasscode'");
    viewClearCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPasscode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register2_clear_password, "method 'clearPassword'");
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassword();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterOrForget2Activity target = this.target;
    // A second unbind finds target null and throws here instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPasscode = null;
    target.mEtPassword = null;
    target.mCountDownView = null;
    target.mIvPassWatch = null;
    target.mBtnRegister = null;
    target.mActionBar = null;

    // Setting the listeners to null drops the anonymous listeners, which hold the activity through
    // the final target parameter.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewPassWatch.setOnClickListener(null);
    viewPassWatch = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewClearCode.setOnClickListener(null);
    viewClearCode = null;
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
  }
}

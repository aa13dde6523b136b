/*
 * ButterKnife binding for VerifyLoginFragment. The constructor finds the two edit fields by id.
 * For each of the five clickable views it finds the view, casts it into the matching fragment
 * field, keeps it in a field of its own and attaches a DebouncingOnClickListener that calls the
 * fragment's handler. unbind nulls every fragment field and removes those click listeners through
 * the kept views.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class VerifyLoginFragment_ViewBinding implements Unbinder {
  private VerifyLoginFragment target;

  /**
   * These five references let unbind detach the listeners after the fragment's own fields have
   * been nulled.
   */
  private View clearPhoneView;

  private View clearPassCodeView;

  private View getVerifyCodeView;

  private View loginView;

  private View userServiceView;

  public VerifyLoginFragment_ViewBinding(final VerifyLoginFragment target, View source) {
    this.target = target;

    // view is reused for each clickable id: findRequiredView fetches it and castView narrows it to
    // the field's type. The description strings name both the field and the method, so a missing
    // id reports which binding it belongs to.
    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_quick_phone_num, "field 'mEtPhone'", EditText.class);
    target.mEtPasscode = Utils.findRequiredViewAsType(source, R.id.et_quick_code, "field 'mEtPasscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_quick_clear_phone, "field 'mIvClearPhone' and method 'clearPhone'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_quick_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    clearPhoneView = view;
    // The listener passes each click to doClick, which calls the fragment method bound by @OnClick
    // to the same id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quick_clear_code, "field 'mIvClearPasscode' and method 'clearPassCode'");
    target.mIvClearPasscode = Utils.castView(view, R.id.iv_quick_clear_code, "field 'mIvClearPasscode'", ImageView.class);
    clearPassCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearPassCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_get_num, "field 'mCountDownView' and method 'getVerifyCode'");
    target.mCountDownView = Utils.castView(view, R.id.tv_quick_get_num, "field 'mCountDownView'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quick_login_submit, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_quick_login_submit, "field 'mBtnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_service, "field 'mUserService' and method 'toUserService'");
    target.mUserService = Utils.castView(view, R.id.tv_user_service, "field 'mUserService'", TextView.class);
    userServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toUserService();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyLoginFragment target = this.target;
    // Calling unbind twice throws because target was cleared on the first call; binding again
    // needs a new instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPasscode = null;
    target.mIvClearPhone = null;
    target.mIvClearPasscode = null;
    target.mCountDownView = null;
    target.mBtnLogin = null;
    target.mUserService = null;

    // Listeners are removed through the kept views, not through the fragment fields, which are
    // already null at this point.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearPassCodeView.setOnClickListener(null);
    clearPassCodeView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    userServiceView.setOnClickListener(null);
    userServiceView = null;
  }
}

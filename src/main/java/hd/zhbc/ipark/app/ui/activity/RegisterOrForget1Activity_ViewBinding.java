/*
 * Binds RegisterOrForget1Activity's views from a root view and wires three click targets, to
 * getPassCode, toUserService and deletePhone, through debouncing listeners. Each clicked view is
 * kept in its own field so unbind() can detach its listener even after the activity's fields are
 * nulled. The delete icon has no field on the activity and is held only here. unbind() nulls the
 * activity's five view fields, removes the three listeners, and throws if called again.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class RegisterOrForget1Activity_ViewBinding implements Unbinder {
  private RegisterOrForget1Activity target;

  private View viewNext;

  private View viewUserService;

  private View viewDelete;

  public RegisterOrForget1Activity_ViewBinding(final RegisterOrForget1Activity target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_register1_phone, "field 'mEtPhone'", EditText.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
    View view;
    // The Next view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.next, "field 'mBtnNext' and method 'getPassCode'");
    target.mBtnNext = Utils.castView(view, R.id.next, "field 'mBtnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPassCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_service, "field 'tvUserService' and method 'toUserService'");
    target.tvUserService = Utils.castView(view, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    viewUserService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserService();
      }
    });
    target.llUserService = Utils.findRequiredViewAsType(source, R.id.ll_user_service, "field 'llUserService'", LinearLayout.class);
    // iv_delete needs only a listener, so it is not cast or assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'deletePhone'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePhone();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterOrForget1Activity target = this.target;
    // Makes unbind one-shot; the stored views are nulled below, so a second pass could not detach
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mActionBar = null;
    target.mBtnNext = null;
    target.tvUserService = null;
    target.llUserService = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewUserService.setOnClickListener(null);
    viewUserService = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}

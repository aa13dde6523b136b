/*
 * Assigns VerifyResultActivity's action bar and confirm button from the layout and sends confirm
 * taps to sure(), through a debouncing listener that ignores quick repeat taps. unbind clears both
 * fields and the listener. It throws if called a second time, since target is nulled on the first
 * call.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class VerifyResultActivity_ViewBinding implements Unbinder {
  private VerifyResultActivity target;

  /**
   * Held so that unbind can detach the listener from this view.
   */
  private View clickView;

  public VerifyResultActivity_ViewBinding(final VerifyResultActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", ActionBar.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.btnSure = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}

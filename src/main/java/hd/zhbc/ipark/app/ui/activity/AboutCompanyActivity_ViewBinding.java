/*
 * Connects an AboutCompanyActivity to its layout. The constructor finds both text views and wires
 * the phone view's clicks to onViewClicked, and unbind undoes both steps. Each instance can be
 * unbound once, and a second unbind throws.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class AboutCompanyActivity_ViewBinding implements Unbinder {
  private AboutCompanyActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View phoneView;

  public AboutCompanyActivity_ViewBinding(final AboutCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The required lookups throw if the id is missing from source, so a layout without either view
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap shows the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvPhone = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}

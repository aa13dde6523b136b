/*
 * Binds BindCarErrorActivity's two text views and sends clicks on either one to the shared
 * onClick(View), which switches on the clicked view's id. Each view is kept in its own field so
 * unbind can remove both listeners. Unbind then clears the activity's fields and can run only
 * once.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class BindCarErrorActivity_ViewBinding implements Unbinder {
  private BindCarErrorActivity target;

  private View addCarAgainView;

  private View addCarComplaintView;

  public BindCarErrorActivity_ViewBinding(final BindCarErrorActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing view is reported together with
    // what depends on it.
    view = Utils.findRequiredView(source, R.id.tv_add_car_again, "field 'tvAddCarAgain' and method 'onClick'");
    target.tvAddCarAgain = Utils.castView(view, R.id.tv_add_car_again, "field 'tvAddCarAgain'", TextView.class);
    addCarAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, and that is how onClick tells the two buttons apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_car_complaint, "field 'tvAddCarComplaint' and method 'onClick'");
    target.tvAddCarComplaint = Utils.castView(view, R.id.tv_add_car_complaint, "field 'tvAddCarComplaint'", TextView.class);
    addCarComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindCarErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.tvAddCarAgain = null;
    target.tvAddCarComplaint = null;

    addCarAgainView.setOnClickListener(null);
    addCarAgainView = null;
    addCarComplaintView.setOnClickListener(null);
    addCarComplaintView = null;
  }
}

/*
 * Wires AppealResultActivity's button. The constructor finds it in source, stores it on the
 * activity and routes its clicks to onClick. Unbind clears the field and the listener.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class AppealResultActivity_ViewBinding implements Unbinder {
  private AppealResultActivity target;

  private View complaintResultView;

  public AppealResultActivity_ViewBinding(final AppealResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_complaint_result, "field 'btnComplaintResult' and method 'onClick'");
    target.btnComplaintResult = Utils.castView(view, R.id.btn_complaint_result, "field 'btnComplaintResult'", Button.class);
    complaintResultView = view;
    // Debouncing drops a rapid second tap, so the car screen is not started twice from one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppealResultActivity target = this.target;
    // A null target means this instance was already unbound, so a second unbind throws here
    // instead of reaching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnComplaintResult = null;

    complaintResultView.setOnClickListener(null);
    complaintResultView = null;
  }
}

/*
 * Binds the park detail screen's views into a ParkDetailActivity and routes three taps to its
 * methods. The constructor looks up each view by id in the given source view, assigns it to the
 * activity's field, and attaches a debouncing click listener to the fee rule text, the back button
 * and the go text. unbind undoes this once: it clears the activity's fields, removes the three
 * listeners and drops its own references, and a second call throws.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class ParkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can clear the activity's fields; null afterwards marks the binding as
   * already released.
   */
  private ParkDetailActivity target;

  /**
   * The three views that carry listeners are kept only so unbind can detach those listeners.
   */
  private View backView;

  private View goView;

  private View feeRuleView;

  public ParkDetailActivity_ViewBinding(final ParkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view has
    // another type, so a layout that loses one of these ids fails at bind time instead of later.
    target.mIvParkDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'mIvParkDetail'", ImageView.class);
    target.mTvParkName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'mTvParkName'", TextView.class);
    target.mTvParkAddress = Utils.findRequiredViewAsType(source, R.id.tv_parklist_address, "field 'mTvParkAddress'", TextView.class);
    target.mIvParkType = Utils.findRequiredViewAsType(source, R.id.iv_park_type, "field 'mIvParkType'", ImageView.class);
    target.mIvBusinessType = Utils.findRequiredViewAsType(source, R.id.iv_list_bustype, "field 'mIvBusinessType'", ImageView.class);
    target.mIvParkStatu = Utils.findRequiredViewAsType(source, R.id.iv_park_type_status, "field 'mIvParkStatu'", ImageView.class);
    // This view both fills mTvFeeRule and takes a click, so it is found once and then cast rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_detail_charge_rule, "field 'mTvFeeRule' and method 'showFeeRule'");
    target.mTvFeeRule = Utils.castView(view, R.id.tv_detail_charge_rule, "field 'mTvFeeRule'", TextView.class);
    feeRuleView = view;
    // The debouncing listener drops a tap that comes too soon after the previous one, so a quick
    // double tap calls showFeeRule only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFeeRule();
      }
    });
    target.mTvParkBerthTotal = Utils.findRequiredViewAsType(source, R.id.tv_parklist_total, "field 'mTvParkBerthTotal'", TextView.class);
    target.mTvParkType = Utils.findRequiredViewAsType(source, R.id.tv_parklist_enttype, "field 'mTvParkType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_parklist_back, "field 'mIbBack' and method 'back'");
    target.mIbBack = Utils.castView(view, R.id.btn_parklist_back, "field 'mIbBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    // The go view gets a click handler only; no field of the activity holds it.
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'go'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go();
      }
    });
  }

  @Override
  public void unbind() {
    ParkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so any later call hits the exception above.
    this.target = null;

    target.mIvParkDetail = null;
    target.mTvParkName = null;
    target.mTvParkAddress = null;
    target.mIvParkType = null;
    target.mIvBusinessType = null;
    target.mIvParkStatu = null;
    target.mTvFeeRule = null;
    target.mTvParkBerthTotal = null;
    target.mTvParkType = null;
    target.mIbBack = null;
    target.mCoordinator = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous callbacks that capture target.
    feeRuleView.setOnClickListener(null);
    feeRuleView = null;
    backView.setOnClickListener(null);
    backView = null;
    goView.setOnClickListener(null);
    goView = null;
  }
}

/*
 * Binds the history detail screen's views into a ParkHisDetailActivity and routes taps on the
 * refund text to refundDetail and on the pay button to onClick. The constructor looks up each id
 * in source, failing at once if one is missing or has the wrong type, and wraps each handler in a
 * debouncing listener. unbind clears the activity's fields and both listeners once, and throws if
 * called again.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class ParkHisDetailActivity_ViewBinding implements Unbinder {
  private ParkHisDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners from these two views.
   */
  private View refundView;

  private View payView;

  public ParkHisDetailActivity_ViewBinding(final ParkHisDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    // Found once and then cast, because this view is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_refund_success, "field 'tvRefundSuccess' and method 'refundDetail'");
    target.tvRefundSuccess = Utils.castView(view, R.id.tv_refund_success, "field 'tvRefundSuccess'", TextView.class);
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refundDetail();
      }
    });
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
    target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
    target.tvTotalOrder = Utils.findRequiredViewAsType(source, R.id.tv_total_order, "field 'tvTotalOrder'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_topay, "field 'btnTopay' and method 'onClick'");
    target.btnTopay = Utils.castView(view, R.id.btn_topay, "field 'btnTopay'", Button.class);
    payView = view;
    // Debouncing means a rapid double tap on the pay button calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParkHisDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw above before touching any field.
    this.target = null;

    target.tvParkName = null;
    target.tvRefundSuccess = null;
    target.tvCarNumber = null;
    target.tvInTime = null;
    target.tvOutTime = null;
    target.tvTotalOrder = null;
    target.tvTotalMoney = null;
    target.btnTopay = null;
    target.llRoot = null;

    // Detaching listeners lets the views drop the activity that the anonymous callbacks capture.
    refundView.setOnClickListener(null);
    refundView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}

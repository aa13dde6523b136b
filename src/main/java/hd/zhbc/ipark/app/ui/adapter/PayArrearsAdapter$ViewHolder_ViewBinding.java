/*
 * ButterKnife view binding for PayArrearsAdapter.ViewHolder. The constructor looks up each row
 * view in source by id and stores it in the matching holder field. unbind sets those fields back
 * to null. Utils.findRequiredViewAsType fails with an exception if a required view is absent, and
 * the quoted field name appears in that error text.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class PayArrearsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayArrearsAdapter.ViewHolder target;

  public PayArrearsAdapter$ViewHolder_ViewBinding(PayArrearsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cbPayArrears = Utils.findRequiredViewAsType(source, R.id.cb_pay_arrears, "field 'cbPayArrears'", CheckBox.class);
    target.tvArrearsCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_arrears_car_number, "field 'tvArrearsCarNumber'", TextView.class);
    target.tvArrearsCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_arrears_car_address, "field 'tvArrearsCarAddress'", TextView.class);
    target.tvArrearsParkTime = Utils.findRequiredViewAsType(source, R.id.tv_arrears_park_time, "field 'tvArrearsParkTime'", TextView.class);
    target.tvArrearsExitTime = Utils.findRequiredViewAsType(source, R.id.tv_arrears_exit_time, "field 'tvArrearsExitTime'", TextView.class);
    target.tvArrearsTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_arrears_total_amount, "field 'tvArrearsTotalAmount'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayArrearsAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail fast without touching the
    // holder again.
    this.target = null;

    target.cbPayArrears = null;
    target.tvArrearsCarNumber = null;
    target.tvArrearsCarAddress = null;
    target.tvArrearsParkTime = null;
    target.tvArrearsExitTime = null;
    target.tvArrearsTotalAmount = null;
    target.llRoot = null;
  }
}

/*
 * Binds the views of one parking-history row to a ParkHistoryAdapterSjz.ViewHolder when the holder
 * is built. These cover the row's texts, its pay button and the two containers the adapter
 * switches between. unbind nulls every bound field and throws if called a second time.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class ParkHistoryAdapterSjz$ViewHolder_ViewBinding implements Unbinder {
  private ParkHistoryAdapterSjz.ViewHolder target;

  public ParkHistoryAdapterSjz$ViewHolder_ViewBinding(ParkHistoryAdapterSjz.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source, the row inflated by the adapter; an absent id or a view of
    // another type throws with a message naming the field.
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvExitTime = Utils.findRequiredViewAsType(source, R.id.tv_exit_time, "field 'tvExitTime'", TextView.class);
    // Bound as a Button, so the adapter can attach the pay click listener to it.
    target.btnInParkTopay = Utils.findRequiredViewAsType(source, R.id.btn_in_park_topay, "field 'btnInParkTopay'", Button.class);
    target.llRightTopay = Utils.findRequiredViewAsType(source, R.id.ll_right_topay, "field 'llRightTopay'", LinearLayout.class);
    target.tvTotalArrear = Utils.findRequiredViewAsType(source, R.id.tv_total_arrear, "field 'tvTotalArrear'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.llNormalState = Utils.findRequiredViewAsType(source, R.id.ll_normal_state, "field 'llNormalState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are cleared, so any later call to unbind finds it null
    // and throws.
    ParkHistoryAdapterSjz.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarNumber = null;
    target.tvParkName = null;
    target.tvParkTime = null;
    target.tvExitTime = null;
    target.btnInParkTopay = null;
    target.llRightTopay = null;
    target.tvTotalArrear = null;
    target.tvTotalAmount = null;
    target.llNormalState = null;
  }
}

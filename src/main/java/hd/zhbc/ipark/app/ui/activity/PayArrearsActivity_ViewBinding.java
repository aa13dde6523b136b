/*
 * Connects PayArrearsActivity's view fields to the views in its layout. The constructor looks up
 * each view by id and casts it, and unbind clears the fields again.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;

public class PayArrearsActivity_ViewBinding implements Unbinder {
  private PayArrearsActivity target;

  /**
   * Every lookup is required. A missing id, or a view of another type, fails here with a message
   * that names the field.
   */
  public PayArrearsActivity_ViewBinding(PayArrearsActivity target, View source) {
    this.target = target;

    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.parking_pay_arrears, "field 'mXListView'", XListView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.flTotal = Utils.findRequiredViewAsType(source, R.id.fl_total, "field 'flTotal'", FrameLayout.class);
  }

  /**
   * Can run only once: the target is dropped first, so a second call throws instead of clearing
   * the fields again. Afterwards every bound view field of the activity is null.
   */
  @Override
  public void unbind() {
    PayArrearsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNonet = null;
    target.llEmpty = null;
    target.mXListView = null;
    target.tvCheck = null;
    target.tvTotalMoney = null;
    target.btnNext = null;
    target.flTotal = null;
  }
}

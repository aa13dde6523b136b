/*
 * ButterKnife binding for RefundAdapter.ViewHolder. The constructor finds the refund row's three
 * text views by id, and unbind clears them. A missing view fails with the quoted field name in the
 * error text.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class RefundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefundAdapter.ViewHolder target;

  public RefundAdapter$ViewHolder_ViewBinding(RefundAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_trade_title, "field 'tvTradeTitle'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
    target.tvTradeMoney = Utils.findRequiredViewAsType(source, R.id.tv_trade_money, "field 'tvTradeMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    RefundAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.tvTradeTitle = null;
    target.tvTradeTime = null;
    target.tvTradeMoney = null;
  }
}

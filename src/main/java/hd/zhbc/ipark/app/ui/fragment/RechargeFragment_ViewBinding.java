/*
 * ButterKnife binding that, given a RechargeFragment and its root view, looks up the no-network
 * layout, the empty layout and the trade list by id and assigns them to the fragment's fields;
 * unbind nulls those fields and this binding's own target reference.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
    this.target = target;

    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNoNet'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.xlvTradeList = Utils.findRequiredViewAsType(source, R.id.xlv_trade_list, "field 'xlvTradeList'", XListView.class);
  }

  @Override
  public void unbind() {
    RechargeFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoNet = null;
    target.llEmpty = null;
    target.xlvTradeList = null;
  }
}

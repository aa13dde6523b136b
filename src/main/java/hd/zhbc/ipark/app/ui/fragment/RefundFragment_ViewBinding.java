package hd.zhbc.ipark.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;

/**
 * Binds RefundFragment's three views by id. A missing id throws when binding.
 */
public class RefundFragment_ViewBinding implements Unbinder {
  private RefundFragment target;

  public RefundFragment_ViewBinding(RefundFragment target, View source) {
    this.target = target;

    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNoNet'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.xlvTradeList = Utils.findRequiredViewAsType(source, R.id.xlv_trade_list, "field 'xlvTradeList'", XListView.class);
  }

  @Override
  public void unbind() {
    RefundFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views once the fragment's view is destroyed.
    target.llNoNet = null;
    target.llEmpty = null;
    target.xlvTradeList = null;
  }
}

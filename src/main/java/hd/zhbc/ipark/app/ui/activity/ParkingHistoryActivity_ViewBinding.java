/*
 * Fills ParkingHistoryActivity's no-network, empty and list fields from its layout, failing if any
 * required id is missing or has the wrong view type. unbind() clears the target before nulling the
 * fields, so a second call throws instead of running again.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;

public class ParkingHistoryActivity_ViewBinding implements Unbinder {
  private ParkingHistoryActivity target;

  public ParkingHistoryActivity_ViewBinding(ParkingHistoryActivity target, View source) {
    this.target = target;

    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.pull_park_history_list, "field 'mXListView'", XListView.class);
  }

  @Override
  public void unbind() {
    ParkingHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNonet = null;
    target.llEmpty = null;
    target.mXListView = null;
  }
}

/*
 * Binds the park list screen's action bar, list view and two status layouts into a
 * ParkListActivity, throwing at bind time if any id is missing or has the wrong type. unbind
 * clears those four fields once and throws on a second call.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class ParkListActivity_ViewBinding implements Unbinder {
  private ParkListActivity target;

  public ParkListActivity_ViewBinding(ParkListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.xlv_park_list, "field 'mListView'", ListView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_park_list, "field 'mActionBar'", ActionBar.class);
    target.mllNoNet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'mllNoNet'", LinearLayout.class);
    target.mllEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mllEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into the exception above.
    this.target = null;

    target.mListView = null;
    target.mActionBar = null;
    target.mllNoNet = null;
    target.mllEmpty = null;
  }
}

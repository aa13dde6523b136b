/*
 * Binds OfflineMapActivity's radio group from a root view by id, and clears it again on unbind.
 * The binding is single-use: a second unbind throws IllegalStateException.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class OfflineMapActivity_ViewBinding implements Unbinder {
  private OfflineMapActivity target;

  public OfflineMapActivity_ViewBinding(OfflineMapActivity target, View source) {
    this.target = target;

    target.rgOffline = Utils.findRequiredViewAsType(source, R.id.rg_offline, "field 'rgOffline'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    OfflineMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The radio group is the only view bound here, so it is the only field to clear.
    target.rgOffline = null;
  }
}

/*
 * Binds TradeRecordActivity's tab bar by id. unbind clears it and throws if called a second time.
 * The lookup throws an exception naming the field when the layout lacks R.id.tabs.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class TradeRecordActivity_ViewBinding implements Unbinder {
    private TradeRecordActivity target;

    public TradeRecordActivity_ViewBinding(TradeRecordActivity target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        TradeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
    }
}

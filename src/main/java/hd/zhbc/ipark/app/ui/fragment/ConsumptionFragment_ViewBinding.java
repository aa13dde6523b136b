/*
 * Connects ConsumptionFragment's three view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor fails if an id is missing or its view has a
 * different type. unbind may run only once, because a second call finds target null and throws.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;

public class ConsumptionFragment_ViewBinding implements Unbinder
{
    private ConsumptionFragment target;

    public ConsumptionFragment_ViewBinding(ConsumptionFragment target, View source)
    {
        this.target = target;

        target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNoNet'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.xlvTradeList = Utils.findRequiredViewAsType(source, R.id.xlv_trade_list, "field 'xlvTradeList'", XListView.class);
    }

    @Override
    public void unbind()
    {
        ConsumptionFragment target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llNoNet = null;
        target.llEmpty = null;
        target.xlvTradeList = null;
    }
}

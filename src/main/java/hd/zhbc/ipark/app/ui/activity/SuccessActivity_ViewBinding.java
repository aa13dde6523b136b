/*
 * Binds SuccessActivity's six views by id and sends clicks on btn_sure to sure(). unbind clears
 * the fields and the listener, and throws if called twice.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class SuccessActivity_ViewBinding implements Unbinder {
    private SuccessActivity target;

    /**
     * Held so that unbind can detach the listener after the activity's field is nulled.
     */
    private View viewBtnSure;

    public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is absent or the
        // view has another type, so the layout must keep all six ids.
        target.llZhifuSuccess = Utils.findRequiredViewAsType(source, R.id.ll_zhifu_success, "field 'llZhifuSuccess'", LinearLayout.class);
        target.llRechargeSuccess = Utils.findRequiredViewAsType(source, R.id.ll_recharge_success, "field 'llRechargeSuccess'", LinearLayout.class);
        target.tvTobNoleave = Utils.findRequiredViewAsType(source, R.id.tv_tob_noleave, "field 'tvTobNoleave'", TextView.class);
        target.llPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'llPaySuccess'", LinearLayout.class);
        target.llSubmitSuccess = Utils.findRequiredViewAsType(source, R.id.ll_submit_success, "field 'llSubmitSuccess'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        viewBtnSure = view;
        // The debouncing listener drops quick repeat taps before they reach sure(), which would
        // otherwise post the events again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
    }

    @Override
    public void unbind() {
        SuccessActivity target = this.target;
        // Unbinding twice fails fast here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llZhifuSuccess = null;
        target.llRechargeSuccess = null;
        target.tvTobNoleave = null;
        target.llPaySuccess = null;
        target.llSubmitSuccess = null;
        target.btnSure = null;

        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
    }
}

/*
 * Connects OrderSettleActivity's fields to the views of an inflated layout, and routes clicks on
 * the three payment rows and the pay button to its onClick. Each lookup requires the view to exist
 * with the declared type, otherwise binding fails with the quoted field description in the error.
 * The four click targets are also kept in their own fields so unbind can detach their listeners.
 * unbind clears every field the constructor set and may be called only once.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class OrderSettleActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which marks the bindings as cleared.
     */
    private OrderSettleActivity target;

    /**
     * These four hold the views that received click listeners, so unbind can remove those
     * listeners without looking the views up again.
     */
    private View view2131231081;
    private View view2131231080;
    private View view2131231103;
    private View view2131230802;

    public OrderSettleActivity_ViewBinding(final OrderSettleActivity target, View source) {
        this.target = target;

        View view;
        target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
        target.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
        target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
        target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
        target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.cbAmountpay = Utils.findRequiredViewAsType(source, R.id.cb_amountpay, "field 'cbAmountpay'", CheckBox.class);
        // Clickable rows are looked up as plain views and then cast, so the same reference gets
        // both the typed field and the listener.
        view = Utils.findRequiredView(source, R.id.rl_amount_payment, "field 'rlAmountPayment' and method 'onClick'");
        target.rlAmountPayment = Utils.castView(view, R.id.rl_amount_payment, "field 'rlAmountPayment'", RelativeLayout.class);
        view2131231081 = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still pending, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_alipay_payment, "field 'rlAlipayPayment' and method 'onClick'");
        target.rlAlipayPayment = Utils.castView(view, R.id.rl_alipay_payment, "field 'rlAlipayPayment'", RelativeLayout.class);
        view2131231080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_weixin_payment, "field 'rlWeixinPayment' and method 'onClick'");
        target.rlWeixinPayment = Utils.castView(view, R.id.rl_weixin_payment, "field 'rlWeixinPayment'", RelativeLayout.class);
        view2131231103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llPaymentMothod = Utils.findRequiredViewAsType(source, R.id.ll_payment_mothod, "field 'llPaymentMothod'", LinearLayout.class);
        // The pay button is routed to the same onClick, which tells it apart from the rows by view
        // id.
        view = Utils.findRequiredView(source, R.id.btn_pay_go, "field 'btnPayGo' and method 'onClick'");
        target.btnPayGo = Utils.castView(view, R.id.btn_pay_go, "field 'btnPayGo'", Button.class);
        view2131230802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
        target.llParkInfo = Utils.findRequiredViewAsType(source, R.id.ll_park_info, "field 'llParkInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderSettleActivity target = this.target;
        // A second unbind throws here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvParkName = null;
        target.tvPlatenumber = null;
        target.tvInTime = null;
        target.tvParkTime = null;
        target.viewDot = null;
        target.viewTop = null;
        target.tvNeedPay = null;
        target.tvBalance = null;
        target.cbAmountpay = null;
        target.rlAmountPayment = null;
        target.cbAlipay = null;
        target.rlAlipayPayment = null;
        target.cbWeixin = null;
        target.rlWeixinPayment = null;
        target.llPaymentMothod = null;
        target.btnPayGo = null;
        target.tvPl = null;
        target.llParkInfo = null;

        // Detaching the listeners drops their references to the activity, so the views can no
        // longer call into it.
        view2131231081.setOnClickListener(null);
        view2131231081 = null;
        view2131231080.setOnClickListener(null);
        view2131231080 = null;
        view2131231103.setOnClickListener(null);
        view2131231103 = null;
        view2131230802.setOnClickListener(null);
        view2131230802 = null;
    }
}

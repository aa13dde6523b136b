/*
 * Bottom action sheet offering wxpay, alipay or cancel. Any choice first dismisses the sheet, and
 * the two payment choices then report to the listener. The view is inflated fresh on every show.
 * The window is stretched to full width and pinned to the bottom before it is shown.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

public class RechargeDialog {

    private Activity activity;
    private Dialog dialog;
    private RechargeDialogListener listener;

    public RechargeDialog(Activity activity, RechargeDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.ActionSheet);
        }
    }

    /**
     * Does nothing if the sheet is not showing or the activity is finishing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    public void show() {
        // A new view per show means the listeners below never pile up on old views.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.wallet_recharge_dialog, null);

        TextView wxpayTxt = (TextView) view.findViewById(R.id.tv_wxpay);
        TextView alipayTxt = (TextView) view.findViewById(R.id.tv_alipay);
        TextView cancelTxt = (TextView) view.findViewById(R.id.tv_cancle);

        wxpayTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the listener runs, unless the activity is finishing.
                dismiss();
                listener.onWxpay();
            }
        });

        alipayTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The alipay choice is reported through onAlipay.
                listener.onAlipay();
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; the listener is not told.
                dismiss();
            }
        });

        Window window = dialog.getWindow();
        // Clearing the decor padding lets MATCH_PARENT reach the screen edges instead of leaving
        // side margins.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // lp is the window's own attributes object, so these edits are in place before show adds
        // the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(view);
        if (activity != null && !dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    public interface RechargeDialogListener {
        void onWxpay();

        void onAlipay();
    }
}

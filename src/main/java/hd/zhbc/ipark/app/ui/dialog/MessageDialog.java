/*
 * One-button dialog with two layouts. show uses dialog_view_one, with a message and a button
 * label. showTip uses dialog_one_tip, which adds a tip line above the message. In both, the button
 * only calls onSure and never dismisses, so closing is left to dismiss. Showing is skipped while
 * the dialog is up or the activity is finishing.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

public class MessageDialog {

    private Activity activity;
    private Dialog dialog;
    private MessageDialogListener listener;

    public MessageDialog(Activity activity, MessageDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.selectorDialog);
        }
    }

    /**
     * Does nothing if the dialog is not showing or the activity is finishing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * text fills the message view and msg becomes the button label.
     */
    public void show(String text,String msg) {
        dialog.setContentView(R.layout.dialog_view_one);
        dialog.setCanceledOnTouchOutside(false); // 设置在外面点击不能消失
        TextView msgTxt = (TextView) dialog.findViewById(R.id.tv_dialog_message);
        TextView sureTxt = (TextView) dialog.findViewById(R.id.dialog_sure_text);
        msgTxt.setText(text);
        sureTxt.setText(msg);
        // Rebinds to the new button each time, since setContentView above replaced the views.
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure();
            }
        });
        // If the dialog is already up, its content is swapped in place without a second show.
        if (activity != null && !dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * text fills the tip line, msg the message, and sure the button label.
     */
    public void showTip(String text,String msg,String sure){
        dialog.setContentView(R.layout.dialog_one_tip);
        dialog.setCanceledOnTouchOutside(false); // 设置在外面点击不能消失
        TextView tip = (TextView) dialog.findViewById(R.id.tv_tip);
        TextView msgTxt = (TextView) dialog.findViewById(R.id.tv_dialog_message);
        TextView sureTxt = (TextView) dialog.findViewById(R.id.dialog_sure_text);
        // The tip view is made visible explicitly before it is filled.
        tip.setVisibility(View.VISIBLE);
        tip.setText(text);
        msgTxt.setText(msg);
        sureTxt.setText(sure);
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure();
            }
        });
        // Same guard as show: no second show, and none while the activity is finishing.
        if (activity != null && !dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }


    public interface MessageDialogListener {
        void onSure();
    }
}

/*
 * Reuses one Dialog built in the constructor. Each show resets the layout, fills the title and
 * both button labels, and rebinds the listeners. Neither button dismisses the dialog, so callers
 * close it with dismiss. Showing is skipped while the dialog is already up or the activity is
 * finishing.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

/**
 * Two-button dialog with a title. Cancel calls onCancel and sure calls onSure.
 */
public class TitleDialog {

    private Activity activity;
    private Dialog dialog;
    private TitleDialogListener listener;

    public TitleDialog(Activity activity,TitleDialogListener listener) {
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

    public void show(String title,String cancel,String sure) {
        // The layout is replaced on every show, so the listeners below bind to fresh views.
        dialog.setContentView(R.layout.normal_dialog_one_line);
        dialog.setCanceledOnTouchOutside(false); // 设置在外面点击不能消失
        TextView titleTxt = (TextView) dialog.findViewById(R.id.dialog_title_one);
        TextView cancelTxt = (TextView) dialog.findViewById(R.id.cancel_text_one);
        TextView sureTxt = (TextView) dialog.findViewById(R.id.sure_text_one);
        titleTxt.setText(title);
        cancelTxt.setText(cancel);
        sureTxt.setText(sure);
        titleTxt.setText(title);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure();
            }
        });
        // If the dialog is already up, its text is updated in place without a second show.
        if (activity != null && !dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }


    public interface TitleDialogListener {
        void onCancel();

        void onSure();
    }
}

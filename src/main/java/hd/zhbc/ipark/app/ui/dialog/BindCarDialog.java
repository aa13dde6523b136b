/*
 * Wraps one Dialog that shows a name and a type string with cancel and sure buttons. Cancel
 * dismisses the dialog. Sure only calls onSure and leaves the dialog open. Both show and dismiss
 * do nothing while the activity is finishing.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

public class BindCarDialog {

    private Activity activity;
    private Dialog dialog;
    private OnSureListener listener;

    public BindCarDialog(Activity activity,OnSureListener listener) {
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

    public void show(String name,String type) {
        // The content view is rebuilt on every show, so the listeners below attach to fresh views
        // and never stack.
        dialog.setContentView(R.layout.dialog_bind_car);
        dialog.setCanceledOnTouchOutside(false); // 设置在外面点击不能消失
        TextView tv_name = (TextView) dialog.findViewById(R.id.tv_platenumber);
        TextView tv_type = (TextView) dialog.findViewById(R.id.tv_car_color);
        TextView sureTxt = (TextView) dialog.findViewById(R.id.dialog_sure_text);
        TextView cancelTxt = (TextView) dialog.findViewById(R.id.dialog_cancel_text);
        tv_name.setText(name);
        tv_type.setText(type);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss; the dialog stays up until dismiss is called.
                listener.onSure();
            }
        });
        // A dialog that is already showing is not shown again, but its content was still replaced
        // above.
        if (activity != null && !dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }


    public interface OnSureListener {
        void onSure();
    }
}

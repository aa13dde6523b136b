/*
 * Transient result dialog that shows an image and a message and closes itself 1500 ms after show.
 * A tap outside also closes it. Every dismissal, automatic or not, calls listener.onDismissed
 * through the dismiss listener.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

public class SuccessDialog {

    private Activity activity;
    private Dialog dialog;
    private SuccessDialogListener listener;
    /**
     * Counts show calls; it is volatile so the timer thread reads the latest value.
     */
    private volatile int shown;

    public SuccessDialog(Activity activity,SuccessDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.myStyleDialog);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * img is a drawable resource id passed to setImageResource.
     */
    public void show(int img,String msg) {
        dialog.setContentView(R.layout.submit_success_19);
        ImageView imvImage = (ImageView) dialog.findViewById(R.id.iv_image);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_text);
        imvImage.setImageResource(img);
        tvMessage.setText(msg);
        dialog.setCanceledOnTouchOutside(true); // 设置在外面点击可以消失
        if (activity != null && !dialog.isShowing()) {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
        // Fires on every dismissal path, including outside taps and the timer.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismissed();
            }
        });
        // Waits 1500 ms on a new thread, then calls dismiss() unless show was called again
        // meanwhile. That does nothing if the dialog is already closed or the activity is finishing.
        final int token = ++shown;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, show at 0 ms and again at 1000 ms: the first thread wakes at 1500
                // ms, sees token 1 against shown 2 and skips; the second dismisses at 2500 ms.
                SystemClock.sleep(1500);
                if (token == shown) {
                    dismiss();
                }
            }
        }).start();
    }

    public interface SuccessDialogListener {
        void onDismissed();
    }
}

/*
 * Closes the Dialog in its dialog field on click; set that field first.
 */
package hd.zhbc.ipark.app.ui.account;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Exposes a callPhone method to WebView JavaScript that asks the user to confirm before dialling
 * the company phone number. The bridge is its own TitleDialog listener, so the dialog's buttons
 * call back into onCancel and onSure here.
 */
package hd.zhbc.ipark.app.ui.web;

import android.webkit.JavascriptInterface;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.activity.BaseActivity;
import hd.zhbc.ipark.app.ui.dialog.TitleDialog;

public class WebBridge extends BaseWebBridge implements TitleDialog.TitleDialogListener {
    private BaseActivity activity;
    private TitleDialog confirmDialog;

    public WebBridge(BaseActivity activity) {
        this.activity = activity;
        confirmDialog = new TitleDialog(activity, this);
    }

    @JavascriptInterface
    public void callPhone(){
        // JavaScript interface methods run on a WebView background thread, so the dialog is shown
        // through runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmDialog.show("呼叫：" + activity.getString(R.string.company_phone), activity.getString(R.string.cancel), "呼叫");
            }
        });
    }

    @Override
    public void onCancel() {
        confirmDialog.dismiss();
    }

    @Override
    public void onSure() {
        // Closes the prompt first, then hands the same number shown in the prompt to
        // IntentNavigator.dialPhone.
        confirmDialog.dismiss();
        IntentNavigator.dialPhone(activity, activity.getString(R.string.company_phone));

    }
}

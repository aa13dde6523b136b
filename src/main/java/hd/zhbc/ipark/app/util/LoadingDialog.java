/*
 * A modal progress dialog built from an app layout. Each show method sets the message and then
 * shows the dialog, and touches outside it do not dismiss it.
 */
package hd.zhbc.ipark.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

/**
 * 带进度圈和提示文字的加载框
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.selectorDialog);
        setContentView(R.layout.my_progress);
        setCanceledOnTouchOutside(false);
        // Looked up once; showProgress relies on the layout having a TextView with id message.
        messageView = (TextView) findViewById(R.id.message);
    }

    public void showProgress(String text) {
        messageView.setText(text);
        show();
    }

    public void showLoading() {
        showProgress("加载中...");
    }

    public void showLoadingText(String text) {
        showProgress(text);
    }

    public void hideLoading() {
        dismiss();
    }
}

/*
 * Callback pair reporting whether the user confirmed or cancelled a prompt.
 */
package hd.zhbc.ipark.app.ui.callback;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}

/*
 * Callback that delivers a single string result to its caller.
 */
package hd.zhbc.ipark.app.ui.callback;

public interface StringCallback {
    void onResult(String result);
}

// Stand-in for the iFlytek speech SDK's RecognizerDialog: no microphone or speech service. A plain
// dialog that keeps its parameters and listener; results reach the listener only when something
// hands them in. Its init is reported on the main looper: 0 once SpeechUtility was created.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog extends Dialog {
    /** Init code when the app never created the SpeechUtility. */
    private static final int ERROR_NO_UTILITY = -1;

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        TextView prompt = new TextView(context);
        prompt.setGravity(Gravity.CENTER);
        prompt.setPadding(48, 48, 48, 48);
        prompt.setText("请说话…");
        setContentView(prompt);
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> initListener.onInit(SpeechUtility.getUtility() != null ? 0 : ERROR_NO_UTILITY));
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /** A null value removes the key; "params" with null clears every parameter. */
    public void setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
    }
}

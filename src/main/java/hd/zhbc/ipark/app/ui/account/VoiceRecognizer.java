/*
 * Wraps an iFlytek RecognizerDialog for Mandarin dictation. The constructor builds the dialog,
 * setListener registers where text goes, and each start clears earlier results, reapplies the
 * dictation parameters and shows the dialog. Each partial result is parsed, merged by its sn into
 * resultMap, and the joined text so far is passed to the ResultCallback.
 */
package hd.zhbc.ipark.app.ui.account;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import hd.zhbc.ipark.app.util.LogUtil;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别
 *
 */
public class VoiceRecognizer {

    /**
     * Results are joined in the order their sn values first arrived. A repeated sn replaces its
     * text in place. Each start call clears the map, so a new utterance starts from no text.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    private RecognizerDialog dialog;
    private Context context;
    private String engineType = "cloud";

    private ResultCallback listener;

    String tag = "AAA";

    public interface ResultCallback {
        void onResult(String text);
    }

    public VoiceRecognizer(Context context) {
        this.context = context;
        //初始化识别对象
        dialog = new RecognizerDialog(this.context, new InitListener() {
            @Override
            public void onInit(int code) {
                // A non-zero init code only shows a toast; the dialog is still kept and used by
                // start.
                if (code != 0) {
                    ToastUtil.show(context, "语音初始化失败");
                }
            }
        });
    }

    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // isLast is ignored: every chunk, final or not, triggers a callback with the full text
            // so far.
            handleResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            LogUtil.logInfo(tag, error.getErrorDescription());
        }
    };

    private void handleResult(RecognizerResult results) {
        String text = SpeechResultParser.parseSpeechResult(results.getResultString());
        // If the JSON cannot be parsed, sn stays null and the text is stored under the null key,
        // which the map accepts.
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);
        // Example: sn 1 with 你好, then sn 2 with 世界, sends 你好 and then 你好世界.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        LogUtil.logInfo(tag, "语音识别结果：" + resultBuffer);
        // setListener must have been called before results arrive, since listener is not checked
        // for null.
        listener.onResult(resultBuffer + "");
    }

    /**
     * Runs on every start, so the parameters set here apply to each session.
     */
    private void configureDialog(RecognizerDialog dialog) {
        //设置监听
        dialog.setListener(dialogListener);

        //设置听写参数
        dialog.setParameter("params", null);
        //设置引擎
        dialog.setParameter("engine_type", engineType);
        //设置返回结果格式
        dialog.setParameter("result_type", "json");
        //设置语言（这里只能识别中文普通话）
        dialog.setParameter("language", "zh_cn");
        //设置语音前端点（说话前静音持续时间，超时无声音结束识别）
        dialog.setParameter("vad_bos", "4000");
        //设置语音后端点（说话后静音持续时间超过阈值自动结束识别）
        dialog.setParameter("vad_eos", "1000");
        //设置标点符号，设置为“0”表示没有标点符号
        dialog.setParameter("asr_ptt", "0");
        //隐藏提示语
        dialog.setParameter("view_tips_plain", "false");

    }

    public void start() {
        resultMap.clear();
        //初始化参数
        configureDialog(dialog);
        dialog.show();

        // Runs after show(), once the dialog's views exist; a view tagged textlink, if present,
        // has its text blanked.
        TextView txt = ((TextView) dialog.getWindow().getDecorView().findViewWithTag("textlink"));
        if (null != txt) {
            txt.setText("");
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

}

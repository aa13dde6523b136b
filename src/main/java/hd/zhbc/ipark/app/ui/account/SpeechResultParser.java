/*
 * Joins the recognised words of a speech JSON result into one string.
 */
package hd.zhbc.ipark.app.ui.account;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechResultParser {
    /**
     * 解析json返回结果
     *
     * @param resultString
     * @return
     */
    static public String parseSpeechResult(String resultString) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(resultString);
            JSONObject resultJson = new JSONObject(tokener);

            // Expects a ws array whose entries each hold a cw array. Only the first cw candidate's
            // w is kept per entry, so entries with w values 你 and 好 give 你好.
            JSONArray wordsArray = resultJson.getJSONArray("ws");
            for (int i = 0; i < wordsArray.length(); i++) {
                JSONArray cwArray = wordsArray.getJSONObject(i).getJSONArray("cw");
                JSONObject cwObject = cwArray.getJSONObject(0);
                String word = cwObject.getString("w");
                ret.append(word);
            }
        } catch (Exception e) {
            // Any parse error is printed, and the words appended before it are still returned. A
            // malformed top level yields an empty string.
            e.printStackTrace();
        }
        return ret.toString();
    }

}

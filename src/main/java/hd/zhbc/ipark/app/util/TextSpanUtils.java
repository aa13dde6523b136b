/*
 * Marks every occurrence of a keyword in a string with a foreground colour span.
 */
package hd.zhbc.ipark.app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮
 */
public class TextSpanUtils {

    /**
     * 把text中每一处keyword显示为color色
     */
    public static CharSequence highlightText(Context context, int color, String keyword, String text) {
        SpannableString span = new SpannableString(text);
        // The search resumes after the end of each match, so hits never overlap: "aa" in "aaaa"
        // gets spans at 0 and 2 only.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            // A new span is made per match because calling setSpan again with one span object
            // moves it instead of adding another.
            span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}

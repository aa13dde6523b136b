/*
 * Scans a string by code point and reports whether any code point falls in the emoji and symbol
 * ranges it checks.
 */
package hd.zhbc.ipark.app.util;

/**
 * 表情符号检查
 */
public class EmojiUtils {

    public static boolean containsEmoji(String text) {
        // Stepping by charCount moves past both halves of a surrogate pair, so codePointAt sees
        // whole characters outside the BMP.
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            int c = text.codePointAt(i);
            if ((c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2300 && c <= 0x23FF) || (c >= 0x2600 && c <= 0x27BF)
                    || (c >= 0x2B00 && c <= 0x2BFF) || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }
}

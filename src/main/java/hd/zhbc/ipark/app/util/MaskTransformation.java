package hd.zhbc.ipark.app.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the frame and engine numbers in capitals while they are typed; the text itself is upper-cased
 * when it is sent.
 */
public class MaskTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}

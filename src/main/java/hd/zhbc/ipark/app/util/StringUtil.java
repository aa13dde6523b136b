/*
 * Formats distances for display, builds salted digests through CredentialHasher, and checks input
 * rules for phone numbers and passwords.
 */
package hd.zhbc.ipark.app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 处理与字符有关的
 */
public class StringUtil {

    private static final double HUNDRED = 100;
    private static final double TEN = 10;
    private static final double KILO = 1000;
    private static final double MYRIA = 10000;

    private static final double FIFTY = 50.0d;

    /**
     * 把距离格式化为易读的显示内容
     *
     * @return 返回易读的距离
     */
    public static String formatDistance(double distance) {

        String temp = "";
        // The over-10000 and over-1000 branches give the same result: divide by 1000 and show one
        // decimal. For example, 2500 becomes 2.5千米.
        if (distance > MYRIA) {
            double tempDis = distance / KILO;
            // 使用一位小数显示
            DecimalFormat fnum = new DecimalFormat("#.0");
            temp = fnum.format(tempDis) + "千米";
        } else if (distance > KILO) {
            double tempDis = (float) distance / (float) KILO;
            // 使用一位小数显示
            DecimalFormat fnum = new DecimalFormat("#.0");
            temp = fnum.format(tempDis) + "千米";
        } else if (distance > HUNDRED) {
            // 使用整数显示
            DecimalFormat fnum = new DecimalFormat("#");
            // Rounds down to a multiple of 50. For example, 237 / 50 = 4.74, which truncates to 4
            // and gives 200米.
            double rounded = (int) (distance / FIFTY) * FIFTY;
            temp = fnum.format(rounded) + "米";
        } else {
            double rounded = (int) (distance / TEN) * TEN;
            DecimalFormat fnum = new DecimalFormat("#");
            // Values under 10, such as 5, truncate to 0 and are shown as 10米, so a nearby spot
            // never reads as zero.
            if (rounded == 0) {
                rounded = TEN;
            }
            temp = fnum.format(rounded) + "米";
        }

        return temp;
    }

    /**
     * 对字符串拼接salt值后进行哈希处理，生成新的字符串用于安全校验
     */
    public static String digest(String s, String salt) {
        return CredentialHasher.hash(s + salt);
    }

    /**
     * 调用{@link #digest(String, String)} 进行规则化的两次哈希摘要，生成新的字符串
     */
    public static String digestWithSalt(String s, String salt) {
        // Computes hash(s + hash(s + salt)): the first digest becomes the salt for the second.
        return digest(s, digest(s, salt));
    }

    /**
     * 验证一个字符串是否是合理的手机号
     */
    public static boolean isPhoneLengthValid(String str) {
        return !TextUtils.isEmpty(str) && str.length() >= 11;
    }

    /**
     * 检查一个字符串是否为合法的中国大陆手机号码
     */
    public static boolean isMobileNumber(String mobile) {
        // Only the leading-1 test uses the trimmed string. The exact length of 11 is checked on
        // the string as given.
        return !TextUtils.isEmpty(mobile) && mobile.trim().startsWith("1") && mobile.length() == 11;
    }

    /**
     * 检查一个字符串是否为合法的密码
     */
    public static boolean isPasswordValid(String password) {
        // Accepts 6 to 12 characters made only of digits and lowercase letters.
        return !(TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 12) && password.matches("[0-9a-z]*");
    }

}

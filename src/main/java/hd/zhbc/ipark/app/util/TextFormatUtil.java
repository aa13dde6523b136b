/*
 * Formats strings for display: money to two decimals, plus masking or punctuating phone numbers,
 * names and plate numbers.
 */
package hd.zhbc.ipark.app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 字符串的格式化类
 */
public class TextFormatUtil {
    /**
     * 格式化金额 转 2位数
     *
     * @param money 明文金额
     */
    public static String formatMoney(String money) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // BigDecimal parses the text exactly, so "12.5" prints as 12.50. Non-numeric text throws
        // NumberFormatException.
        BigDecimal outBalance = new BigDecimal(money);
        return decimalFormat.format(outBalance);
    }

    public static String maskPhone(String phone){
        String newPhone = null;
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle four digits of an 11-digit run, so 12345678901 becomes 123****8901.
            // Null or empty input returns null.
            newPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return newPhone;
    }

    public static String formatNameMiddleDot(String name){
        String nameText ="";
        if (!TextUtils.isEmpty(name)) {
             // Inserts a middle dot after the first two characters, so ABCDE becomes AB·CDE. Empty
             // or null input gives an empty string.
             nameText = name.substring(0, 2) + "·" + name.substring(2, name.length());
        }
        return nameText;
    }

    public static String maskPlateNumber(String plateNumber) {
        //7位车牌号中间用4个*遮挡
        if (plateNumber.length() == 7) {
            // The prefix length works out to 2, so AB12345 becomes AB****5.
            plateNumber = plateNumber.substring(0, plateNumber.length() - plateNumber.substring(2).length()) + "****" + plateNumber.substring(6);
        } else {
            //其他车牌号中间用5个*遮挡
            plateNumber = plateNumber.substring(0, plateNumber.length() - plateNumber.substring(2).length()) + "*****" + plateNumber.substring(7);
        }
        return plateNumber;
    }
}

/*
 * Checks plate strings against one regex built from a province character set, an uppercase letter
 * and a fixed-length alphanumeric tail.
 */
package hd.zhbc.ipark.app.util;

/**
 * 车牌号格式校验
 */
public class PlateUtil {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    /**
     * 省份简称 + 字母 + 5位（新能源6位）字母或数字
     */
    public static boolean isValidPlate(String plate, boolean newEnergy) {
        // A 7-character plate passes only with newEnergy false and an 8-character one only with
        // true. Null gives false.
        return plate != null && plate.matches("[" + PROVINCES + "][A-Z][A-Z0-9]{" + (newEnergy ? 6 : 5) + "}");
    }
}

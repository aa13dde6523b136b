/*
 * Geographic helpers: a haversine great-circle distance in metres, and conversion between degree
 * coordinates and integers scaled by one million.
 */
package hd.zhbc.ipark.app.ui.account;

import hd.zhbc.ipark.app.util.MoneyUtil;

public class GeoUtils {

    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        //lat1 lat2 实际的纬度
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        //lng1 lng2 实际的经度
        double radLong1 = toRadians(lng1);
        double radLong2 = toRadians(lng2);

        //纬度差与经度差
        double a = radLat1 - radLat2;
        double b = radLong1 - radLong2;

        //半正矢公式，地球半径取 6378137 米
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Scales the central angle by the 6378137 m radius and rounds to four decimals. For
        // example, 123.456789 m becomes 1234567.89, rounds to 1234568, then divides back to
        // 123.4568.
        s = Math.round(s * 6378137 * 10000) / 10000.0;
        //返回米
        return s;
    }

    private static double toRadians(final double d) {
        return (Math.PI * d / 180.0);
    }

    /**
     * 整数坐标除以 1000000 得到经纬度
     *
     * @param intCoordinate
     * @return
     */
    public static double intToCoordinate(final int intCoordinate) {
        // For example, 120123456 becomes 120.123456 degrees.
        return MoneyUtil.divide(intCoordinate, 1000000D);
    }

    /**
     * 经纬度乘以 1000000 得到整数坐标
     *
     * @param coordinate
     * @return
     */
    public static int coordinateToInt(final double coordinate) {
        double a = MoneyUtil.multiply(coordinate, 1000000D);
        // intValue truncates toward zero, so 120.1234567 scales to 120123456.7 and gives
        // 120123456. Values up to ±180 degrees scale to ±180000000, which fits in an int.
        return Double.valueOf(a).intValue();
    }
}

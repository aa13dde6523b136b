/*
 * Weather data for display, with every field a string that starts empty, so temperatures are not
 * held as numbers.
 */
package hd.zhbc.ipark.app.entity.response;

public class WeatherEntity {
    public String cityName = "";

    public String maxTemp = "";

    public String minTemp = "";

    public String weatherDesc = "";

    public String nightImg = "";// 晚间天气图标

    public String dayImg = "";

    public String uTime = "";
    public String wind = "";
    public String temperature = "";//实时温度
}

/*
 * Serializable start and end coordinates for a navigation route, each split into longitude and
 * latitude doubles.
 */
package hd.zhbc.ipark.app.ui.event;

import java.io.Serializable;

public class MapNaviVo implements Serializable {
    public double startLongitude;
    public double startLatitude;
    public double endLongitude;
    public double endLatitude;

    /**
     * Lists all four coordinates, the start pair before the end pair.
     */
    @Override
    public String toString() {
        return "MapNaviVo{" +
                "startLongitude=" + startLongitude +
                ", startLatitude=" + startLatitude +
                ", endLongitude=" + endLongitude +
                ", endLatitude=" + endLatitude +
                '}';
    }
}

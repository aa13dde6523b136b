/*
 * Serializable coordinates tagged as a Home or Search location type.
 */
package hd.zhbc.ipark.app.ui.event;

import java.io.Serializable;

public class LocationVo implements Serializable {
    public LocationType type;
    public double longitude;
    public double latitude;

    public enum LocationType {
        Home,
        Search
    }
}

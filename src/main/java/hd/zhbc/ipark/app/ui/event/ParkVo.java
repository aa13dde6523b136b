/*
 * Wraps a park entry with its id and its distance from the user, computed once at construction;
 * equality and hashing use the id alone.
 */
package hd.zhbc.ipark.app.ui.event;

import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.ui.account.GeoUtils;

import java.io.Serializable;

public class ParkVo implements Serializable {
    /**
     * Converts the park's integer-stored coordinates with GeoUtils.intToCoordinate before
     * measuring, and passes latitude before longitude for both points.
     */
    public ParkVo(ParkListByPositionRespEntity park, double userLatitude, double userLongitude) {
        this.park = park;
        parkId = park.parkId;
        distance = GeoUtils.distanceMeters(userLatitude, userLongitude,
                GeoUtils.intToCoordinate(park.latitude),
                GeoUtils.intToCoordinate(park.longitude));
    }

    public ParkListByPositionRespEntity park;
    public String parkId;
    public double distance;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Two ParkVo values with the same parkId are equal whatever their distance, so a set keeps
        // one entry per park; parkId must be non-null here and in hashCode.
        return ((ParkVo) obj).parkId.equals(parkId);
    }

    @Override
    public int hashCode() {
        return parkId.hashCode();
    }
}

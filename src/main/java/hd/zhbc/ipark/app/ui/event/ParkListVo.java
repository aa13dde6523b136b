/*
 * Serializable list of park entries along with the longitude and latitude they relate to.
 */
package hd.zhbc.ipark.app.ui.event;

import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ParkListVo implements Serializable {
    public ArrayList<ParkListByPositionRespEntity> parks;
    public double longitude;
    public double latitude;
}

/*
 * One parking lot returned by a position-based lookup, marked Serializable, with its id, name,
 * address and coordinates.
 */
package hd.zhbc.ipark.app.entity.response;

import java.io.Serializable;

/**
 * 文件名：ParkListByPositionRespEntity
 */
public class ParkListByPositionRespEntity implements Serializable {

    /**
     * parkId : 02a6a816e36f408475b7911029f8d887
     * parkName : 万豪停车场
     * parkAddress : 北海路中途岛大酒店
     * latitude : 1
     * longitude : 1
     * berthsAvailable : 8
     */

    public String parkId = "";
    public String parkName = "";
    public String parkAddress = "";
    /**
     * Coordinates are ints, matching the int latitude and longitude of ParkListByPositionRequest,
     * so no fractional part is kept.
     */
    public int latitude;
    public int longitude;
    public int berthsAvailable;
    public int amount;
    public int parkState;
    public int parkType;
    public int cooperationModel;
    /**
     * Text fields start as empty strings, while the int counts and states default to 0.
     */
    public String imageUrl = "";
    public String description = "";
    public String createdTime = "";
}

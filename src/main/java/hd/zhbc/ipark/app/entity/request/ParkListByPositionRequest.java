package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：ParkListByPositionRequest
 * 描　述：根据经纬度查询停车场服务类参数
 */
public class ParkListByPositionRequest extends BaseRequest {

    /**
     * latitude : 0
     * longitude : 0
     * parkId : null
     * pageSize : 10
     * pageNum : 1
     */


    /**
     * myLatitude : 1
     * myLongitude : 1
     * distance : 1
     */

    public int latitude;
    /**
     * Coordinates are ints, so fractional degrees cannot be held here.
     */
    public int longitude;
    public String parkId;
    /**
     * Paging starts at 0 unless set, unlike the example above.
     */
    public int pageSize = 0;
    public int pageNum = 0;
    public int myLatitude;
    public int myLongitude;
    public int distance;
}

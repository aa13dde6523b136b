package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：ArrearsRespEntity
 */
public class ArrearsRespEntity {

    /**
     * debtOrderId : 541408afdbfc8e69281298779505c3e5
     * parkRecordId : 3ba10c110f62ac4b970fe0c037121fc0
     * parkId : 28919a1cd6436579f0fafddfc8671f5d
     * carId : c33bc59e4d20b541393868af97777711
     * money : 9
     * parkName : 测试停车场
     * parkType : 1
     * entryTime : 2017-12-04 00:16:22
     * exitTime : 2017-12-04 00:16:31
     */

    public String debtOrderId = "";
    public String parkRecordId = "";
    public String parkId = "";
    public String carId = "";
    /**
     * money is an int while parkType is text, though ParkListByPositionRespEntity keeps parkType
     * as an int.
     */
    public int money;
    public String plateNumber = "";
    public String parkName = "";
    public String parkType = "";
    public String entryTime = "";
    /**
     * isChecked and authStatus below start as false and 0.
     */
    public String exitTime = "";

    // 是否选中
    public boolean isChecked;
    /**驾驶证认证状态 0未认证 1已认证 2已过期 3已驳回**/
    public int authStatus;
}

package hd.zhbc.ipark.app.entity.response;

import java.io.Serializable;

/**
 * 文件名：ParkRecordRespEntity
 */
public class ParkRecordRespEntity implements Serializable {

    /**
     * recordState : 1
     * parkRecordId : 564ebfd18f6123ae15caf6ff25c0fce2
     * parkId : a6bcddbecc575071accb0a7fc2ed48d9
     * carId : 62d566a4092ab9a275ca8e4c86919730
     * parkName : 测试停车场2
     * entryTime : 2017-12-03 00:00:00
     * exitTime : 2017-12-04 00:00:00
     * shouldPay : 0
     * money : 0
     * parkTime : 5分钟
     * refundStatus : 3
     * refundPaymentIdStr :
     * payOrderIdStr : ad63b80f457602a18a991df66cb4658c
     * hasDept : 0
     * innerPayable : 1
     * agioPay : 0
     * authStatus : 0
     */

    public int recordState;
    public String parkRecordId = "";
    public String parkId = "";
    public String carId = "";
    public String parkName = "";
    public String entryTime = "";
    public String exitTime = "";
    /**
     * shouldPay and money are separate ints; the example has both at 0.
     */
    public int shouldPay;
    public int money;
    public String plateNumber = "";
    public String parkTime = "";
    /**
     * refundStatus is a String even though the example value is numeric, so compare it as text.
     */
    public String refundStatus = "";
    /**
     * Empty in the example, so an empty refundPaymentIdStr is a normal value.
     */
    public String refundPaymentIdStr = "";
    public String payOrderIdStr = "";
    public int hasDept;
    /**驾驶证认证状态 0未认证 1已认证 2已过期 3已驳回**/
    public int authStatus;
    public int innerPayable;
    public int agioPay;

}

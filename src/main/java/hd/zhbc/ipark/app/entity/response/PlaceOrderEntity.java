/*
 * Order details returned when placing a payment, marked Serializable. In the sample, money 500
 * appears as shouldPayStr 5.00, a factor of 100 between the int and string amounts.
 */
package hd.zhbc.ipark.app.entity.response;

import java.io.Serializable;

/**
 * 文件名：PlaceOrderEntity
 */
public class PlaceOrderEntity implements Serializable {

    /**
     * money : 500
     * paymentId : 4a69004102a0ba3005ebb6bd13f403fe201712031402110542857favc
     * shouldPayStr : 5.00
     * actualPay : 5.00
     * createTime : 2017-12-03 14:02:11
     * endTime : 2017-12-03 00:08:00
     * entryTime : 2017-12-03 14:02:11
     */

    public int money;
    public String paymentId = "";
    public String shouldPayStr = "";
    public String actualPay = "";
    public String createTime = "";
    public String endTime = "";
    public String entryTime = "";

    /**
     * payType : 1
     * agioPay : 10
     * shouldPay : 510
     */


    public String payType;
    public int agioPay;
    public int shouldPay;
}

/*
 * Payment request whose amounts and payType are ints that default to 0 when unset; only paymentId
 * is a string.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：PayOrderRequest
 */
public class PayOrderRequest extends BaseRequest {

    /**
     * actualPay : 0
     * balance : 1
     * money : 0
     * payType : 1
     * paymentId : 1
     */

    public int actualPay;
    public int balance;
    public int money;
    public int payType;
    public String paymentId;
}

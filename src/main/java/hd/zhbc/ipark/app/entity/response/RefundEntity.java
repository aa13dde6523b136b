package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：RefundEntity
 */
public class RefundEntity {

    /**
     * refundReason : 撒的
     * money : 0
     */

    public String refundReason = "";
    /**
     * money is an int starting at 0; refundReason is free text.
     */
    public int money;
}

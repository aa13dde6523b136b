/*
 * Asks for refund details by two string ids, the pay order's and the refund payment's.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：RefundDetailRequest
 */
public class RefundDetailRequest extends BaseRequest {

    /**
     * payOrderIdStr : cec1e35ef1ba6fd4ec957770fb4a5931
     * refundPaymentIdStr : 201711161634571884348060201e32
     */

    public String payOrderIdStr;
    public String refundPaymentIdStr;
}

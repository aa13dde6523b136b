package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：TradeRespEntity
 */
public class TradeRespEntity {

    /**
     * rechargeId : 179d6b5a02653df317cf21736c8d53c5
     * tradeNo : 201710210415111743524560a7e57z
     * money : 50
     *
     * payOrderId : cec1e35ef1ba6fd4ec957770fb4a5931
     * parkRecordId : 1d24252b38595221c05baa9983e9ba3f
     * refundTime : 2017-11-16 16:34:57
     * refundPaymentId : 201711161634571884348060
     * payType : 1
     */

    public String rechargeId = "";
    public String tradeNo = "";
    /**
     * money is a whole int; actualPayStr carries a formatted amount as text.
     */
    public int money;
    public String createdTime = "";
    public String updatedTime = "";
    public String memberId = "";
    public String payTime = "";

    /**
     * Recharge and refund records share this class; fields a record lacks keep their empty
     * default.
     */
    public String actualPayStr = "";
    public String payOrderId = "";
    public String parkRecordId = "";
    public String refundTime = "";
    public String refundPaymentId = "";
    /** 支付类型 1 微信 2 支付宝 3 银联 4 钱包**/
    public int payType;
}

/*
 * Alipay signing reply; content and outTradeNo start as empty strings rather than null.
 */
package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：AliRespEntity
 */
public class AliRespEntity {

    /**
     * state : 0
     * content : 支付宝签名详见
     * outTradeNo : 123450000000153458
     */

    public int state;
    public String content = "";
    public String outTradeNo = "";
}

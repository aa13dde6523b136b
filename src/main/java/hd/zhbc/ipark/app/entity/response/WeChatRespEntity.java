/*
 * WeChat signing reply shaped like AliRespEntity, with an int state plus content and outTradeNo
 * strings.
 */
package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：WeChatRespEntity
 */
public class WeChatRespEntity {

    /**
     * state : 0
     * content : 微信签名
     * outTradeNo : 123450000000153460
     */

    public int state ;
    public String content = "";
    public String outTradeNo = "";
}

package hd.zhbc.ipark.app.ui.event;

/**
 * WeChat payment parameters read from the server's key=value string by PayManager.parsePayResult.
 */
public class PayInfo {
    public String appId;
    public String nonceStr;
    public String outTradeNo;
    public String partnerId;
    public String prepayId;
    public String sign;
    public String timestamp;
}

/*
 * Login request pairing a mobile number with an SMS code, both strings.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：PassCodeLoginRequest
 * 描　述：验证码登录参数实体
 */
public class PassCodeLoginRequest extends BaseRequest {

    /**
     * smscode : 888888
     */

    public String mobile;
    public String smscode;
}

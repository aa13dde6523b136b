package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：GetPassCodeRequest
 * 描　述：获取验证码参数实体
 */
public class GetPassCodeRequest extends BaseRequest {

    /**
     * codetype : 0、注册验证码，1、重置密码验证码
     * mobile : 手机号
     * verifyCode : 图形验证码
     */

    public String codetype;
    /**
     * codetype above is a String, so its 0 or 1 travels as text.
     */
    public String mobile;
    public String verifyCode;
}

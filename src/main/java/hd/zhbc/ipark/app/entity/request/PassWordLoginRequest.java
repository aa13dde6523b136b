/*
 * Mobile-and-credential request; oldCredential stays null unless a caller sets it.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：PassWordLoginRequest
 * 描　述：账号密码登录参数实体
 */
public class PassWordLoginRequest extends BaseRequest {

    public String mobile;
    public String credential;
    public String oldCredential;
}

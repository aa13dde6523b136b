/*
 * Registration request carrying mobile, credential and SMS code strings, all null until set.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：RegisterRequest
 * 描　述：注册参数实体
 */
public class RegisterRequest extends BaseRequest {

    /**
     * smscode : 888888
     */

    public String mobile;
    public String credential;
    public String smscode;
}

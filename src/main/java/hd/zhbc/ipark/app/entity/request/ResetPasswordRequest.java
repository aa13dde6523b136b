/*
 * Has the same three fields as RegisterRequest, but extends no base class.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：ResetPasswordRequest
 */
public class ResetPasswordRequest {

    /**
     * smscode : 888888
     */

    public String mobile;
    public String credential;
    public String smscode;
}

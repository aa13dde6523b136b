package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：UserInfoRequest
 */
public class UserInfoRequest extends BaseRequest {


    /**
     * mobile : id_123456
     */

    public String mobile;
}

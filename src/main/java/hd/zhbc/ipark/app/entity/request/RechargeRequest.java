package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：RechargeRequest
 */
public class RechargeRequest extends BaseRequest {

    /**
     * money : 1
     */

    public String money;
}

package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：GetChargingRuleRequest
 */
public class GetChargingRuleRequest extends BaseRequest{

    /**
     * parkId : testparkid
     */

    public String parkId;
}

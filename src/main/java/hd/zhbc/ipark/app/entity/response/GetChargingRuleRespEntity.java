package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：GetChargingRuleRespEntity
 * 描　述：查询计费规则响应实体
 */
public class GetChargingRuleRespEntity {

    /**
     * desc : 测试停车场 0.0元/每三分钟
     * tips : 测试停车场[节假日不计费]
     */

    public String desc = "";
    /**
     * Both are display text; the rate appears only inside desc, not as a number.
     */
    public String tips = "";
}

package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：UpdateRequest
 */
public class UpdateRequest extends BaseRequest {


    /**
     * systemType : 1
     */

    public byte systemType;
}

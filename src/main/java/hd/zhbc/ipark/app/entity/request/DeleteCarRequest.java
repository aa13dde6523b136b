package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：DeleteCarRequest
 * 描　述：删除车辆参数实体
 */
public class DeleteCarRequest extends BaseRequest {

    /**
     * id : 20171106095537152115994001p2
     */
    public String mobile;
    /**
     * BaseRequest adds no fields, so mobile and id are the whole payload.
     */
    public String id;
}

/*
 * Extends the raw CommonResponse, so it also carries untyped value, state, totalCount and desc
 * fields.
 */
package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：ParkHisPhotoEntity
 */
public class ParkHisPhotoEntity extends CommonResponse {


    /**
     * enterFeatureUrl : 测试
     * exitFeatureUrl : 测试
     */

    public String enterFeatureUrl = "";
    public String exitFeatureUrl = "";
}

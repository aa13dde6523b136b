/*
 * Result of a car appeal, with ids, plate, image URLs and timestamps all held as strings.
 */
package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：AppealRespEntity
 */
public class AppealRespEntity {

    /**
     * carappealId : f385008cf924ec2da9401cf6e1c5fcb1
     * memberId : 7253d1cb2b796473dc4368d68539c129
     * createdTime : 2017-11-30 17:27:45
     */

    public String carappealId = "";
    /**
     * Every field starts as an empty string, so an unset field reads as empty rather than null.
     */
    public String memberId = "";
    public String uploadTime = "";
    public String idCardImgUrl = "";
    public String plateNumber = "";
    public String driveLicenseImgUrl = "";
    public String createdTime = "";
}

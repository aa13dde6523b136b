package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：AppealCarRequest
 * 描　述：车辆申诉参数实体
 */
public class AppealCarRequest extends BaseImageRequest {

    /**
     * memberId : 8f14e45fceea167a5a36dedd4bea2543
     * plateColor : 1
     * idCardImg : images/20171110/201711101008191806085149.jpg
     * driveLicenseImg : images/20171110/201711101008192106062048.jpg
     * content : 申诉内容
     */
    public String mobile;
    /**
     * Inherits accessKey and uploadTime, so uploadTime records when this object was built, not
     * when it is sent.
     */
    public String memberId;
    public String plateNumber;
    public int plateColor;
    public String idCardImg;
    public String driveLicenseImg;
    public String content;
}

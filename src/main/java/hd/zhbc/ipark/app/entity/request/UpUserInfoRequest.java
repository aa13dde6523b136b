/*
 * Profile update request; years is a string, so a value like 1.1 keeps its text form.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：UpUserInfoRequest
 */
public class UpUserInfoRequest extends BaseRequest {
    /**
     * sex : 1
     * years : 1.1
     * path : upload/images/20171201/20171201105210349521016458c28e6-1.jpg
     */

    public String memberId;
    public String mobile;
    public int sex;
    public String years;
    public String path;
}

/*
 * Member profile reply that extends the raw CommonResponse, so it also carries untyped value,
 * state, totalCount and desc.
 */
package hd.zhbc.ipark.app.entity.response;

public class UserInfoRespEntity extends CommonResponse{

    /**
     * memberId : 12345678
     * balance : 0
     * sex : 1
     * years : 12
     * createdTime : 2007-01-01 11:11:11
     * updatedTime : 2017-09-01 00:00:00
     */

    public String memberId = "";
    public String memberName = "";
    public String account = "";
    public String portrait = "";
    /**
     * balance is text here, unlike the int money fields elsewhere; sex is an int that defaults to
     * 0.
     */
    public String balance = "";
    public int sex;
    public String years = "";
    public String mobile ="";
    public String email = "";
    public String createdTime = "";
    public String updatedTime = "";
}

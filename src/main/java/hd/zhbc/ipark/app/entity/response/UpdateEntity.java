package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：UpdateEntity
 */
public class UpdateEntity {


    /**
     * appVersionId : a8d325e86f95d83e7b3b6962bb243096
     * versionName : 1.0.1
     * versionNo : 2
     * isMustUpdate : 1
     * content : 新版本内容描述
     * createTime : 2017-11-20 16:34:04
     */

    public String appVersionId = "";
    public String versionName = "";
    /**
     * versionNo is an int while versionName is text like 1.0.1.
     */
    public int versionNo;
    public String url = "";
    /**
     * An int flag, 1 in the example and 0 by default.
     */
    public int isMustUpdate;
    public String content = "";
    public String createTime = "";
    /**系统类型 1安卓 2IOS**/
    public int systemType;
}

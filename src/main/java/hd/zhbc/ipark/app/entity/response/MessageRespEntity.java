package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：MessageRespEntity
 */
public class MessageRespEntity {

    /**
     * msgType : 1
     * title : 风险
     * content : 防范
     * createdTime : 2017-11-03 19:25:53
     */

    public int msgType;
    public String title = "";
    public String content = "";
    /**
     * createdTime alone has no empty default and starts as null.
     */
    public String createdTime;
}

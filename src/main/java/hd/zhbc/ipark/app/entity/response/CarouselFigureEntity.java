package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：CarouselFigureEntity
 * 描　述：首页轮播图实体
 */
public class CarouselFigureEntity {

    /**
     * activityId : 41463fd3480d61aa7d95d62b7c0f5eff
     * title : 儿童节活动简介二（444567）
     * desc : 活动简介，简单描述活动内容
     * imgUrl : images/20171103/20171103092309401541238fd-eb6f-421c-ba6c-7e7df6e0e1be.jpg
     * jumpType : 1
     */

    public String activityId = "";
    public String title = "";
    public String desc = "";
    public String imgUrl = "";
    /**
     * jumpType starts at 0, unlike the example's 1; jumpUrl starts empty.
     */
    public int jumpType;
    public String jumpUrl = "";
}

package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：SplashRequest
 */
public class SplashRequest {


    /**
     * type : 1
     */

    public int type;
}

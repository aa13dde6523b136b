/*
 * Base for image-upload requests; each new instance sets a fixed accessKey and stamps uploadTime
 * with the current epoch milliseconds.
 */
package hd.zhbc.ipark.app.entity.request;

import java.io.Serializable;

public class BaseImageRequest implements Serializable {
    /**
     * uploadTime : 1512022714235
     */
    public String accessKey;
    public Long uploadTime;

    public BaseImageRequest(){
        accessKey = "YOUR_ACCESS_KEY";
        uploadTime = System.currentTimeMillis();
    }
}

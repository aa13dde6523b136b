package hd.zhbc.ipark.app.entity.request;

import java.io.Serializable;

/**
 * 文件名：BaseRequest
 */
public class BaseRequest implements Serializable {
}

/*
 * Paging request for park records; both ints default to 0 unless set.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：GetParkRecordRequest
 */
public class GetParkRecordRequest extends BaseRequest {


    /**
     * pageNum : 1
     * pageSize : 10
     */

    public int pageNum;
    public int pageSize;
}

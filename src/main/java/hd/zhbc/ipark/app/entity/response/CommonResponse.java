/*
 * Generic envelope whose value carries the typed payload beside state, totalCount and desc.
 */
package hd.zhbc.ipark.app.entity.response;

public class CommonResponse<E> {

    /**
     * state : 0
     * totalCount : 0
     * desc : 请求成功
     */
    public E value;
    public int state;
    public int totalCount;
    public String desc = "";
}

/*
 * Bound-car record returned by a car query and marked Serializable; its string fields start empty
 * rather than null.
 */
package hd.zhbc.ipark.app.entity.response;

import java.io.Serializable;

/**
 * 文件名：GetCarRespEntity
 * 描　述：查询绑定车辆响应实体
 */
public class GetCarRespEntity implements Serializable {
    /**
     * carId : 8f14e45fceea167a5a36dedd4bea2543
     * memberId : 8f14e45fceea167a5a36dedd4bea2543
     */

    public String carId = "";
    public String memberId = "";
    public String mobile = "";
    public String plateNumber = "";
    /**
     * plateColor : 1
     * carType : 1
     * engineNo : fdhafoehlfeplefhelpofo
     * frameNo : vncuhuwhfbuowgpoygosdikfhwoh
     * authStatus : 0
     */

    public byte plateColor;
    /**
     * carType is a boxed Integer, so unlike the byte fields it can be null when unset.
     */
    public Integer carType;
    public String engineNo = "";
    public String frameNo = "";
    public String carOwnerName = "";
    /**
     * authStatus is a byte like plateColor, so it defaults to 0 when unset.
     */
    public byte authStatus;
}

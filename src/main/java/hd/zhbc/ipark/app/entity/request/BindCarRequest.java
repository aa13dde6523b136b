/*
 * Holds the fields for a car-binding request and extends no base request class.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：BindCarRequest
 * 描　述：绑定车辆参数实体
 */
public class BindCarRequest{
    public String mobile;
    public String plateNumber;
    public int plateColor;
    public int carType;
}

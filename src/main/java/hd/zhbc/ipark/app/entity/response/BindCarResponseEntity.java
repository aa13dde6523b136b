/*
 * Reply to binding a car; both ids stay null until set.
 */
package hd.zhbc.ipark.app.entity.response;

/**
 * 文件名：BindCarResponseEntity
 */
public class BindCarResponseEntity {
    public String carId;
    public String memberId;
}

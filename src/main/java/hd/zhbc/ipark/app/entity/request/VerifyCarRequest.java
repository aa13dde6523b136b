/*
 * Car verification request keyed by carId, with engine number, frame number and owner name; it
 * extends no base request class.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：VerifyCarRequest
 */
public class VerifyCarRequest {

    /**
     * carId : 312b154ebbffaad94730de342d4988e5
     * engineNo : fdhafoehlfeplefhelpofo
     * frameNo : vncuhuwhfbuowgpoygosdikfhwoh
     */

    public String plateNumber;
    public String carId;
    public String engineNo;
    public String frameNo;
    public String carOwnerName;
}

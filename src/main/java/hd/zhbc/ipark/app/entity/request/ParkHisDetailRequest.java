/*
 * Names one parking-history record by id; endTime is kept as plain text and nothing here parses
 * its format.
 */
package hd.zhbc.ipark.app.entity.request;

/**
 * 文件名：ParkHisDetailRequest
 */
public class ParkHisDetailRequest extends BaseRequest {


    /**
     * recordId : ffffb7974a1657eb22b5b7a62c170f9b
     * endTime : 2017-11-11 11:21:18
     */

    public String recordId;
    public String endTime;
}

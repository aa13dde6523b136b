/*
 * Display fields for one park; status starts at -1 until it is set.
 */
package hd.zhbc.ipark.app.ui.event;

public class ParkInfoVo {
    public int status = -1;
    public String name;
    public String address;
    public String time;
    public String phone;
    public String remark;
    public String photoUrl;
}

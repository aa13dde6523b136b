/*
 * Serializable order summary: car number, start and end time strings, and a status code.
 */
package hd.zhbc.ipark.app.ui.event;

import java.io.Serializable;

public class OrderVo implements Serializable {
    public String carNo;
    public String startTime;
    public String endTime;
    public int status;
}

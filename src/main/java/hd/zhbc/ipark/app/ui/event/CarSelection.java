/*
 * Serializable holder for a page of car entries together with a plate number and a status value.
 */
package hd.zhbc.ipark.app.ui.event;

import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;

import java.io.Serializable;
import java.util.List;

public class CarSelection implements Serializable {
    public List<GetCarRespEntity> cars;
    public String plateNumber;
    public int status;
    public int page;
}

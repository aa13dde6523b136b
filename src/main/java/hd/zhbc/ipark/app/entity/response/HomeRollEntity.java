/*
 * Home-screen summary; the Boolean flags are boxed and may be null, and parkRecords has no default
 * list.
 */
package hd.zhbc.ipark.app.entity.response;

import java.util.List;

/**
 * 文件名：HomeRollEntity
 */
public class HomeRollEntity {

    /**
     * hasParkRecords : false
     * hasParkingFees : false
     */

    public Boolean hasParkRecords;
    public Boolean hasParkingFees;
    public List<ParkRecordRespEntity> parkRecords;
}

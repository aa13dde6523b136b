/*
 * Declares the Retrofit calls for parking: paged record lists, nearby parks found by integer
 * longitude, latitude and distance, park detail and charge rules, and payment. Paged lists take
 * pageSize and pageNum as query parameters. The fee and order endpoints return a PlaceOrderEntity
 * and are keyed by parkRecordId, or by a deptOrders string. The pay, cancel and status endpoints
 * are keyed by a paymentId. It is a form field for paying and cancelling, and a URL path segment
 * for the WeChat and Alipay queries. Amounts in the pay calls are int values. The WeChat and
 * Alipay calls return a String payload, while balance payment returns a PayOrderRequest.
 */
package hd.zhbc.ipark.app.net.api;

import hd.zhbc.ipark.app.entity.request.PayOrderRequest;
import hd.zhbc.ipark.app.entity.response.ArrearsRespEntity;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetChargingRuleRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkHisPhotoEntity;
import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.PlaceOrderEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 定义与停车业务相关接口
 */
public interface ParkApi {
    /**
     * 停车记录列表
     */
    @GET("/app/2.0/parkrecord/getRecords")
    Call<CommonResponse<List<ParkRecordRespEntity>>> getParkRecords(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);


    /**
     * '在我位置范围内的发布地点数量
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param distance  范围距离
     */
    @GET("/app/2.0/park/aroundCount")
    Call<CommonResponse<Integer>> getAroundCount(@Query("longitude") int longitude,
                                                 @Query("latitude") int latitude,
                                                 @Query("distance") int distance);

    /**
     * '获取我的位置范围内的发布地点详情
     *
     * @param longitude   经度
     * @param latitude    纬度
     * @param distance    范围距离
     * @param myLongitude 我的位置经度
     * @param myLatitude  我的位置纬度
     */
    @GET("/app/2.0/park/aroundParkList")
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getAroundParkList(@Query("longitude") int longitude,
                                                                               @Query("latitude") int latitude,
                                                                               @Query("distance") int distance,
                                                                               @Query("myLongitude") int myLongitude,
                                                                               @Query("myLatitude") int myLatitude);

    /**
     * '根据停车场id获取停车场详情信息
     *
     * @param parkId 停车场id
     */
    @GET("/app/2.0/park/byId")
    Call<CommonResponse<ParkListByPositionRespEntity>> getParkById(@Query("parkId") String parkId);


    /**
     * 获取停车记录的详细信息
     *
     * @param parkRecordId 停车记录的id
     */
    @GET("/app/2.0/parkrecord/getById")
    Call<CommonResponse<ParkRecordRespEntity>> getParkRecordById(@Query("parkRecordId") String parkRecordId);


    /**
     * 发起微信支付
     *
     * @param orderId 订单id
     * @param money   金额
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/wxpay")
    Call<CommonResponse<String>> payByWxpay(@Field("paymentId") String orderId,
                                            @Field("money") int money);

    /**
     * 获取停车纪录存档信息
     */
    @GET("/app/2.0/parkrecord/enterExitPhotos")
    Call<CommonResponse<ParkHisPhotoEntity>> getEnterExitPhotos(@Query("parkRecordId") String parkRecordId);

    /**
     * '余额支付
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/balancepay")
    Call<CommonResponse<PayOrderRequest>> payByBalance(@Field("paymentId") String orderId,
                                                       @Field("money") int money);

    /**
     * '发起支付宝支付
     *
     * @param orderId 订单id
     * @param money   金额
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/alipay")
    Call<CommonResponse<String>> payByAlipay(@Field("paymentId") String orderId,
                                             @Field("money") int money);

    /**
     * 提交内部支付
     *
     * @param parkRecordId 停车详情id
     * @param endTime      结束时间
     */
    @FormUrlEncoded
    @POST("/app/2.0/innerPay")
    Call<CommonResponse<PlaceOrderEntity>> submitInnerPay(@Field("parkRecordId") String parkRecordId,
                                                          @Field("endTime") String endTime);

    /**
     * 立即支付获得金额
     */
    @GET("/app/2.0/innerPayFee")
    Call<CommonResponse<PlaceOrderEntity>> getInnerPayFee(@Query("parkRecordId") String parkRecordId);


    /**
     * 提交立即支付
     *
     * @param parkRecordId 停车详情id
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/parkRecordId")
    Call<CommonResponse<PlaceOrderEntity>> submitParkRecordPayment(@Field("parkRecordId") String parkRecordId);

    /**
     * 提交支付订单
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/deptOrders")
    Call<CommonResponse<PlaceOrderEntity>> submitDeptOrders(@Field("deptOrders") String deptOrders);

    /**
     * '根据停车场id获取停车场收费规则
     */
    @GET("/app/2.0/park/chargeRule")
    Call<CommonResponse<GetChargingRuleRespEntity>> getChargeRule(@Query("parkId") String parkId);

    /**
     * 微信app内支付查询
     */
    @GET("/app/2.0/payment/weixinAppPayQuery/{paymentId}")
    Call<CommonResponse> queryWeixinAppPay(@Path("paymentId") String paymentId);

    /**
     * 支付宝app支付查询
     */
    @GET("/app/2.0/payment/aliAppPayQuery/{paymentId}")
    Call<CommonResponse> queryAliAppPay(@Path("paymentId") String paymentId);

    /**
     * '取消支付
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/cancelPay")
    Call<CommonResponse> cancelPay(@Field("paymentId") String paymentId);

    /**
     * Arrears list, paged the same way as getParkRecords, with pageSize and pageNum sent as query
     * parameters. The result is a list of ArrearsRespEntity wrapped in CommonResponse.
     */
    @GET("/app/2.0/order/debtlist")
    Call<CommonResponse<List<ArrearsRespEntity>>> getArrearsList(@Query("pageSize") int pageSize,
                                                                 @Query("pageNum") int pageNum);
}

/*
 * Declares the Retrofit calls for member accounts: login by password or SMS code, registration,
 * password reset, verification and SMS codes, profile, cars, balance and recharge, messages, trade
 * records, refunds and logout. Writes are form-encoded and use POST, PUT or DELETE, as each
 * annotation states. Both login calls and registration return a String payload. Recharge amounts
 * are sent as strings here, unlike the int amounts in the parking payment calls. getSmsCode takes
 * a verifyCode query value together with the mobile number and code type.
 */
package hd.zhbc.ipark.app.net.api;

import hd.zhbc.ipark.app.entity.response.BindCarResponseEntity;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.entity.response.MessageRespEntity;
import hd.zhbc.ipark.app.entity.response.RefundEntity;
import hd.zhbc.ipark.app.entity.response.TradeRespEntity;
import hd.zhbc.ipark.app.entity.response.UserInfoRespEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 定义用户相关的接口
 * 注册，登录，获取短信验证码，设置密码等
 */
public interface UserApi {
    /**
     * 使用手机号和登录密码进行登录
     *
     * @param mobile         用户手机号
     * @param credential     用户密码(凭据)
     * @param oldCredential  旧密码凭据
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/login")
    Call<CommonResponse<String>> loginByCredential(@Field("mobile") String mobile,
                                                   @Field("credential") String credential,
                                                   @Field("oldCredential") String oldCredential);

    /**
     * 通过短信验证码登录
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/mobilelogin")
    Call<CommonResponse<String>> loginBySms(@Field("mobile") String mobile,
                                            @Field("smscode") String smsCode);

    /**
     * Updates the profile with sex as an int and years as a string, both sent as form fields. The
     * raw CommonResponse carries no typed payload.
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/update")
    Call<CommonResponse> updateMemberInfo(@Field("sex") int sex, @Field("years") String years);

    /**
     * 获取验证码
     */
    @GET("/app/2.0/systems/vercode")
    Call<CommonResponse<String>> getVerifyCode(@Query("mobile") String mobile);

    /**
     * 获取手机短信验证码
     */
    @GET("/app/2.0/smscode")
    Call<CommonResponse> getSmsCode(@Query("mobile") String mobile,
                                    @Query("codetype") String codeType,
                                    @Query("verifyCode") String verifyCode);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/password")
    Call<CommonResponse> resetPassword(@Field("mobile") String mobile, @Field("credential") String newPwd, @Field("smscode") String smsCode);

    /**
     * 注册会员接口
     */
    @FormUrlEncoded
    @PUT("/app/2.0/member/register")
    Call<CommonResponse<String>> registerMember(@Field("mobile") String mobile,
                                                @Field("credential") String credential,
                                                @Field("smscode") String smscode);

    /**
     * 获取会员个人信息
     */
    @GET("/app/2.0/member/memberInfo")
    Call<CommonResponse<UserInfoRespEntity>> getMemberInfo();


    /**
     * 获取车辆列表信息
     */
    @GET("/app/2.0/cars")
    Call<CommonResponse<List<GetCarRespEntity>>> getCars();

    /**
     * 发起支付宝充值
     *
     * @param money 充值金额
     */
    @FormUrlEncoded
    @POST("/app/2.0/recharge/alicharge")
    Call<CommonResponse<String>> rechargeByAlipay(@Field("money") String money);

    /**
     * 发起微信充值
     */
    @FormUrlEncoded
    @POST("/app/2.0/recharge/wxcharge")
    Call<CommonResponse<String>> rechargeByWxpay(@Field("money") String money);

    /**
     * '查询余额
     */
    @GET("/app/2.0/member/memberBanlance")
    Call<CommonResponse<String>> getMemberBalance();

    /**
     * 获取最小充值金额
     */
    @GET("/app/2.0/recharge/minRecharge")
    Call<CommonResponse<String>> getMinRecharge();

    /**
     * '绑定车辆
     *
     * @param plateNumber  车牌
     * @param carType      车辆类型
     * @param plateColor   车牌颜色
     */
    @FormUrlEncoded
    @PUT("/app/2.0/car")
    Call<CommonResponse<BindCarResponseEntity>> bindCar(@Field("plateNumber") String plateNumber,
                                                        @Field("carType") int carType,
                                                        @Field("plateColor") int plateColor);

    /**
     * '会员车辆认证
     *
     * @param carId        车辆id
     * @param plateNumber  车牌号
     * @param carOwnerName 车主名称
     * @param frameNo      车架号
     * @param engineNo     车发动机号
     */
    @FormUrlEncoded
    @POST("/app/2.0/car/authentication")
    Call<CommonResponse> authenticateCar(@Field("carId") String carId,
                                         @Field("plateNumber") String plateNumber,
                                         @Field("carOwnerName") String carOwnerName,
                                         @Field("frameNo") String frameNo,
                                         @Field("engineNo") String engineNo);

    /**
     * '解绑车辆
     */
    @DELETE("/app/2.0/car/unbindCar")
    Call<CommonResponse> unbindCar(@Query("id") String carId);

    /**
     * '充值列表
     */
    @GET("/app/2.0/recharge")
    Call<CommonResponse<List<TradeRespEntity>>> getRechargeRecords(@Query("pageSize") int pageSize,
                                                                   @Query("pageNum") int pageNum);

    /**
     * '获取消息通知
     */
    @GET("/app/2.0/messageList/new")
    Call<CommonResponse<List<MessageRespEntity>>> getMessages(@Query("pageSize") int pageSize,
                                                              @Query("pageNum") int pageNum);

    /**
     * 查询用户是否有未读消息
     */
    @GET("/app/2.0/msgStatus")
    Call<CommonResponse<Integer>> getMsgStatus();

    /**
     * '支付列表
     */
    @GET("/app/2.0/paymentList")
    Call<CommonResponse<List<TradeRespEntity>>> getPaymentList(@Query("pageSize") int pageSize,
                                                               @Query("pageNum") int pageNum);

    /**
     * '退款记录
     */
    @GET("/app/2.0/refund/getRefundRecords")
    Call<CommonResponse<List<TradeRespEntity>>> getRefundRecords(@Query("pageSize") int pageSize,
                                                                 @Query("pageNum") int pageNum);

    /**
     * '根据 支付订单id获取退款详情
     *
     * @param payOrderIdStr 支付订单id
     */
    @GET("/app/2.0/refund/getRefundInfo")
    Call<CommonResponse<RefundEntity>> getRefundInfo(@Query("payOrderIdStr") String payOrderIdStr,
                                                     @Query("refundPaymentIdStr") String refundPaymentIdStr);

    /**
     * Logout sends a DELETE with no parameters. Any identification of the member has to travel in
     * request headers added elsewhere on the client.
     */
    @DELETE("/app/2.0/member/logout")
    Call<CommonResponse> logout();

}

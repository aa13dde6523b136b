/*
 * Declares the client's server calls as one interface. Each method takes a request object, or
 * nothing, and returns a Retrofit Call whose body is a CommonResponse, parameterized by the
 * payload type the call yields. Because every body type is a CommonResponse, any of these Calls
 * can be given an ApiCallback, which switches on the response state before the caller sees the
 * payload. Several request classes serve more than one method, so a change to one of them reaches
 * every call that takes it.
 */
package hd.zhbc.ipark.app.net.callback;

import hd.zhbc.ipark.app.entity.request.AppealCarRequest;
import hd.zhbc.ipark.app.entity.request.BindCarRequest;
import hd.zhbc.ipark.app.entity.request.DeleteCarRequest;
import hd.zhbc.ipark.app.entity.request.GetChargingRuleRequest;
import hd.zhbc.ipark.app.entity.request.GetParkRecordRequest;
import hd.zhbc.ipark.app.entity.request.GetPassCodeRequest;
import hd.zhbc.ipark.app.entity.request.ParkHisDetailRequest;
import hd.zhbc.ipark.app.entity.request.ParkListByPositionRequest;
import hd.zhbc.ipark.app.entity.request.PassCodeLoginRequest;
import hd.zhbc.ipark.app.entity.request.PassWordLoginRequest;
import hd.zhbc.ipark.app.entity.request.PayOrderRequest;
import hd.zhbc.ipark.app.entity.request.RechargeRequest;
import hd.zhbc.ipark.app.entity.request.RefundDetailRequest;
import hd.zhbc.ipark.app.entity.request.RegisterRequest;
import hd.zhbc.ipark.app.entity.request.ResetPasswordRequest;
import hd.zhbc.ipark.app.entity.request.SplashRequest;
import hd.zhbc.ipark.app.entity.request.UpUserInfoRequest;
import hd.zhbc.ipark.app.entity.request.UpdateRequest;
import hd.zhbc.ipark.app.entity.request.VerifyCarRequest;
import hd.zhbc.ipark.app.entity.response.ArrearsRespEntity;
import hd.zhbc.ipark.app.entity.response.BindCarResponseEntity;
import hd.zhbc.ipark.app.entity.response.CarouselFigureEntity;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.entity.response.GetChargingRuleRespEntity;
import hd.zhbc.ipark.app.entity.response.HomeRollEntity;
import hd.zhbc.ipark.app.entity.response.MessageRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkHisPhotoEntity;
import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.PlaceOrderEntity;
import hd.zhbc.ipark.app.entity.response.RefundEntity;
import hd.zhbc.ipark.app.entity.response.TradeRespEntity;
import hd.zhbc.ipark.app.entity.response.UpdateEntity;
import hd.zhbc.ipark.app.entity.response.UserInfoRespEntity;
import hd.zhbc.ipark.app.entity.response.WeatherEntity;

import java.util.List;

import retrofit2.Call;

public interface ApiService {

    /**
     * getPassCode and checkPassCode share GetPassCodeRequest: this one yields a String payload,
     * while checkPassCode returns a bare CommonResponse.
     */
    Call<CommonResponse<String>> getPassCode(GetPassCodeRequest request);

    Call<CommonResponse<String>> register(RegisterRequest request);

    /**
     * Methods typed with a raw CommonResponse name no payload type; ApiCallback acts on their
     * state and desc fields.
     */
    Call<CommonResponse> resetPassword(ResetPasswordRequest request);

    /**
     * Both login calls yield a String payload, as register does.
     */
    Call<CommonResponse<String>> loginByPassCode(PassCodeLoginRequest request);

    Call<CommonResponse<String>> loginByPassword(PassWordLoginRequest request);

    /**
     * uploadUserInfo and updateUserInfo take the same UpUserInfoRequest type.
     */
    Call<CommonResponse> uploadUserInfo(UpUserInfoRequest request);

    Call<CommonResponse> updateUserInfo(UpUserInfoRequest request);

    /**
     * logout and the other no-argument methods send no request object.
     */
    Call<CommonResponse> logout();

    Call<CommonResponse<String>> getMinRecharge();

    Call<CommonResponse<HomeRollEntity>> getHomeRolls();

    Call<CommonResponse<UserInfoRespEntity>> getUserInfo();

    /**
     * The whole car list arrives inside one CommonResponse, not one response per car.
     */
    Call<CommonResponse<List<GetCarRespEntity>>> getCars();

    Call<CommonResponse<BindCarResponseEntity>> bindCar(BindCarRequest request);

    Call<CommonResponse> deleteCar(DeleteCarRequest request);

    /**
     * GetParkRecordRequest is shared by getParkRecords, getArrears, the four trade, recharge,
     * consume and refund history calls, and getMessages, so any field added to it reaches all
     * seven.
     */
    Call<CommonResponse<List<ParkRecordRespEntity>>> getParkRecords(GetParkRecordRequest request);

    /**
     * ParkHisDetailRequest drives six calls; four of them, getInnerPayFee,
     * submitParkRecordPayment, submitInnerPay and submitDeptOrders, return a PlaceOrderEntity.
     */
    Call<CommonResponse<ParkRecordRespEntity>> getParkHistoryDetail(ParkHisDetailRequest request);

    /**
     * ParkListByPositionRequest yields a list here, a single park in getParkById and an Integer in
     * getParkCount.
     */
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParkListByPosition(ParkListByPositionRequest request);

    Call<CommonResponse<GetChargingRuleRespEntity>> getChargingRule(GetChargingRuleRequest request);

    Call<CommonResponse> checkPassCode(GetPassCodeRequest request);

    /**
     * appealCar and submitFeedback share AppealCarRequest and both return a bare CommonResponse.
     */
    Call<CommonResponse> appealCar(AppealCarRequest request);

    Call<CommonResponse> submitFeedback(AppealCarRequest request);

    Call<CommonResponse<List<ArrearsRespEntity>>> getArrears(GetParkRecordRequest request);

    Call<CommonResponse<PlaceOrderEntity>> getInnerPayFee(ParkHisDetailRequest request);

    /**
     * recharge and rechargeByWechat share RechargeRequest, payOrder and payOrderByWechat share
     * PayOrderRequest, and all four yield a String payload.
     */
    Call<CommonResponse<String>> recharge(RechargeRequest request);

    Call<CommonResponse<String>> payOrder(PayOrderRequest request);

    Call<CommonResponse<String>> rechargeByWechat(RechargeRequest request);

    Call<CommonResponse<String>> payOrderByWechat(PayOrderRequest request);

    Call<CommonResponse<PlaceOrderEntity>> submitParkRecordPayment(ParkHisDetailRequest request);

    Call<CommonResponse<ParkHisPhotoEntity>> getParkHistoryPhotos(ParkHisDetailRequest request);

    Call<CommonResponse<PlaceOrderEntity>> submitInnerPay(ParkHisDetailRequest request);

    Call<CommonResponse<ParkListByPositionRespEntity>> getParkById(ParkListByPositionRequest request);

    Call<CommonResponse<Integer>> getParkCount(ParkListByPositionRequest request);

    Call<CommonResponse<List<TradeRespEntity>>> getTradeHistory(GetParkRecordRequest request);

    Call<CommonResponse<List<TradeRespEntity>>> getRechargeHistory(GetParkRecordRequest request);

    Call<CommonResponse<List<TradeRespEntity>>> getConsumeHistory(GetParkRecordRequest request);

    Call<CommonResponse<List<TradeRespEntity>>> getRefundRecords(GetParkRecordRequest request);

    Call<CommonResponse> verifyCar(VerifyCarRequest request);

    Call<CommonResponse<List<CarouselFigureEntity>>> getSplashImages(SplashRequest request);

    Call<CommonResponse<PlaceOrderEntity>> submitDeptOrders(ParkHisDetailRequest request);

    /**
     * The only call whose payload type is a request class, PayOrderRequest.
     */
    Call<CommonResponse<PayOrderRequest>> payOrderByBalance(PayOrderRequest request);

    Call<CommonResponse> cancelPayOrder(PayOrderRequest request);

    /**
     * cancelPayOrder and both payment-result queries return a bare CommonResponse, so their
     * outcome reaches ApiCallback through state and desc.
     */
    Call<CommonResponse> queryWechatPayResult(PayOrderRequest request);

    Call<CommonResponse<RefundEntity>> getRefundDetail(RefundDetailRequest request);

    Call<CommonResponse> queryAlipayResult(PayOrderRequest request);

    /**
     * Like getParkCount, this call yields an Integer payload.
     */
    Call<CommonResponse<Integer>> getUnreadCount();

    Call<CommonResponse<List<MessageRespEntity>>> getMessages(GetParkRecordRequest request);

    Call<CommonResponse<UpdateEntity>> checkUpdate(UpdateRequest request);

    Call<CommonResponse<String>> getMemberBalance();

    Call<CommonResponse<WeatherEntity>> getWeather();

}

/*
 * Turns the app's request objects into calls on four Retrofit service interfaces. Each method
 * takes the fields it needs from a request entity, passes them to one UserApi, ParkApi, CarApi or
 * HomeApi method, and returns that Call without running it, so the caller must execute or enqueue
 * it. Only appealCar and uploadUserInfo build a body here, by turning local file paths into
 * multipart parts first. getConsumeHistory is the only method that calls another method of this
 * class. One shared instance holds the four services, and they must be supplied on the first
 * getInstance call.
 */
package hd.zhbc.ipark.app.network;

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
import hd.zhbc.ipark.app.net.api.CarApi;
import hd.zhbc.ipark.app.net.api.HomeApi;
import hd.zhbc.ipark.app.net.api.ParkApi;
import hd.zhbc.ipark.app.net.api.UserApi;
import hd.zhbc.ipark.app.net.callback.ApiService;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ApiRepository implements ApiService {
    /**
     * The four service fields are set only in the constructor and never reassigned, so every call
     * goes through the services passed to the first getInstance.
     */
    private UserApi userService;
    private ParkApi parkService;
    private CarApi carService;
    private HomeApi homeService;
    private static ApiRepository instance;

    private ApiRepository(HomeApi home, UserApi user, ParkApi park, CarApi car) {
        this.homeService = home;
        this.parkService = park;
        this.userService = user;
        this.carService = car;
    }

    /**
     * Creates the instance lazily on the first call. Later calls return that same object and
     * ignore their arguments, so services passed after the first call have no effect.
     */
    public static ApiRepository getInstance(HomeApi home, UserApi user, ParkApi park, CarApi car) {
        if (null == instance) {
            instance = new ApiRepository(home, user, park, car);
        }

        return instance;
    }

    @Override
    public Call<CommonResponse> logout() {
        // Takes no request object. The returned Call does nothing until the caller executes or
        // enqueues it, as with every method here.
        return userService.logout();
    }

    // 车辆申述
    @Override
    public Call<CommonResponse> appealCar(AppealCarRequest request) {
        // The paths are wrapped as File objects without any existence check. A missing or
        // unreadable file only fails when OkHttp writes the request body during execution, not
        // here.
        File file = new File(request.idCardImg);
        File file2 = new File(request.driveLicenseImg);
        // The builder is used only to assemble the two parts; just its parts list is passed on
        // below.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        //创建图片 RequestBody
        MediaType mediaType = MediaType.parse("image/png");
        // Both files are labelled image/png whatever their actual format.
        RequestBody requestBody = RequestBody.create(mediaType, file);
        RequestBody requestBody2 = RequestBody.create(mediaType, file2);

        // Each part carries its form field name plus the file's own name, e.g. a path ending in
        // /docs/id.jpg is sent as filename id.jpg under field idCardImg.
        builder.addFormDataPart("idCardImg", file.getName(), requestBody);
        builder.addFormDataPart("driveLicenseImg", file2.getName(), requestBody2);

        List<MultipartBody.Part> parts = builder.build().parts();

        // plateNumber, plateColor and mobile travel as separate arguments beside the two parts.
        // The request's content field, which submitFeedback reads, is not sent here.
        return carService.appealCar(request.plateNumber, request.plateColor, request.mobile, parts);
    }

    // 绑定车牌号
    @Override
    public Call<CommonResponse<BindCarResponseEntity>> bindCar(BindCarRequest request) {
        // Forwards plateNumber, carType and plateColor in that order and nothing else from the
        // request.
        return userService.bindCar(request.plateNumber, request.carType, request.plateColor);
    }

    // 删除车牌号
    @Override
    public Call<CommonResponse> deleteCar(DeleteCarRequest request) {
        // Only the id field of the request reaches UserApi.unbindCar.
        return userService.unbindCar(request.id);
    }

    // 获取车场计费规则
    @Override
    public Call<CommonResponse<GetChargingRuleRespEntity>> getChargingRule(GetChargingRuleRequest request) {
        return parkService.getChargeRule(request.parkId);
    }

    // 获取停车记录
    @Override
    public Call<CommonResponse<List<ParkRecordRespEntity>>> getParkRecords(GetParkRecordRequest request) {
        // Paging arguments go in pageSize, pageNum order. getArrears, getRechargeHistory,
        // getTradeHistory, getRefundRecords and getMessages use the same pair in the same order.
        return parkService.getParkRecords(request.pageSize, request.pageNum);
    }

    // 获取安全码
    @Override
    public Call<CommonResponse<String>> getPassCode(GetPassCodeRequest request) {
        return userService.getVerifyCode(request.mobile);
    }

    // 停车记录详情
    @Override
    public Call<CommonResponse<ParkRecordRespEntity>> getParkHistoryDetail(ParkHisDetailRequest request) {
        return parkService.getParkRecordById(request.recordId);
    }

    // 获取周围车场列表
    @Override
    public Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParkListByPosition(ParkListByPositionRequest request) {
        // The search centre (longitude, latitude) and radius are passed separately from the user's
        // own position (myLongitude, myLatitude), so the two points can differ.
        return parkService.getAroundParkList(request.longitude, request.latitude, request.distance,
                request.myLongitude, request.myLatitude);
    }

    // 验证码登录
    @Override
    public Call<CommonResponse<String>> loginByPassCode(PassCodeLoginRequest request) {
        return userService.loginBySms(request.mobile, request.smscode);
    }

    @Override
    public Call<CommonResponse<String>> loginByPassword(PassWordLoginRequest request) {
        // Both credential and oldCredential are forwarded as given, with no checks in this method.
        return userService.loginByCredential(request.mobile, request.credential, request.oldCredential);
    }

    // 支付宝支付申请
    @Override
    public Call<CommonResponse<String>> payOrder(PayOrderRequest request) {
        // Sends the same paymentId and money pair as payOrderByWechat and payOrderByBalance; only
        // the ParkApi method differs per payment channel.
        return parkService.payByAlipay(request.paymentId, request.money);
    }

    // 支付宝充值
    @Override
    public Call<CommonResponse<String>> recharge(RechargeRequest request) {
        // Only money is sent, as in rechargeByWechat.
        return userService.rechargeByAlipay(request.money);
    }

    // 查询退款信息
    @Override
    public Call<CommonResponse<RefundEntity>> getRefundDetail(RefundDetailRequest request) {
        // Both ids are passed as the string fields of the request, in payOrderIdStr,
        // refundPaymentIdStr order.
        return userService.getRefundInfo(request.payOrderIdStr, request.refundPaymentIdStr);
    }

    // 注册
    @Override
    public Call<CommonResponse<String>> register(RegisterRequest request) {
        // Sends the same mobile, credential, smscode triple, in the same order, as resetPassword,
        // but to a different UserApi method.
        return userService.registerMember(request.mobile, request.credential, request.smscode);
    }

    // 重置密码
    @Override
    public Call<CommonResponse> resetPassword(ResetPasswordRequest request) {
        return userService.resetPassword(request.mobile, request.credential, request.smscode);
    }

    // 获取启动页图片
    @Override
    public Call<CommonResponse<List<CarouselFigureEntity>>> getSplashImages(SplashRequest request) {
        // Only request.type is forwarded to HomeApi.getBanners.
        return homeService.getBanners(request.type);
    }

    // 设置用户的停车年头和性别
    @Override
    public Call<CommonResponse> updateUserInfo(UpUserInfoRequest request) {
        // Sends sex and years only. The image path held by the same request type is sent
        // separately by uploadUserInfo.
        return userService.updateMemberInfo(request.sex, request.years);
    }

    // 检查APP的版本
    @Override
    public Call<CommonResponse<UpdateEntity>> checkUpdate(UpdateRequest request) {
        return homeService.getVersion(request.systemType);
    }

    // 车辆验证
    @Override
    public Call<CommonResponse> verifyCar(VerifyCarRequest request) {
        // Five fields are forwarded in this order, and none is validated here.
        return userService.authenticateCar(request.carId, request.plateNumber,
                request.carOwnerName, request.frameNo, request.engineNo);
    }

    // 获取用户个人资料
    @Override
    public Call<CommonResponse<UserInfoRespEntity>> getUserInfo() {
        return userService.getMemberInfo();
    }

    @Override
    public Call<CommonResponse> submitFeedback(AppealCarRequest request) {
        // Reuses AppealCarRequest and reads only its mobile and content fields.
        return homeService.submitFeedback(request.mobile, request.content);
    }

    @Override
    public Call<CommonResponse<List<ArrearsRespEntity>>> getArrears(GetParkRecordRequest request) {
        return parkService.getArrearsList(request.pageSize, request.pageNum);
    }

    // 验证安全码
    @Override
    public Call<CommonResponse> checkPassCode(GetPassCodeRequest request) {
        // Reads mobile, codetype and verifyCode from the same request type from which getPassCode
        // reads only mobile.
        return userService.getSmsCode(request.mobile, request.codetype, request.verifyCode);
    }

    // 车辆进出时拍照
    @Override
    public Call<CommonResponse<ParkHisPhotoEntity>> getParkHistoryPhotos(ParkHisDetailRequest request) {
        return parkService.getEnterExitPhotos(request.recordId);
    }

    @Override
    public Call<CommonResponse<ParkListByPositionRespEntity>> getParkById(ParkListByPositionRequest request) {
        // Reads only parkId; the coordinate fields of the request are not used.
        return parkService.getParkById(request.parkId);
    }

    @Override
    public Call<CommonResponse<String>> payOrderByWechat(PayOrderRequest request) {
        return parkService.payByWxpay(request.paymentId, request.money);
    }

    @Override
    public Call<CommonResponse<String>> rechargeByWechat(RechargeRequest request) {
        return userService.rechargeByWxpay(request.money);
    }

    @Override
    public Call<CommonResponse> uploadUserInfo(UpUserInfoRequest request) {
        // Only request.path is used. The file goes out as a single part named image, labelled
        // image/png, and a missing file fails only when the request executes.
        File file = new File(request.path);

        //创建图片 RequestBody
        MediaType mediaType = MediaType.parse("image/png");
        RequestBody requestBody = RequestBody.create(mediaType, file);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        // The upload goes through CarApi rather than UserApi.
        return carService.uploadMemberImage(imagePart);
    }

    // 获取用户绑定的全部车辆
    @Override
    public Call<CommonResponse<List<GetCarRespEntity>>> getCars() {
        return userService.getCars();
    }

    // 获取会员卡充值记录
    @Override
    public Call<CommonResponse<List<TradeRespEntity>>> getRechargeHistory(GetParkRecordRequest request) {
        return userService.getRechargeRecords(request.pageSize, request.pageNum);
    }

    // 查询支付单
    @Override
    public Call<CommonResponse<PlaceOrderEntity>> getInnerPayFee(ParkHisDetailRequest request) {
        return parkService.getInnerPayFee(request.recordId);
    }

    // 获取周围车场个数
    @Override
    public Call<CommonResponse<Integer>> getParkCount(ParkListByPositionRequest request) {
        // Unlike getParkListByPosition, the user's own position (myLongitude, myLatitude) is not
        // sent.
        return parkService.getAroundCount(request.longitude, request.latitude, request.distance);
    }

    // 余额支付申请
    @Override
    public Call<CommonResponse<PayOrderRequest>> payOrderByBalance(PayOrderRequest request) {
        return parkService.payByBalance(request.paymentId, request.money);
    }

    @Override
    public Call<CommonResponse<String>> getMemberBalance() {
        return userService.getMemberBalance();
    }

    // 交易记录
    @Override
    public Call<CommonResponse<List<TradeRespEntity>>> getTradeHistory(GetParkRecordRequest request) {
        return userService.getPaymentList(request.pageSize, request.pageNum);
    }

    @Override
    public Call<CommonResponse<List<TradeRespEntity>>> getConsumeHistory(GetParkRecordRequest request) {
        // Delegates to getTradeHistory, so consume history and trade history both reach
        // UserApi.getPaymentList with identical paging.
        return getTradeHistory(request);
    }

    @Override
    public Call<CommonResponse<PlaceOrderEntity>> submitInnerPay(ParkHisDetailRequest request) {
        // Adds request.endTime to recordId. submitParkRecordPayment and submitDeptOrders send
        // recordId alone.
        return parkService.submitInnerPay(request.recordId, request.endTime);
    }

    @Override
    public Call<CommonResponse> cancelPayOrder(PayOrderRequest request) {
        // Only paymentId is sent; money is not needed to cancel.
        return parkService.cancelPay(request.paymentId);
    }

    @Override
    public Call<CommonResponse<String>> getMinRecharge() {
        return userService.getMinRecharge();
    }

    @Override
    public Call<CommonResponse<List<TradeRespEntity>>> getRefundRecords(GetParkRecordRequest request) {
        return userService.getRefundRecords(request.pageSize, request.pageNum);
    }

    // 提交点支付订单
    @Override
    public Call<CommonResponse<PlaceOrderEntity>> submitParkRecordPayment(ParkHisDetailRequest request) {
        return parkService.submitParkRecordPayment(request.recordId);
    }

    // 查询支付宝支付结果
    @Override
    public Call<CommonResponse> queryAlipayResult(PayOrderRequest request) {
        // Only paymentId is sent. queryWechatPayResult has the same shape for the other channel.
        return parkService.queryAliAppPay(request.paymentId);
    }

    // 首页滚动信息
    @Override
    public Call<CommonResponse<HomeRollEntity>> getHomeRolls() {
        return homeService.getRecordWarn();
    }

    // 消息记录
    @Override
    public Call<CommonResponse<List<MessageRespEntity>>> getMessages(GetParkRecordRequest request) {
        return userService.getMessages(request.pageSize, request.pageNum);
    }

    @Override
    public Call<CommonResponse<PlaceOrderEntity>> submitDeptOrders(ParkHisDetailRequest request) {
        return parkService.submitDeptOrders(request.recordId);
    }

    // 查询微信支付结果
    @Override
    public Call<CommonResponse> queryWechatPayResult(PayOrderRequest request) {
        return parkService.queryWeixinAppPay(request.paymentId);
    }

    // 获取天气
    @Override
    public Call<CommonResponse<WeatherEntity>> getWeather() {
        return homeService.getWeather();
    }

    // 获取未读消息个数
    @Override
    public Call<CommonResponse<Integer>> getUnreadCount() {
        // The count comes from UserApi.getMsgStatus.
        return userService.getMsgStatus();
    }
}

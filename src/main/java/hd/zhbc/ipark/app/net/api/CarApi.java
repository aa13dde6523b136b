/*
 * Declares a Retrofit interface with two multipart POST endpoints, one for a vehicle appeal and
 * one for the member avatar upload. Each returns an untyped CommonResponse call, which the caller
 * must enqueue or execute.
 */
package hd.zhbc.ipark.app.net.api;

import hd.zhbc.ipark.app.entity.response.CommonResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * In appealCar, the plate, color and mobile values go as URL query parameters, and only the file
 * parts go in the multipart body.
 */
public interface CarApi {

    /**
     * '车辆申述
     */
    @Multipart
    @POST("/app/2.0/car/carappeal")
    Call<CommonResponse> appealCar(@Query("plateNumber") String plateNo,// 车牌
                                   @Query("plateColor") int platecolor,// 车牌颜色
                                   @Query("mobile") String mobile,// 手机
                                   @Part() List<MultipartBody.Part> files);

    /**
     * 上传会员头像
     */
    @POST("/app/2.0/member/upload")
    @Multipart
    Call<CommonResponse> uploadMemberImage(@Part MultipartBody.Part imageBody);
}

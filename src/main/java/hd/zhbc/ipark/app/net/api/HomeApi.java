/*
 * Declares Retrofit calls for home-screen data: the version check, banners by type, weather, the
 * scrolling record link, and feedback submission. Each method returns a Call wrapping
 * CommonResponse. The CommonResponse is typed with its payload entity, except for feedback, which
 * has no payload type.
 */
package hd.zhbc.ipark.app.net.api;

import hd.zhbc.ipark.app.entity.response.CarouselFigureEntity;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.HomeRollEntity;
import hd.zhbc.ipark.app.entity.response.UpdateEntity;
import hd.zhbc.ipark.app.entity.response.WeatherEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * getVersion sends systemType as a byte query value. submitFeedback is the only write here: a
 * form-encoded PUT with mobile and content fields.
 */
public interface HomeApi {

    /**
     * 获取App版本更新信息
     *
     * @param systemType 系统类型
     */
    @GET("/app/2.0/version")
    Call<CommonResponse<UpdateEntity>> getVersion(@Query("systemType") byte systemType);

    /**
     * 获取广告信息
     * @param position 广告类型
     */
    @GET("/app/2.0/bannerFlicker")
    Call<CommonResponse<List<CarouselFigureEntity>>> getBanners(@Query("type") int position);

    /**
     * 提交反馈
     *
     * @param mobile  手机号
     * @param content 反馈内容
     */
    @FormUrlEncoded
    @PUT("/app/2.0/feedback/add")
    Call<CommonResponse> submitFeedback(@Field("mobile") String mobile,
                                        @Field("content") String content);

    /**
     * '获取天气信息
     */
    @GET("/app/2.0/weather")
    Call<CommonResponse<WeatherEntity>> getWeather();

    /**
     * 获取首页滚动链接
     */
    @GET("/app/2.0/recordWarn")
    Call<CommonResponse<HomeRollEntity>> getRecordWarn();

}

/*
 * A Retrofit interface for the app's server calls, each returning an RxJava Observable. Ten
 * methods hit the same endpoint path, and the fun argument picks the operation; the values are the
 * FUN_ constants. Most of them also carry the session fields logNo, logGID and userId, the same
 * fields BaseParams fills from UserHelper. Some send these as form fields and others as query
 * parameters, even on POST. Three methods take a full @Url instead, for file download, weather and
 * reverse geocoding. They parse into their own types rather than BaseResponse.
 */
package com.cytarel.cytarel.common;

import cn.galdetix.abase.network.http.BaseResponse;

import com.cytarel.cytarel.main.home.model.AddressBean;
import com.cytarel.cytarel.main.home.model.MediaBean;
import com.cytarel.cytarel.main.home.model.UserInfoBean;
import com.cytarel.cytarel.main.home.model.VersionBean;
import com.cytarel.cytarel.main.home.model.WeatherBean;
import com.cytarel.cytarel.main.notice.model.NoticeBean;
import com.cytarel.cytarel.main.repair.model.RepairContentParams;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("App/app/macMGT.ashx")
    Observable<BaseResponse> requestLogin(@Field("fun") String fun, @Field("appUserId") String appId, @Field("userTel") String userTel, @Field("password") String password,
                                          @Field("logNo") int logNo, @Field("logGID") String logGID, @Field("userId") String userId);

    /**
     * 1:获取验证码
     */
    @GET("App/app/macMGT.ashx")
    Observable<BaseResponse> requestGetAuthCode(@Query("fun") String fun, @Query("logNo") int logNo, @Query("logGID") String logGID, @Query("userId") String userId, @Query("yzcode") int yzcode, @Query("userTel") String userTel);

    /**
     * 2:重置密码
     */
    @FormUrlEncoded
    @POST("App/app/macMGT.ashx")
    Observable<BaseResponse> requestResetPwd(@Field("fun") String fun, @Field("logNo") int logNo, @Field("logGID") String logGID, @Field("userId") String userId, @Field("yzcode") int yzcode, @Field("userTel") String userTel,
                                             @Field("resetpw") String resetpw);


    /**
     * 3:新增开门记录
     */
    @POST("App/app/macMGT.ashx")
    Observable<BaseResponse> requestInsertOpen(@Query("fun") String fun, @Query("logNo") int logNo, @Query("logGID") String logGID, @Query("userId") String userId, @Query("opendata") String opendata);

    /**
     * 4:获取通知列表
     */
    @GET("App/app/macMGT.ashx")
    Observable<BaseResponse<List<NoticeBean>>> requestNoticeList(@Query("fun") String fun, @Query("logNo") int logNo, @Query("logGID") String logGID, @Query("userId") String userId, @Query("apitype") int apitype);

    /**
     * 5:提交报修
     */
    @Headers("Content-Type:text/plain;charset=UTF-8")
    @POST("App/app/macMGT.ashx")
    Observable<BaseResponse> requestInsertRepair(@Query("fun") String fun, @Query("logNo") int logNo, @Query("logGID") String logGID, @Query("userId") String userId, @Query("serftype") int serftype, @Body RepairContentParams contentParams);

    /**
     * 6:根据用户id获取用户信息
     */
    @GET("App/app/macMGT.ashx")
    Observable<BaseResponse<UserInfoBean>> requestGetUserByUserId(@Query("fun") String fun, @Query("logNo") int logNo, @Query("logGID") String logGID, @Query("userId") String userId);

    /**
     * 7:获取媒体信息
     */
    @GET("App/app/macMGT.ashx")
    Observable<BaseResponse<MediaBean>> requestMedia(@Query("fun") String fun, @Query("logNo") int logNo, @Query("logGID") String logGID, @Query("userId") String userId, @Query("lockNo") String lockNo,
                                                     @Query("appFlag") int appFlag);

    /**
     * 9:版本更新
     */
    @GET("App/app/macMGT.ashx")
    Observable<BaseResponse<List<VersionBean>>> requestGetVersion(@Query("fun") String fun, @Query("method") String method, @Query("APP_ID") String appId);

    /**
     * 11:钥匙分享
     */
    @POST("App/app/macMGT.ashx")
    Observable<BaseResponse> requestShareKey(@Query("fun") String fun, @Query("logNo") int logNo, @Query("logGID") String logGID, @Query("userId") String userId, @Query("idx") int idx, @Query("gk_type") int gk_type, @Query("gk_doorid") String gk_doorid);

    //下载文件
    @Streaming //大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 天气
     */
    @GET
    Observable<WeatherBean> requestWeather(@Url String url, @Query("key") String key, @Query("city") String city, @Query("extensions") String extensions, @Query("output") String output);

    /**
     * 逆向地址解析
     */
    @GET
    Observable<AddressBean> requestAddress(@Url String url, @Query("key") String key, @Query("location") String location, @Query("output") String output);
}

/*
 * Implements the home Model by turning each parameter object into a positional call on the
 * ApiService obtained from HttpHelper.getService. Every call except requestAddress applies
 * subscribeOn(Schedulers.io()), so the request starts on an IO thread and the subscriber picks
 * where results are observed. The Observables are handed straight back, and no state is kept
 * between calls.
 */
package com.cytarel.cytarel.main.home.model;

import cn.galdetix.abase.mvp.model.base.BaseModel;
import cn.galdetix.abase.network.http.BaseResponse;
import cn.galdetix.abase.network.http.HttpHelper;

import com.cytarel.cytarel.common.ApiService;
import com.cytarel.cytarel.common.BaseParams;
import com.cytarel.cytarel.common.Constants;
import com.cytarel.cytarel.main.home.contract.HomeContract;
import com.cytarel.cytarel.main.share.model.ShareRecordParams;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HomeModel extends BaseModel implements HomeContract.Model {
    @Override
    public Observable<BaseResponse<UserInfoBean>> requestUserInfo(BaseParams baseParams) {
        // Arguments are positional. Swapping two same-typed fields here still compiles but sends
        // the wrong values, so the order must follow the ApiService method.
        return HttpHelper.getService(ApiService.class).requestGetUserByUserId(baseParams.fun, baseParams.logNo, baseParams.logGID, baseParams.userId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<WeatherBean> requestWeather(WeatherParams weatherParams) {
        // Weather goes to HttpHelper.WEATHER_URL passed as the first argument, not to the
        // service's usual endpoint, followed by key, city, extensions and output.
        return HttpHelper.getService(ApiService.class).requestWeather(HttpHelper.WEATHER_URL, weatherParams.key, weatherParams.city, weatherParams.extensions, weatherParams.output)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse<MediaBean>> requestMedia(MediaParams mediaParams) {
        // APP_FLAG is a fixed argument sent on every media request; MediaParams has no field for
        // it.
        return HttpHelper.getService(ApiService.class).requestMedia(mediaParams.fun, mediaParams.logNo, mediaParams.logGID, mediaParams.userId, mediaParams.lockNo, Constants.APP_FLAG)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse<List<VersionBean>>> requestVersion(VersionParams versionParams) {
        // Only fun and method are sent from VersionParams, plus a fixed literal third argument.
        // Its other inherited fields never reach the request.
        return HttpHelper.getService(ApiService.class).requestGetVersion(versionParams.fun, versionParams.method, "DengAD")
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> requestInsertOpen(InsertOpenParams insertOpenParams) {
        // openData travels as one JSON string built by getOpenData, not as separate fields.
        return HttpHelper.getService(ApiService.class).requestInsertOpen(insertOpenParams.fun, insertOpenParams.logNo, insertOpenParams.logGID, insertOpenParams.userId, insertOpenParams.getOpenData())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResponseBody> downloadFile(String url) {
        return HttpHelper.getService(ApiService.class).downloadFile(url)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> ShareRecord(ShareRecordParams params) {
        // Reads the three share-specific fields idx, gk_type and gk_doorid after the four common
        // ones.
        return HttpHelper.getService(ApiService.class).requestShareKey(params.fun, params.logNo, params.logGID, params.userId, params.idx, params.gk_type, params.gk_doorid)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<AddressBean> requestAddress(AddressParams addressParams) {
        // Like weather, this targets a separate URL, HttpHelper.ADDRESS_URL.
        return HttpHelper.getService(ApiService.class).requestAddress(HttpHelper.ADDRESS_URL,addressParams.key,addressParams.location,addressParams.output);
    }
}

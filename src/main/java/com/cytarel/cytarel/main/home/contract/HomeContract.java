/*
 * Defines the home screen's model-view-presenter contract: the Model returns RxJava Observables
 * for each network call, the Presenter exposes matching void request methods, and the View
 * receives results through callbacks. Because every Presenter method returns void, results reach
 * the screen only through the View methods. The three sets do not line up one to one:
 * requestInsertOpen has no View callback, media has two Presenter requests and two View deliveries
 * but one Model call, and downloadFile gains an md5 argument above the Model.
 */
package com.cytarel.cytarel.main.home.contract;

import cn.galdetix.abase.mvp.contract.base.BaseContract;
import cn.galdetix.abase.network.http.BaseResponse;

import com.cytarel.cytarel.common.BaseParams;
import com.cytarel.cytarel.main.home.model.AddressBean;
import com.cytarel.cytarel.main.home.model.AddressParams;
import com.cytarel.cytarel.main.home.model.InsertOpenParams;
import com.cytarel.cytarel.main.home.model.MediaBean;
import com.cytarel.cytarel.main.home.model.MediaParams;
import com.cytarel.cytarel.main.home.model.UserInfoBean;
import com.cytarel.cytarel.main.home.model.VersionBean;
import com.cytarel.cytarel.main.home.model.VersionParams;
import com.cytarel.cytarel.main.home.model.WeatherBean;
import com.cytarel.cytarel.main.home.model.WeatherParams;
import com.cytarel.cytarel.main.share.model.ShareRecordParams;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

public interface HomeContract {
    /**
     * Weather and address come back as their bare beans, while the other typed calls are wrapped
     * in BaseResponse.
     */
    interface Model extends BaseContract.Model {
        Observable<BaseResponse<UserInfoBean>> requestUserInfo(BaseParams baseParams);

        Observable<WeatherBean> requestWeather(WeatherParams weatherParams);

        Observable<BaseResponse<MediaBean>> requestMedia(MediaParams mediaParams);

        /**
         * The server answers with a list, but View.responseVersion takes a single VersionBean, so
         * one entry has to be picked between the two.
         */
        Observable<BaseResponse<List<VersionBean>>> requestVersion(VersionParams versionParams);

        /**
         * Untyped BaseResponse with no payload type, and no View method receives its result.
         */
        Observable<BaseResponse> requestInsertOpen(InsertOpenParams insertOpenParams);

        /**
         * Returns the raw body so the caller can stream the bytes itself; the checksum that
         * Presenter.downloadFile takes is not passed down here.
         */
        Observable<ResponseBody> downloadFile(String url);

        Observable<BaseResponse> ShareRecord(ShareRecordParams params);

        Observable<AddressBean> requestAddress(AddressParams addressParams);
    }

    interface View extends BaseContract.View {
        void responseUserInfo(UserInfoBean data);

        void responseWeather(WeatherBean data);

        void responsePureMedia(MediaBean data);

        /**
         * Delivers the key sound's address instead of the media object; isFile tells a cached local
         * file from the server's URL.
         */
        void responseMediaPath(String path, boolean isFile);

        void responseVersion(VersionBean data);

        void ShareRecord(BaseResponse data);

        void responseAddress(AddressBean data);

    }

    /**
     * Each request takes the same parameter object as the Model method it is named after.
     */
    interface Presenter extends BaseContract.Presenter {
        void requestUserInfo(BaseParams baseParams);

        void requestWeather(WeatherParams weatherParams);

        void requestMedia(MediaParams mediaParams);

        /**
         * Both media requests take MediaParams and share the single Model.requestMedia, so they
         * can differ only in what reaches the View: the MediaBean, or a path through
         * responseMediaPath.
         */
        void requestPureMedia(MediaParams mediaParams);

        void requestVersion(VersionParams versionParams);

        void requestInsertOpen(InsertOpenParams insertOpenParams);

        /**
         * Unlike Model.downloadFile, this also takes an md5 string.
         */
        void downloadFile(String url, String md5);

        void ShareRecord(ShareRecordParams params);

        void requestAddress(AddressParams addressParams);
    }
}

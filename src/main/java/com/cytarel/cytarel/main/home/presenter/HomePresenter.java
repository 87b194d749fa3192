/*
 * Turns home-screen requests into calls on the model, observes each result on the Android main
 * thread, and passes it to the view's response method or to its error method. Every subscription
 * is added to the inherited mRxManager. User info is also cached as a serialized object file named
 * by the current user id. For media, a directory per lock number holds downloaded audio files, and
 * those files are served when there is no network. Most calls count a result as successful when
 * getRet equals Constants.RESPONSE_CODE_SUCCESS, but weather and address compare a status string
 * with "1".
 */
package com.cytarel.cytarel.main.home.presenter;

import android.support.annotation.NonNull;

import cn.galdetix.abase.log.ALog;
import cn.galdetix.abase.mvp.presenter.base.BasePresenter;
import cn.galdetix.abase.network.http.HttpHelper;
import cn.galdetix.abase.utils.NetworkUtils;

import com.cytarel.cytarel.App;
import com.cytarel.cytarel.common.BaseParams;
import com.cytarel.cytarel.common.Constants;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.home.contract.HomeContract;
import com.cytarel.cytarel.main.home.model.AddressParams;
import com.cytarel.cytarel.main.home.model.HomeModel;
import com.cytarel.cytarel.main.home.model.InsertOpenParams;
import com.cytarel.cytarel.main.home.model.MediaParams;
import com.cytarel.cytarel.main.home.model.UserInfoBean;
import com.cytarel.cytarel.main.home.model.VersionParams;
import com.cytarel.cytarel.main.home.model.WeatherParams;
import com.cytarel.cytarel.main.share.model.ShareRecordParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import rx.android.schedulers.AndroidSchedulers;

public class HomePresenter extends BasePresenter<HomeContract.View, HomeContract.Model> implements HomeContract.Presenter {
    /**
     * Log tag passed to every ALog call in this class.
     */
    public static final String TAG = HomePresenter.class.getSimpleName();

    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    /**
     * Supplies a new HomeModel as the contract's model implementation.
     */
    @Override
    @NonNull
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    @Override
    public void requestUserInfo(BaseParams params) {
        // A cached copy is shown first, so the view may get responseUserInfo twice: once from the
        // file and once from the network. When no cache file can be read, this returns null and
        // the step is skipped.
        UserInfoBean userInfoBean = readUserInfo2File();
        if (userInfoBean != null){
            getView().responseUserInfo(userInfoBean);
        }
        mRxManager.add(mModel.requestUserInfo(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        // The cache is rewritten before the view is updated, so the next call
                        // starts from the newest data.
                        writeUserInfo2File(result.getData());
                        getView().responseUserInfo(result.getData());
                    } else {
                        getView().error(result.getRetMsg());
                    }
                }, this::error));
    }

    @Override
    public void requestWeather(WeatherParams params) {
        // Weather results carry a status string and info text rather than a ret code and message.
        mRxManager.add(mModel.requestWeather(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getStatus().equals("1")) {
                        getView().responseWeather(result);
                    } else {
                        getView().error(result.getInfo());
                    }
                }, this::error));
    }

    @Override
    public void requestVersion(VersionParams params) {
        mRxManager.add(mModel.requestVersion(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        // Only the first element of the returned data list is passed on.
                        getView().responseVersion(result.getData().get(0));
                    } else {
                        getView().error("未获取到版本号");
                    }
                }, this::error));
    }

    @Override
    public void requestInsertOpen(InsertOpenParams params) {
        // A non-success code is ignored without calling the view; only stream errors reach error.
        mRxManager.add(mModel.requestInsertOpen(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        ALog.e(TAG, "上传记录成功");
                    }
                }, this::error));
    }

    /**
     * 请求语音
     */
    @Override
    public void requestMedia(MediaParams params) {
        // Each lock number gets its own directory under the app files directory, created on first
        // use.
        File dirFile = new File(App.mContext.getFilesDir() + "/" + params.lockNo);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The file list is a snapshot taken before any download starts, and the top-up count below
        // is based on it.
        File[] files = dirFile.listFiles();

        if (NetworkUtils.isConnectedOrConnecting(App.mContext)) {
            ALog.e(TAG, "已联网");

            mRxManager.add(mModel.requestMedia(params).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                            // Online, the view gets a remote URL built from MP3_URL and the file
                            // name, with false. The offline branch passes true with a local file
                            // path instead.
                            getView().responseMediaPath(HttpHelper.MP3_URL + result.getData().getFileName(), false);
                        } else {
                            getView().error(result.getRetMsg());
                        }
                    }, this::error));

            // Top up the local cache to 10 files
            for (int i = 0; i < 10 - files.length; i++) {
                // Each pass sends a separate media request and downloads the file it names. With 3
                // cached files the loop runs 7 times; with 10 or more it does not run at all.
                mRxManager.add(mModel.requestMedia(params).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                                downloadFile(HttpHelper.MP3_URL + result.getData().getFileName(), params.lockNo);
                            } else {
                                getView().error(result.getRetMsg());
                            }
                        }, this::error));
            }
        } else {
            ALog.e(TAG, "未联网");
            if (files.length > 0) {
                // The first entry returned by listFiles is served; File.listFiles gives no
                // ordering guarantee. The file is left in place here.
                getView().responseMediaPath(files[0].getAbsolutePath(), true);
            } else {
                getView().error("本地缓存钥匙已用完，请联网");
            }

        }
    }

    @Override
    public void requestPureMedia(MediaParams params) {
        // Uses the same model call as requestMedia but hands the whole data object to the view,
        // with no download or caching.
        mRxManager.add(mModel.requestMedia(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        getView().responsePureMedia(result.getData());
                    } else {
                        getView().error(result.getRetMsg());
                    }
                }, this::error));
    }

    @Override
    public void downloadFile(String url, String lockNo) {
        // The response body's byte stream is handed to writeFile together with the lock number,
        // which selects the target directory.
        mRxManager.add(mModel.downloadFile(url).observeOn(AndroidSchedulers.mainThread()).subscribe(responseBody -> writeFile(responseBody.byteStream(), lockNo), this::error));
    }

    /**
     * Writes one downloaded stream into the lock's cache directory that requestMedia reads from.
     */
    private void writeFile(InputStream inputStream, String lockNo) {
        FileOutputStream outputStream = null;
        File file = null;
        try {
            // The file is named by the current time in nanoseconds, so downloads that finish one
            // after another each keep a file of their own.
            file = new File(App.mContext.getFilesDir() + "/" + lockNo, System.nanoTime() + "");
            // Recreates the lock directory in case it is missing when the download completes.
            file.getParentFile().mkdirs();
            ALog.e(TAG, "下载到:" + file.getAbsolutePath());

            outputStream = new FileOutputStream(file);

            byte[] data = new byte[1024];
            int len = 0;
            // This copies in 1 KB chunks until read returns -1. On an IOException the partly written
            // file is deleted, so it is never served offline.
            while ((len = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, len);
            }

            ALog.e(TAG, "下载完成：" + file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            ALog.e(TAG, "FileNotFoundException");
            // The view receives the exception's class name as its error text.
            getView().error("FileNotFoundException");
        } catch (IOException e) {
            ALog.e(TAG, "IOException");
            file.delete();
            getView().error("IOException");
        } finally {
            // Both streams are closed whether the copy succeeded or failed, the network input
            // first.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 写用户信息到本地
     */
    private void writeUserInfo2File(UserInfoBean userInfoBean) {
        // Serializes the user info to a file in the app files directory, replacing any earlier
        // copy for the same user. Failures are only printed, so the previous cache stays as it
        // was.
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // Naming the file by UserHelper's current userId keeps each user's cache separate.
            File file = new File(App.mContext.getFilesDir(), UserHelper.getInstance().userId);
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(userInfoBean);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // oos is closed first, so the bytes still buffered in the object stream reach the
                // file before it is closed.
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读本地数据
     */
    public UserInfoBean readUserInfo2File() {
        // Reads the object written by writeUserInfo2File for the current userId. Returns null when
        // the file is absent, unreadable or of an unknown class, and exceptions are only printed.
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File file = new File(App.mContext.getFilesDir(), UserHelper.getInstance().userId);
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            // The finally block still runs after this return, so both streams are closed on
            // success too.
            return (UserInfoBean) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // The file stream is closed before the object stream; each close is checked for
                // null because either constructor may have thrown.
                if (fis != null) {
                    fis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void ShareRecord(ShareRecordParams params) {
        // The whole result object, not only its data, is passed to the view on success.
        mRxManager.add(mModel.ShareRecord(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getRet() == Constants.RESPONSE_CODE_SUCCESS) {
                        getView().ShareRecord(result);
                    } else {
                        getView().error(result.getRetMsg());
                    }
                }, this::error));
    }

    @Override
    public void requestAddress(AddressParams params) {
        // Uses the same status "1" and info convention as requestWeather.
        mRxManager.add(mModel.requestAddress(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getStatus().equals("1")) {
                        getView().responseAddress(result);
                    } else {
                        getView().error(result.getInfo());
                    }
                }, this::error));
    }
}

/*
 * Drives the home tab through the presenter. Creating the view asks for the user info and the
 * latest version, and each reply comes back on a HomeContract.View callback. Location and login
 * changes arrive as EventBus events and start address, weather and user-info requests. A door tap
 * stores the key in mOpenKey and asks for its sound. responseMediaPath then plays it and sends an
 * open record built from that key, the stored user info and the last location and address.
 */
package com.cytarel.cytarel.main.home.view;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.galdetix.abase.mvp.view.base.BaseFragment;
import cn.galdetix.abase.network.http.BaseResponse;
import cn.galdetix.abase.utils.DensityUtils;
import cn.galdetix.adialog.ADialogListener;
import cn.galdetix.adialog.BaseViewHolder;
import cn.galdetix.adialog.dialog.BaseDialog;

import com.amap.api.location.AMapLocation;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.common.BaseParams;
import com.cytarel.cytarel.common.Constants;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.event.LocationEvent;
import com.cytarel.cytarel.event.LoginSuccessEvent;
import com.cytarel.cytarel.event.RefreshUserInfoEvent;
import com.cytarel.cytarel.event.WeatherEvent;
import com.cytarel.cytarel.main.home.contract.HomeContract;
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
import com.cytarel.cytarel.main.home.presenter.HomePresenter;
import com.cytarel.cytarel.utils.MediaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab: the user's doors (a tap plays that lock's key sound and records the opening), the
 * user info, address and weather of the current location, and the version check.
 */
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View {

    /**
     * Bound by ButterKnife in onCreateView, and valid only between bind and unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private GardenGridRVAdapter mAdapter;

    /**
     * The door being opened, and the last location and address, for the open record.
     */
    private UserInfoBean.UserKeysBean mOpenKey;
    private AMapLocation mLocation;
    private AddressBean mAddress;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @NonNull
    @Override
    protected HomeContract.Presenter createPresenter() {
        // Called once from BaseFragment.onCreate, before any view exists.
        return new HomePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered for each created view and unregistered in onDestroyView, which keeps one
        // registration per view, even when the view is destroyed and rebuilt.
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        mAdapter = new GardenGridRVAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The key is kept here because the media reply carries only a path, and
            // responseMediaPath reads the door from mOpenKey.
            mOpenKey = mAdapter.getItem(position);
            MediaParams params = new MediaParams();
            params.lockNo = mOpenKey.getLockNo();
            mPresenter.requestMedia(params);
        });
        // Both requests start again for each new view; the user info is also requested on every
        // LoginSuccessEvent.
        requestUserInfo();
        mPresenter.requestVersion(new VersionParams());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void requestUserInfo() {
        BaseParams params = new BaseParams();
        params.fun = Constants.FUN_GET_USER_BY_USERID;
        mPresenter.requestUserInfo(params);
    }

    /**
     * Runs on the main thread; after a login or group switch, the user info and the door grid are
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        mLocation = event.location;
        AddressParams addressParams = new AddressParams();
        // Longitude comes first: a fix at latitude 30.5, longitude 114.3 is sent as "114.3,30.5".
        addressParams.location = mLocation.getLongitude() + "," + mLocation.getLatitude();
        mPresenter.requestAddress(addressParams);
        WeatherParams weatherParams = new WeatherParams();
        weatherParams.city = mLocation.getAdCode();
        mPresenter.requestWeather(weatherParams);
    }

    @Override
    public void responseUserInfo(UserInfoBean data) {
        // Stored before the refresh event is posted, so subscribers that read UserHelper see the
        // new user.
        UserHelper.getInstance().userInfo = data;
        // Replaces the grid contents with this account's keys.
        mAdapter.setNewData(data.getUserKeys());
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    @Override
    public void responseWeather(WeatherBean data) {
        // The weather is not shown here; it is forwarded to WeatherEvent subscribers.
        EventBus.getDefault().post(new WeatherEvent(data));
    }

    @Override
    public void responseAddress(AddressBean data) {
        // Null until the first reply; each later reply replaces it.
        mAddress = data;
    }

    /**
     * Plays the key sound; a cached key (isFile) is used up once played. Then records the opening.
     */
    @Override
    public void responseMediaPath(String path, boolean isFile) {
        MediaUtils.playMedia(_mActivity, path, isFile, mOpenKey.getDoor_name());
        if (isFile) {
            new File(path).delete();
        }
        // The open record is sent once playMedia returns, whichever source the sound came from.
        mPresenter.requestInsertOpen(createInsertOpenParams());
    }

    private InsertOpenParams createInsertOpenParams() {
        // Relies on responseUserInfo having stored the user; the door fields come from the tapped
        // key.
        UserInfoBean user = UserHelper.getInstance().userInfo;
        InsertOpenParams.OpenData data = new InsertOpenParams.OpenData();
        data.address_doorid = mOpenKey.getDoor_id();
        data.opendoor_name = mOpenKey.getDoor_name();
        data.userTel = user.getUserTel();
        data.userId = user.getUserId();
        data.OwnerName = user.getNickName();
        data.RealName = user.getUserName();
        data.group_name = user.getGroupName();
        // One timestamp, formatted as year-month-day and 24-hour time, fills all three time fields
        // so they always match.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        data.opentime = now;
        data.sendtime = now;
        data.buttontime = now;
        // The address fields stay unset when no reply has arrived yet or the reply had no
        // regeocode.
        if (mAddress != null && mAddress.getRegeocode() != null) {
            AddressBean.AddressComponentBean component = mAddress.getRegeocode().getAddressComponent();
            data.address_country = component.getCountry();
            data.address_province = component.getProvince();
            data.address_city = component.getCity();
            data.address_area = component.getDistrict();
            data.address_street = component.getTownship();
            data.address_name = mAddress.getRegeocode().getFormatted_address();
        }
        // Coordinates are sent as decimal strings and stay unset when no fix has arrived.
        if (mLocation != null) {
            data.address_latitude = String.valueOf(mLocation.getLatitude());
            data.address_longitude = String.valueOf(mLocation.getLongitude());
        }
        InsertOpenParams params = new InsertOpenParams();
        params.openData = data;
        return params;
    }

    /**
     * Offers a version newer than the installed build; a required one (constraints) can't be
     * skipped.
     */
    @Override
    public void responseVersion(VersionBean data) {
        int installed;
        try {
            installed = _mActivity.getPackageManager().getPackageInfo(_mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If this package can't be found, the check ends quietly and no dialog is shown.
            return;
        }
        // Integer version codes are compared, not names: a server code of 12 against an installed
        // 11 shows the dialog, while 12 against 12 does not.
        if (data.getVersionCode() <= installed) {
            return;
        }
        // Centered, and as wide as the screen less 10 dp on each side.
        BaseDialog dialog = new BaseDialog(_mActivity)
                .setLayoutId(R.layout.dialog_textview)
                .setMargin(DensityUtils.dp2px(_mActivity, 10))
                .setGravity(Gravity.CENTER)
                .setConvertListener(new ADialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(BaseViewHolder holder, Dialog dialog) {
                        holder.setText(R.id.tv_title, "发现新版本 v" + data.getVersionName())
                                .setText(R.id.tv_content, data.getUpdate_log());
                        holder.getView(R.id.tv_confirm).setOnClickListener(v -> {
                            // The presenter receives the APK address and its expected MD5, and the
                            // dialog closes as the download is handed over.
                            mPresenter.downloadFile(data.getApk_file_url(), data.getNew_md5());
                            dialog.dismiss();
                        });
                        View cancel = holder.getView(R.id.tv_cancel);
                        // A required update hides the cancel button, leaving only confirm.
                        cancel.setVisibility(data.isConstraints() ? View.GONE : View.VISIBLE);
                        cancel.setOnClickListener(v -> dialog.dismiss());
                    }
                });
        // A required update also blocks the back key and taps outside the dialog.
        dialog.setCancelable(!data.isConstraints());
        dialog.show();
    }

    /**
     * This screen takes no action on this reply or on share records.
     */
    @Override
    public void responsePureMedia(MediaBean data) {
    }

    @Override
    public void ShareRecord(BaseResponse data) {
    }
}

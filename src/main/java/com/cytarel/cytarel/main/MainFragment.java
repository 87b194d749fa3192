/*
 * Hosts the main screen: a two-tab bottom navigation that shows one of two child fragments (home
 * and mine) in a shared container, a toolbar with the current group name and weather, and a dialog
 * for switching between the user's groups by logging in again. On view creation it registers with
 * EventBus, creates or recovers the two children, and then initData requests location permission
 * and builds the tabs. RefreshUserInfoEvent and WeatherEvent update the toolbar on the main
 * thread. The selected tab index prePosition is shared between the tab listener and saved state,
 * so it survives recreation. A group switch goes through LoginPresenter, and a successful login
 * broadcasts LoginSuccessEvent.
 */
package com.cytarel.cytarel.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.galdetix.abase.log.ALog;
import cn.galdetix.abase.mvp.view.base.BaseFragment;
import cn.galdetix.abase.network.http.BaseResponse;
import cn.galdetix.abase.utils.ToastUtils;
import cn.galdetix.adialog.ADialogListener;
import cn.galdetix.adialog.BaseViewHolder;
import cn.galdetix.adialog.dialog.BaseDialog;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytarel.cytarel.App;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.event.LoginSuccessEvent;
import com.cytarel.cytarel.event.RefreshUserInfoEvent;
import com.cytarel.cytarel.event.WeatherEvent;
import com.cytarel.cytarel.main.home.model.UserInfoBean;
import com.cytarel.cytarel.main.home.model.WeatherBean;
import com.cytarel.cytarel.main.home.view.HomeFragment;
import com.cytarel.cytarel.main.login.contract.LoginContract;
import com.cytarel.cytarel.main.login.model.LoginParams;
import com.cytarel.cytarel.main.login.presenter.LoginPresenter;
import com.cytarel.cytarel.main.mine.view.MineFragment;
import com.cytarel.cytarel.main.notice.view.NoticeListFragment;
import com.cytarel.cytarel.utils.WeatherHelper;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the login contract's view, so the presenter can report a group-switch login, and as
 * the EasyPermissions callback target for the location request.
 */
public class MainFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View, EasyPermissions.PermissionCallbacks {
    private final static String TAG = MainFragment.class.getSimpleName();

    /**
     * Takes no arguments; all state is built in onViewCreated rather than passed in.
     */
    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.iv_weather)
    ImageView mIvWeather;
    @BindView(R.id.rl_weather)
    ConstraintLayout mRlWeather;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.fl_container_main_fragment)
    FrameLayout mFlContainer;
    @BindView(R.id.ahbn_main_fragment)
    AHBottomNavigation mAhbn;
    /**
     * Holds the binding returned in onCreateView; onDestroyView unbinds it, which nulls the bound
     * view fields and removes the two click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_notice)
    ImageView mIvNotice;
    /**
     * Index 0 is the home tab and index 1 the mine tab, matching the order the navigation items
     * are added in initData, so a tab position indexes this array directly.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    private ArrayList<AHBottomNavigationItem> bottomItems = new ArrayList<>();
    /**
     * The tab listener uses this index to find the fragment to hide, and it is saved to and read
     * back from the Bundle under the key prePosition.
     */
    private int prePosition = 0;   ////默认选中底部导航栏第一个Fragment。

    @Override
    @NonNull
    protected LoginContract.Presenter createPresenter() {
        // The presenter is given this fragment as its view, so login results come back through
        // responseLoginSuccess.
        return new LoginPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding right after inflating sets every @BindView field and the @OnClick handler before
        // onViewCreated uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStateBar(mRlToolbar);
        //1、注册订阅者
        EventBus.getDefault().register(this);
        // On a fresh start both children are created and added together; on recreation only
        // references to the restored children are looked up, and the saved tab index is read back.
        if (savedInstanceState == null) {
            mFragments[0] = HomeFragment.newInstance();
            mFragments[1] = MineFragment.newInstance();
            // The 0 argument makes mFragments[0] the fragment shown first, and the other one is
            // added hidden.
            loadMultipleRootFragment(R.id.fl_container_main_fragment, 0, mFragments[0], mFragments[1]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, ps:一个大坑~
            // 这里我们需要拿到mFragments的引用,也可以通过getChildFragmentManager.findFragmentByTag("tag");
            mFragments[0] = findChildFragment(HomeFragment.class);
            mFragments[1] = findChildFragment(MineFragment.class);
            // This is read before initData so the tab that was showing is selected again; if the
            // key is missing, getInt returns 0.
            prePosition = savedInstanceState.getInt("prePosition");
        }
        initData();
    }

    //2、定义处理订阅事件的方法，处理事件方式的注解为 @Subscribe
    //3、每种事件类型需要在不同的方法中进行接收
    //4、在使用EvenBus的时候一定要取消注册，否则会出现内存泄漏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshUserInfoEvent event) {
        // No field of the event is read; the title comes from the current userInfo in UserHelper,
        // and tapping it opens the switch dialog.
        mTvTitle.setText(UserHelper.getInstance().userInfo.getGroupName());
    }

    // 使用@Subscribe注解声明 onEvent 是订阅方法，其中 threadMode 是可选参数，用来设置订阅方法执行所在的线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeatherEvent event) {
        // Only the first live entry is used; an empty list hides the weather area, as a null
        // element does.
        WeatherBean.LivesBean liveBean = event.weather.getLives().isEmpty() ? null : event.weather.getLives().get(0);
        if (liveBean != null) {
            mRlWeather.setVisibility(View.VISIBLE);
            // The icon is picked from the weather text by WeatherHelper and loaded by Glide, with
            // the request tied to the host activity.
            Glide.with(_mActivity)
                    .load(WeatherHelper.getWeather2Image(liveBean.getWeather()))
                    .into(mIvWeather);
            mTvWeather.setText(liveBean.getWeather());
            // For example, a temperature of 26 is shown as 26°.
            mTvTemperature.setText(liveBean.getTemperature() + "°");
        } else {

            mRlWeather.setVisibility(View.GONE);
        }
    }


    /**
     * One instance is reused for every switch, and only password and appUserId are overwritten
     * before each login, so its other fields keep their earlier values.
     */
    LoginParams mParams = new LoginParams();

    /**
     * Shows a sliding dialog anchored to the bottom; the convert callback connects its list and
     * confirm button to the dialog's own view.
     */
    public void showSwitchGardenDialog() {
        new BaseDialog(_mActivity)
                .setLayoutId(R.layout.dialog_recyclerview)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.SlideAnimation)
                .setConvertListener(new ADialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(BaseViewHolder holder, Dialog dialog) {
                        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
                        CheckGardenRVAdapter adapter = new CheckGardenRVAdapter();
                        recyclerView.setAdapter(adapter);

                        // If there is no user info or no group list, the adapter gets no data.
                        if (UserHelper.getInstance().userInfo != null && UserHelper.getInstance().userInfo.getGroups() != null) {
                            List<UserInfoBean.GroupsBean> groups = UserHelper.getInstance().userInfo.getGroups();
                            for (int i = 0; i < groups.size(); i++) {
                                // Marks the group whose user id equals the logged-in userId; if
                                // several match, notifySelected is called for each one in list
                                // order.
                                if (groups.get(i).getUserId().equals(UserHelper.getInstance().userId)) {
                                    adapter.notifySelected(groups.get(i));
                                }
                            }
                            adapter.setNewData(groups);
                        }

                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                                // A tap only changes which item is marked; nothing is sent until
                                // the confirm button is pressed.
                                adapter.notifySelected(adapter.getItem(position));
                            }
                        });

                        holder.setText(R.id.tv_cancel, "确定");
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A switch is a fresh login with the chosen group's stored
                                // password and user id; if nothing is selected, the dialog just
                                // closes.
                                UserInfoBean.GroupsBean selectedAccount = adapter.getSelectedAccount();
                                if (selectedAccount != null) {
                                    mParams.password = selectedAccount.getPassword();
                                    mParams.appUserId = selectedAccount.getUserId();
                                    mPresenter.requestLogin(mParams);
                                }
                                // The dialog closes without waiting for the login, whose success
                                // is reported through responseLoginSuccess.
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Runs once per view creation, after the children exist: the location request comes first,
     * then the two tabs are added in the same order as mFragments.
     */
    private void initData() {

        //定位
        requestLocation();

        //1、添加底部导航选项
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.type_home, R.mipmap.ic_door_96px, R.color.white);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.type_mine, R.mipmap.ic_mine_96px, R.color.white);
        bottomItems.add(item1);
        bottomItems.add(item2);
        mAhbn.addItems(bottomItems);

        //2、设置背景颜色
        mAhbn.setDefaultBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));

        //3、禁用平移行为
        mAhbn.setBehaviorTranslationEnabled(false);

        //4、使用着色
        mAhbn.setColored(true);

        //6、强制图标伪染色
        mAhbn.setForceTint(false);

        //7、设置选中和未选中的颜色
        mAhbn.setAccentColor(ContextCompat.getColor(_mActivity, R.color.base_color));
        mAhbn.setInactiveColor(ContextCompat.getColor(_mActivity, R.color.black));

        //9、标题始终显示
        mAhbn.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        //设置选中、未选中监听
        mAhbn.setOnTabSelectedListener((position, wasSelected) -> {
            // Shows the tapped tab's fragment and hides the previous one; for example, moving from
            // tab 1 to tab 0 shows mFragments[0], hides mFragments[1], and sets prePosition to 0.
            showHideFragment(this.mFragments[position], this.mFragments[prePosition]);
            prePosition = position;
            if (position == 0) {
                // Returning to the home tab posts LoginSuccessEvent, the same event a successful
                // switch posts, so its subscribers run again on each visit.
                EventBus.getDefault().post(new LoginSuccessEvent());
            }
            // Returning true accepts the selection in AHBottomNavigation.
            return true;
        });
        // Highlights the tab at prePosition: 0 on a fresh start, or the saved index after
        // recreation.
        mAhbn.setCurrentItem(prePosition);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onViewCreated.
        outState.putInt("prePosition", prePosition);
    }

    @SuppressLint("NewApi")
    public void requestLocation() {
        // Only fine location is requested, and the request code 100 identifies this request in the
        // permission callbacks.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // If permission is already granted, location starts at once; otherwise the answer arrives
        // through onRequestPermissionsResult and then onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(_mActivity, perms)) {
            // Already have permission, do the thing
            ALog.e(TAG, "已授权定位权限");
            ((App) _mActivity.getApplication()).startLocation();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    "应用请求获取定位权限！没有该权限，此应用程序可能无法正常工作。",
                    100,
                    perms);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Together with the register call in onViewCreated, this gives one EventBus registration
        // per view, so the subscriber methods, which touch bound views, stop when the view is
        // destroyed.
        unbinder.unbind();

        //反注册可以避免内存泄露问题。
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {

    }

    @OnClick({R.id.tv_title, R.id.iv_notice})
    public void onViewClicked(View view) {
        // Both bound clicks arrive here: the title opens the group-switch dialog, and the notice
        // icon starts the notice list fragment.
        switch (view.getId()) {
            case R.id.tv_title:
                showSwitchGardenDialog();
                break;
            case R.id.iv_notice:
                start(NoticeListFragment.newInstance());
                break;
        }
    }

    @Override
    public void responseLoginSuccess(BaseResponse response) {
        // Confirms the switch and posts LoginSuccessEvent so its subscribers can reload for the
        // new account.
        ToastUtils.showToast(_mActivity, "切换成功");
        EventBus.getDefault().post(new LoginSuccessEvent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Apart from the check in requestLocation, this is the only place location is started.
        ALog.e(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        ((App) _mActivity.getApplication()).startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ALog.e(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        }
    }
}

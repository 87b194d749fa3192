/*
 * Builds the "mine" page: a four-column grid of menu icons, the user's phone number and avatar,
 * and the app version. Each grid item carries a numeric type code, and the click listener switches
 * on that code to open another fragment, show a dialog or log out. EventBus is registered in
 * onCreateView and unregistered in onDestroyView; while registered it refreshes the header on
 * RefreshUserInfoEvent and logs out on EventLogout. The WeChat API object is created in
 * onViewCreated and detached in onDestroyView. It is used by the invite dialog to share a
 * mini-program card that carries the user's group number. Both logout paths end in go2Login, which
 * starts LoginActivity and finishes the host activity one second later.
 */
package com.cytarel.cytarel.main.mine.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.galdetix.abase.event.EventLogout;
import cn.galdetix.abase.mvp.view.base.BaseFragment;
import cn.galdetix.abase.utils.DensityUtils;
import cn.galdetix.abase.utils.NetworkUtils;
import cn.galdetix.abase.utils.ToastUtils;
import cn.galdetix.adialog.ADialogListener;
import cn.galdetix.adialog.BaseViewHolder;
import cn.galdetix.adialog.dialog.BaseDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.event.RefreshUserInfoEvent;
import com.cytarel.cytarel.main.MainFragment;
import com.cytarel.cytarel.main.home.model.UserInfoBean;
import com.cytarel.cytarel.main.login.view.LoginActivity;
import com.cytarel.cytarel.main.mine.model.IconBean;
import com.cytarel.cytarel.main.repair.view.RepairFragment;
import com.cytarel.cytarel.main.share.view.ShareFragment;
import com.cytarel.cytarel.utils.WechatUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    private static final String TAG = "MineFragment";

    @BindView(R.id.iv_avator)
    ImageView mIvAvator;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_nickname)
    TextView mTvName;
    /**
     * ButterKnife binding made in onCreateView and released in onDestroyView; calling unbind a
     * second time on the same binding throws IllegalStateException.
     */
    Unbinder unbind;
    /**
     * Created in initData; initListener dereferences it, so initData must run first.
     */
    private MineGridRVAdapter mAdapter;
    private IWXAPI wxApi; //微信sdk api

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbind = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so a recreated view registers again only
        // after the old registration is gone; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The API object must exist before any share is sent; inviteRegisterWechat calls sendReq on
        // it without a null check.
        wxApi = WXAPIFactory.createWXAPI(_mActivity, "YOUR_WECHAT_APP_ID");
        //向微信注册appid
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // initData runs before initListener because the listener is attached to the adapter that
        // initData creates.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
    }

    /**
     * Runs on the main thread because it touches views. The nickname field shows the phone number
     * from UserHelper's userInfo. The avatar is loaded circle-cropped, with the default avatar
     * image used if the load fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshUserInfoEvent event) {
        mTvName.setText(UserHelper.getInstance().userInfo.getUserTel());
        Glide.with(_mActivity).load(UserHelper.getInstance().userInfo.getAvatarUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avator_421px)).into(mIvAvator);
    }

    /**
     * Does the same as the confirm button in showLogout: clears the session through UserHelper,
     * then moves to the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogout event) {
        UserHelper.getInstance().logout();
        go2Login();
    }

    private void initData() {
        // Four columns here match MineGridRVAdapter, which sizes each cell to a quarter of the
        // display width.
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        mAdapter = new MineGridRVAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The first argument is the type code that the switch in initListener matches, and list
        // order is display order. The codes therefore need not be in sequence: code 3 (share keys)
        // is shown before code 2. The nine items fill rows of 1,3,2,4 and 5,6,11,12, and logout
        // (7) sits alone on a third row.
        List<IconBean> list = new ArrayList<>();
        list.add(new IconBean(1, R.mipmap.ic_user_info_597px, getResources().getString(R.string.icon_name_user_info)));
        list.add(new IconBean(3, R.mipmap.ic_blue_key_654px, getResources().getString(R.string.icon_name_share_keys)));
        list.add(new IconBean(2, R.mipmap.ic_building_680px, getResources().getString(R.string.icon_name_switch_garden)));

        list.add(new IconBean(4, R.mipmap.ic_coorperation_697px, getResources().getString(R.string.icon_name_cooperation)));
        list.add(new IconBean(5, R.mipmap.ic_help_user_751px, getResources().getString(R.string.icon_name_help_user)));
        list.add(new IconBean(6, R.mipmap.ic_contact_us_684px, getResources().getString(R.string.icon_name_contact_us)));
        list.add(new IconBean(11, R.mipmap.ic_invite_regist_470px, getResources().getString(R.string.icon_name_invite_regist)));
        list.add(new IconBean(12, R.mipmap.ic_repair_350px, getResources().getString(R.string.icon_name_repair)));
        list.add(new IconBean(7, R.mipmap.ic_exit_499px, getResources().getString(R.string.icon_name_logout)));
        // setNewData replaces whatever list the adapter held.
        mAdapter.setNewData(list);

        mTvVersion.setText("版本：v1.8.3");
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is looked up by adapter position; a type code with no matching
                // case does nothing.
                IconBean iconBean = mAdapter.getItem(position);
                switch (iconBean.getType()) {
                    // The user-info list reads fields of UserHelper's userInfo, so it opens only
                    // when that object exists; otherwise a toast is shown and nothing starts.
                    case 1:
                        //用户信息
                        if (UserHelper.getInstance().userInfo == null) {
                            ToastUtils.showToast(_mActivity, "数据出现异常");
                            return;
                        }
                        ((SupportActivity) _mActivity).start(TableListFragment.newInstance(true));
                        break;
                    case 2:
                        //切换园区
                        if (NetworkUtils.isConnected(_mActivity)) {
                            // Assumes this fragment is hosted as a child of MainFragment; any
                            // other parent type would make this cast throw ClassCastException.
                            MainFragment parentFragment = (MainFragment) getParentFragment();
                            parentFragment.showSwitchGardenDialog();
                        } else {
                            ToastUtils.showToast(_mActivity, "请检查网络是否连接！");
                        }
                        break;
                    // The key sharing screen opens only when the network is connected; otherwise a
                    // toast asks the user to check the connection.
                    case 3:
                        //钥匙分享
                        if (NetworkUtils.isConnected(_mActivity)) {
                            ((SupportActivity) _mActivity).start(ShareFragment.newInstance());
                        } else {
                            ToastUtils.showToast(_mActivity, "请检查网络是否连接！");
                        }
                        break;
                    // Codes 4 and 5 open the same ImageFragment and differ only in the boolean
                    // flag. Code 6 reuses TableListFragment with false to show the contact list
                    // instead of user info.
                    case 4:
                        //与我合作
                        ((SupportActivity) _mActivity).start(ImageFragment.newInstance(false));
                        break;
                    case 5:
                        //帮助用户
                        ((SupportActivity) _mActivity).start(ImageFragment.newInstance(true));
                        break;
                    case 6:
                        //联系我们
                        ((SupportActivity) _mActivity).start(TableListFragment.newInstance(false));
                        break;
                    case 7:
                        //登出
                        showLogout();
                        break;
                    // Code 11 opens a confirmation dialog, and the invite is sent only from its
                    // confirm button.
                    case 11:
                        showInviteRegister();
                        break;
                    case 12:
                        ((SupportActivity) _mActivity).start(RepairFragment.newInstance());
                        break;
                }

            }
        });
    }

    /**
     * 写数据 输出到sd卡
     */
    private File createFileWithByte(byte[] bytes) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            /**
             * 创建File对象，其中包含文件所在的目录以及文件的命名
             */
            File file = new File(Environment.getExternalStorageDirectory(), "abc.wav");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            /**
             * 创建FileOutputStream对象
             */
            fos = new FileOutputStream(file);
            /**
             * 创建BufferedOutputStream对象
             */
            bos = new BufferedOutputStream(fos);
            /**
             * 调用write方法，将buf字节数组中的内容写入到文件
             */
            bos.write(bytes);
            bos.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 提示微信邀请注册
     */
    public void showInviteRegister() {
        // The confirm button checks first that WeChat is installed and then that the network is
        // connected. Only when both pass does it build the invite and dismiss the dialog. On
        // either failure it shows a toast and leaves the dialog open.
        new BaseDialog(_mActivity).setLayoutId(R.layout.dialog_textview)
                .setMargin(DensityUtils.dp2px(_mActivity, 10))
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.WindowStyle)
                .setConvertListener(new ADialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(BaseViewHolder holder, final Dialog dialog) {
                        holder.setText(R.id.tv_title, "提示");
                        holder.setText(R.id.tv_content, "是否打开微信邀请注册");

                        holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (WechatUtils.isWeixinAvailable(_mActivity)) {
                                    if (NetworkUtils.isConnected(_mActivity)) {
                                        // groupNo stays 0 when no group's userId equals the user's
                                        // userId; otherwise the first match wins. userInfo and its
                                        // groups list must be non-null here.
                                        int groupNo = 0;
                                        UserInfoBean userInfo = UserHelper.getInstance().userInfo;
                                        for (int i = 0; i < userInfo.getGroups().size(); i++) {
                                            UserInfoBean.GroupsBean groupsBean = userInfo.getGroups().get(i);
                                            if (groupsBean.getUserId().equals(userInfo.getUserId())) {
                                                groupNo = groupsBean.getGroupNo();
                                                break;
                                            }
                                        }
                                        Log.e("groupNo", "" + groupNo);
                                        // Example: with groupNo 37 the path becomes
                                        // "pages/login/login?barcodeNo=&appNo=&groupNo=37@&barcodeType=&isAddUser=1".
                                        // The other query values are left empty.
                                        String webpageUrl = "pages/login/login?barcodeNo=&appNo=&groupNo=" + groupNo + "@&barcodeType=&isAddUser=1";
                                        String groupName = UserHelper.getInstance().userInfo.getGroupName(); //当前园区名称
                                        String userName = UserHelper.getInstance().userInfo.getUserName(); //当前用户姓名
                                        inviteRegisterWechat(webpageUrl, groupName, userName);
                                        dialog.dismiss();
                                    } else {
                                        ToastUtils.showToast(_mActivity, "请检查网络是否连接！");
                                    }
                                } else {
                                    ToastUtils.showToast(_mActivity, "请检查是否安装微信！");
                                }
                            }
                        });
                        // Cancel only closes the dialog; nothing is sent.
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    /**
     * 邀请注册
     */
    public void inviteRegisterWechat(String webpageUrl, String groupName, String userName) {
        // The same string is used as both the card's webpageUrl and its mini-program path.
        // userName on the object holds the mini-program id, not the inviting user's name.
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        wxMiniProgramObject.webpageUrl = webpageUrl;
        wxMiniProgramObject.userName = "YOUR_MINIPROGRAM_ID";
        wxMiniProgramObject.path = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
        // The inviting user's name begins the title, with the group name in parentheses inside it.
        msg.title = userName + "邀请您使用(" + groupName + ")小区手机开门，点击开通吧！";
        msg.description = "";
        // The thumbnail bytes come from ShareFragment.zoomImage applied to the launcher bitmap.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_400px_323px);
        msg.thumbData = ShareFragment.zoomImage(bmp, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//WXSceneSession对应发送给好友,WXSceneTimeline对应发送到朋友圈,WXSceneFavorite对应收藏
        //调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * Confirm logs out and goes to the login screen; cancel only closes the dialog. The dialog
     * uses no window animation style, unlike the invite dialog.
     */
    private void showLogout() {
        new BaseDialog(_mActivity).setLayoutId(R.layout.dialog_textview)
                .setMargin(DensityUtils.dp2px(_mActivity, 10))
                .setGravity(Gravity.CENTER)
                .setConvertListener(new ADialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(BaseViewHolder holder, final Dialog dialog) {

                        holder.setText(R.id.tv_title, "提示")
                                .setText(R.id.tv_content, "是否注销帐号");

                        holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserHelper.getInstance().logout();
                                go2Login();
                            }
                        });
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    /**
     * The login screen starts with no transition animation, because both animation resources are
     * 0.
     */
    private void go2Login() {
        Intent intent = new Intent(_mActivity, LoginActivity.class);
        startActivity(intent);
        _mActivity.overridePendingTransition(0, 0);

        //延时关闭当前页面
        new Handler().postDelayed(() -> _mActivity.finish(), 1000);
    }

    @Override
    public void onDestroyView() {
        // The view bindings are cleared before EventBus is unregistered, and the subscribers use
        // those views. Unregistering ends event delivery together with the binding teardown.
        super.onDestroyView();
        unbind.unbind();
        wxApi.detach();
        EventBus.getDefault().unregister(this);
    }
}

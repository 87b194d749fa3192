/*
 * Shares a temporary door-key link by SMS, WeChat mini program or WeChat web page, and logs each
 * share. Tapping a channel icon and then a key in the bottom dialog stores the channel type, door
 * id, lock number and name, then asks the presenter for media; responsePureMedia builds the link
 * from the returned idx and acts on the stored type. SMS needs contact and SMS permissions, a
 * picked contact and a confirmation, and is logged when the delivery broadcast arrives, while both
 * WeChat paths log right after sending. Logging posts a ShareRecordEvent whose handler reads
 * doorid, type and idx, so those must already be set.
 */
package com.cytarel.cytarel.main.share.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.galdetix.abase.log.ALog;
import cn.galdetix.abase.mvp.view.base.BaseFragment;
import cn.galdetix.abase.network.http.BaseResponse;
import cn.galdetix.abase.utils.DensityUtils;
import cn.galdetix.abase.utils.ToastUtils;
import cn.galdetix.adialog.ADialogListener;
import cn.galdetix.adialog.BaseViewHolder;
import cn.galdetix.adialog.dialog.BaseDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytarel.cytarel.R;
import com.cytarel.cytarel.common.Constants;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.event.ShareRecordEvent;
import com.cytarel.cytarel.main.home.contract.HomeContract;
import com.cytarel.cytarel.main.home.model.AddressBean;
import com.cytarel.cytarel.main.home.model.MediaBean;
import com.cytarel.cytarel.main.home.model.MediaParams;
import com.cytarel.cytarel.main.home.model.UserInfoBean;
import com.cytarel.cytarel.main.home.model.VersionBean;
import com.cytarel.cytarel.main.home.model.WeatherBean;
import com.cytarel.cytarel.main.home.presenter.HomePresenter;
import com.cytarel.cytarel.main.home.view.GardenGridRVAdapter;
import com.cytarel.cytarel.main.mine.model.IconBean;
import com.cytarel.cytarel.main.share.model.ShareRecordParams;
import com.cytarel.cytarel.utils.WechatUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ShareFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, EasyPermissions.PermissionCallbacks {
    private static final String TAG = ShareFragment.class.getSimpleName();

    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    Unbinder unbind;

    /**
     * Name of the chosen door, used in the share texts and the SMS confirmation dialog.
     */
    private String mLockName;
    /**
     * Channel type copied from the tapped icon (8 SMS, 9 mini program, 10 web page);
     * responsePureMedia switches on it.
     */
    private int mClickType;
    private boolean isSharing;

    /**
     * Handed to SmsManager when sending; their actions match the filters of mSBR and mDBR, so send
     * and delivery results reach those receivers.
     */
    PendingIntent sentPI;
    PendingIntent deliverPI;
    SendBroadcastReceiver mSBR;
    DeliveredBroadcastReceiver mDBR;
    /**
     * Set once both SMS receivers are registered, so initSms registers them at most once and
     * onDestroyView unregisters only what was registered.
     */
    private boolean mReceiverTag = false;

    private boolean isResume;
    private IWXAPI wxApi;
    ShareListRVAdapter mAdapter;
    /**
     * Reused request whose lockNo is overwritten each time a key is picked.
     */
    private MediaParams mParams = new MediaParams();
    /**
     * Contact picked for SMS sharing; set in onActivityResult and read by the confirmation dialog.
     */
    String phoneNum;
    String phoneName;
    /**
     * Share link and mini-program path, both rebuilt from idx in responsePureMedia.
     */
    String shareUrl;
    String path;
    String doorid;//开门ID
    String userName;
    /**
     * Share channel constant sent as gk_type in the log; each share path sets it before its log
     * event is posted.
     */
    int type;
    /**
     * Index returned by the media request; it goes into the link, the mini-program path and the
     * log.
     */
    int idx;
    /**
     * Reused for every log request; onEvent overwrites only its three share fields.
     */
    private ShareRecordParams mShareRecordParams = new ShareRecordParams();


    //通过newInstance构造器来创建fragment.
    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @NonNull
    @Override
    protected HomeContract.Presenter createPresenter() {
        return new HomePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // The returned Unbinder is released in onDestroyView, where the EventBus registration
        // below is also undone, so onEvent only runs while the view exists.
        unbind = ButterKnife.bind(this, view);

        //注册广播
        EventBus.getDefault().register(this);

        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStateBar(mRlToolbar);

        // initData must run before initListener, which attaches its listener to the adapter
        // created in initData.
        initData();
        initSms();

        initListener();
    }

    /**
     * Sets the title, registers the app with the WeChat API that both WeChat share paths use, and
     * fills the list with the three channel icons.
     */
    private void initData() {
        mTvTitle.setText("分享钥匙");

        // 通过WXAPIFactory工厂获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(_mActivity, "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new ShareListRVAdapter();
        mRecyclerView.setAdapter(mAdapter);

        List<IconBean> iconBeanList = new ArrayList<>();
        // The first IconBean argument is the channel type passed on by the click handler; 8, 9 and
        // 10 match the cases in responsePureMedia.
        iconBeanList.add(new IconBean(8, R.mipmap.ic_share_message_241px, getResources().getString(R.string.icon_name_share_message)));
        iconBeanList.add(new IconBean(9, R.mipmap.ic_share_wechat_241px, getResources().getString(R.string.icon_name_share_wechat)));
        iconBeanList.add(new IconBean(10, R.mipmap.ic_share_web_241px, getResources().getString(R.string.icon_name_share_web)));
        mAdapter.setNewData(iconBeanList);
    }

    /**
     * Builds one sent and one delivery PendingIntent and registers a receiver for each action on
     * the activity.
     */
    private void initSms() {
        // 注册广播监听系统的发送状态
        if (!mReceiverTag) {
            Intent sentIntent = new Intent("SENT_SMS_ACTION");
            Intent deliverIntent = new Intent("DELIVERED_SMS_ACTION");
            sentPI = PendingIntent.getBroadcast(_mActivity, 0, sentIntent, 0);
            deliverPI = PendingIntent.getBroadcast(_mActivity, 0, deliverIntent, 0);
            mSBR = new SendBroadcastReceiver();
            mDBR = new DeliveredBroadcastReceiver();
            _mActivity.registerReceiver(mSBR, new IntentFilter("SENT_SMS_ACTION"));
            _mActivity.registerReceiver(mDBR, new IntentFilter("DELIVERED_SMS_ACTION"));
            mReceiverTag = true;
        }
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IconBean iconBean = mAdapter.getItem(position);

                UserInfoBean userInfo = UserHelper.getInstance().userInfo;
                // A null user, a null key list or an empty one shows a toast instead of the key
                // dialog, which reads the same list again.
                if (userInfo == null || userInfo.getUserKeys() == null || userInfo.getUserKeys().size() == 0) {
                    ToastUtils.showToast(_mActivity, "无钥匙可分享");
                    return;
                }

                showAllGardenDialog(iconBean.getType());
            }
        });
    }

    /**
     * 选择单元楼栋门禁
     *
     * @param type
     */
    private void showAllGardenDialog(final int type) {
        // Shows the user's keys in a four-column grid in a bottom dialog; picking one stores the
        // door and channel and requests media, and the share continues in responsePureMedia.
        new BaseDialog(_mActivity)
                .setLayoutId(R.layout.dialog_recyclerview)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.SlideAnimation)
                .setConvertListener(new ADialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(BaseViewHolder holder, final Dialog dialog) {
                        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
                        final GardenGridRVAdapter adapter = new GardenGridRVAdapter();
                        recyclerView.setAdapter(adapter);
                        adapter.setNewData(UserHelper.getInstance().userInfo.getUserKeys());
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                                UserInfoBean.UserKeysBean keyListBean = adapter.getItem(position);
                                doorid = keyListBean.getDoor_id();
                                // The channel is stored only when a key is actually picked;
                                // cancelling the dialog leaves all the earlier selection fields
                                // unchanged.
                                mClickType = type;
                                mParams.lockNo = keyListBean.getLockNo();
                                mLockName = keyListBean.getDoor_name();

                                // responsePureMedia handles the reply and reads the fields set
                                // just above.
                                mPresenter.requestPureMedia(mParams);

                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 短信分享
     *
     * @param phoneNum
     * @param userName
     * @param url
     */
    public void shareMessage(String phoneNum, String userName, String url) {
        // Set before sending so that the log event posted by the delivery receiver records an SMS
        // share.
        type = Constants.SHARE_MESSAGE;

        String message = "蹬蹬提醒您，用户" + userName + "分享临时钥匙:" + url;

        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits the text into SMS-sized parts, and all parts go out in one
        // multipart send.
        ArrayList<String> contents = smsManager.divideMessage(message);

        // Each list holds only the single intent created in initSms, so results are reported to
        // mSBR and mDBR.
        ArrayList sentPIs = new ArrayList();
        ArrayList deliverPIs = new ArrayList();
        sentPIs.add(sentPI);
        deliverPIs.add(deliverPI);
        smsManager.sendMultipartTextMessage(phoneNum, null, contents, sentPIs, deliverPIs);
    }

    // 向微信发送网页 type = 11
    public void share_web(String lockName, String shareUrl) {
        // Sends the link to a WeChat chat as a web-page card with a title, description and
        // launcher-icon thumbnail; without WeChat available only a toast is shown.
        if (WechatUtils.isWeixinAvailable(_mActivity)) {
            // 初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;

            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "分享临时钥匙";
            msg.description = "我将蹬蹬开门的临时钥匙(" + lockName + ")分享给你了(开门成功后失效)，点击使用。";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_512px);
            msg.thumbData = zoomImage(thumb, 100);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // WXSceneSession targets a chat session.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            // 调用api接口，发送数据到微信
            wxApi.sendReq(req);
        } else {
            ToastUtils.showToast(_mActivity, "请检查是否安装微信！");
        }
    }

    // 向微信发送小程序 type = 12
    public void share_wechat(String lockName, String shareUrl, String path) {
        // Same flow as share_web, but sends a mini-program card whose path carries idx; the title
        // holds the lock name because the description is empty.
        if (WechatUtils.isWeixinAvailable(_mActivity)) {
            WXMiniProgramObject webpage = new WXMiniProgramObject();
            webpage.webpageUrl = shareUrl;
            webpage.userName = "YOUR_MINIPROGRAM_ID"; // 微信小程序id
            webpage.path = path;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "我将临时钥匙(" + lockName + ")分享给你了(开门成功后失效)，点击使用。";
            msg.description = "";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_400px_323px);
            msg.thumbData = zoomImage(thumb, 100);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            wxApi.sendReq(req);
        } else {
            ToastUtils.showToast(_mActivity, "请检查是否安装微信！");
        }
    }

    /**
     * 微信缩略图
     */
    public static byte[] zoomImage(Bitmap bitmap, int size) {
        // Compresses to JPEG at the given quality and, while the result is 32768 bytes or more,
        // retries at quality 10 lower; e.g. 100 gives 40000 bytes, 90 gives 30000 bytes, and the
        // 90 result is returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, size, bos);
        byte[] data = bos.toByteArray();

        if (bos.toByteArray().length >= 32 * 1024) {
            data = zoomImage(bitmap, size - 10);
        }

        return data;
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        pop();
    }

    @Override
    public void responsePureMedia(MediaBean bean) {
        // Builds the link and mini-program path from idx, e.g. idx 42 gives the path
        // /pages/share/share?idx=42, then continues the share for the channel stored in the key
        // dialog.
        userName = UserHelper.getInstance().userInfo.getUserName();
        idx = bean.getIdx();
        shareUrl = "http://app.unlock.example/appunlock/fxlisten.html?ki=" + idx;
        path = "/pages/share/share?idx=" + idx;

        switch (mClickType) {
            case 8:
                // 短信
                String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS};
                // With both permissions the contact picker opens and the flow continues in
                // onActivityResult with request code 0; otherwise they are requested with code 100
                // and onPermissionsGranted opens the picker.
                if (EasyPermissions.hasPermissions(_mActivity, perms)) {
                    Uri uri = Uri.parse("content://contacts/people");
                    Intent intent = new Intent(Intent.ACTION_PICK, uri);
                    startActivityForResult(intent, 0);
                } else {
                    EasyPermissions.requestPermissions(this, "应用请求获取联系人和短信权限！没有该权限，此应用程序可能无法正常工作。", 100, perms);
                }
                break;
            case 9:
                // 微信小程序
                type = Constants.SHARE_MINIPROGRAM;

                // The log event is posted right after the request is handed to WeChat, whether or
                // not the user finishes the share there.
                share_wechat(mLockName, shareUrl, path);

                EventBus.getDefault().post(new ShareRecordEvent());

                break;
            case 10:
                // 微信网页
                type = Constants.SHARE_WEB;

                share_web(mLockName, shareUrl);

                EventBus.getDefault().post(new ShareRecordEvent());
                break;
            default:
                break;
        }
    }

    @Override
    public void error(String s) {
        super.error(s);
    }

    @Override
    public void ShareRecord(BaseResponse baseResponse) {

    }

    //分享记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareRecordEvent event) {
        // Runs on the main thread for each ShareRecordEvent, from a WeChat case or the delivery
        // receiver, and sends the current door id, channel type and idx to the presenter.
        mShareRecordParams.gk_doorid = doorid;
        mShareRecordParams.gk_type = type;
        mShareRecordParams.idx = idx;

        mPresenter.ShareRecord(mShareRecordParams);
    }

    //权限回调相关方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The picker leads to sending an SMS, so it opens only once contacts and SMS are both
        // granted.
        if (!EasyPermissions.hasPermissions(_mActivity, Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS)) {
            return;
        }
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If any permission was refused permanently, the system prompt will not show again, so a
        // dialog points the user to the app settings screen instead.
        ALog.e(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Request code 0 is the contact picker opened from responsePureMedia or
        // onPermissionsGranted; a pick that returns no data exits before reaching the superclass
        // call.
        switch (reqCode) {
            case (0):
                if (data == null) {
                    return;
                }
                Uri contactData = data.getData();
                String[] phoneContacts = getPhoneContacts(contactData);
                // getPhoneContacts returns null only when the contact query gives no cursor. A
                // contact with no phone number has nothing to send to.
                if (phoneContacts == null || phoneContacts[1] == null) {
                    return;
                }
                // Name and number feed the confirmation dialog, and the number becomes the SMS
                // recipient.
                phoneName = phoneContacts[0];
                phoneNum = phoneContacts[1];

                showReturnMessageDialog();
                break;
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    /**
     * contentProvider
     *
     * @param uri
     * @return
     */
    private String[] getPhoneContacts(Uri uri) {
        // Returns name and number: reads display_name and _id from the picked contact, then
        // queries the phone table by contact_id and takes the first number, which stays null when
        // the contact has none.
        String[] contacts = new String[2];
        ContentResolver resolver = _mActivity.getContentResolver();
        // Cursor = 查询结果游标
        Cursor phoneCursor = resolver.query(uri, null, null, null, null);
        if (phoneCursor != null) {
            phoneCursor.moveToFirst();
            // 联系人姓名
            contacts[0] = phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));
            // 电话号码
            // 通过id 获取联系人号码表（通讯录是很多人的）里面查询
            String _id = phoneCursor.getString(phoneCursor.getColumnIndex("_id"));
            // 电话号码表查询
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + _id, null, null);

            if (phone != null) {
                if (phone.moveToFirst()) {// 移动到查询的位置
                    contacts[1] = phone.getString(phone.getColumnIndex("data1"));
                }
                phone.close();
            }
            phoneCursor.close();
            return contacts;
        }
        return null;
    }

    /**
     * Asks the user to confirm the lock, contact name and number; only confirm sends the SMS,
     * using the link and user name set in responsePureMedia.
     */
    public void showReturnMessageDialog() {
        new BaseDialog(_mActivity)
                .setLayoutId(R.layout.dialog_textview)
                .setMargin(DensityUtils.dp2px(_mActivity, 10))
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.SlideAnimation)
                .setConvertListener(new ADialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(BaseViewHolder holder, final Dialog dialog) {
                        holder.setText(R.id.tv_title, "提示");
                        holder.setText(R.id.tv_content, "确定将" + mLockName + "钥匙分享给" + phoneName + "（" + phoneNum + "）吗?");
                        holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shareMessage(phoneNum, userName, shareUrl);
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    public class DeliveredBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An SMS share is logged here, when a delivery report arrives; type was already set to
            // the SMS constant in shareMessage.
            ToastUtils.showToast(_mActivity, "短信分享成功");
            //分享记录
            EventBus.getDefault().post(new ShareRecordEvent());

        }
    }

    public class SendBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only RESULT_OK counts as success, and any other result code is shown as failure;
            // this receiver shows a toast and does not log.
            String result = "失败";
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    result = "成功";
                    break;
                default:
                    break;
            }
            ToastUtils.showToast(_mActivity, "短信分享" + result);

        }
    }

    @Override
    public void onDestroyView() {
        // Releases everything set up with the view: EventBus, the SMS receivers (only while the
        // flag is set), the view bindings and the WeChat API.
        super.onDestroyView();
        //取消EventBus注册
        EventBus.getDefault().unregister(this);

        if (mReceiverTag) {
            mReceiverTag = false;
            _mActivity.unregisterReceiver(mSBR);
            _mActivity.unregisterReceiver(mDBR);
        }
        unbind.unbind();
        wxApi.detach();
    }

    /**
     * These contract callbacks are left empty on this screen.
     */
    @Override
    public void responseAddress(AddressBean bean) {

    }

    @Override
    public void responseVersion(VersionBean bean) {

    }

    @Override
    public void responseMediaPath(String mediaPath, boolean isResponseWithFile) {

    }

    @Override
    public void responseUserInfo(UserInfoBean bean) {

    }

    @Override
    public void responseWeather(WeatherBean bean) {

    }

}

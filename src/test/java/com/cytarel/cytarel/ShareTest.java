/*
 * Robolectric tests of sharing a door key from the share screen, reached as mine-tab entry 1.
 * Channel 0 sends an SMS to a picked contact, while 1 and 2 hand a WeChat mini-program or web
 * request to WeChat. Each successful share is checked in the server's shares records by gk_type
 * (13, 12 or 11) and door D101, and the key's idx ties the record to what was sent. The Contacts
 * provider answers the app's contact and phone queries so the picker result can be resolved.
 */
package com.cytarel.cytarel;

import static com.cytarel.cytarel.AppTestHelper.clickItem;
import static com.cytarel.cytarel.AppTestHelper.dialogView;
import static com.cytarel.cytarel.AppTestHelper.idle;
import static com.cytarel.cytarel.AppTestHelper.tabView;
import static com.cytarel.cytarel.AppTestHelper.waitFor;
import static com.cytarel.cytarel.AppTestHelper.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.MainActivity;
import com.cytarel.cytarel.main.mine.view.MineFragment;
import com.cytarel.cytarel.main.share.view.ShareFragment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final AppTestHelper app = new AppTestHelper();
    private MainActivity main;

    public ShareTest() throws Exception {
    }

    @After
    public void tearDown() {
        app.finish();
    }

    /** The device's contacts: 王五 (7) with one phone number, 赵六 (8) with none. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The people lookup comes through the contacts authority and gets one row whose id is
            // the URI's last segment: 7 names 王五, anything else 赵六.
            if (uri.getAuthority().equals("contacts")) {
                MatrixCursor people = new MatrixCursor(new String[]{"_id", "display_name"});
                people.addRow(new Object[]{uri.getLastPathSegment(), "7".equals(uri.getLastPathSegment()) ? "王五" : "赵六"});
                return people;
            }
            // Any other authority is treated as the phone lookup; only the exact selection
            // contact_id=7 gets a number, so contact 8 resolves with none.
            MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
            if ("contact_id=7".equals(selection)) phones.addRow(new Object[]{"13700000003"});
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the share screen from the mine tab and picks a channel, then the first door. */
    private void share(int channel) {
        // The first call logs in, switches to the mine tab and opens entry 1; later calls in the
        // same test stay on the share screen.
        if (main == null) {
            main = app.loginToMain("13800000001", "123456");
            ((AHBottomNavigation) main.findViewById(R.id.ahbn_main_fragment)).setCurrentItem(1);
            idle();
            clickItem(tabView(main, MineFragment.class, R.id.recyclerView), 1);
        }
        Fragment share = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(share instanceof ShareFragment);
        clickItem(share.getView().findViewById(R.id.recyclerView), channel);
        // A door is picked from the dialog only when a user is loaded; with userInfo null, the
        // channel is refused before any door list appears.
        if (UserHelper.getInstance().userInfo != null) {
            RecyclerView doors = dialogView(R.id.recyclerView);
            clickItem(doors, 0);
        }
    }

    /**
     * Order matters, since the tests compare this array with Arrays.equals against the requested
     * permissions.
     */
    private static final String[] SMS_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS};

    /** Grants the SMS share's permissions, then picks the contact with that id in the picker it opens. */
    private void grantAndPick(String contactId) {
        shadowOf(main.getApplication()).grantPermissions(SMS_PERMISSIONS);
        // Request code 100 is the one the share fragment answers, and the all-granted result
        // starts the contact picker.
        main.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                .onRequestPermissionsResult(100, SMS_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = AppTestHelper.nextStarted(intent -> Intent.ACTION_PICK.equals(intent.getAction()));
        // Registered under both authorities, so both the people lookup on the picked contacts URI
        // and the phone lookup under com.android.contacts reach this provider.
        Robolectric.buildContentProvider(Contacts.class).create("contacts");
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts/people/" + contactId)));
        idle();
    }

    private Map<String, String> lastShare() {
        return AppTestHelper.server.shares.get(AppTestHelper.server.shares.size() - 1);
    }

    /**
     * Waits until the server holds exactly shareCount records, then checks the newest one's type
     * and door.
     */
    private void assertShareRecorded(String type, int shareCount) {
        waitFor(() -> AppTestHelper.server.shares.size() == shareCount);
        assertEquals(type, lastShare().get("gk_type"));
        assertEquals("D101", lastShare().get("gk_doorid"));
    }

    @Test
    public void smsShareAsksPermissionsPicksContactSendsAndRecordsOnDelivery() {
        int shares = AppTestHelper.server.shares.size();
        share(0);
        waitFor(() -> Arrays.equals(SMS_PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions));
        grantAndPick("7");
        // The confirmation names the door and the contact resolved through the provider, with the
        // number from the phone lookup.
        assertEquals("确定将1栋1单元钥匙分享给王五（13700000003）吗?", ((TextView) dialogView(R.id.tv_content)).getText().toString());
        // the device's SMS service (ShadowSmsManager records what is sent): every other call
        // answers its type's default
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[]{ISms.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
                        : method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null));
        dialogView(R.id.tv_confirm).performClick();

        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13700000003", sms.getDestinationAddress());
        // Joins the message parts and greedily strips everything through the last ki=, leaving the
        // key index; e.g. a text ending ...?ki=abc gives abc.
        String idx = String.join("", sms.getParts()).replaceAll(".*ki=", "");
        // Sending alone records nothing.
        assertEquals(shares, AppTestHelper.server.shares.size());
        try {
            // The sent intent drives only toasts: a failure code shows the failure toast, OK shows
            // success, and the count stays unchanged. The record appears only after the delivery
            // intent fires, and it carries the same idx.
            sms.getSentIntents().get(0).send(main, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
            idle();
            assertEquals("短信分享失败", ShadowToast.getTextOfLatestToast());
            sms.getSentIntents().get(0).send(main, Activity.RESULT_OK, null);
            idle();
            assertEquals("短信分享成功", ShadowToast.getTextOfLatestToast());
            assertEquals(shares, AppTestHelper.server.shares.size());
            sms.getDeliveryIntents().get(0).send();
        } catch (Exception e) {
            // PendingIntent.send throws a checked CanceledException, which is rethrown here as a
            // test failure.
            throw new AssertionError(e);
        }
        waitForToast("短信分享成功");
        assertShareRecorded("13", shares + 1);
        assertEquals(idx, lastShare().get("idx"));
    }

    @Test
    public void smsPickerNeedsBothPermissionsAndAContactWithANumber() {
        share(0);
        waitFor(() -> Arrays.equals(SMS_PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // Only READ_CONTACTS is granted and SEND_SMS is denied, so no picker intent may start.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                .onRequestPermissionsResult(100, SMS_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(AppTestHelper.nextStarted(intent -> Intent.ACTION_PICK.equals(intent.getAction())));

        // Contact 8 has no phone number, so no confirmation dialog appears.
        grantAndPick("8");
        assertNull(dialogView(R.id.tv_content));
    }

    @Test
    public void weChatMiniProgramShareIsHandedToWeChatAndRecorded() throws Exception {
        AppTestHelper.installWeChat();
        int shares = AppTestHelper.server.shares.size();
        share(1);
        assertShareRecorded("12", shares + 1);
        Bundle request = AppTestHelper.weChatRequest();
        // The mini-program path carries the same idx the server recorded.
        assertEquals("/pages/share/share?idx=" + lastShare().get("idx"), request.getString("_wxminiprogram_path"));
        assertEquals("我将临时钥匙(1栋1单元)分享给你了(开门成功后失效)，点击使用。", request.getString("_wxobject_title"));
    }

    @Test
    public void weChatWebShareIsHandedToWeChatAndRecorded() throws Exception {
        AppTestHelper.installWeChat();
        int shares = AppTestHelper.server.shares.size();
        share(2);
        assertShareRecorded("11", shares + 1);
        Bundle request = AppTestHelper.weChatRequest();
        // The web request embeds the recorded idx in a fxlisten.html link.
        assertTrue(request.toString().contains("fxlisten.html?ki=" + lastShare().get("idx")));
    }

    @Test
    public void noKeysAndNoWeChatAreRefused() {
        // Without WeChat, both WeChat channels are refused. Clearing userInfo makes the SMS
        // channel refuse with the no-key toast, and share skips the door dialog for it.
        share(1);
        waitForToast("请检查是否安装微信！");
        share(2);
        waitForToast("请检查是否安装微信！");
        UserHelper.getInstance().userInfo = null;
        share(0);
        assertEquals("无钥匙可分享", ShadowToast.getTextOfLatestToast());
    }
}

package com.cytarel.cytarel;

import static com.cytarel.cytarel.AppTestHelper.click;
import static com.cytarel.cytarel.AppTestHelper.idle;
import static com.cytarel.cytarel.AppTestHelper.type;
import static com.cytarel.cytarel.AppTestHelper.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.galdetix.abase.cache.SPCache;
import cn.galdetix.abase.event.EventLogout;
import cn.galdetix.adialog.dialog.LoadingDialog;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cytarel.cytarel.common.Constants;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.MainActivity;
import com.cytarel.cytarel.main.login.view.LoginActivity;
import com.cytarel.cytarel.main.login.view.LoginFragment;
import com.cytarel.cytarel.main.login.view.ResetPwdFragment;
import com.cytarel.cytarel.main.mine.view.MineFragment;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit builds a new instance per test method, so user state is reset for each test.
     */
    private final AppTestHelper app = new AppTestHelper();

    /**
     * Declared only so the field initializer may throw the helper's checked exception.
     */
    public LoginTest() throws Exception {
    }

    @After
    public void tearDown() {
        // No screen must stay subscribed to the EventBus into the next test.
        app.finish();
    }

    private static String savedGID() {
        return SPCache.get(RuntimeEnvironment.getApplication(), Constants.SP_KEY_LOGGID, "");
    }

    private void assertStarted(Class<? extends Activity> activity) {
        assertNotNull(AppTestHelper.nextStarted(activity));
    }

    @Test
    public void loginSavesSessionOpensMainAndNextStartSkipsLogin() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.et_usertel, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        // Read right after the click, before any waiting, so the loading dialog is caught while it
        // shows.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        waitForToast("登录成功");
        assertFalse(loading.isShowing());
        // setText is checked on a dialog of the test's own, because the login one is already
        // dismissed.
        LoadingDialog custom = new LoadingDialog(login).setText("正在登录…");
        custom.show();
        assertEquals("正在登录…", ((TextView) custom.findViewById(R.id.tv_loading)).getText().toString());
        custom.dismiss();
        assertFalse(savedGID().isEmpty());
        assertStarted(MainActivity.class);
        // Login finishes only after starting main; one second of looper time lets that happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing());

        String userId = UserHelper.getInstance().userId;
        // With the id cleared, the next start has to restore it from the saved session.
        UserHelper.getInstance().userId = "";
        LoginActivity again = app.launch(LoginActivity.class, null);
        assertTrue(again.isFinishing());
        assertStarted(MainActivity.class);
        assertEquals(userId, UserHelper.getInstance().userId);
    }

    @Test
    public void refusedInputAndWrongPassword() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        // Each case must be refused before any request is made, so no loading dialog may appear.
        String[][] cases = {{"", "123456", "请输入手机号码"}, {"1380000", "123456", "请输入正确的手机号"},
                {"13800000001", " ", "请输入密码"}};
        for (String[] c : cases) {
            type(login, R.id.et_usertel, c[0]);
            type(login, R.id.et_password, c[1]);
            click(login, R.id.tv_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // The phone number from the last case is still typed in; only the password changes.
        type(login, R.id.et_password, "wrong");
        click(login, R.id.tv_login);
        waitForToast("登录失败");
        assertTrue(savedGID().isEmpty());
        assertNull(AppTestHelper.nextStarted(MainActivity.class));
    }

    @Test
    public void resetPasswordWithCode() throws Exception {
        LoginActivity login = app.launch(LoginActivity.class, null);
        click(login, R.id.tv_forget);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ResetPwdFragment);

        type(login, R.id.et_phone, "1390000");
        click(login, R.id.tv_get_auth_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13900000002");
        click(login, R.id.tv_get_auth_code);
        waitForToast("请求验证码成功");
        TextView getCode = login.findViewById(R.id.tv_get_auth_code);
        assertTrue(getCode.getText().toString().endsWith("秒后重试"));
        assertFalse(getCode.isEnabled());
        // Kept so the countdown's tick can be sent after the screen has closed.
        Handler countdown = AppTestHelper.field(login.getSupportFragmentManager().findFragmentById(R.id.fl_container), "mHandler");
        // The code the server issued for this phone.
        int code = AppTestHelper.server.codes.get("13900000002");

        String[][] cases = {{"", "newpass", "验证码不能为空"}, {"1", "", "密码不能为空"}};
        for (String[] c : cases) {
            type(login, R.id.et_auth_code, c[0]);
            type(login, R.id.et_pwd, c[1]);
            click(login, R.id.btn_confirm);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Any code but the issued one, kept at six digits: 123456 gives 123457, and 999999 gives
        // 100000.
        type(login, R.id.et_auth_code, String.valueOf(code == 999999 ? 100000 : code + 1));
        type(login, R.id.et_pwd, "newpass");
        click(login, R.id.btn_confirm);
        waitForToast("验证码错误");

        // A saved session, to show that a successful reset clears it.
        SPCache.put(login, Constants.SP_KEY_LOGGID, "old-session");
        type(login, R.id.et_auth_code, String.valueOf(code));
        click(login, R.id.btn_confirm);
        waitForToast("修改密码成功,请重新登录");
        assertTrue(savedGID().isEmpty());
        assertStarted(LoginActivity.class);

        LoginActivity next = app.launch(LoginActivity.class, null);
        type(next, R.id.et_usertel, "13900000002");
        // The old password must now fail.
        type(next, R.id.et_password, "654321");
        click(next, R.id.tv_login);
        waitForToast("登录失败");
        type(next, R.id.et_password, "newpass");
        click(next, R.id.tv_login);
        waitForToast("登录成功");

        // the countdown's last tick comes after the reset screen is gone
        app.finish();
        countdown.sendEmptyMessage(0);
        idle();
    }

    @Test
    public void logoutFromMineDialogAndFromEvent() {
        MainActivity main = app.loginToMain("13800000001", "123456");
        ((AHBottomNavigation) main.findViewById(R.id.ahbn_main_fragment)).setCurrentItem(1);
        idle();
        RecyclerView grid = AppTestHelper.tabView(main, MineFragment.class, R.id.recyclerView);
        // Item 8 of the grid opens the logout dialog.
        AppTestHelper.clickItem(grid, 8);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(savedGID().isEmpty());
        assertStarted(LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
        app.finish();

        MainActivity again = app.loginToMain("13800000001", "123456");
        // The same logout as from the menu, triggered this time by the event.
        EventBus.getDefault().post(new EventLogout());
        assertTrue(savedGID().isEmpty());
        assertStarted(LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(again.isFinishing());
        LoginActivity next = app.launch(LoginActivity.class, null);
        // After logout, the login screen opens on the login form.
        assertTrue(next.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof LoginFragment);
    }
}

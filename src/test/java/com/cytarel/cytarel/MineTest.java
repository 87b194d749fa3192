/*
 * Robolectric tests of the mine tab's grid, one entry per position: 0 user table, 5 contact table,
 * 4 and 3 image screens, 2 group switch, 6 WeChat invite, and 7 repair form, which also leads on
 * to the notice list. openMineEntry logs in and moves the bottom navigation to the mine tab once
 * per test, since JUnit builds a new instance for each test, and later calls reuse main. rows
 * reads the list on the top screen into strings, so a whole table can be compared in one
 * assertion.
 */
package com.cytarel.cytarel;

import static com.cytarel.cytarel.AppTestHelper.click;
import static com.cytarel.cytarel.AppTestHelper.clickItem;
import static com.cytarel.cytarel.AppTestHelper.dialogView;
import static com.cytarel.cytarel.AppTestHelper.idle;
import static com.cytarel.cytarel.AppTestHelper.tabView;
import static com.cytarel.cytarel.AppTestHelper.waitFor;
import static com.cytarel.cytarel.AppTestHelper.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.MainActivity;
import com.cytarel.cytarel.main.mine.view.ImageFragment;
import com.cytarel.cytarel.main.mine.view.MineFragment;
import com.cytarel.cytarel.main.mine.view.TableListFragment;
import com.cytarel.cytarel.main.notice.view.NoticeListFragment;
import com.cytarel.cytarel.main.repair.view.RepairFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private final AppTestHelper app = new AppTestHelper();
    /**
     * Null until the first openMineEntry call of a test.
     */
    private MainActivity main;

    public MineTest() throws Exception {
    }

    @After
    public void tearDown() {
        app.finish();
    }

    /** Logs in, opens the mine tab and taps its grid entry at position. */
    private void openMineEntry(int position) {
        if (main == null) {
            main = app.loginToMain("13800000001", "123456");
            ((AHBottomNavigation) main.findViewById(R.id.ahbn_main_fragment)).setCurrentItem(1);
            // Tab 1 is the mine tab, and idle lets the switch settle before its grid is read.
            idle();
        }
        clickItem(tabView(main, MineFragment.class, R.id.recyclerView), position);
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** The rows of the list on the top screen, as "label=value" or the item's texts. */
    private List<String> rows(int... ids) {
        // Waits for data, then scrolls to each position so a view holder exists for it, since the
        // recycler builds holders only for rows it lays out. Texts from the given ids are joined
        // with =, so tv_key and tv_value give e.g. 姓名=张三.
        RecyclerView list = top().getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() == 0 ? "" : "=").append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void userInfoAndContactTables() {
        openMineEntry(0);
        assertTrue(top() instanceof TableListFragment);
        // Entry 0 lists the logged-in user's fields in this order.
        assertEquals("[姓名=张三, 手机号=13800000001, 用户ID=1001, 昵称=三哥, 园区=阳光花园, 房号=1-1-101]", rows(R.id.tv_key, R.id.tv_value).toString());
        click(main, R.id.tv_back);
        openMineEntry(5);
        assertEquals("[QQ=100000, 电话=400-000-0000, 邮箱=service@unlock.example]", rows(R.id.tv_key, R.id.tv_value).toString());
        click(main, R.id.tv_back);

        // Without user info, entry 0 shows an error toast instead of the table.
        UserHelper.getInstance().userInfo = null;
        openMineEntry(0);
        assertEquals("数据出现异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpAndCooperationImages() {
        openMineEntry(4);
        assertTrue(top() instanceof ImageFragment);
        assertNotNull(((ImageView) main.findViewById(R.id.iv_image)).getDrawable());
        click(main, R.id.tv_back);
        openMineEntry(3);
        assertTrue(top() instanceof ImageFragment);
        click(main, R.id.tv_back);
        // Back from an image screen returns the container to MainFragment.
        assertEquals(main.getSupportFragmentManager().findFragmentById(R.id.fl_container).getClass().getSimpleName(), "MainFragment");
    }

    @Test
    public void switchGroupReloginsAndReloadsUserInfo() {
        openMineEntry(2);
        RecyclerView groups = dialogView(R.id.recyclerView);
        clickItem(groups, 0);
        // The current group is first and already checked; choosing the second and closing the
        // dialog with tv_cancel is followed by the success toast.
        assertEquals("阳光花园", ((CheckedTextView) groups.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertTrue(((CheckedTextView) groups.findViewHolderForAdapterPosition(0).itemView).isChecked());
        clickItem(groups, 1);
        dialogView(R.id.tv_cancel).performClick();
        waitForToast("切换成功");
        waitFor(() -> "翠湖园".equals(((TextView) main.findViewById(R.id.tv_title)).getText().toString()));
        // After the switch, the title shows the second group and the user id changes to 1002.
        assertEquals("1002", UserHelper.getInstance().userInfo.getUserId());

        // Offline, entry 2 toasts a network check instead of opening the list.
        AppTestHelper.goOffline();
        openMineEntry(2);
        assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteNeedsWeChatAndNetwork() throws Exception {
        openMineEntry(6);
        dialogView(R.id.tv_confirm).performClick();
        assertEquals("请检查是否安装微信！", ShadowToast.getTextOfLatestToast());
        AppTestHelper.installWeChat();
        // goOffline returns the network it replaced, and the shadow connectivity manager restores
        // it for the third tap.
        NetworkInfo network = AppTestHelper.goOffline();
        dialogView(R.id.tv_confirm).performClick();
        assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        dialogView(R.id.tv_confirm).performClick();
        idle();
        // The request handed to WeChat carries a mini-program path with the group number and a
        // title built from the user's name and group.
        Bundle request = AppTestHelper.weChatRequest();
        assertEquals("pages/login/login?barcodeNo=&appNo=&groupNo=1@&barcodeType=&isAddUser=1", request.getString("_wxminiprogram_path"));
        assertEquals("张三邀请您使用(阳光花园)小区手机开门，点击开通吧！", request.getString("_wxobject_title"));
    }

    @Test
    public void repairIsSubmittedAndNoticesListed() {
        openMineEntry(7);
        assertTrue(top() instanceof RepairFragment);
        // An empty form is refused with a toast before anything is sent.
        click(main, R.id.btn_confirm);
        assertEquals("请输入报修内容", ShadowToast.getTextOfLatestToast());
        ((TextView) main.findViewById(R.id.et_content)).setText("楼道灯不亮");
        click(main, R.id.btn_confirm);
        waitForToast("报修已提交");
        // The server's latest repair record carries the text along with the user's phone and id.
        Map<String, String> repair = AppTestHelper.server.repairs.get(AppTestHelper.server.repairs.size() - 1);
        assertEquals("楼道灯不亮", repair.get("content"));
        assertEquals("13800000001", repair.get("userTel"));
        assertEquals("1001", repair.get("userId"));

        // Pending work from the submission runs before the notice icon is tapped.
        idle();
        click(main, R.id.iv_notice);
        assertTrue(top() instanceof NoticeListFragment);
        assertEquals("[停水通知, 门禁升级]", rows(R.id.tv_title).toString());
    }
}

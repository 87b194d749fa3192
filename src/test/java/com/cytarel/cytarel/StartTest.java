/*
 * Checks startup under Robolectric, which gives each test a fresh application. The first test
 * expects the application to have registered a NetStateReceiver before any activity runs, then
 * launches the login and main activities and inspects their fragments and views. The second calls
 * onLowMemory and expects the receiver gone while the process lives on. JUnit builds a new
 * StartTest, and so a new AppTestHelper, for each test, and tearDown finishes whatever that helper
 * launched.
 */
package com.cytarel.cytarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cytarel.cytarel.main.MainActivity;
import com.cytarel.cytarel.main.MainFragment;
import com.cytarel.cytarel.main.home.view.HomeFragment;
import com.cytarel.cytarel.main.login.view.LoginActivity;
import com.cytarel.cytarel.main.login.view.LoginFragment;
import com.dalnotro.netmonitorlibrary.netStateLib.NetStateReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppTestHelper app = new AppTestHelper();

    /**
     * The throws clause lets the field initializer above throw checked exceptions, since Java
     * requires every constructor to declare them.
     */
    public StartTest() throws Exception {
    }

    @After
    public void tearDown() {
        app.finish();
    }

    /**
     * Gives true if any registered receiver is a NetStateReceiver; the loop keeps scanning after a
     * match, and an empty list gives false.
     */
    private static boolean networkReceiverRegistered() {
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof NetStateReceiver;
        }
        return registered;
    }

    @Test
    public void appStartsWithNetworkReceiverLoginFormAndMainScreen() {
        assertTrue(networkReceiverRegistered());

        LoginActivity login = app.launch(LoginActivity.class, null);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof LoginFragment);
        for (int id : new int[]{R.id.et_usertel, R.id.et_password, R.id.tv_login, R.id.tv_forget}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }

        MainActivity main = app.launch(MainActivity.class, null);
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(mainFragment instanceof MainFragment);
        assertEquals(2, ((AHBottomNavigation) main.findViewById(R.id.ahbn_main_fragment)).getItemsCount());
        // The SupportFragment in stubs tags each child with its class name in
        // loadMultipleRootFragment, so the class name finds the home tab among the main fragment's
        // children.
        HomeFragment home = (HomeFragment) mainFragment.getChildFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertNotNull(home);
        // isVisible holds only for a fragment that is added, not hidden, and has an attached
        // visible view, so this checks that home is the tab shown first.
        assertTrue(home.isVisible());
    }

    @Test
    public void lowMemoryUnregistersNetworkReceiverAndKeepsProcess() {
        RuntimeEnvironment.getApplication().onLowMemory();
        assertFalse(networkReceiverRegistered());
        // ShadowProcess records Process.killProcess calls, so false means low memory did not end
        // the app's own process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}

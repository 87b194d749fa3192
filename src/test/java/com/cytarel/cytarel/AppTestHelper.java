package com.cytarel.cytarel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.MainActivity;
import com.cytarel.cytarel.main.login.view.LoginActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Shared by the app's tests: the stand-in server (started once and the app pointed at it, unless
 * app.api.url already points it at one), activity launches that end with the test, and waiting for
 * the app's background requests.
 */
public class AppTestHelper {
    /**
     * Static, so one server serves every test class run in the same JVM.
     */
    public static StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public AppTestHelper() throws Exception {
        // When app.api.url is already set, the app keeps using the server given there.
        if (server == null && System.getProperty("app.api.url") == null) {
            // Port 0 lets the system pick a free port.
            server = StubServer.start(0);
            server.appSettings().forEach(System::setProperty);
        }
        // The user singleton outlives each test, so every test starts logged out.
        UserHelper user = UserHelper.getInstance();
        user.userInfo = null;
        user.logGID = "";
        user.logNo = 0;
        user.userId = "";
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Remembered so finish can destroy it after the test.
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Ends every launched activity, so no screen stays subscribed to the EventBus. */
    public void finish() {
        for (ActivityController<?> controller : controllers) {
            // Skips activities the app has already destroyed itself.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        idle();
    }

    /** Logs in through the login screen and opens the MainActivity it starts, user info loaded. */
    public MainActivity loginToMain(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_usertel, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        // An array, so the lambda can hand back the intent it found.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(MainActivity.class)) != null);
        MainActivity main = launch(MainActivity.class, started[0]);
        // The version dialog appears on its own after start, so both it and the user info are
        // awaited.
        waitFor(() -> UserHelper.getInstance().userInfo != null && dialogView(R.id.tv_content) != null && ShadowDialog.getLatestDialog().isShowing());
        // the seeded newer version is offered on every start: skip it
        dialogView(R.id.tv_cancel).performClick();
        idle();
        return main;
    }

    /** A view of one of MainFragment's tabs (both tabs hold a "recyclerView"). */
    public static <V extends View> V tabView(MainActivity main, Class<? extends Fragment> tab, int id) {
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return mainFragment.getChildFragmentManager().findFragmentByTag(tab.getName()).getView().findViewById(id);
    }

    /** Taps a list item, as a user would after scrolling to it. */
    public static void clickItem(RecyclerView list, int position) {
        // Waits until the request has filled the list past the zero-based position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Only laid-out rows have a view holder, so scroll first and then wait for layout.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A view of the dialog shown last, null when it has none of that id. */
    public static <V extends View> V dialogView(int id) {
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Takes the device off the network; hands back the network it had, to put back. */
    public static NetworkInfo goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, ConnectivityManager callers read the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return network;
    }

    /**
     * Installs the WeChat app (another program on the device), signed as the WeChat SDK expects of
     * it, so the SDK hands requests on to it.
     */
    public static void installWeChat() throws Exception {
        // Read from the SDK's own class, so the signature always matches the SDK in use.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The request the WeChat SDK handed on to the WeChat app. */
    public static Bundle weChatRequest() {
        // If nothing was started for WeChat, nextStarted gives null and this throws
        // NullPointerException.
        return nextStarted(intent -> intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())).getExtras();
    }

    /**
     * The next activity the app started that is wanted, passing over the others (such as the
     * system's permission screen).
     */
    public static Intent nextStarted(Predicate<Intent> wanted) {
        // Each intent read is consumed, so the ones passed over are gone for later calls.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (wanted.test(next)) return next;
        }
        return null;
    }

    public static Intent nextStarted(Class<? extends Activity> activity) {
        return nextStarted(intent -> intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName()));
    }

    /** A field the app keeps to itself (in its class or a superclass); static when of is a Class. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object of, String name) throws ReflectiveOperationException {
        // Walks up the superclasses; for a static field, get ignores the Class object passed in.
        for (Class<?> c = of instanceof Class ? (Class<?>) of : of.getClass(); ; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(of);
            } catch (NoSuchFieldException e) {
                // Fails only once the class without a superclass has no such field either.
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        // 15 seconds of wall time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the looper clock by 10 ms so posted delays and timeouts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            // The latest toast goes into the message to show what the app last reported.
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            try {
                // A real sleep gives background threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        // Compares only the latest toast, so a matching one that another toast replaced is missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}

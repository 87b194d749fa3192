/*
 * start launches the manifest's launcher activity through AppTestHelper, and print lists the
 * visible text in that activity's view tree. The optional login step fills in the form. It then
 * waits until the login screen has either asked for another activity or shown the failure toast.
 * Only then does it launch that activity itself, because Robolectric records a started activity's
 * intent without creating the activity.
 */
package com.cytarel.cytarel;

import static com.cytarel.cytarel.AppTestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric from its launcher, as a device would, and prints what its screen
 * holds; with -Dphone and -Dpassword it then logs in and prints the screen that follows. It talks to
 * the stand-in servers, started here unless -Dapp.api.url (and the other app.*.url settings) point
 * at running ones. Run: mvn -q test -Dtest=StartApp [-Dphone=13800000001 -Dpassword=123456]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestHelper app = new AppTestHelper();
        // If the manifest declares no launcher activity, launcher is null and the next line throws
        // a NullPointerException.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = app.launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        print(activity);
        String phone = System.getProperty("phone");
        if (phone != null) {
            AppTestHelper.type(activity, R.id.et_usertel, phone);
            AppTestHelper.type(activity, R.id.et_password, System.getProperty("password", ""));
            AppTestHelper.click(activity, R.id.tv_login);
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || "登录失败".equals(ShadowToast.getTextOfLatestToast()));
            System.out.println("[screen] toast: " + ShadowToast.getTextOfLatestToast());
            // The wait above only peeks, so the intent stays queued until this call takes it;
            // after a failed login it is null and only the toast is printed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Activity main = app.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                // The main screen is printed only once its title holds text, so it is not listed
                // while still blank.
                waitFor(() -> ((TextView) main.findViewById(R.id.tv_title)).length() > 0);
                print(main);
            }
        }
        app.finish();
    }

    private static void print(Activity activity) {
        System.out.println("[screen] " + activity.getClass().getSimpleName());
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        for (String line : lines) System.out.println("[screen]   " + line);
    }

    private static void collect(View view, List<String> lines) {
        // Parents are listed before their children, so the lines follow layout order; an INVISIBLE
        // or GONE view is skipped together with all its descendants.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // An empty field shows its hint in brackets, e.g. "et_usertel: (h)" for hint h. A view
            // with neither text nor hint is left out, and a view without an id gets an empty name.
            String shown = text.length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            if (text.length() > 0 || text.getHint() != null) lines.add(id + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), lines);
        }
    }
}

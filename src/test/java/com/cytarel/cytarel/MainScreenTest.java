/*
 * Robolectric tests of the screen shown after login: user details in the title and mine tab, the
 * location permission leading to weather, opening a door with server-issued key sounds and a local
 * key cache, offline use of that cache, and the update offer. Each test logs in through the
 * AppTestHelper instance, finishes it in tearDown and checks what the helper's server recorded in
 * its opens and keys collections. setUp intercepts the media player so that the played list holds
 * the sources the app hands it, which is how the tests tell which key sound was used.
 */
package com.cytarel.cytarel;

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

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.galdetix.abase.network.http.HttpHelper;

import com.amap.api.location.AMapLocation;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.MainActivity;
import com.cytarel.cytarel.main.home.contract.HomeContract;
import com.cytarel.cytarel.main.home.model.WeatherBean;
import com.cytarel.cytarel.main.home.view.HomeFragment;
import com.cytarel.cytarel.main.mine.view.MineFragment;
import com.cytarel.cytarel.main.notice.view.NoticeListFragment;
import com.cytarel.cytarel.utils.MediaUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AppTestHelper app = new AppTestHelper();
    /**
     * Cast to App so the tests can reach its mLocationClient and mLocationListener fields
     * directly.
     */
    private final App application = (App) RuntimeEnvironment.getApplication();

    public MainScreenTest() throws Exception {
    }

    /** What the media player was given to play. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        // Robolectric's player needs media info for a source before it can be prepared; this
        // records the source, then answers with a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @After
    public void tearDown() {
        app.finish();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts the key files under filesDir/lockNo; File.list returns null for a missing directory,
     * and that counts as 0.
     */
    private static int cachedKeys(String lockNo) {
        String[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), lockNo).list();
        return files == null ? 0 : files.length;
    }

    /**
     * Builds a gps fix at fixed coordinates; the tests feed errorCode 0 as the successful case,
     * while 12 with an error text is expected to surface as a toast.
     */
    private AMapLocation fix(int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setLongitude(116.4170);
        location.setLatitude(39.9283);
        location.setAdCode("110101");
        location.setErrorCode(errorCode);
        return location;
    }

    @Test
    public void userInfoShowsInTitleMineTabAndDoorsThenFromCacheFirst() {
        MainActivity main = app.loginToMain("13800000001", "123456");
        assertEquals("阳光花园", text(main.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("13800000001", text(tabView(main, MineFragment.class, R.id.recyclerView).getRootView(), R.id.tv_nickname));
        RecyclerView doors = tabView(main, HomeFragment.class, R.id.recyclerView);
        assertEquals(2, doors.getAdapter().getItemCount());

        // With the in-memory user gone and the session id replaced, the relaunch must get the
        // group name from elsewhere. It is asserted before the toast is awaited, so it must
        // already be on screen while the server refuses the session.
        UserHelper.getInstance().userInfo = null;
        UserHelper.getInstance().logGID = "expired";
        MainActivity again = app.launch(MainActivity.class, null);
        assertEquals("阳光花园", text(again.getWindow().getDecorView(), R.id.tv_title));
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void locationPermissionThenFixGivesAddressAndWeather() {
        MainActivity main = app.loginToMain("13800000001", "123456");
        // Login alone makes the main screen ask for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Both steps are needed: the shadow grant changes what permission checks return, and the
        // result callback, with request code 100, is what the fragment acts on.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        mainFragment.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(application.mLocationClient.isStarted());

        application.mLocationListener.onLocationChanged(fix(0));
        TextView temperature = main.findViewById(R.id.tv_temperature);
        // The weather reply arrives asynchronously, so the test polls rather than asserting at
        // once.
        waitFor(() -> "23°".equals(temperature.getText().toString()));
        assertEquals("晴", text(main.getWindow().getDecorView(), R.id.tv_weather));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_weather).getVisibility());
        // a condition that has no icon, then a reply with no live entry
        HomeFragment home = (HomeFragment) mainFragment.getChildFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // Gson reads these single-quoted, unquoted-name payloads leniently; the first must still
        // update tv_weather, and the second, with an empty lives array, must hide rl_weather.
        home.responseWeather(new Gson().fromJson("{status:'1',lives:[{weather:'少云',temperature:'20'}]}", WeatherBean.class));
        assertEquals("少云", text(main.getWindow().getDecorView(), R.id.tv_weather));
        home.responseWeather(new Gson().fromJson("{status:'1',lives:[]}", WeatherBean.class));
        assertEquals(View.GONE, main.findViewById(R.id.rl_weather).getVisibility());

        main.findViewById(R.id.iv_notice).performClick();
        // idle runs the pending fragment transaction so the container's fragment has already been
        // swapped.
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof NoticeListFragment);
    }

    @Test
    public void openDoorPlaysServerKeyRecordsOpeningAndFillsCache() throws Exception {
        MainActivity main = app.loginToMain("13800000001", "123456");
        // A fix is delivered first so the opening record can carry the area and latitude.
        application.mLocationListener.onLocationChanged(fix(0));
        clickItem(tabView(main, HomeFragment.class, R.id.recyclerView), 0);
        // Waits for both effects of one tap: an opening logged by the server and ten keys cached
        // for lock 101.
        waitFor(() -> !AppTestHelper.server.opens.isEmpty() && cachedKeys("101") == 10);
        waitFor(() -> dialogView(R.id.tv_title) != null && "1栋1单元".equals(text(dialogView(R.id.tv_title).getRootView(), R.id.tv_title)));
        // The played source is HttpHelper.MP3_URL plus one of the key file names the server
        // issued.
        assertTrue(AppTestHelper.server.keys.keySet().stream().anyMatch(file -> played.contains(DataSource.toDataSource(HttpHelper.MP3_URL + file))));
        JsonObject open = AppTestHelper.server.opens.get(AppTestHelper.server.opens.size() - 1);
        assertEquals("D101", open.get("address_doorid").getAsString());
        assertEquals("13800000001", open.get("userTel").getAsString());
        assertEquals("阳光花园", open.get("group_name").getAsString());
        assertEquals("东城区", open.get("address_area").getAsString());
        assertEquals("39.9283", open.get("address_latitude").getAsString());
        assertNotNull(open.get("opentime").getAsString());

        // played twice, then the next opening lets the finished player go
        MediaPlayer first = AppTestHelper.field(MediaUtils.class, "mMediaPlayer");
        // first, read from MediaUtils before the dialog closes, is the player that served the
        // first opening, and the second opening must leave it in END.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        int plays = played.size();
        clickItem(tabView(main, HomeFragment.class, R.id.recyclerView), 0);
        // Compares with the count taken before the tap, so only a new play satisfies the wait.
        waitFor(() -> played.size() > plays);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // a key sound whose download breaks off is not kept
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The one-shot server reads request headers up to the blank line, promises 4096 bytes
            // but writes 1024, then closes the socket as its try block ends, so the download stops
            // short.
            new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    while (!request.readLine().isEmpty()) ;
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\n".getBytes());
                    socket.getOutputStream().write(new byte[1024]);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            HomeContract.Presenter presenter = AppTestHelper.field(home, "mPresenter");
            // Calls the presenter directly with lock 101, so a cut-off file would land in the same
            // cache the first opening filled.
            presenter.downloadFile("http://127.0.0.1:" + cut.getLocalPort() + "/key.wav", "101");
            waitForToast("IOException");
        }
        // Still ten: the partial file did not join the cache.
        assertEquals(10, cachedKeys("101"));
    }

    @Test
    public void offlineUsesUpCachedKeysAndErrorsShowToasts() throws Exception {
        MainActivity main = app.loginToMain("13800000001", "123456");
        // Seeds one one-byte key named 1 for lock 101 before going offline.
        File cache = new File(application.getFilesDir(), "101");
        cache.mkdirs();
        Files.write(new File(cache, "1").toPath(), new byte[]{1});
        // Recorded so the test can prove that no new key was issued while offline.
        int issued = AppTestHelper.server.keys.size();
        AppTestHelper.goOffline();

        RecyclerView doors = tabView(main, HomeFragment.class, R.id.recyclerView);
        clickItem(doors, 0);
        // Offline, the tap plays the cached file by its path and removes it, and the server's key
        // count is unchanged.
        assertEquals(DataSource.toDataSource(new File(cache, "1").getAbsolutePath()), played.get(played.size() - 1));
        assertEquals(0, cachedKeys("101"));
        assertEquals(issued, AppTestHelper.server.keys.size());
        // With the cache now empty, a second tap only toasts.
        clickItem(doors, 0);
        waitForToast("本地缓存钥匙已用完，请联网");

        AMapLocation failed = fix(12);
        failed.setErrorInfo("缺少定位权限");
        application.mLocationListener.onLocationChanged(failed);
        // The toast text starts with the error code followed by the error info.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("12缺少定位权限"));
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        app.loginToMain("13800000001", "123456");
        // Relaunching without the in-memory user leads to the update dialog, whose tv_content must
        // mention the expected change text.
        UserHelper.getInstance().userInfo = null;
        app.launch(MainActivity.class, null);
        waitFor(() -> dialogView(R.id.tv_content) != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(dialogView(R.id.tv_content).getRootView(), R.id.tv_content).contains("优化开门速度"));
        dialogView(R.id.tv_confirm).performClick();
        // The download lands in a new directory with a 32-character name that holds one file, and
        // the wait requires exactly one such directory.
        waitFor(() -> {
            File[] found = application.getFilesDir().listFiles(f -> f.getName().length() == 32 && f.list().length == 1);
            return found != null && found.length == 1;
        });
        File dir = application.getFilesDir().listFiles(f -> f.getName().length() == 32)[0];
        // The file's bytes, read as UTF-8, must equal the package body the test expects.
        assertEquals("stand-in package app-1.8.4.apk", new String(Files.readAllBytes(dir.listFiles()[0].toPath()), "UTF-8"));
    }
}

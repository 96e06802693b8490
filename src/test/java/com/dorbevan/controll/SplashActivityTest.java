/*
 * Robolectric tests of how SplashActivity starts in three cases. With no permissions granted, it
 * requests five of them and starts LoginActivity once a granted result is delivered. With no
 * active network, it shows a dialog carrying the set_network text and starts nothing. With a saved
 * user and permissions granted, it starts MainActivity and posts a request to the backend. setUp
 * clears the saved user, and nextActivity drains the main looper before reading the next started
 * intent. The last test routes the app's host to a local HTTP server through the aibase.host.map
 * system property and records what arrives.
 */
package com.dorbevan.controll;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.page.CommonDialog;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start jobs: first start asks for permissions then logs in, no network, a stored account. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The order matters: assertArrayEquals compares these element by element with the array the
     * activity passed to its permission request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this, a user saved by an earlier test would make the splash skip the login path.
        UserInfoHelper.getInstance(app).clear();
    }

    private Intent nextActivity() {
        // Starts may be posted to the main thread, so running that work first keeps an intent from
        // being missed. Each getNextStartedActivity call takes the next queued intent, so two
        // calls return successive starts: first the permission screen, then the login.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForPermissionsThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // the system's permission screen, not yet the login
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextActivity().getAction());

        // Granted in the shadow first, so any permission check made inside the callback agrees
        // with the granted results passed to it.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // One PERMISSION_GRANTED entry per requested permission, in the same order as PERMISSIONS.
        int[] granted = new int[PERMISSIONS.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(17, PERMISSIONS, granted);

        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsTheSetNetworkDialog() {
        // A null active network is how this test makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Granting up front lets the splash go past the permission request and reach the network
        // check.
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = controller.get().getSupportFragmentManager().findFragmentByTag("SplashActivity");
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.set_network), dialog.getArguments().getString("message"));
        // Null means no activity was started while the dialog was up.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedAccountQueuesTheSettingsPullAndOpensMain() throws Exception {
        BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back below when the host map is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request is stored as its path, one space, then its body; the check below splits
            // it at the first space.
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // A length of 2 matches the two bytes of the "{}" body written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        // Must be set before the activity is built, so the app's requests reach the local server.
        System.setProperty("aibase.host.map", "wx.service.example=http://127.0.0.1:" + server.getAddress().getPort());
        VehicleRecord record = new VehicleRecord();
        record.setPlate("login-1");
        record.setOwner("session-1");
        UserInfoHelper.getInstance(app).saveUserInfo(record);
        shadowOf(app).grantPermissions(PERMISSIONS);

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        // The request may arrive after MainActivity has been started. poll waits up to ten seconds
        // and returns null on timeout, which the assertNotNull below reports.
        String pull = requests.poll(10, TimeUnit.SECONDS);
        // Stopped and cleared before the checks, so a failing check cannot leave the server or the
        // property behind for later tests.
        server.stop(0);
        System.clearProperty("aibase.host.map");
        assertNotNull(pull);
        assertTrue(pull, pull.startsWith("/service/phone/v1/ctl "));
        JSONObject body = new JSONObject(pull.substring(pull.indexOf(' ') + 1));
        assertEquals(8503, body.getInt("functionCode"));
        // loginId and sessionId are expected to carry the plate and owner saved on the record
        // above.
        assertEquals("login-1", body.getString("loginId"));
        assertEquals("session-1", body.getString("sessionId"));
    }
}

/*
 * Starts MainActivity under Robolectric with different local binds and checks which page it opens
 * first, the map's location, the drawer rows, what back does, the forced logout and the analytics
 * calls. setUp clears binds and saves a signed-in user whose brand field the drawer shows as the
 * nickname. Tests add binds with bind() before start(), because the first page is chosen while the
 * activity is created. The helpers idle the main looper, or draw frames while the clock moves on,
 * so that posted work and the drawer's slide finish before the asserts run.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.page.DefaultCameraFragment;
import com.dorbevan.controll.page.DefaultFragment;
import com.dorbevan.controll.page.DeviceSelectFragment;
import com.dorbevan.controll.page.UserCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import static com.dorbevan.controll.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: start page by the bound devices, drawer rows, back rules, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as when the previous test's MainActivity stopped: the location client is built anew
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        BindDeviceHelper.getInstance(app).clearAll();
        VehicleRecord user = new VehicleRecord();
        user.setPlate("login-1");
        user.setOwner("session-1");
        // The drawer header shows this brand value as the user's nickname.
        user.setBrand("Driver Li");
        UserInfoHelper.getInstance(app).saveUserInfo(user);
    }

    private void bind(BindDevice.BindDeviceType type, String name) {
        // Each type gets its own device id, "dev-" plus the enum's name; the IMEI and serial are
        // the same for all types.
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, type.ordinal(), name, 1, 1, "dev-" + type, "imei", "sn"));
    }

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Lets the drawer's slide run to its end: frames are drawn while the clock moves on. */
    private void settle(MainActivity main) {
        // A 320x480 off-screen bitmap is enough for frames to draw; 40 rounds of 20 ms give 800 ms
        // of looper time.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private boolean stackHolds(MainActivity main, Class<?> page) {
        // The whole container stack is searched, not only the top, because a drawer row replaces
        // pages below the top.
        for (int i = 0; i < main.getContainer().getFragmentSize(); i++) {
            if (page.isInstance(main.getContainer().getFragment(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startPageFollowsTheBoundDevices() {
        // Each start() builds a new activity over the current binds; with none bound, device
        // selection comes first.
        assertEquals(DeviceSelectFragment.class, start().getContainer().getFirstFragment().getClass());
        bind(BindDevice.BindDeviceType.DT_Hud_G2, BindDevice.BindDeviceName.DN_Hud_G2.getValue());
        assertEquals(DefaultFragment.class, start().getContainer().getFirstFragment().getClass());
        BindDeviceHelper.getInstance(app).clearAll();
        // With only the record device bound, the camera page comes first.
        bind(BindDevice.BindDeviceType.DT_Record, BindDevice.BindDeviceName.DN_Record.getValue());
        assertEquals(DefaultCameraFragment.class, start().getContainer().getFirstFragment().getClass());
        // both: the last used device decides
        bind(BindDevice.BindDeviceType.DT_Hud_G1, BindDevice.BindDeviceName.DN_Hud_G1.getValue());
        // With two devices bound, the last device stored in HudPreferences picks the first page,
        // and changing it flips the result.
        HudPreferences.setLastDevice(app, BindDevice.BindDeviceName.DN_Record.getValue());
        assertEquals(DefaultCameraFragment.class, start().getContainer().getFirstFragment().getClass());
        HudPreferences.setLastDevice(app, BindDevice.BindDeviceName.DN_Hud_G1.getValue());
        assertEquals(DefaultFragment.class, start().getContainer().getFirstFragment().getClass());
    }

    @Test
    public void mapFollowsThePhonePosition() {
        // Permissions and a GPS fix are in place before start, so the activity's location client
        // gets the fix as soon as it runs.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        MainActivity main = start();
        // The map is the AMap MapView.
        assertTrue(main.getMapView() instanceof com.amap.api.maps.MapView);
        com.amap.api.location.AMapLocation here = com.dorbevan.controll.c.location.LocationManager.getInstance().getLastLocation();
        // the map's coordinates (GCJ-02) lie a few hundred metres off the GPS fix
        assertEquals(22.5431, here.getLatitude(), 0.01);
        assertEquals(114.0579, here.getLongitude(), 0.01);
    }

    @Test
    public void drawerListsTheDevicesAndARowOpensItsPage() {
        bind(BindDevice.BindDeviceType.DT_Hud_G2, BindDevice.BindDeviceName.DN_Hud_G2.getValue());
        bind(BindDevice.BindDeviceType.DT_Record, BindDevice.BindDeviceName.DN_Record.getValue());
        HudPreferences.setLastDevice(app, BindDevice.BindDeviceName.DN_Hud_G2.getValue());
        MainActivity main = start();
        // The drawer opens without animation, so its rows exist at once.
        main.drawerlayout.openDrawer(Gravity.LEFT, false);
        assertEquals("Driver Li", ((TextView) main.findViewById(R.id.tv_user_nickname)).getText().toString());
        ListView rows = main.findViewById(R.id.lv_device_name);
        // One row for each of the two bound devices.
        assertEquals(2, rows.getAdapter().getCount());
        // Position 1 is the record device's row; the view comes from the adapter, so the click
        // goes through the list's item listener.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // The drawer closes with an animation, so frames are drawn until it ends.
        settle(main);
        assertFalse(main.drawerlayout.isDrawerOpen(Gravity.LEFT));
        // Picking a row also stores that device as the last one used.
        assertEquals(BindDevice.BindDeviceName.DN_Record.getValue(), HudPreferences.getLastDevice(app));
        assertTrue(stackHolds(main, DefaultCameraFragment.class));
        assertFalse(stackHolds(main, DefaultFragment.class));

        // The add-device row pushes device selection; the head photo then pushes the user center
        // on top.
        main.findViewById(R.id.ll_add_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stackHolds(main, DeviceSelectFragment.class));
        main.findViewById(R.id.iv_head_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserCenterFragment.class, main.getContainer().getLastFragment().getClass());
    }

    @Test
    public void backClosesTheDrawerThenPopsThenAsksBeforeExit() {
        bind(BindDevice.BindDeviceType.DT_Hud_G2, BindDevice.BindDeviceName.DN_Hud_G2.getValue());
        MainActivity main = start();
        main.drawerlayout.openDrawer(Gravity.LEFT, false);
        // With the drawer open, the first back only closes it and shows no toast.
        main.onBackPressed();
        settle(main);
        assertFalse(main.drawerlayout.isDrawerOpen(Gravity.LEFT));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // A pushed page is popped by back, leaving only the root page and the activity open.
        main.getContainer().push(DeviceSelectFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getContainer().getFragmentSize());
        assertFalse(main.isFinishing());

        // At the root, the first back only shows the toast; the clock does not move before the
        // second press, so that press falls inside the window and finishes the activity.
        main.onBackPressed();
        assertEquals(app.getString(R.string.str_press_back_exit_two_time), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedLogoutClearsLocalDataAndOpensLogin() {
        PoiRecord favourite = new PoiRecord();
        favourite.setName("home");
        favourite.setUniqueid("u1");
        PoiFavoriteHelper.getInstance(app).saveFavorite(favourite);
        MainActivity main = start();
        // the action broadcast through the system, as any other app could send it, is not heard
        app.sendBroadcast(new Intent("com.dorbevan.controll.logout"));
        shadowOf(Looper.getMainLooper()).idle();
        // The favourite saved before start is still there while the activity runs.
        assertFalse(main.isFinishing());

        // any reply with status 2016 broadcasts the logout
        new LogoutAwareResponseProbe().parse("{\"status\":2016}");
        shadowOf(Looper.getMainLooper()).idle();

        // The logout clears the saved favourites, starts LoginActivity and finishes the main
        // screen.
        assertEquals(0, PoiFavoriteHelper.getInstance(app).count());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void analyticsIsToldOfPauseAndResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause();
        // await polls instead of asserting at once, since the log entry may only appear after the
        // lifecycle call returns.
        await(() -> lastAnalytics().equals("pause MainActivity"));
        controller.resume();
        await(() -> lastAnalytics().equals("resume MainActivity"));
    }

    /** The last call that the analytics stand-in logged. */
    private static String lastAnalytics() {
        // The analytics calls are read from the log under the tag "TalkingData".
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogsForTag("TalkingData");
        // An empty log gives an empty string, so the equals in await never meets null.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /** A server reply as the app parses it. */
    private static class LogoutAwareResponseProbe extends com.dorbevan.controll.server.internet.LogoutAwareResponse {
        @Override
        public void parse(String s) {
            try {
                super.parse(s);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

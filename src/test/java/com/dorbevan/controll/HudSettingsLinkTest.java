/*
 * Drives MainActivity's settings tab under Robolectric while a local HUD server is linked, and
 * checks which side each change reaches. setUp starts a backend server and routes the app's hosts
 * to it through the aibase.host.map property. It then signs in, stores the user, and binds the HUD
 * twice: in the cloud's device list, and locally with a lower software version. Each test must
 * call openLinkedSettings first: it links, opens the settings tab and waits until the cloud pull
 * has raised the local version. The tests then compare what the HUD received against the cloud's
 * 8503 reply.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.page.SettingFragmentTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.backend.BackendServer;
import standin.hud.HudServer;

import static com.dorbevan.controll.HudLinkTest.HUD_IMEI;
import static com.dorbevan.controll.HudLinkTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HUD settings tab while the HUD is linked: UDP 3001 instead of cloud 8504, the HUD's own copy (3003, 8007). */
@RunWith(RobolectricTestRunner.class)
public class HudSettingsLinkTest {
    private Application app;
    private BackendServer backend;
    private HudServer hud;
    /**
     * Result of signIn: index 0 serves as the login id and plate, index 1 as the session id and
     * owner.
     */
    private String[] session;
    /**
     * Set only by openLinkedSettings; tearDown passes it to HudLinkTest.unlink together with the
     * HUD server.
     */
    private ActivityController<MainActivity> activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Stops the shared location singleton so that the activity this test starts builds its own
        // client.
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        // Clears the preferences and the local bound devices so nothing from an earlier test is
        // carried over.
        app.getSharedPreferences("hud_control", 0).edit().clear().commit();
        BindDeviceHelper.getInstance(app).clearAll();
        backend = new BackendServer(0);
        backend.start();
        // Sends the app's cloud hosts to the backend server, and the HUD's gateway host to the
        // loopback address that the HUD server binds to below.
        System.setProperty("aibase.host.map", backend.hostMap() + ",192.168.43.1=http://127.0.0.2");
        session = backend.signIn("13800138001");
        VehicleRecord user = new VehicleRecord();
        user.setPlate(session[0]);
        user.setOwner(session[1]);
        UserInfoHelper.getInstance(app).saveUserInfo(user);
        // bound here on an older firmware; the cloud knows the current one
        backend.devicesOf(session[0]).put(new JSONObject().put("type", BindDevice.BindDeviceName.DN_Hud_G2.getValue())
                .put("deviceId", HUD_IMEI).put("imei", HUD_IMEI).put("softVer", 420000000).put("romVersion", 100));
        // The local record holds 410000000, below the cloud's 420000000, so once softwareVersion
        // reads the higher value the cloud pull has been applied.
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Hud_G2.ordinal(),
                BindDevice.BindDeviceName.DN_Hud_G2.getValue(), 410000000, 100, HUD_IMEI, HUD_IMEI, HUD_IMEI));
        // Binds to the loopback address mapped above and reports the same IMEI, the cloud's
        // version 420000000 and ROM 100.
        hud = new HudServer("127.0.0.2", HUD_IMEI, 420000000, 100);
        hud.start();
    }

    @After
    public void tearDown() throws Exception {
        // Unlinks before stopping the backend and dropping the host map; the closing sleep gives
        // the server threads time before the next test starts.
        HudLinkTest.unlink(activity, hud);
        backend.stop();
        System.clearProperty("aibase.host.map");
        Thread.sleep(100);
    }

    /** The app started on the HUD's Wi-Fi, linked to the HUD, on its settings tab once the tab's cloud pull is in. */
    private MainActivity openLinkedSettings() throws Exception {
        // The HUD's Wi-Fi is joined before setup, and both the HUD server and RomUtils must report
        // the link before any tab is chosen.
        HudLinkTest.joinHudWifi(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = activity.get();
        await(() -> hud.isLinked() && RomUtils.isCarrobotConnected());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation)).selectTab(3);
        // Tab 3 is settings; its cloud pull replaces the local 410000000 with 420000000, which
        // marks the pull as done.
        await(() -> softwareVersion() == 420000000);
        return main;
    }

    /** The bound HUD's software version, as the version gates read it (0 while none is bound). */
    private int softwareVersion() {
        // Reads the same local record the app's gates read, so the test sees the version the app
        // acts on.
        BindDeviceInfo bound = BindDeviceHelper.getInstance(app).findHudDevice();
        return bound == null ? 0 : bound.getSoftwareVer();
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs work posted by the click, such as a dialog being shown, before the test
        // reads any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean checked(MainActivity main, int id) {
        return ((SwitchCompat) main.findViewById(id)).isChecked();
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The account's settings as the cloud (8503) keeps them. */
    private JSONObject cloudSettings() throws Exception {
        // Posts 8503 with the signed-in session straight to the backend, bypassing the app, so the
        // reply shows only what the app pushed to the cloud.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getBaseUrl() + "/service/phone/v1/ctl").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("functionCode", 8503).put("loginId", session[0]).put("sessionId", session[1])
                    .toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // Only the reply's data object is returned; a reply without it throws JSONException
            // and fails the test.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    @Test
    public void switchesAndHudWifiGoToTheLinkedHudNotTheCloud() throws Exception {
        // An open HUD network and a WPA2 home network; the assertion below expects list item 0 to
        // be Home.
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(SettingFragmentTest.scan("Carrobot_8A2F", "[ESS]"),
                SettingFragmentTest.scan("Home", "[WPA2-PSK-CCMP][ESS]")));
        MainActivity main = openLinkedSettings();
        // Fatigue starts off, so a single tap must deliver setFatigue on to the HUD.
        tap(main.findViewById(R.id.rl_fatigue_driving));
        await(() -> "on".equals(hud.getSettings().optString("setFatigue")));
        tap(main.findViewById(R.id.rl_hotpot));
        ((ListView) main.findViewById(R.id.wifi_list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen network takes a password, so tapping it opens a dialog whose field is filled
        // and then confirmed.
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_wifi)).setText("secret-1");
        tap(password.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> hud.getSettings().has("wifi"));
        assertEquals("{\"name\":\"Home\",\"password\":\"secret-1\"}", hud.getSettings().getJSONObject("wifi").toString());
        // Neither change may reach the cloud while linked, so the cloud's settings must lack both
        // keys.
        JSONObject cloud = cloudSettings();
        assertFalse(cloud.has("setFatigue") || cloud.has("wifi"));
    }

    @Test
    public void theHudsCopyFillsThePageAndItsPushReplacesIt() throws Exception {
        hud.putSetting("setFatigue", "on");
        hud.putSetting("autoStop", "40");
        // The phone keeps fatigue off while the HUD holds it on, so a checked switch can only come
        // from the HUD's copy.
        Settings.setFatigue(false);
        MainActivity main = openLinkedSettings();
        // on the link the phone asks (3003) and the HUD answers with a 3001; again when the tab opens and comes back
        await(() -> checked(main, R.id.switch_fatigue) && "40".equals(text(main, R.id.tv_auto_stop_time)));
        BottomNavigationBar tabs = main.findViewById(R.id.bottom_navigation);
        tabs.selectTab(0);
        // autoStop changes from 40 to 50 while the tab is away, so only a fresh answer on return
        // can show 50.
        hud.putSetting("autoStop", "50");
        tabs.selectTab(3);
        await(() -> "50".equals(text(main, R.id.tv_auto_stop_time)));
        // Exactly three requests, matching the link plus two tab openings, so no other step asks.
        assertEquals(3, hud.getReceived().stream().filter("{\"functionCode\":3003}"::equals).count());
        // 8007 replaces: a setting it leaves out counts as off
        hud.sendToPhone("{\"functionCode\":8007,\"data\":{\"setDog\":\"on\",\"sn\":\"SN46\"}}");
        // The push names only setDog and sn, so fatigue, which was on, must now read off.
        await(() -> checked(main, R.id.switch_dog) && !checked(main, R.id.switch_fatigue));
        assertEquals("S/N:SN46", text(main, R.id.tv_set_hud_sn));
    }

    @Test
    public void theVersionAndSerialTheHudPushesAreKeptOnItsRecord() throws Exception {
        MainActivity main = openLinkedSettings();
        hud.sendToPhone("{\"functionCode\":8007,\"data\":{\"softVersion\":460000000,\"sn\":\"SN46\"}}");
        // Waiting on the shown serial ensures the push has been handled before the record is read.
        await(() -> "S/N:SN46".equals(text(main, R.id.tv_set_hud_sn)));
        assertEquals("SN46", BindDeviceHelper.getInstance(app).findHudDevice().getSn());
        assertEquals(460000000, softwareVersion());
        // the skin page's gate opens the BMW card from 4.6
        tap(main.findViewById(R.id.rl_skin));
        // Read straight after the tap, so the skin page's gate must act on the version saved from
        // the push.
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_bmw).getVisibility());
    }

    @Test
    public void resetWhileLinkedSendsFactoryResetToTheHud() throws Exception {
        MainActivity main = openLinkedSettings();
        // The reset row shows a confirm dialog fragment tagged SettingFragment, and its positive
        // button confirms.
        tap(main.findViewById(R.id.rl_reset));
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SettingFragment");
        tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> "on".equals(hud.getSettings().optString("factoryReset")));
        // Confirming also drops the local HUD record.
        assertTrue(BindDeviceHelper.getInstance(app).findHudDevice() == null);
        assertFalse(cloudSettings().has("factoryReset"));
    }
}

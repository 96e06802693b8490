/*
 * Opens the settings tab of MainActivity with a HUD bound locally but not linked, so changes go to
 * a BackendServer over HTTP, and checks what the page shows and what the backend then holds. setUp
 * clears the app's preferences and binds, signs an account in through the same HTTP calls the
 * login page makes, registers hud-0001 as the account's device and seeds its cloud settings with
 * the default skin. Tests open the tab with openSettings, act through tap, confirm and
 * pickOnWheel, which idle the main looper after each step, and read results back with cloudHas.
 * cloudHas fetches the cloud copy with 8503 on every call, so await can poll it.
 */
package com.dorbevan.controll.page;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.widget.wheelview.widget.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.backend.BackendServer;

import static com.dorbevan.controll.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HUD settings tab on the cloud path (HUD not linked): 8504 sends, 8503 pull, 8014 state, 8513 plan. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private Application app;
    private BackendServer backend;
    private String loginId;
    /** The account's HUD as the backend keeps it. */
    private JSONObject hudInCloud;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        // The hud_control preferences are cleared so switches and values set by earlier tests do
        // not show on the page.
        app.getSharedPreferences("hud_control", 0).edit().clear().commit();
        BindDeviceHelper.getInstance(app).clearAll();
        backend = new BackendServer(0);
        backend.start();
        // Only the backend is mapped here, so no HUD is reachable and the page stays on the cloud
        // path.
        System.setProperty("aibase.host.map", backend.hostMap());
        JSONObject account = signIn("13900139000");
        loginId = account.getString("loginId");
        VehicleRecord user = new VehicleRecord();
        user.setPlate(loginId);
        user.setOwner(account.getString("sessionId"));
        UserInfoHelper.getInstance(app).saveUserInfo(user);
        // hud-0001 as the device side of the stand-in knows it: last seen offline
        hudInCloud = new JSONObject().put("type", "LJ_C2").put("deviceId", "hud-0001").put("imei", "8601")
                .put("sn", "SN0007").put("onLine", false).put("remainFlow", "512").put("termEndDate", "2027-03-01 00:00:00");
        backend.addDevice(loginId, hudInCloud);
        // The default skin is seeded so that openSettings has a value to wait for.
        setInCloud(new JSONObject().put("setMainSkin", app.getString(R.string.skin_default)));
        // The local bind uses the device id, IMEI and serial of the cloud record, so the page's
        // cloud calls name the same HUD.
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Hud_G2.ordinal(),
                BindDevice.BindDeviceName.DN_Hud_G2.getValue(), 0, 100, "hud-0001", "8601", "SN0007"));
    }

    @After
    public void tearDown() {
        backend.stop();
        // The property is process-wide, so it is cleared to keep this backend's map out of other
        // test classes.
        System.clearProperty("aibase.host.map");
    }

    /** An account on the backend, signed in by phone and SMS code as the login page does. */
    private JSONObject signIn(String phone) throws Exception {
        // The code is requested first and then read back from the backend, as the SMS would
        // deliver it.
        http("/service/phone/v1/verification_code?login_id=" + phone + "&conform=yes", null);
        String code = backend.codeFor(phone);
        // The reply's data object holds the loginId and sessionId that setUp stores.
        return new JSONObject(http("/service/phone/v1/login",
                new JSONObject().put("loginType", 1).put("loginId", phone).put("code", code).toString())).getJSONObject("data");
    }

    private String http(String path, String body) throws Exception {
        // With a body, setDoOutput switches HttpURLConnection to POST; without one the call is a
        // GET.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            // The whole reply body is read and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The account's settings as 8503 hands them back. */
    private JSONObject cloudSettings() throws Exception {
        VehicleRecord user = UserInfoHelper.getInstance(app).getUserInfo();
        // The loginId and sessionId come from the stored user's plate and owner.
        return new JSONObject(http("/service/phone/v1/ctl", new JSONObject().put("functionCode", 8503)
                .put("loginId", user.getPlate()).put("sessionId", user.getOwner()).toString())).getJSONObject("data");
    }

    /** A setting sent to the account's HUD over the cloud (8504), as the app sends it. */
    private void setInCloud(JSONObject data) throws Exception {
        // Unlike the 8503 pull, this call sends only the loginId, with the command type
        // DEVICE_SETUP.
        http("/service/phone/v1/ctl", new JSONObject().put("functionCode", 8504).put("loginId", loginId)
                .put("hudCmdType", "DEVICE_SETUP").put("data", data).toString());
    }

    /** MainActivity with the HUD bound opens on DefaultFragment; the fourth tab is the settings. */
    private MainActivity openSettings() throws InterruptedException {
        // The HUD is bound, so the activity opens on DefaultFragment and tab index 3 is the
        // settings.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // the page shows once the cloud's copy (8503) is in
        await(() -> text(main, R.id.tv_set_skin_name).equals(app.getString(R.string.skin_default)));
        return main;
    }

    private SettingFragment settings(MainActivity main) {
        // The settings page sits in R.id.content of the support fragment manager.
        return (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Whether 8503 hands back this value for the key, as the app sent it. */
    private boolean cloudHas(String key, String value) {
        try {
            // optString gives an empty string for a missing key, so the check is false and await
            // keeps polling. Any exception becomes an AssertionError, because a BooleanSupplier
            // cannot throw checked exceptions.
            return value.equals(cloudSettings().optString(key));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the positive button of the confirm dialog the page showed. */
    private void confirm(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is found under the tag "SettingFragment".
        CommonDialog dialog = (CommonDialog) main.getSupportFragmentManager().findFragmentByTag("SettingFragment");
        tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Turns the wheel of the dialog shown last to the item at index and confirms. */
    private void pickOnWheel(int index) {
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_view_wv)).setSelection(index);
        tap(wheel.findViewById(R.id.choice_ok));
    }

    /** A tap, then the main looper runs (row clicks are debounced, dialog buttons posted). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheHudStateSerialAndDataPlan() throws Exception {
        MainActivity main = openSettings();
        // The cloud record has onLine false, so the header reads offline and the offline guide
        // shows.
        await(() -> text(main, R.id.tv_set_hud_state).equals(app.getString(R.string.offline)));
        assertEquals("S/N:SN0007", text(main, R.id.tv_set_hud_sn));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_offline_guide).getVisibility());
        // pull to refresh asks for the data plan
        new SettingRefreshListener(settings(main)).onRefresh();
        // The header's data-plan fields fill in only after this refresh fetches the plan.
        await(() -> text(main, R.id.tv_set_remaining_flow).equals("剩余流量：512M"));
        assertEquals("到期时间：2027年03月01日", text(main, R.id.tv_set_flow_date));
    }

    @Test
    public void switchesAreStoredAndSentToTheCloud() throws Exception {
        MainActivity main = openSettings();
        // Tapping the row toggles the switch, and the value is stored locally before the send.
        tap(main.findViewById(R.id.rl_fatigue_driving));
        assertTrue(HudPreferences.isSetFatigue(app));
        // The page confirms the cloud send with this toast.
        await(() -> "成功发送到云端".equals(ShadowToast.getTextOfLatestToast()));
        ((SwitchCompat) main.findViewById(R.id.switch_dog)).setChecked(true);
        // turning the wake-up on asks first
        tap(main.findViewById(R.id.rl_wakeup));
        // Confirming the wake-up dialog turns its switch on.
        confirm(main);
        assertTrue(((SwitchCompat) main.findViewById(R.id.switch_wakeup)).isChecked());
        // The dog switch was set directly, and it still reaches the cloud with the other two.
        await(() -> cloudHas("setFatigue", "on") && cloudHas("setDog", "on") && cloudHas("setWakeup", "on"));
    }

    @Test
    public void pickedValuesAreStoredAndSent() throws Exception {
        MainActivity main = openSettings();
        tap(main.findViewById(R.id.rl_auto_stop_time));
        // Wheel index 3 shows 40 and index 10 shows 88.5, as the asserts check.
        pickOnWheel(3);
        assertEquals("40", text(main, R.id.tv_auto_stop_time));
        tap(main.findViewById(R.id.rl_fm));
        pickOnWheel(10);
        assertEquals("88.5", text(main, R.id.tv_set_fm_name));
        tap(main.findViewById(R.id.tv_map_mode));
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the map-mode list is Baidu, which reaches the cloud as "B".
        modes.getListView().performItemClick(null, 1, 1);
        tap(modes.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(app.getString(R.string.map_mode_baidu), text(main, R.id.tv_map_mode));
        // One tap on the plus button raises the speed compensation from its start to 1.
        tap(main.findViewById(R.id.ib_speed_add));
        assertEquals("1", text(main, R.id.tv_speed_compensation));
        await(() -> cloudHas("autoStop", "40") && cloudHas("setFm", "88.5") && cloudHas("setMap", "B")
                && cloudHas("adjustSpeed", "1"));
    }

    @Test
    public void plateIsPickedAndSentWithTheLimitSwitch() throws Exception {
        MainActivity main = openSettings();
        tap(main.findViewById(R.id.rl_edit_number));
        AlertDialog plate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The province button opens a second dialog with a grid; its item 2 gives the first
        // character of the plate.
        tap(plate.findViewById(R.id.btn_province));
        GridView provinces = ShadowDialog.getLatestDialog().findViewById(R.id.tb_car_area_keyboard_grid);
        provinces.performItemClick(null, 2, 2);
        ((EditText) plate.findViewById(R.id.et_car_number)).setText("b12345");
        tap(plate.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("粤B12345", text(main, R.id.tv_car_number));
        // The plate goes out with the limit switch, here off.
        await(() -> cloudHas("carNumber", "粤B12345") && cloudHas("setLimit", "off"));
    }

    /** The HUD's software version, as the bind or the HUD reported it. */
    private void hudSoftware(int version) throws Exception {
        // The version is set on both the cloud record and the local bind, so both paths see it.
        hudInCloud.put("softVer", version);
        BindDeviceInfo hud = BindDeviceHelper.getInstance(app).findHudDevice();
        hud.setSoftwareVer(version);
        BindDeviceHelper.getInstance(app).saveDevice(hud);
    }

    @Test
    public void skinIsStoredAndSentOnlyWhenChanged() throws Exception {
        MainActivity main = openSettings();
        tap(main.findViewById(R.id.rl_skin));
        // The skin row pushes the skin page onto the container.
        assertTrue(main.getContainer().getLastFragment() instanceof SetHudSkinFragment);
        String royce = app.getString(R.string.skin_royce);
        tap(main.findViewById(R.id.cv_royce));
        assertEquals(royce, HudPreferences.getMainSkin(app));
        assertTrue(((CompoundButton) main.findViewById(R.id.cb_skin_royce)).isChecked());
        await(() -> cloudHas("setMainSkin", royce));
        // linked, this message goes to the HUD as it is (UDP 3001)
        String message = new JSONObject().put("functionCode", 3001)
                .put("data", new JSONObject().put("setMainSkin", royce)).toString();
        // Each message the page builds is logged under "Settings", so the log count shows whether
        // a send happened.
        assertTrue(ShadowLog.getLogsForTag("Settings").stream().anyMatch(log -> message.equals(log.msg)));
        int sent = ShadowLog.getLogsForTag("Settings").size();
        // Tapping the skin that is already chosen adds no log entry, so nothing is sent.
        tap(main.findViewById(R.id.cv_royce));
        assertEquals(sent, ShadowLog.getLogsForTag("Settings").size());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(royce, text(main, R.id.tv_set_skin_name));
    }

    @Test
    public void versionGatesOfTheSkinAndWifiPages() throws Exception {
        MainActivity main = openSettings();
        tap(main.findViewById(R.id.rl_skin));
        // The BMW card stays hidden until the HUD reports 460000000.
        assertEquals(View.GONE, main.findViewById(R.id.cv_bmw).getVisibility());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        hudSoftware(460000000);
        tap(main.findViewById(R.id.rl_skin));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_bmw).getVisibility());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // below 4.2 the HUD leaves its link to join a network: the phone asks first
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(scan("Home", "[WPA2-PSK-CCMP][ESS]")));
        hudSoftware(410000000);
        tap(main.findViewById(R.id.rl_hotpot));
        ((ListView) main.findViewById(R.id.wifi_list)).performItemClick(null, 0, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_connect_ap_success), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // At 420000000 the same pick skips the question and asks for the password, with the SSID
        // as the title.
        hudSoftware(420000000);
        tap(main.findViewById(R.id.rl_hotpot));
        ((ListView) main.findViewById(R.id.wifi_list)).performItemClick(null, 0, 0);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Home", ((TextView) password.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    /**
     * A weak-enough but usable signal level is set so the network counts as present.
     */
    public static ScanResult scan(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = -60;
        return result;
    }

    @Test
    public void hudWifiIsPickedFromTheScanOrTypedAndSentToTheCloud() throws Exception {
        hudSoftware(420000000);
        // the phone's own link to the HUD, one network seen twice, and an open one
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(scan("Carrobot_12", "[ESS]"),
                scan("Home", "[WPA2-PSK-CCMP][ESS]"), scan("Home", "[WPA2-PSK-CCMP][ESS]"), scan("Cafe", "[ESS]")));
        android.net.wifi.WifiInfo link = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(link).setSSID("Carrobot_12");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(link);
        MainActivity main = openSettings();
        tap(main.findViewById(R.id.rl_hotpot));
        ListView networks = main.findViewById(R.id.wifi_list);
        // Four scans give two rows: the phone's current link is left out, the two Home entries
        // become one, and Cafe remains. The footer is not counted.
        assertEquals(2, networks.getAdapter().getCount() - networks.getFooterViewsCount());
        // Home is listed before Cafe.
        assertEquals("Home", ((ScanResult) networks.getAdapter().getItem(0)).SSID);
        networks.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_wifi)).setText("secret-1");
        tap(password.getButton(DialogInterface.BUTTON_POSITIVE));
        // optString turns the nested wifi object into its JSON text, compared here as one string.
        await(() -> cloudHas("wifi", "{\"name\":\"Home\",\"password\":\"secret-1\"}"));
        // the footer: a network typed by hand
        tap(networks.getAdapter().getView(networks.getAdapter().getCount() - 1, null, networks));
        assertTrue(main.getContainer().getLastFragment() instanceof AddWiFiFragment);
        ((EditText) main.findViewById(R.id.et_wifi)).setText("Office");
        ((EditText) main.findViewById(R.id.et_password)).setText("secret-2");
        // The title bar's right text confirms the typed network.
        tap(main.provideWidget().getRightTextView());
        await(() -> cloudHas("wifi", "{\"name\":\"Office\",\"password\":\"secret-2\"}"));
    }

    @Test
    public void cloudSettingsReplaceTheLocalOnesUnlessTheHudIsLinked() throws Exception {
        // Fatigue and camera are on locally, while the cloud holds only setDog and autoStop 50.
        HudPreferences.setSetFatigue(app, true);
        HudPreferences.setCamera(app, true);
        setInCloud(new JSONObject().put("setDog", "on").put("autoStop", 50));
        MainActivity main = openSettings();
        // a pull is a full copy: what it lacks counts as off
        assertEquals("50", text(main, R.id.tv_auto_stop_time));
        // Fatigue is missing from the pull, so it ends up off.
        assertFalse(HudPreferences.isSetFatigue(app));
        assertTrue(((SwitchCompat) main.findViewById(R.id.switch_dog)).isChecked());
        // while the HUD is linked, its own copy wins
        com.dorbevan.ipmsg.socket.udp.UdpConfig.connected = true;
        try {
            HudPreferences.setSetFatigue(app, true);
            SettingFragment page = settings(main);
            // Refreshing is set first so that its end can show when pullSettings has finished.
            page.mRefresh.setRefreshing(true);
            page.pullSettings();
            await(() -> !page.mRefresh.isRefreshing());
            // While linked, the pull leaves the local fatigue value on.
            assertTrue(HudPreferences.isSetFatigue(app));
        } finally {
            com.dorbevan.ipmsg.socket.udp.UdpConfig.connected = false;
        }
    }

    @Test
    public void eachConfirmDialogAnswersForItsOwnRow() throws Exception {
        MainActivity main = openSettings();
        tap(main.findViewById(R.id.rl_wakeup));
        // The reset dialog comes second, so the first CommonDialog among the fragments is the
        // wake-up one.
        tap(main.findViewById(R.id.rl_reset));
        // the wake-up dialog, shown before the reset one, is confirmed
        CommonDialog wakeup = (CommonDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonDialog).findFirst().get();
        tap(((AlertDialog) wakeup.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(((SwitchCompat) main.findViewById(R.id.switch_wakeup)).isChecked());
        // Confirming the wake-up dialog leaves the reset unanswered, so the HUD stays bound.
        assertTrue(BindDeviceHelper.getInstance(app).hasHudDevice());
    }

    @Test
    public void resetUnbindsAndClearsTheHud() throws Exception {
        MainActivity main = openSettings();
        // A home entry is stored so the reset can be seen clearing it to an empty string.
        HudPreferences.setHome(app, "{\"data\":{\"name\":\"Home\"}}");
        tap(main.findViewById(R.id.rl_reset));
        confirm(main);
        await(() -> !BindDeviceHelper.getInstance(app).hasHudDevice());
        assertEquals("", HudPreferences.getHome(app));
        // After the reset the page moves to device selection and shows the delete toast.
        assertTrue(main.getContainer().getLastFragment() instanceof DeviceSelectFragment);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.text_delete_success)));
        // unlinked, the reset itself waits in the cloud for the HUD
        await(() -> cloudHas("factoryReset", "on"));
        // After the reset the cloud copy holds factoryReset and nothing else; the seeded skin is
        // gone.
        assertEquals(0, cloudSettings().length() - 1);
    }
}

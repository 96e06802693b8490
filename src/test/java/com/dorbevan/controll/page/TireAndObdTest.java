/*
 * Exercises the tyre-pressure and OBD pages under Robolectric against a local BackendServer. setUp
 * starts that server and points the app's host mapping at it through the aibase.host.map property.
 * It also stores one bound HUD and signs in an account by requesting a verification code and
 * logging in, then saves the returned ids as the current user. The helpers startOnTab and click
 * idle the main looper after each step, and await polls it until a condition holds or about ten
 * seconds pass. showQrCode writes a PNG and names it in the PictureCamera.PICTURE property, so the
 * CaptureActivity started by scanner() decodes that image from its preview.
 */
package com.dorbevan.controll.page;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dorbevan.carrobot.qrcorde.CaptureActivity;
import com.dorbevan.carrobot.qrcorde.dialog.ConfirmDialog;
import com.dorbevan.carrobot.qrcorde.dialog.SimpleConfirmDialog;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.HudLinkTest;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.TireBean;
import com.dorbevan.controll.bean.TirePressure;
import com.dorbevan.control.db.helper.TirePressureHelper;
import com.dorbevan.aibase.phone.DeviceUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;
import standin.hud.HudServer;
import standin.phone.PictureCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Tyre sensors by QR code or by hand, the tyre monitor, and the OBD check, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class TireAndObdTest {
    /**
     * Four non-empty ids joined by '&', the shape that honeywellCodeIsFourNonEmptyIds shows
     * isHoneyWellTireQrcode accepting.
     */
    private static final String HONEYWELL = "HW01A&HW01B&HW01C&HW01D";
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        backend = new BackendServer(0);
        backend.start();
        // Routes the app's network hosts to this server's addresses; aBoundCodeGoesToTheLinkedHud
        // extends this value with one more mapping.
        System.setProperty("aibase.host.map", backend.hostMap());
        // A bound HUD is stored before any page opens; the hand-entry test later calls bindHud
        // with another id to act as a second HUD.
        bindHud("hud-0001");
        // The scanner needs the camera permission to open its preview.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the phone plays the scanner's beep
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // an account on the backend, signed in as the login page leaves it
        String phone = "13800000010";
        // Requesting the code first is what lets codeFor(phone) return the code that the login
        // call below checks.
        call("/service/phone/v1/verification_code?login_id=" + phone + "&conform=yes", null);
        JSONObject account = new JSONObject(call("/service/phone/v1/login", new JSONObject().put("loginType", 1)
                .put("loginId", phone).put("code", backend.codeFor(phone)).toString())).getJSONObject("data");
        // The user record reuses VehicleRecord's fields: the plate holds the login id and the
        // owner holds the session id.
        VehicleRecord user = new VehicleRecord();
        user.setPlate(account.getString("loginId"));
        user.setOwner(account.getString("sessionId"));
        UserInfoHelper.getInstance(app).saveUserInfo(user);
    }

    @After
    public void tearDown() {
        backend.stop();
        // Cleared so a QR picture from one test is not read by the next.
        System.clearProperty(PictureCamera.PICTURE);
    }

    private void bindHud(String deviceId) {
        // Cleared first so exactly one bound device exists after each call.
        BindDeviceHelper.getInstance(app).clearAll();
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Hud_G2.ordinal(),
                BindDevice.BindDeviceName.DN_Hud_G2.getValue(), 1, 1, deviceId, "imei", "sn"));
    }

    /**
     * Sends a POST with the body when body is non-null, because setDoOutput switches
     * HttpURLConnection to POST, and a GET otherwise. Returns the response as UTF-8 text; an error
     * status makes getInputStream throw, which fails the calling test.
     */
    private String call(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Idles the main looper before each check so that work posted from background threads runs
     * first. It makes 500 rounds with a 20 ms sleep, about 10 s in all, and then fails.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The main screen on one of its bottom tabs (0 search ... 2 find, 3 settings). */
    private MainActivity startOnTab(int tab) {
        // setup() runs create, start and resume, and the idle lets posted work finish before the
        // tab changes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation)).selectTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds a QR code of the text before the phone's camera. */
    private void showQrCode(String text) throws Exception {
        File picture = File.createTempFile("qrcode", ".png");
        picture.deleteOnExit();
        // A 150 by 150 module matrix, drawn black for set modules on a white background.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 150, 150);
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", picture);
        System.setProperty(PictureCamera.PICTURE, picture.getPath());
    }

    /** The scanner that the tyre row started, with its preview surface made. */
    private ActivityController<CaptureActivity> scanner() {
        // Robolectric records started activities without launching them. The intent from the tyre
        // row is checked and then rebuilt into a CaptureActivity controller with that same intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, next).setup();
        SurfaceView preview = controller.get().findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // Robolectric never creates the surface itself. Calling surfaceCreated on each registered
        // callback is what lets the scanner start its preview and decoding.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return controller;
    }

    @Test
    public void scannedHoneywellCodeBindsTheTyresAndUnbindSendsAnEmptyCode() throws Exception {
        showQrCode(HONEYWELL);
        MainActivity main = startOnTab(3);
        click(main, R.id.tv_tirepressure_state);
        ActivityController<CaptureActivity> scanner = scanner();
        // The scanner finishing means it accepted a code. It is torn down before the test waits
        // for the bind result on the main screen.
        await(() -> scanner.get().isFinishing());
        scanner.pause().stop().destroy();
        await(() -> "胎压绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored parts are the four ids in scan order.
        assertEquals(Arrays.asList(HONEYWELL.split("&")), Arrays.asList(HudPreferences.getTireHoneywellParts(app)));
        assertEquals(app.getString(R.string.tire_pressure_unbind), ((TextView) main.findViewById(R.id.tv_tirepressure_state)).getText().toString());

        click(main, R.id.tv_tirepressure_state);
        // Once tyres are bound, the same row opens a ConfirmDialog instead of the scanner, and
        // confirming it unbinds.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        await(() -> "胎压解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(HudPreferences.hasTireHoneywell(app));
    }

    @Test
    public void aBoundCodeGoesToTheLinkedHud() throws Exception {
        System.setProperty("aibase.host.map", backend.hostMap() + ",192.168.43.1=http://127.0.0.2");
        HudServer hud = new HudServer("127.0.0.2", "imei", 420000000, 100);
        hud.start();
        try {
            HudLinkTest.joinHudWifi(app);
            showQrCode(HONEYWELL);
            MainActivity main = startOnTab(3);
            // Waits for the link before scanning, because the scanned code is sent to the linked
            // HUD.
            await(() -> hud.isLinked() && RomUtils.isCarrobotConnected());
            click(main, R.id.tv_tirepressure_state);
            ActivityController<CaptureActivity> scanner = scanner();
            await(() -> scanner.get().isFinishing());
            scanner.pause().stop().destroy();
            // The HUD receives the whole '&'-joined string under setTirePressure.
            await(() -> HONEYWELL.equals(hud.getSettings().optString("setTirePressure")));
        } finally {
            // Unlinked in finally so that a failed assertion does not leave the HUD connection
            // open.
            HudLinkTest.unlink(null, hud);
        }
    }

    @Test
    public void otherCodeAsksAgainAndConfirmScansAgain() throws Exception {
        // A code that is not four '&'-separated ids.
        showQrCode("http://example.com/not-a-tyre");
        MainActivity main = startOnTab(3);
        click(main, R.id.tv_tirepressure_state);
        ActivityController<CaptureActivity> scanner = scanner();
        await(() -> ShadowDialog.getLatestDialog() instanceof SimpleConfirmDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.tire_pressure_qrcode_error), ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.tv_confirm).performClick();
        // the preview runs again and the same code is read once more
        await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof SimpleConfirmDialog);
        // After confirming, the scanner stays open and nothing is stored as tyre parts.
        assertFalse(scanner.get().isFinishing());
        assertFalse(HudPreferences.hasTireHoneywell(app));
        scanner.pause().stop().destroy();
    }

    @Test
    public void honeywellCodeIsFourNonEmptyIds() {
        assertTrue(DeviceUtil.isHoneyWellTireQrcode(HONEYWELL));
        // Rejected in turn: three parts, an empty part, and an empty string.
        assertFalse(DeviceUtil.isHoneyWellTireQrcode("a&b&c"));
        assertFalse(DeviceUtil.isHoneyWellTireQrcode("a&b&&d"));
        assertFalse(DeviceUtil.isHoneyWellTireQrcode(""));
    }

    @Test
    public void sensorsEnteredByHandOpenTheMonitorAndAreRefusedOnAnotherHud() throws Exception {
        MainActivity main = startOnTab(3);
        click(main, R.id.rl_tirepressure);
        // no sensors yet: no card
        await(() -> app.getString(R.string.tire_setting_and_monitor_no_bound_card).equals(ShadowToast.getTextOfLatestToast()));
        // The toolbar's right button on the monitor opens the setting page.
        click(main, R.id.tv_toolbar_right);
        assertTrue(main.getContainer().getLastFragment() instanceof TireSettingFragment);
        ((EditText) main.findViewById(R.id.et_tire_fl)).setText("S-FL");
        ((EditText) main.findViewById(R.id.et_tire_fr)).setText("S-FR");
        ((EditText) main.findViewById(R.id.et_tire_rl)).setText("S-RL");
        ((EditText) main.findViewById(R.id.et_tire_rr)).setText("S-RR");
        // Saving from the setting page returns to the monitor.
        click(main, R.id.tv_toolbar_right);
        await(() -> main.getContainer().getLastFragment() instanceof TireMonitorFragment);
        // Positions are stored as FR, RR, FL, RL, which is not the order the fields were filled.
        assertEquals(Arrays.asList("S-FR", "S-RR", "S-FL", "S-RL"), Arrays.asList(HudPreferences.getTirePositions(app)).subList(0, 4));
        TireMonitorFragment monitor = (TireMonitorFragment) main.getContainer().getLastFragment();
        // Waits for the first backend reading so that the other wheels' values are shown too.
        await(() -> "2.5".equals(monitor.tvFlTireData.getText().toString()));
        // the car's readings (stubs/standin/backend/car.csv): rear left too low, rear right too hot
        assertEquals("2.4", monitor.tvFrTireData.getText().toString());
        assertEquals("1.9", monitor.tvRlTireData.getText().toString());
        assertEquals("72", monitor.tvRrTireTemp.getText().toString());

        // the same sensors on another HUD
        bindHud("hud-2");
        // With hud-2 bound, the setting page is still filled with the old sensors. Saving them is
        // refused with the already-bound toast.
        click(main, R.id.tv_toolbar_right);
        assertEquals("S-FL", ((EditText) main.findViewById(R.id.et_tire_fl)).getText().toString());
        click(main, R.id.tv_toolbar_right);
        await(() -> app.getString(R.string.tire_setting_and_monitor_already_bound).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registeredSensorsListByWheel() throws Exception {
        TirePressureHelper helper = TirePressureHelper.getInstance(app);
        // Only the wheels at ordinals 1 and 3 get sensors, named S1 and S3.
        for (TirePressure.Wheel wheel : new TirePressure.Wheel[]{TirePressure.Wheel.values()[1], TirePressure.Wheel.values()[3]}) {
            TirePressure.TirePressureItem item = new TirePressure.TirePressureItem();
            item.setWheel(wheel);
            item.setSerial("S" + wheel.ordinal());
            helper.saveItem(item);
        }
        // getAllRegistered lists them by descending wheel ordinal: S3 first, then S1.
        assertEquals("S3", helper.getAllRegistered().get(0).getName());
        assertEquals("S1", helper.getAllRegistered().get(1).getName());
        // the sensor setup for the HUD (3005) carries the two registered wheels only
        assertEquals(2, TirePressure.getInst().setupTirePressure().getJSONObject("data").length());
    }

    @Test
    public void monitorMarksEachWheelByPressureAndTemperatureBounds() throws Exception {
        MainActivity main = startOnTab(3);
        click(main, R.id.rl_tirepressure);
        TireMonitorFragment monitor = (TireMonitorFragment) main.getContainer().getLastFragment();
        // the page's own request is answered first (no sensors yet), so no reply outlives the test
        await(() -> app.getString(R.string.tire_setting_and_monitor_no_bound_card).equals(ShadowToast.getTextOfLatestToast()));
        int ok = app.getResources().getColor(R.color.tire_value_normal);
        int alarm = app.getResources().getColor(R.color.tire_value_warning);
        // bounds: 2.2 to 2.8 bar inclusive, below 70 degrees
        monitor.handleMessage(monitor.handler.obtainMessage(1, bean(wheel("lf", 22, 69, 25), wheel("rf", 28, 70, 15),
                wheel("la", 21, 20, 9), wheel("ra", 29, 20, 30))));
        // Pressure is given in tenths of a bar. lf (22, 69) sits on the lower bound and below 70,
        // so both values are normal. rf (28, 70) has pressure on the upper bound, which is normal,
        // but a temperature of 70 is not below 70, so it alarms. la (21) and ra (29) fall outside
        // 2.2 to 2.8, so their pressures alarm.
        assertEquals(ok, monitor.tvFlTireData.getCurrentTextColor());
        assertEquals(ok, monitor.tvFlTireTemp.getCurrentTextColor());
        assertEquals(ok, monitor.tvFrTireData.getCurrentTextColor());
        assertEquals(alarm, monitor.tvFrTireTemp.getCurrentTextColor());
        assertEquals(alarm, monitor.tvRlTireData.getCurrentTextColor());
        assertEquals(alarm, monitor.tvRrTireData.getCurrentTextColor());
        assertEquals(ok, monitor.tvRrTireTemp.getCurrentTextColor());
    }

    private static TireBean bean(TireBean.DataBean... wheels) {
        TireBean bean = new TireBean();
        bean.setStatus("2000");
        bean.setData(Arrays.asList(wheels));
        return bean;
    }

    /**
     * Builds one wheel reading; the assertions above map pos lf, rf, la and ra to the FL, FR, RL
     * and RR views.
     */
    private static TireBean.DataBean wheel(String pos, int pressure, int temperature, int voltage) {
        TireBean.DataBean wheel = new TireBean.DataBean();
        wheel.setPos(pos);
        wheel.setPressure(pressure);
        wheel.setTemperature(temperature);
        wheel.setVoltage(voltage);
        return wheel;
    }

    @Test
    public void obdCheckGroupsTheTroubleCodesAndShowsTheScore() throws Exception {
        MainActivity main = startOnTab(0);
        // as the Find tab's exam card opens it
        ChatManager.openFragment(OBDAdminFragment.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getContainer().getLastFragment() instanceof OBDAdminFragment);
        OBDAdminFragment obd = (OBDAdminFragment) main.getContainer().getLastFragment();
        // The score becomes visible only after the check has finished.
        await(() -> obd.tvExamScore.getVisibility() == View.VISIBLE);
        assertEquals("86", obd.tvExamScore.getText().toString());
        assertEquals("上次体检时间：2026-12-14 08:30:00", obd.tvObdDate.getText().toString());
        // The warning count of 4 is the sum of the groups: 2 + 1 + 0 + 1.
        assertEquals(String.format(app.getString(R.string.obd_warning_count), 4), obd.tvObdWarningCount.getText().toString());
        // P engine (2), B body (1), C chassis (none), U network (1)
        assertEquals(String.format(app.getString(R.string.obd_engine_status_unnormal), 2), stateText(obd.llObdCarEngine));
        assertEquals(String.format(app.getString(R.string.obd_state_body_unnormal), 1), stateText(obd.llObdCarBody));
        assertEquals(app.getString(R.string.obd_state_chassis_normal), stateText(obd.llObdCarChassis));
        assertEquals(String.format(app.getString(R.string.obd_state_net_unnormal), 1), stateText(obd.llObdCarNet));

        // the toolbar's scan button checks again from the start
        click(main, R.id.tv_toolbar_right);
        // A new check hides the score at once, then shows it again when the check finishes.
        assertEquals(View.GONE, obd.tvExamScore.getVisibility());
        await(() -> obd.tvExamScore.getVisibility() == View.VISIBLE);
        assertEquals(String.format(app.getString(R.string.obd_warning_count), 4), obd.tvObdWarningCount.getText().toString());
    }

    private static String stateText(ViewGroup item) {
        // In each state item, the text is the second child of the first child group.
        return ((TextView) ((ViewGroup) item.getChildAt(0)).getChildAt(1)).getText().toString();
    }
}

package com.dorbevan.controll;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.connection.ConnectionManager;
import com.dorbevan.connection.ConnectionProcess;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.page.DefaultFragment;
import com.dorbevan.controll.page.DeviceSelectFragment;
import com.dorbevan.controll.page.GuideHudFragment;
import com.dorbevan.controll.page.ConnectingDeviceFragment;
import com.dorbevan.ipmsg.socket.udp.UdpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.backend.BackendServer;
import standin.hud.HudServer;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HUD link jobs against the HUD and backend stand-ins: connect and bind, unbind, rebind, settings sync. */
@RunWith(RobolectricTestRunner.class)
public class HudLinkTest {
    /**
     * The HUD server, the backend's made-device record and the local binds all use this one IMEI,
     * so a bind made from what the HUD reports matches the server's record.
     */
    static final String HUD_IMEI = "861234567890123";
    private Application app;
    private BackendServer backend;
    private HudServer hud;
    private String loginId;
    /**
     * Set by start(); it is null until then, and unlink skips the lifecycle calls in that case.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The LocationManager singleton lives across tests, so it is stopped here and each new
        // activity starts it again.
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        // Any bind left by an earlier test would change which page the activity opens first, so
        // all local binds are cleared.
        BindDeviceHelper.getInstance(app).clearAll();
        backend = new BackendServer(0);
        backend.start();
        System.setProperty("aibase.host.map", backend.hostMap() + ",192.168.43.1=http://127.0.0.2");
        // The made-device record carries the same version numbers that startHud(100) gives the
        // HudServer, so the server side accepts the bind the HUD's report leads to.
        backend.addMadeDevice(HUD_IMEI, BindDevice.BindDeviceName.DN_Hud_G2.getValue(), 420000000, 100);
        // signIn returns the login id first and a second value that setUp stores as the user's
        // owner.
        String[] session = backend.signIn("13800138000");
        loginId = session[0];
        VehicleRecord user = new VehicleRecord();
        // The login id goes into plate and the second session value into owner; this is the same
        // mapping SettingFragmentTest's cloudSettings reads back as loginId and sessionId.
        user.setPlate(session[0]);
        user.setOwner(session[1]);
        UserInfoHelper.getInstance(app).saveUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        // The app side is wound down before the backend stops, so the link task is not left
        // calling a server that has already gone.
        unlink(activity, hud);
        backend.stop();
        Thread.sleep(100);
    }

    /** Ends the app (when started) and its link to the HUD (when started) before the next test. */
    public static void unlink(org.robolectric.android.controller.ActivityController<MainActivity> activity, HudServer hud) throws Exception {
        if (activity != null) {
            // The lifecycle calls run in order so the activity's own pause, stop and destroy steps
            // run before the link task is awaited.
            activity.pause().stop().destroy();
        }
        // a link task of the app's start (Link_AP_Online) ends before the next test
        awaitLinkTask();
        // ChatManager is called statically, so its UDP server is stopped here instead of being
        // left to the activity's destroy.
        ChatManager.stopUdpServer();
        if (hud != null) {
            hud.stop();
        }
    }

    /** The phone's Wi-Fi as when it joined the HUD's access point (gateway 192.168.43.1). */
    public static void joinHudWifi(Context context) throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // as DHCP gives them: the gateway with the address
        DhcpInfo dhcp = new DhcpInfo();
        // The octets are packed low byte first: << binds tighter than |, so 192 sits in bits 0 to
        // 7, 168 in bits 8 to 15, 43 in bits 16 to 23 and 1 in the top byte, which gives
        // 0x012BA8C0, read back as 192.168.43.1.
        dhcp.gateway = 192 | 168 << 8 | 43 << 16 | 1 << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // ConnectivityManager must report Wi-Fi as connected as well, or any network check the app
        // makes sees no Wi-Fi even though WifiManager has details.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Carrobot_8A2F");
        // The phone's address lies in the same 192.168.43.x range as the gateway set above.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.43.100"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Waits (up to 10 s) until the link task the app started has ended: Link_AP_Online sleeps 3 s
     * (real time), then a second or more for the phone's address, before it starts the UDP link.
     */
    static void awaitLinkTask() throws Exception {
        // The pool is read through reflection; setAccessible is needed because the field cannot be
        // reached from this package.
        java.lang.reflect.Field pool = ConnectionManager.class.getDeclaredField("executor");
        pool.setAccessible(true);
        // The loop polls up to 200 times at 50 ms each, so about 10 s, and ends early once no
        // thread in the pool is active; if a task is still running after that, the method returns
        // anyway and does not fail.
        for (int i = 0; i < 200 && ((java.util.concurrent.ThreadPoolExecutor) pool.get(ConnectionManager.getInstance())).getActiveCount() > 0; i++) {
            Thread.sleep(50);
        }
    }

    /** Idles the main looper, moving its clock on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // There are at most 300 rounds; each one moves the looper clock 50 ms and sleeps 10 ms of
        // real time so that the link threads can progress. That comes to 15 s of looper time and
        // at least 3 s real, after which the assert fails if the condition still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume; the idle then runs the work
        // those steps posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.get();
    }

    private void startHud(int romVersion) throws Exception {
        hud = new HudServer("127.0.0.2", HUD_IMEI, 420000000, romVersion);
        hud.start();
    }

    private void tapHudTile(MainActivity main) {
        // This only works while the top page is DeviceSelectFragment; the cast throws if any other
        // page is on top.
        DeviceSelectFragment select = (DeviceSelectFragment) main.getContainer().getLastFragment();
        select.getView().findViewById(R.id.viewLj2st).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsAndBindsTheHudOnItsWifi() throws Exception {
        joinHudWifi(app);
        startHud(100);
        MainActivity main = start();
        tapHudTile(main);
        // On the HUD's Wi-Fi, tapping the tile links and binds without the guide, and the activity
        // ends on DefaultFragment.
        await(() -> main.getContainer().getLastFragment() instanceof DefaultFragment);
        // The local bind takes its name and IMEI from what the HUD reported while linking.
        BindDeviceInfo bound = BindDeviceHelper.getInstance(app).findHudDevice();
        assertEquals(BindDevice.BindDeviceName.DN_Hud_G2.getValue(), bound.getName());
        assertEquals(HUD_IMEI, bound.getImei());
        // The server-side bind is made asynchronously, so the test polls the account's device list
        // until it holds one entry.
        await(() -> backend.devicesOf(loginId).length() == 1);
        assertEquals(HUD_IMEI, backend.devicesOf(loginId).optJSONObject(0).optString("imei"));
    }

    @Test
    public void theSettingsTabOpenedRightAfterBindingShowsTheHudsValues() throws Exception {
        joinHudWifi(app);
        startHud(100);
        // The HUD's value is set before the app starts, so the settings tab can only show 40 if it
        // took its values from the HUD.
        hud.putSetting("autoStop", "40");
        MainActivity main = start();
        tapHudTile(main);
        await(() -> main.getContainer().getLastFragment() instanceof DefaultFragment);
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) main.findViewById(R.id.bottom_navigation)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> "40".equals(((android.widget.TextView) main.findViewById(R.id.tv_auto_stop_time)).getText().toString()));
    }

    private void bindLocally(String imei) {
        // The IMEI fills the device id, IMEI and serial fields alike, and the version numbers
        // match the HUD's.
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Hud_G2.ordinal(),
                BindDevice.BindDeviceName.DN_Hud_G2.getValue(), 420000000, 100, imei, imei, imei));
    }

    private static void confirm(MainActivity main, String tag) {
        // The dialog is looked up by the tag of the page that showed it, and its positive button
        // is pressed.
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        ((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offTheHudWifiTheGuideLeadsToConnectingWhichTimesOutWithoutTheHud() throws Exception {
        MainActivity main = start();
        tapHudTile(main);
        // With no HUD Wi-Fi, the tile leads to the guide page instead of linking.
        assertEquals(GuideHudFragment.class, main.getContainer().getLastFragment().getClass());

        // the person joins the HUD's Wi-Fi in the system settings and comes back
        joinHudWifi(app);
        // Pausing and resuming stands for a return from the system settings; the resume finds the
        // HUD's Wi-Fi and moves to the connecting page.
        activity.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ConnectingDeviceFragment.class, main.getContainer().getLastFragment().getClass());
        // No HUD is started in this test, so the app stays on the connecting page for 4 minutes of
        // looper time and gives up within the next minute: its timeout lies between 4 and 5
        // minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(ConnectingDeviceFragment.class, main.getContainer().getLastFragment().getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(DeviceSelectFragment.class, main.getContainer().getLastFragment().getClass());
        assertEquals(app.getString(R.string.device_timeout), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The timed-out attempt leaves no local bind.
        assertTrue(BindDeviceHelper.getInstance(app).findHudDevice() == null);
    }

    @Test
    public void unbindClearsTheHudHereAndOnTheServer() throws Exception {
        bindLocally(HUD_IMEI);
        // The backend's list is seeded with the HUD so the unbind has a server-side record to
        // remove.
        backend.devicesOf(loginId).put(new org.json.JSONObject().put("type", "LJ_C2").put("deviceId", HUD_IMEI).put("imei", HUD_IMEI));
        MainActivity main = start();
        // The drawer's add-device row opens DeviceSelectFragment; tapping the bound HUD's tile
        // there asks to unbind, and that dialog carries the tag "DeviceSelectFragment".
        main.findViewById(R.id.ll_add_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapHudTile(main);
        confirm(main, "DeviceSelectFragment");
        // After the unbind the app is not on the HUD's Wi-Fi, so it moves to the guide page.
        await(() -> main.getContainer().getLastFragment() instanceof GuideHudFragment);
        assertTrue(BindDeviceHelper.getInstance(app).findHudDevice() == null);
        assertEquals(0, backend.devicesOf(loginId).length());
    }

    @Test
    public void anotherHudOnlineAsksToRebindIt() throws Exception {
        // A different IMEI is bound locally, so the online HUD's IMEI does not match and
        // DefaultFragment shows a rebind dialog under its own tag.
        bindLocally("869999999999999");
        joinHudWifi(app);
        startHud(100);
        MainActivity main = start();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("DefaultFragment") != null);
        confirm(main, "DefaultFragment");
        await(() -> backend.devicesOf(loginId).length() == 1);
        assertEquals(HUD_IMEI, backend.devicesOf(loginId).optJSONObject(0).optString("imei"));
        // After the server bind, the local bind is replaced with the HUD's IMEI as well.
        await(() -> HUD_IMEI.equals(BindDeviceHelper.getInstance(app).findHudDevice().getImei()));
    }

    @Test
    public void theBoundHudSendsItsSettingsOnConnect() throws Exception {
        bindLocally(HUD_IMEI);
        joinHudWifi(app);
        startHud(100);
        hud.putSetting("setFatigue", "on");
        // Fatigue starts off locally, so only the HUD's reply can turn it on.
        com.dorbevan.controll.bean.Settings.setFatigue(false);
        MainActivity main = start();
        // online with the bound IMEI: 3003, answered by a 3001 with the HUD's settings
        await(com.dorbevan.controll.bean.Settings::getFatigueOn);
        // getReceived holds the raw JSON strings the HUD was sent; the exact match means the 3003
        // carried no other fields.
        assertTrue(hud.getReceived().contains("{\"functionCode\":3003}"));
        // 8007 replaces: a setting it leaves out counts as off
        hud.sendToPhone("{\"functionCode\":8007,\"data\":{\"setDog\":\"on\"}}");
        await(() -> !com.dorbevan.controll.bean.Settings.getFatigueOn());
        // The bound IMEI matched the HUD's, so no rebind dialog was shown.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DefaultFragment") == null);
    }

    @Test
    public void joiningTheHudWifiStartsTheLinkAndLeavingItStopsIt() throws Exception {
        startHud(100);
        start();
        joinHudWifi(app);
        // The broadcast stands for the system's Wi-Fi change; the app reacts to it by starting the
        // UDP link.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        await(() -> ChatManager.isServerReady() && hud.isLinked());
        Thread.sleep(200); // the HUD's answer to the second announce
        // Wi-Fi is marked disconnected and the same broadcast is sent again, which stops the
        // server and drops the HUD's link.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        await(() -> !ChatManager.isServerReady() && !hud.isLinked());
        // The static connected flag is cleared as well, so code reading UdpConfig sees no link.
        assertTrue(!UdpConfig.connected);
    }

    @Test
    public void theBoundHudsAccessPointIsJoinedAndLinkedOnStart() throws Exception {
        bindLocally(HUD_IMEI);
        // the access point the HUD reported on an earlier link (3001 "AP")
        com.dorbevan.controll.bean.Settings.setSettingAP(new com.dorbevan.controll.bean.Settings.SettingAP("Carrobot_8A2F", "12345678", ""));
        startHud(100);
        start();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // On start the app enables a network for the saved access point; the test polls until the
        // Wi-Fi shadow has recorded one.
        await(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
        int netId = shadowOf(wifi).getLastEnabledNetwork().first;
        // WifiConfiguration keeps the SSID wrapped in double quotes.
        assertEquals("\"Carrobot_8A2F\"", shadowOf(wifi).getWifiConfiguration(netId).SSID);
        // the phone is on it: the link comes up once the link task's wait is over
        joinHudWifi(app);
        awaitLinkTask();
        await(hud::isLinked);
    }

    @Test
    public void theHudIsGivenThePhonesHotspot() throws Exception {
        bindLocally(HUD_IMEI);
        joinHudWifi(app);
        startHud(100);
        start();
        await(hud::isLinked);
        // the settings page's hotspot row offers this only while the phone's hotspot is on, which
        // Robolectric's Wi-Fi shadows cannot show; the row's confirm sets this process
        ConnectionManager.getInstance().setProcess(ConnectionProcess.Back_AP_Online);
        // The HUD stores the hotspot it is given under "wifi" once the process has run.
        await(() -> hud.getSettings().has("wifi"));
        org.json.JSONObject wifi = hud.getSettings().getJSONObject("wifi");
        // Only the name's prefix is checked.
        assertTrue(wifi.getString("name").startsWith("HudControl_AP"));
        // the hotspot's password is this install's own, not one written in the app
        assertEquals(com.dorbevan.connection.ApSsidHelper.getApPassword(app), wifi.getString("password"));
        assertNotEquals("1234567890", wifi.getString("password"));
    }

    @Test
    public void aMessageToTheHudIsAcknowledgedByItsId() throws Exception {
        joinHudWifi(app);
        startHud(100);
        start();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // Messages can only be sent once the UDP server is ready.
        await(ChatManager::isServerReady);
        java.util.List<String> acks = new java.util.ArrayList<>();
        // Only onFinish matters here: it gathers the ids of acknowledged messages.
        com.dorbevan.ipmsg.callback.DataListener listener = new com.dorbevan.ipmsg.callback.DataListener() {
            public void onStatus(int state) {
            }

            public void onData(String json) {
            }

            public void onFinish(String id) {
                acks.add(id);
            }
        };
        ChatManager.addCallback(listener);
        // requestValue returns the id of the message it sends; the HUD's acknowledgement carries
        // the same id back to onFinish.
        String id = ChatManager.requestValue("{\"functionCode\":3001,\"data\":{\"setMainSkin\":\"经典\"}}", null);
        await(() -> acks.contains(id));
        // ChatManager's callbacks are static, so the listener is removed before another test can
        // reach this list.
        ChatManager.removeCallback(listener);
        // the text went as GBK
        assertEquals("经典", hud.getSettings().getString("setMainSkin"));
    }
}

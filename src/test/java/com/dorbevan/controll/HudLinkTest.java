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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HUD link jobs against the HUD and backend stand-ins: connect and bind, unbind, rebind, settings sync. */
@RunWith(RobolectricTestRunner.class)
public class HudLinkTest {
    static final String HUD_IMEI = "861234567890123";
    private Application app;
    private BackendServer backend;
    private HudServer hud;
    private String loginId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        BindDeviceHelper.getInstance(app).clearAll();
        backend = new BackendServer(0);
        backend.start();
        System.setProperty("aibase.host.map", backend.hostMap() + ",192.168.43.1=http://127.0.0.2");
        String[] session = backend.signIn("13800138000");
        loginId = session[0];
        VehicleRecord user = new VehicleRecord();
        user.setPlate(session[0]);
        user.setOwner(session[1]);
        UserInfoHelper.getInstance(app).saveUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        ChatManager.stopUdpServer();
        if (hud != null) {
            hud.stop();
        }
        backend.stop();
        Thread.sleep(100);
    }

    /** The phone's Wi-Fi as when it joined the HUD's access point (gateway 192.168.43.1). */
    static void joinHudWifi(Context context) throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Carrobot_8A2F");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.43.100"));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 192 | 168 << 8 | 43 << 16 | 1 << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Idles the main looper, moving its clock on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void startHud(int romVersion) throws Exception {
        hud = new HudServer("127.0.0.2", HUD_IMEI, 420000000, romVersion);
        hud.start();
    }

    private void tapHudTile(MainActivity main) {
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
        await(() -> main.getContainer().getLastFragment() instanceof DefaultFragment);
        BindDeviceInfo bound = BindDeviceHelper.getInstance(app).findHudDevice();
        assertEquals(BindDevice.BindDeviceName.DN_Hud_G2.getValue(), bound.getName());
        assertEquals(HUD_IMEI, bound.getImei());
        await(() -> backend.devicesOf(loginId).length() == 1);
        assertEquals(HUD_IMEI, backend.devicesOf(loginId).optJSONObject(0).optString("imei"));
    }
}

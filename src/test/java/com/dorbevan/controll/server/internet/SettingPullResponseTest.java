/*
 * Feeds SettingPullResponse.parse a fixed server reply holding one favourite, one device and one
 * home address. It then checks that each landed in its own store: the favourite helper, the device
 * helper and HudPreferences.
 */
package com.dorbevan.controll.server.internet;

import android.app.Application;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings pull (fc 8503) stores the account's favourites, devices and common addresses. */
@RunWith(RobolectricTestRunner.class)
public class SettingPullResponseTest {
    @Test
    public void pullStoresFavouritesDevicesAndAddresses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Device bindings are cleared first so the HUD device found afterwards can only have come
        // from this reply.
        BindDeviceHelper.getInstance(app).clearAll();
        String reply = "{\"status\":2000,"
                + "\"collections\":[{\"id\":7,\"value\":{\"address\":\"Futian\",\"lon\":\"114.05\",\"lat\":\"22.54\","
                + "\"name\":\"Office\",\"uniqueid\":\"u7\",\"uid\":\"B0\",\"timesTamp\":\"1700000000000\"}}],"
                + "\"equipments\":[{\"type\":\"LJ_C2\",\"deviceId\":\"hud-1\",\"imei\":\"86\",\"sn\":\"s1\",\"softVer\":3,\"romVersion\":2}],"
                + "\"address\":[{\"type\":\"USER_SET_HOME\",\"latitude\":22540000,\"longitude\":114050000,"
                + "\"address\":\"Home street 1\",\"name\":\"Home\"}]}";

        new SettingPullResponse().parse(reply);

        assertEquals(1, PoiFavoriteHelper.getInstance(app).count());
        assertEquals("Office", PoiFavoriteHelper.getInstance(app).findByUniqueId("u7").getName());
        // The reply's LJ_C2 device is the one reported as a HUD G2 device and returned as the HUD.
        assertTrue(BindDeviceHelper.getInstance(app).hasHudG2Device());
        assertEquals("hud-1", BindDeviceHelper.getInstance(app).findHudDevice().getDeviceId());
        // micro-degrees become degrees
        JSONObject home = new JSONObject(HudPreferences.getHome(app));
        assertEquals("Home", home.getJSONObject("data").getString("name"));
        assertEquals(22.54, home.getJSONObject("data").getDouble("latitude"), 1e-6);
    }
}

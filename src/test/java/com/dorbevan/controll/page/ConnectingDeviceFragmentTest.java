/*
 * Checks that ConnectingDeviceFragment.saveHudDevice stores the bound HUD with a name that follows
 * the peer's ROM version and with the peer's IMEI. A user record is saved and MainActivity is
 * built first, so the fragment can be pushed onto the activity's container. The main looper is
 * idled so the push completes before any device is saved. Each pass then saves one peer and reads
 * the result back through BindDeviceHelper.findHudDevice.
 */
package com.dorbevan.controll.page;

import android.os.Looper;

import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.ipmsg.bean.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rule the HUD bind rests on: the HUD's ROM version gives the stored model. */
@RunWith(RobolectricTestRunner.class)
public class ConnectingDeviceFragmentTest {

    @Test
    public void theRomVersionGivesTheHudModel() {
        // Stops the shared location manager singleton before the activity is built, so it does not
        // run during the test.
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        VehicleRecord user = new VehicleRecord();
        user.setPlate("login-1");
        user.setOwner("session-1");
        UserInfoHelper.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast relies on push returning the fragment instance it created for the given class.
        ConnectingDeviceFragment page = (ConnectingDeviceFragment) main.getContainer().push(ConnectingDeviceFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        // These are parallel arrays: roms[i] must map to models[i], so 99 gives G1, 100 gives G2
        // and 200 gives Elite.
        int[] roms = {99, 100, 200};
        BindDevice.BindDeviceName[] models = {BindDevice.BindDeviceName.DN_Hud_G1, BindDevice.BindDeviceName.DN_Hud_G2,
                BindDevice.BindDeviceName.DN_Hud_Elite};
        for (int i = 0; i < roms.length; i++) {
            // Each pass uses a different IMEI ending in i. The IMEI assertion therefore shows that
            // findHudDevice returns the HUD from the latest save, not one left from an earlier
            // pass.
            Users hud = new Users(1, "86000000000000" + i, "HUD", "127.0.0.2", "");
            hud.setRomVersion(roms[i]);
            page.saveHudDevice(hud);
            assertEquals(models[i].getValue(), BindDeviceHelper.getInstance(main).findHudDevice().getName());
            assertEquals(hud.getIMEI(), BindDeviceHelper.getInstance(main).findHudDevice().getImei());
        }
    }
}

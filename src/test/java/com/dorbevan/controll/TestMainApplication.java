/*
 * Resets static state that earlier tests in the same JVM left behind, before MainApplication's own
 * onCreate runs. Reflection nulls Picasso's singleton and WifiUtils' instance so both are rebuilt
 * for this application. It empties the UDP server's two listener lists when that server exists,
 * and sets Butter Knife's click flag back to enabled. A field that cannot be found or set fails
 * the start with IllegalStateException rather than letting it run on stale state.
 */
package com.dorbevan.controll;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Robolectric's test application for MainApplication (found by its name): one JVM creates the
 * application once per test, but process-wide state outlives it, so before the real onCreate runs the
 * previous test's Picasso instance, WifiUtils (holding that test's system services) and the listeners that
 * earlier tests' activities left on the UDP server are dropped, and Butter Knife's click lock, whose release
 * may not have run, is opened.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            Field wifi = com.dorbevan.ipmsg.utils.WifiUtils.class.getDeclaredField("instance");
            wifi.setAccessible(true);
            wifi.set(null, null);
            Field udp = ChatManager.ServiceHolder.class.getDeclaredField("udpServer");
            udp.setAccessible(true);
            // The listener lists are fields of the existing server object, so they are cleared
            // only when one has been created.
            if (udp.get(null) != null) {
                for (String listeners : new String[]{"dataListeners", "usersCallbacks"}) {
                    Field list = com.dorbevan.ipmsg.socket.udp.UdpConfig.class.getDeclaredField(listeners);
                    list.setAccessible(true);
                    ((java.util.List<?>) list.get(udp.get(null))).clear();
                }
            }
            Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Called last, so the real setup starts from the reset state.
        super.onCreate();
    }
}

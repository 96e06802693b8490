package com.dorbevan.controll;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Robolectric's test application for MainApplication (found by its name): one JVM creates the
 * application once per test, but process-wide state outlives it, so before the real onCreate runs the
 * previous test's Picasso instance, WifiUtils (holding that test's system services) and UDP server (holding
 * that test's application and its activities' listeners) are dropped, and Butter Knife's click lock, whose
 * release may not have run, is opened.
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
            ChatManager.stopUdpServer();
            Field udp = ChatManager.ServiceHolder.class.getDeclaredField("udpServer");
            udp.setAccessible(true);
            udp.set(null, null);
            Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

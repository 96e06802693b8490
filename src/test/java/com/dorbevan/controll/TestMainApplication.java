package com.dorbevan.controll;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Robolectric's test application for MainApplication (found by its name): one JVM creates the
 * application once per test, but Picasso accepts its process-wide instance only once, so the previous
 * test's instance is dropped before the real onCreate runs.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

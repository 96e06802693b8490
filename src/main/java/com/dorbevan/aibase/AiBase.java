/*
 * Singleton that keeps one context for the whole process, set by Init and read by helpers that
 * take no context argument; getContext is null until Init has run.
 */
package com.dorbevan.aibase;

import android.content.Context;

/**
 * Entry point of the base library. It keeps the application context for the helpers that take
 * no context argument, such as NetworkStateUtil.
 */
public class AiBase {

    private static final AiBase INST = new AiBase();

    private Context context;
    private boolean isPhone;
    private String channel;

    private AiBase() {
    }

    public static AiBase getInst() {
        return INST;
    }

    /**
     * Keeps the application context of the given context.
     */
    public void Init(Context context) {
        // Keeping the application context means a passed Activity is not held by the singleton;
        // the given context is used only when that lookup yields null.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * The context kept by Init, or null before Init.
     */
    public Context getContext() {
        return context;
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}

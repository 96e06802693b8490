/*
 * Reports whether the active network is connected, using the context kept by AiBase instead of a
 * parameter; any missing piece, from the context to the network info, yields false.
 */
package com.dorbevan.aibase.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorbevan.aibase.AiBase;

/**
 * Network state of the phone, read through the context kept by AiBase.
 */
public class NetworkStateUtil {

    /**
     * True when the active network is connected. False before AiBase.Init.
     */
    public static boolean isNetWorkOK() {
        Context context = AiBase.getInst().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Null when there is no active network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

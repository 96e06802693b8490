/*
 * Handles a tap on a device drawer entry: it closes the left drawer, saves the tapped device's
 * type as the last device in preferences, and opens a fragment chosen by that type. The position
 * indexes activity.deviceList, so that list must match the adapter's rows.
 */
package com.dorbevan.controll;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.controll.page.DefaultCameraFragment;
import com.dorbevan.controll.page.DefaultFragment;

class DeviceSelectListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    DeviceSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.drawerlayout.closeDrawer(Gravity.LEFT);
        ChatManager.hasActiveFragment();
        HudPreferences.setLastDevice(ChatManager.getApplication(), activity.deviceList.get(position).getType());
        // Only the DN_Record type opens DefaultCameraFragment; every other type, including unknown
        // ones, opens DefaultFragment.
        if (activity.deviceList.get(position).getType().equals(BindDevice.BindDeviceName.DN_Record.getValue())) {
            ChatManager.findFragment(DefaultCameraFragment.class);
        } else {
            ChatManager.findFragment(DefaultFragment.class);
        }
    }
}

/*
 * Applies the result of a voice on/off command for SettingCameraFragment; on failure only the
 * progress indicator closes and the switch keeps its state.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.haotek.network.core.DeviceCommand;

class VoiceSwitchCallback extends DeviceCommand.CommandCallback {

    final SettingCameraFragment anInstance;

    final boolean enabled;

    VoiceSwitchCallback(SettingCameraFragment anInstance, Handler handler, boolean enabled) {
        super(handler);
        this.anInstance = anInstance;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(DeviceCommand deviceCommand) {
        this.anInstance.progressHelper.dismiss();
        this.anInstance.switchVoice.setChecked(this.enabled);
        // Caches the switch state after setChecked, 1 for on and 0 for off, under key 2007, which
        // LiveCameraFragment reads to choose its voice icon.
        CacheFiles.putMapping(2007, this.anInstance.switchVoice.isChecked() ? 1 : 0);
    }

    @Override
    public void onFailure(DeviceCommand deviceCommand, Exception exception) {
        this.anInstance.progressHelper.dismiss();
    }
}

/*
 * Applies the result of an HDR switch command sent from SettingCameraFragment, delivered through
 * the given Handler; the progress indicator closes on either outcome.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.haotek.network.core.DeviceCommand;

class SettingCameraHdrCallback extends DeviceCommand.CommandCallback {

    final SettingCameraFragment anInstance;

    final boolean notSwitchHdr;

    SettingCameraHdrCallback(SettingCameraFragment anInstance, Handler handler, boolean notSwitchHdr) {
        super(handler);
        this.anInstance = anInstance;
        this.notSwitchHdr = notSwitchHdr;
    }

    @Override
    public void onSuccess(DeviceCommand deviceCommand) {
        this.anInstance.progressHelper.dismiss();
        // notSwitchHdr is inverted: true leaves the switch off and caches 0 under key 2004, while
        // false turns it on and caches 1.
        this.anInstance.switchHDR.setChecked(!this.notSwitchHdr);
        CacheFiles.putMapping(2004, !this.notSwitchHdr ? 1 : 0);
    }

    @Override
    public void onFailure(DeviceCommand deviceCommand, Exception exception) {
        this.anInstance.progressHelper.dismiss();
        // On failure the switch and the cache are left as they were.
        ToastUtils.postShortToastRes(R.string.page_setting_error_update_hdr);
    }
}

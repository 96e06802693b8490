/*
 * Finishes a successful unbind on the device select page. It dismisses the loading dialog, clears
 * the stored AP name and refreshes the device list. It then optionally syncs a factory reset and
 * returns to the guide page with isShow set to true.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.stack.NodeFragmentBundle;

class ResetToGuideTask implements Runnable {
    final DeviceSelectResponseHandler parent;

    ResetToGuideTask(DeviceSelectResponseHandler deviceSelectResponseHandler) {
        this.parent = deviceSelectResponseHandler;
    }

    @Override
    public void run() {
        this.parent.fragment.loadingDialog.dismiss();
        HudPreferences.setApName(ChatManager.getApplication(), "");
        this.parent.fragment.refreshList();
        // Only an unbind whose handler was built with refresh true syncs the factory reset; the
        // other steps always run.
        if (this.parent.refresh) {
            Settings.syncFactoryReset();
        }
        NodeFragmentBundle bundle = new NodeFragmentBundle();
        bundle.putBoolean("isShow", true);
        ChatManager.findFragmentWithBundle(GuideHudFragment.class, bundle);
    }
}

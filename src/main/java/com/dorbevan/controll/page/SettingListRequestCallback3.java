/*
 * Callback for a device command sent from the settings list. On success the loading dialog closes,
 * CacheFiles stores the position for the fragment's command, the result becomes OK and the
 * fragment goes back. On failure only the dialog closes, and the cache and page are left as they
 * were.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.haotek.network.core.DeviceCommand;
import com.dorbevan.stack.NodeFragment;

class SettingListRequestCallback3 extends DeviceCommand.CommandCallback {

    final SettingListFragment fragment;

    /**
     * Chosen list index, cached against the command on success.
     */
    final int position;

    SettingListRequestCallback3(SettingListFragment fragment, Handler handler, int position) {
        super(handler);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(DeviceCommand message) {
        fragment.loadingDialog.dismiss();
        CacheFiles.putMapping(fragment.command, position);
        fragment.setResult(NodeFragment.ResultType.OK);
        fragment.goBack();
    }

    @Override
    public void onFailure(DeviceCommand message, Exception exception) {
        fragment.loadingDialog.dismiss();
    }
}

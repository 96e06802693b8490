/*
 * Receives the outcome of sending a home or office address over the ChatManager link from
 * LocationUtils.sendMapPoiRequest. It shows a toast either way and, only on success, stores the
 * address locally through the manager; progress reports are ignored.
 */
package com.dorbevan.common;

import com.dorbevan.controll.MainApplication;
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.ipmsg.callback.TransferCallback;

class CommonAddressCallback implements TransferCallback {
    final LocationUtils manager;
    final MapPoi poi;
    final String type;

    CommonAddressCallback(LocationUtils manager, MapPoi poi, String type) {
        this.manager = manager;
        this.poi = poi;
        this.type = type;
    }

    @Override
    public void onError(int errCode) {
        ToastUtils.postShortToast(MainApplication.getApplication().getString(R.string.location_send_failed));
    }

    @Override
    public void onSuccess() {
        ToastUtils.postShortToast(MainApplication.getApplication().getString(R.string.location_set_success));
        // The local save runs only after the send is confirmed, so a failed send leaves the stored
        // address unchanged.
        manager.saveCommonAddressLocally(poi, type);
    }

    @Override
    public void onProgress(int currentSize, int totalSize, long speed) {

    }
}

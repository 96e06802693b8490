/*
 * Receives the result of a place sent over the ChatManager link by LocationUtils.sendPoiRequest.
 * It shows a success or failure toast and, on success and only when the caller asked for it,
 * records the place in search history through the manager. Progress updates are ignored.
 */
package com.dorbevan.common;

import android.content.Context;

import com.dorbevan.controll.bean.PoiBean;
import com.dorbevan.ipmsg.callback.TransferCallback;

class SaveBeanCallback implements TransferCallback {
    final LocationUtils manager;
    final Context context;
    final boolean addToHistory;
    final PoiBean poiBean;

    SaveBeanCallback(LocationUtils manager, Context context, boolean addToHistory, PoiBean poiBean) {
        this.manager = manager;
        this.context = context;
        this.addToHistory = addToHistory;
        this.poiBean = poiBean;
    }

    @Override
    public void onError(int errCode) {
        ToastUtils.postShortToast(context.getString(R.string.location_send_failed));
    }

    @Override
    public void onSuccess() {
        ToastUtils.postShortToast(context.getString(R.string.location_send_success));
        // The flag comes from the saveToHistory argument of sendPoi.
        if (addToHistory) {
            manager.saveHistory(context, poiBean);
        }
    }

    @Override
    public void onProgress(int currentSize, int totalSize, long speed) {
    }
}

/*
 * Handles the HTTP reply to LocationUtils.sendLocationRequest. A reply with service status 2000
 * shows a success toast and, when requested, saves the place to history. Any other status shows a
 * server-failure toast, and a transport failure shows a request-error toast, so history is written
 * only on the 2000 path.
 */
package com.dorbevan.common;

import android.content.Context;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.bean.PoiBean;
import com.dorbevan.controll.server.internet.SendLocationResponse;

class SendLocationHandler extends ResponseHandler<SendLocationResponse> {
    final LocationUtils manager;
    final Context context;
    final boolean addToHistory;
    final PoiBean poiBean;

    SendLocationHandler(LocationUtils manager, Context context, boolean addToHistory, PoiBean poiBean) {
        this.manager = manager;
        this.context = context;
        this.addToHistory = addToHistory;
        this.poiBean = poiBean;
    }

    @Override
    public void onSuccess(SendLocationResponse result, boolean fromCache) {
        if (result.getServiceStatus() == 2000) {
            ToastUtils.postShortToast(context.getString(R.string.location_send_success));
            if (addToHistory) {
                manager.saveHistory(context, poiBean);
            }
        } else {
            ToastUtils.postShortToast(context.getString(R.string.location_send_failed_server));
        }
    }

    @Override
    public void onFailure(int statusCode) {
        ToastUtils.postShortToast(context.getString(R.string.request_error));
    }
}

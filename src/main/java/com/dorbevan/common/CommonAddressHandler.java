/*
 * HTTP counterpart of CommonAddressCallback, used by LocationUtils.sendCommonAddressRequest when
 * the link is not connected. A parsed response with status 2000 shows a success toast and saves
 * the address locally. Any other status leaves local state alone and shows nothing, and a
 * transport failure shows a request-error toast.
 */
package com.dorbevan.common;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.MainApplication;
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.controll.server.internet.StatusCodeResponse;

class CommonAddressHandler extends ResponseHandler<StatusCodeResponse> {
    final LocationUtils manager;
    final MapPoi poi;
    final String type;

    CommonAddressHandler(LocationUtils manager, MapPoi poi, String type) {
        this.manager = manager;
        this.poi = poi;
        this.type = type;
    }

    @Override
    public void onSuccess(StatusCodeResponse msg, boolean fromCache) {
        if (msg.status == 2000) {
            ToastUtils.postShortToast(MainApplication.getApplication().getString(R.string.location_set_success));
            manager.saveCommonAddressLocally(poi, type);
        }
    }

    @Override
    public void onFailure(int statusCode) {
        ToastUtils.postShortToast(MainApplication.getApplication().getString(R.string.request_error));
    }
}

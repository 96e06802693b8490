/*
 * Handles the unbind request for the device select page. A response with service status 2000
 * clears local data: POI history, the company and home entries, non-record bound devices and
 * history traces. It then posts the reset-to-guide task to the UI. A request failure posts the
 * error toast task instead.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.HistoryTraceHelper;
import com.dorbevan.control.db.helper.PoiHistoryHelper;
import com.dorbevan.controll.server.internet.UnbindResponse;

class DeviceSelectResponseHandler extends ResponseHandler<UnbindResponse> {
    final DeviceSelectFragment fragment;
    /**
     * Passed on to ResetToGuideTask, which syncs a factory reset only when this is true.
     */
    final boolean refresh;

    DeviceSelectResponseHandler(DeviceSelectFragment deviceSelectFragment, boolean z) {
        this.fragment = deviceSelectFragment;
        this.refresh = z;
    }

    @Override
    public void onSuccess(UnbindResponse unbindResponse, boolean fromCache) {
        // Any other status does no cleanup and posts no UI task, so no loading dialog is dismissed
        // on that path.
        if (unbindResponse.getServiceStatus() == 2000) {
            PoiHistoryHelper.getInstance(this.fragment.getActivity()).clear();
            HudPreferences.setCompany(this.fragment.getActivity(), "");
            HudPreferences.setHome(this.fragment.getActivity(), "");
            BindDeviceHelper.getInstance(this.fragment.getActivity()).removeNonRecordDevices();
            HistoryTraceHelper.getInstance(this.fragment.getActivity()).clearAll();
            this.fragment.post2UI(new ResetToGuideTask(this));
        }
    }

    @Override
    public void onFailure(int i) {
        this.fragment.post2UI(new ResetFailedToastTask(this));
    }
}

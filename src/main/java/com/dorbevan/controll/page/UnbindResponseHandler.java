/*
 * Receives the result of the settings unbind request and carries the fragment and the factoryReset
 * flag from the request to the UI step. On status 2000 it wipes local records through the database
 * helpers and preferences, then posts UnbindSuccessTask. Every other outcome posts
 * UnbindFailedToastTask instead. Both tasks read their state back through this handler's fields.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.HistoryTraceHelper;
import com.dorbevan.control.db.helper.PoiHistoryHelper;
import com.dorbevan.controll.server.internet.UnbindResponse;

/**
 * Handles the unbind reply from settings. Local data is cleared only for service status 2000, and
 * other statuses post an error toast.
 */
class UnbindResponseHandler extends ResponseHandler<UnbindResponse> {
    final SettingFragment fragment;
    /**
     * Passed on to UnbindSuccessTask, which calls Settings.syncFactoryReset only when this is
     * true.
     */
    final boolean factoryReset;

    UnbindResponseHandler(SettingFragment settingFragment, boolean factoryReset) {
        this.fragment = settingFragment;
        this.factoryReset = factoryReset;
    }

    @Override
    public void onSuccess(UnbindResponse unbindResponse, boolean fromCache) {
        // fromCache is not checked, so a cached reply carrying 2000 clears the data in the same
        // way.
        if (unbindResponse.getServiceStatus() == 2000) {
            // Clears POI history, saved home and company, non-record devices and trace history
            // before the UI step is posted.
            PoiHistoryHelper.getInstance(this.fragment.getActivity()).clear();
            // Empty strings overwrite the saved company and home addresses.
            HudPreferences.setCompany(this.fragment.getActivity(), "");
            HudPreferences.setHome(this.fragment.getActivity(), "");
            BindDeviceHelper.getInstance(this.fragment.getActivity()).removeNonRecordDevices();
            HistoryTraceHelper.getInstance(this.fragment.getActivity()).clearAll();
            // The wipe runs on this callback's thread first. Only the UI part goes through
            // post2UI, so the device list that the task reads already reflects the removal.
            this.fragment.post2UI(new UnbindSuccessTask(this));
        } else {
            this.fragment.post2UI(new UnbindFailedToastTask(this));
        }
    }

    @Override
    public void onFailure(int i) {
        // A request failure posts only an error toast and leaves local data intact.
        this.fragment.post2UI(new UnbindFailedToastTask(this));
    }
}

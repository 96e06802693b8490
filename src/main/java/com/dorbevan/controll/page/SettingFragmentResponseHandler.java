/*
 * Turns a CarLocationResponse into a HUD setting state on SettingFragment: 1 when the response
 * reports online, 0 when it reports offline, and 2 when the response is null or the request
 * failed. Both callbacks act only while the fragment has an activity and is added. The state
 * change is always queued through post2UI rather than applied inside the callback.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.CarLocationResponse;

class SettingFragmentResponseHandler extends ResponseHandler<CarLocationResponse> {
    final SettingFragment fragment;

    SettingFragmentResponseHandler(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final CarLocationResponse res, boolean cached) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.post2UI(new Runnable(){
                public void run() {
                    final CarLocationResponse r = res;
                    if (r == null) {
                        fragment.updateHudSetting(2);
                    } else if (r.online) {
                        fragment.updateHudSetting(1);
                    } else {
                        fragment.updateHudSetting(0);
                    }
                }
            });
        }
    }

    @Override
    public void onFailure(int code) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.post2UI(new Runnable() {
                public void run() {
                    fragment.updateHudSetting(2);
                }
            });
            // The toast is posted once per failure, after the state-2 update has been queued, and
            // only if the fragment was still attached.
            ToastUtils.postShortToastRes(R.string.data_error);
        }
    }
}

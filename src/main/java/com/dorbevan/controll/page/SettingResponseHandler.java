/*
 * Receives a settings pull result for SettingFragment. Only while the fragment is attached, it
 * posts RefreshStopRunnable on success or RefreshFailRunnable on failure through post2UI. The
 * runnables receive this handler; neither the response object nor the status code is passed on.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.server.internet.SettingPullResponse;

class SettingResponseHandler extends ResponseHandler<SettingPullResponse> {
        final SettingFragment fragment;

        SettingResponseHandler(SettingFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public void onSuccess(SettingPullResponse responseObj, boolean isFromCache) {
                if (fragment.getActivity() != null && fragment.isAdded()) {
                        fragment.post2UI(new RefreshStopRunnable(this));
                }
        }

        @Override
        public void onFailure(int statusCode) {
                if (fragment.getActivity() != null && fragment.isAdded()) {
                        fragment.post2UI(new RefreshFailRunnable(this));
                }
        }
}

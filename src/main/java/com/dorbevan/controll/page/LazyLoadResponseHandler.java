/*
 * Handles the settings pull made during favorite sync. On success it tells the favorite page's
 * adapter to run its lazy-load notification. A failure is ignored, so the favorite list is not
 * refreshed by this handler.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.server.internet.SettingPullResponse;

class LazyLoadResponseHandler extends ResponseHandler<SettingPullResponse> {
    final FavoriteSyncRunnable parent;

    LazyLoadResponseHandler(FavoriteSyncRunnable favoriteSyncRunnable) {
        this.parent = favoriteSyncRunnable;
    }

    @Override
    public void onSuccess(SettingPullResponse settingPullResponse, boolean fromCache) {
        this.parent.favoriteFragment.adapter.notifyLazyLoad();
    }

    @Override
    public void onFailure(int i) {
    }
}

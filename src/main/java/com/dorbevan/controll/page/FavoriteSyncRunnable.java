/*
 * Background task that builds a settings pull request from the stored user record's plate and
 * owner. It sends the request off the UI thread, with a LazyLoadResponseHandler that wraps this
 * runnable.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.MainApplication;
import com.dorbevan.controll.server.internet.SettPullRequest;

class FavoriteSyncRunnable implements Runnable {
    final FavoritePageFragment favoriteFragment;

    FavoriteSyncRunnable(FavoritePageFragment fragment) {
        this.favoriteFragment = fragment;
    }

    @Override
    public void run() {
        // A stored user record is required; a null result would throw on the next line.
        VehicleRecord info = UserInfoHelper.getInstance(MainApplication.getApplication()).getUserInfo();
        SettPullRequest aitalkRequest = new SettPullRequest();
        aitalkRequest.setCredentials(info.getPlate(), info.getOwner());
        HttpTrigger.sendInNoneUIThread(aitalkRequest, new LazyLoadResponseHandler(this));
    }
}

/*
 * Finishes LocationUtils.syncFavorites, and both outcomes dismiss the loading dialog that
 * syncFavorites showed. On a parsed response it clears the local favourites and then notifies the
 * listener stored on the manager. On failure it shows a request-error toast, keeps local
 * favourites and does not call the listener.
 */
package com.dorbevan.common;

import android.content.Context;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.server.internet.DbSyncResponse;
import com.dorbevan.controll.view.LoadingDialogHelper;

class FavoriteSyncHandler extends ResponseHandler<DbSyncResponse> {
    final LocationUtils manager;
    final LoadingDialogHelper progressDialog;
    final Context context;

    FavoriteSyncHandler(LocationUtils manager, LoadingDialogHelper progressDialog, Context context) {
        this.manager = manager;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onSuccess(DbSyncResponse msg, boolean fromCache) {
        progressDialog.dismiss();
        // Clearing comes before the listener call, so the listener runs after the local favourites
        // were cleared.
        PoiFavoriteHelper.getInstance(context).clear();
        // Reads the manager's shared field, which holds whichever listener the latest
        // syncFavorites call stored.
        if (null != manager.callback) {
            manager.callback.onSuccess();
        }
    }

    @Override
    public void onFailure(int statusCode) {
        progressDialog.dismiss();
        ToastUtils.postShortToast(context.getResources().getString(R.string.request_error));
    }
}

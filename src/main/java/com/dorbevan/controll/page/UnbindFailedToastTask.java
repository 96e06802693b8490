/*
 * Posted by UnbindResponseHandler through post2UI, either when the reply status is not 2000 or
 * when the request fails.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class UnbindFailedToastTask implements Runnable {
    /**
     * The fragment's loading helper and string resources are reached through this handler.
     */
    final UnbindResponseHandler parent;

    UnbindFailedToastTask(UnbindResponseHandler unbindResponseHandler) {
        this.parent = unbindResponseHandler;
    }

    @Override
    public void run() {
        // Ends the loading state, then shows a service-error toast after a failed unbind.
        this.parent.fragment.loadingHelper.dismiss();
        ToastUtils.showShort(this.parent.fragment.getString(R.string.hint_service_error));
    }
}

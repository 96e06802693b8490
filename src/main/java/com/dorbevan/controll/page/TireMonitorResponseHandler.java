/*
 * Reply handler for the tire monitor query, posting a HideLoadingTask to the UI in both outcomes.
 */
package com.dorbevan.controll.page;

import android.os.Message;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.TireResponse;

class TireMonitorResponseHandler extends ResponseHandler<TireResponse> {
    final TireMonitorFragment tireMonitorFragment;

    TireMonitorResponseHandler(TireMonitorFragment tireMonitorFragment) {
        this.tireMonitorFragment = tireMonitorFragment;
    }

    @Override
    public void onSuccess(TireResponse data, boolean fromCache) {
        // On success the task is posted before the status check, so it runs whatever status comes
        // back.
        tireMonitorFragment.post2UI(new HideLoadingTask(this));
        // Status "2012" shows a toast; status "2000" sends the data onward; any other status does
        // nothing further.
        if ("2012".equals(data.tireBean.getStatus())) {
            ToastUtils.showShort(tireMonitorFragment.getString(R.string.tire_setting_and_monitor_no_bound_card));
        } else if ("2000".equals(data.tireBean.getStatus())) {
            Message message = tireMonitorFragment.handler.obtainMessage();
            // The fragment's handler must treat what value 1 as a message carrying the tire bean
            // in obj.
            message.what = 1;
            message.obj = data.tireBean;
            tireMonitorFragment.handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        ToastUtils.showShort(tireMonitorFragment.getString(R.string.network_error));
        tireMonitorFragment.post2UI(new HideLoadingTask(this));
    }
}

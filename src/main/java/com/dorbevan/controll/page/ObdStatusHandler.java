/*
 * Handles the OBD status reply for OBDAdminFragment by sending messages to the fragment's handler.
 * It acts only while the fragment is attached. A missing bean, a status other than "2000", or a
 * network failure each show a toast and send messages 16, 17 and 8. A good reply is passed to
 * parseObdData, and then a message with what 1 and arg1 11 is sent.
 */
package com.dorbevan.controll.page;

import android.os.Message;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.OBDBean;
import com.dorbevan.controll.server.internet.OBDResponse;

class ObdStatusHandler extends ResponseHandler<OBDResponse> {
  final OBDAdminFragment fragment;

  ObdStatusHandler(OBDAdminFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(OBDResponse response, boolean isInCache) {
    if (fragment.getActivity() != null && fragment.isAdded()) {
      OBDBean obdBean = response.obdBean;
      // The status is compared as the string "2000", so a null status counts as a failure.
      if (obdBean == null || !"2000".equals(obdBean.getStatus())) {
        ToastUtils.postLongToast(fragment.getString(R.string.obd_check_failed));
        fragment.handler.sendEmptyMessage(16);
        fragment.handler.sendEmptyMessage(17);
        fragment.handler.sendEmptyMessage(8);
        return;
      }
      // The data is parsed before the message is sent, so the handler sees the updated fragment
      // state.
      fragment.parseObdData(obdBean);
      Message msg = fragment.handler.obtainMessage();
      msg.what = 1;
      msg.arg1 = 11;
      fragment.handler.sendMessage(msg);
    }
  }

  @Override
  public void onFailure(int errorCode) {
    if (fragment.getActivity() != null && fragment.isAdded()) {
      ToastUtils.postLongToast(fragment.getString(R.string.network_check_connection));
      fragment.handler.sendEmptyMessage(16);
      fragment.handler.sendEmptyMessage(17);
      fragment.handler.sendEmptyMessage(8);
    }
  }
}

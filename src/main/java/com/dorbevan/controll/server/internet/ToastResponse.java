/*
 * After base parsing, posts a short toast from the traces_delete_success string resource only when
 * getServiceStatus() returns 2000.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

public class ToastResponse extends LogoutAwareResponse{
    @Override
    public void parse(String response) throws JSONException {
        super.parse(response);
        if (getServiceStatus()==2000) {
            ToastUtils.postShortToastRes(R.string.traces_delete_success);
        }
    }
}

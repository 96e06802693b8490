/*
 * Delegates to the shared LogoutAwareResponse parsing, then reads getServiceStatus().
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;

public class StatusResponse2 extends LogoutAwareResponse {

    @Override
    public void parse(String response) throws JSONException {
        super.parse(response);
        int i=getServiceStatus();
        switch (i){
            case 2000:
                break;
            default:
                break;
        }
    }
}

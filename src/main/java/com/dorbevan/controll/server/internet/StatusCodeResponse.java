/*
 * Stores the reply's top-level "status" integer in the public status field after base parsing;
 * getInt throws if the key is missing.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusCodeResponse extends LogoutAwareResponse {
    public int status;

    @Override
    public void parse(String response) throws JSONException {
        super.parse(response);
        JSONObject jsonObject = new JSONObject(response);
        status = jsonObject.getInt("status");
    }
}

/*
 * Adds nothing beyond LogoutAwareResponse; parse only delegates header and logout handling.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;

public class SimpleResponse extends LogoutAwareResponse {
    @Override
    public void parse(String s) throws JSONException {
        super.parse(s);
    }
}

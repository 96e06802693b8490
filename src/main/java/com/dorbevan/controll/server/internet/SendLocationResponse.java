/*
 * Adds nothing beyond LogoutAwareResponse; parse simply delegates to the superclass.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;

public class SendLocationResponse extends LogoutAwareResponse {
	@Override
	public void parse(String response) throws JSONException {
		super.parse(response);
	}
}

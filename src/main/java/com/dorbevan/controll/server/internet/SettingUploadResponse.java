/*
 * Parses through LogoutAwareResponse and adds no fields or checks.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;

public class SettingUploadResponse extends LogoutAwareResponse {
	@Override
	public void parse(String response) throws JSONException {
		super.parse(response);
	}
}

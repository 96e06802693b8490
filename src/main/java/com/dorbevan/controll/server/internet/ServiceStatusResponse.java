/*
 * Runs the base parse, then calls getServiceStatus and discards its result.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;

public class ServiceStatusResponse extends LogoutAwareResponse {

	@Override
	public void parse(String res) throws JSONException {
		super.parse(res);
		getServiceStatus();
	}

}

/*
 * Parses only the header through parseHeader, without calling super.parse.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;

public class HeaderOnlyResponse extends LogoutAwareResponse {
	@Override
	public void parse(String res) throws JSONException {
		parseHeader(res);
	}
}

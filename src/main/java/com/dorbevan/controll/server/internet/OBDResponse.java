/*
 * After the base parse, status 2000 makes fastjson map the whole reply text onto obdBean.
 * Otherwise obdBean keeps its previous value, which is null for a new instance.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.controll.bean.OBDBean;

import org.json.JSONException;

public class OBDResponse extends LogoutAwareResponse {
	public OBDBean obdBean;

	@Override
	public void parse(String res) throws JSONException {
		super.parse(res);
		AILog.e("OBDResponse", res);
		if (2000 == getServiceStatus()) {
			parseOBD(res);
		}
	}

	private OBDBean parseOBD(String res) {
		obdBean = com.alibaba.fastjson.JSON.parseObject(res, OBDBean.class);
		return obdBean;
	}
}

/*
 * Reads a flow reply without calling super.parse. Status 2000 fills remainFlow and a reformatted
 * termEndDate. Statuses 2001, 2026 and 2004 put a fixed Chinese message into remainFlow instead.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryFlowResponse extends LogoutAwareResponse {
	public String remainFlow = "";
	public String termEndDate = "";
	public String data = "";

	public int status;

	private void parseFlowInfo(String res) {
		try {
			JSONObject object = new JSONObject(res);
			status = object.optInt("status");
			if (2000 == status) {
				remainFlow = object.optString("remainFlow");
				termEndDate = object.optString("termEndDate");
				// Keeps the text before the first space, splits it on '-', and joins the pieces
				// with 年, 月 and 日, so Y-M-D hh:mm becomes Y年M月D日. An empty or short value throws
				// outside the catch.
				String[] split = termEndDate.split(" ")[0].split("-");
				termEndDate = split[0] + "年" + split[1] + "月" + split[2] + "日";
			} else if (2001 == status) {
				remainFlow = "设备不存在";
			} else if (2026 == status) {
				remainFlow = "非官方卡";
			} else if (2004 == status) {
				remainFlow = "卡号为空";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void parse(String res) {
		parseFlowInfo(res);
	}

	@Override
	public String toString() {
		return "QueryFlowResponse{" +
				"leftFlow='" + remainFlow + '\'' +
				", endDate='" + termEndDate + '\'' +
				", data='" + data + '\'' +
				", status=" + status +
				'}';
	}
}

/*
 * Holds the single WeChat API client. The first getInstance call builds it and registers it under
 * the app id that getAppId returns, and WxLogin later reads the id and secret from here when it
 * asks for tokens.
 */
package com.dorbevan.controll.account.wechat;

import com.dorbevan.controll.ChatManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxApi {
	private static volatile WxApi instance;
	private IWXAPI api;

	private WxApi() {
	}

	public static WxApi getInstance() {
		if (instance == null) {
			synchronized (WxApi.class) {
				if (instance == null) {
					instance = new WxApi();
					instance.initApi();
				}
			}
		}
		return instance;
	}

	private void initApi() {
		// Creation and registration both use the same app id, which is also the id sent when the
		// access token is requested.
		api = WXAPIFactory.createWXAPI(ChatManager.getApplication(), getAppId());
		api.registerApp(getAppId());
	}

	public IWXAPI getApi() {
		return api;
	}

	public final String getAppId() {
		return "YOUR_WX_APP_ID";
	}

	public final String getAppSecret() {
		return "YOUR_WX_APP_SECRET";
	}
}

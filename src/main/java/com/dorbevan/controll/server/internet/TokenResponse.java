/*
 * Parses the WeChat token exchange body into three strings read through the getters. parse must
 * run before the getters, which otherwise return null.
 */
package com.dorbevan.controll.server.internet;

import android.text.TextUtils;

import com.dorbevan.aibase.http.base.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat oauth2/access_token answer. It has no status; a failed exchange carries errcode instead
 * and leaves the tokens empty.
 */
public class TokenResponse extends BaseResponse {
    private String accessToken;
    private String refreshToken;
    private String openId;

    @Override
    public void parse(String s) throws JSONException {
        // A null or empty body skips parsing and leaves all three fields null.
        if (!TextUtils.isEmpty(s)) {
            JSONObject jsonObj = new JSONObject(s);
            // optString gives an empty string for a missing key, so an error body yields empty
            // tokens rather than null.
            accessToken = jsonObj.optString("access_token");
            refreshToken = jsonObj.optString("refresh_token");
            openId = jsonObj.optString("openid");
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenId() {
        return openId;
    }
}

/*
 * Maps a whole reply onto a SettingTireBean with fastjson, after the shared header and logout
 * handling. The full text is mapped, not a sub-object, whatever the status.
 */
package com.dorbevan.controll.server.internet;

import com.alibaba.fastjson.JSON;
import com.dorbevan.controll.bean.SettingTireBean;

import org.json.JSONException;

public class SettingTireResponse extends LogoutAwareResponse {

    public SettingTireBean settingTireBean;

    private void parseSettingTireBean(String s) {
        settingTireBean = JSON.parseObject(s, SettingTireBean.class);
    }

    @Override
    public void parse(String s) throws JSONException {
        super.parse(s);
        // Runs after super.parse, so the logout check happens even if mapping fails.
        parseSettingTireBean(s);
    }
}

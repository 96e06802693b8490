/*
 * Maps the entire reply text onto a TireBean with fastjson, after LogoutAwareResponse has read the
 * header. The bean is built whatever the status.
 */
package com.dorbevan.controll.server.internet;

import com.alibaba.fastjson.JSON;
import com.dorbevan.controll.bean.TireBean;

import org.json.JSONException;

public class TireResponse extends LogoutAwareResponse {

    public TireBean tireBean;

    private void parseTireBean(String s) {
        tireBean = JSON.parseObject(s, TireBean.class);
    }

    @Override
    public void parse(String s) throws JSONException {
        super.parse(s);
        parseTireBean(s);
    }


}

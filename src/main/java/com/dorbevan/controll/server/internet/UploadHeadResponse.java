/*
 * Reads the uploaded image's URL from a reply. After header and logout handling, parse extracts
 * headImgUrl only when the status is 2000. A missing key makes getString throw; the exception is
 * printed and headImgUrl stays null. toString reports the URL together with the header's message
 * and status.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHeadResponse extends LogoutAwareResponse {

    public String headImgUrl;

    public void parseHeadImgUrl(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            headImgUrl = jsonObject.getString("headImgUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(String s) throws JSONException {
        super.parse(s);
        if (getServiceStatus() == 2000) {
            parseHeadImgUrl(s);
        }
    }

    @Override
    public String toString() {
        return "UploadHeadResponse{" +
                "headImgUrl='" + headImgUrl + '\'' +
                ", serviceMessage='" + serviceMessage + '\'' +
                ", serviceStatus=" + serviceStatus +
                '}';
    }
}

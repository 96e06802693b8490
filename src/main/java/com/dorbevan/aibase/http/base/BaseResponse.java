/*
 * Base for answer objects: parseHeader pulls the shared status and message out of the top-level
 * JSON, and subclasses read the rest in parse.
 */
package com.dorbevan.aibase.http.base;

import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the server answers, which carry {"status":int,"message":...} at the top level.
 */
public abstract class BaseResponse {

    protected int serviceStatus;
    protected String serviceMessage;

    /**
     * Reads the top-level "status", and "message" or "msg" when present. Text that is not a JSON
     * object leaves both fields as they are.
     */
    public void parseHeader(String response) {
        // Null or empty text returns before any JSON parsing, so nothing is logged for it.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            // A status that is missing, or that can't be read as a number, keeps the earlier
            // value.
            serviceStatus = object.optInt("status", serviceStatus);
            // "message" wins when both keys exist; with neither key, the earlier message stays.
            if (object.has("message")) {
                serviceMessage = object.optString("message");
            } else if (object.has("msg")) {
                serviceMessage = object.optString("msg");
            }
        } catch (JSONException e) {
            AILog.e("BaseResponse", "parseHeader: " + e.getMessage());
        }
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public abstract void parse(String response) throws JSONException;
}

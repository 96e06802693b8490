/*
 * Collects event id strings from a reply into eventIds. parse runs the shared header and logout
 * handling and logs the raw reply. parseEvents then re-reads the JSON and, only when its status
 * field is 2000, appends each element of the "data" array.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.common.AILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelEventResponse extends LogoutAwareResponse {

    /**
     * The list is appended to and never cleared, so parsing twice accumulates ids.
     */
    public List<String> eventIds = new ArrayList<>();

    private void parseEvents(String s) {

        try {
            JSONObject jsonObject = new JSONObject(s);
            if (2000 == jsonObject.optInt("status")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is cast to String; a JSONException part way through is
                        // printed and keeps the ids gathered so far.
                        String eventId = (String) jsonArray.get(i);
                        eventIds.add(eventId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void parse(String s) throws JSONException {
        super.parse(s);
        AILog.e("TravelEventResponse", s);
        parseEvents(s);
    }

}

/*
 * Applies a favorite-POI sync reply to the local PoiFavoriteHelper store, choosing what to do from
 * the action string set beforehand. setAction must be called before parse, since saveData
 * dereferences action. A "get" reply replaces all stored favorites with the returned array. An
 * "add" reply saves the one returned record, and any other action writes nothing. Nothing is
 * written unless getServiceStatus() returns 2000.
 */
package com.dorbevan.controll.server.internet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.ChatManager;

public class DbSyncResponse extends LogoutAwareResponse {

    private String action;

    private void saveData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (action.equals("get")) {
                JSONArray array = jsonObject.optJSONArray("data");
                // The store is cleared only for a non-empty array, so an empty or missing "data"
                // leaves existing favorites in place.
                if (array != null && array.length() > 0) {
                    PoiFavoriteHelper.getInstance(ChatManager.getApplication()).clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = (JSONObject) array.opt(i);
                        if (data != null) {
                            // Entries for which fromJson returns null are skipped, so the rebuilt
                            // store can hold fewer records than the array.
                            PoiRecord poiRecord = PoiFavoriteHelper.fromJson(data);
                            if (poiRecord != null) {
                                PoiFavoriteHelper.getInstance(ChatManager.getApplication()).saveFavorite(poiRecord);
                            }
                        }
                    }
                }
            } else if (action.equals("add")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    PoiRecord poiRecord = PoiFavoriteHelper.fromJson(data);
                    if (poiRecord != null) {
                        PoiFavoriteHelper.getInstance(ChatManager.getApplication()).saveFavorite(poiRecord);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAction(String action) {
        this.action = action;
    }


    @Override
    public void parse(String response) throws JSONException {
        super.parse(response);
        if (getServiceStatus() == 2000) {
            saveData(response);
        }
    }
}

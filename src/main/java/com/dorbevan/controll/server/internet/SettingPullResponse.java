/*
 * Parses the settings-pull reply and applies it to local storage. Settings, favorites, bound
 * devices and common addresses are each read from their own key and written through their helpers.
 * parse runs the base parse first, then the four save steps in a fixed order inside one catch, so
 * a failure in one step skips the steps after it. When the reply's device list lacks a record or
 * HUD device that is still stored locally, a bind request for that device is posted off the UI
 * thread.
 */
package com.dorbevan.controll.server.internet;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.LocationUtils;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.ipmsg.socket.udp.UdpConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingPullResponse extends LogoutAwareResponse {
	/**
	 * Throws JSONException when an entry lacks type, address or name. That stops the loop, so
	 * earlier entries stay saved and later ones are skipped.
	 */
	private void saveAddresses(JSONObject jsonObject) throws JSONException {
		JSONArray addresses = jsonObject.optJSONArray("address");
        if (addresses != null && addresses.length() > 0) {
            for (int i = 0; i < addresses.length(); i++) {
                JSONObject addressInfo = (JSONObject) addresses.opt(i);
                String type = addressInfo.getString("type");

                // coordinates arrive as micro-degrees
                double lat = 1.0d * addressInfo.optLong("latitude");
                double lng = 1.0d * addressInfo.optLong("longitude");
				// Example: latitude 31230416 becomes 31.230416. A missing key gives optLong 0, so
				// the coordinate becomes 0.0.
				lat = lat / 1000000;
				lng = lng / 1000000;

                String addr = addressInfo.getString("address");
                String name = addressInfo.getString("name");

                MapPoi mapPoi = new MapPoi();
                mapPoi.setLatLng(new LatLng(lat, lng));
                mapPoi.setAddr(addr);
                mapPoi.setName(name);

                LocationUtils.getInstance().saveCommonAddressLocally(mapPoi, type);
            }
        }
	}

	private void saveCollections(JSONObject jsonObject) {
        JSONArray favorites = jsonObject.optJSONArray("collections");
        if (favorites != null && favorites.length() > 0) {
            // The local table is cleared only when the reply has at least one favorite, so an
            // empty or missing list leaves existing favorites in place.
            PoiFavoriteHelper.getInstance(ChatManager.getApplication()).clear();
            for (int j = 0; j < favorites.length(); j++) {
                JSONObject fav = (JSONObject) favorites.opt(j);
                if (fav != null) {
                    PoiRecord poi = PoiFavoriteHelper.fromJson(fav);
                    // Entries that fromJson cannot convert are skipped without stopping the loop.
                    if (poi != null)
                        PoiFavoriteHelper.getInstance(ChatManager.getApplication()).saveFavorite(
                                poi);
                }
            }
        }
	}

	private void saveEquipments(JSONObject jsonObject) {
        JSONArray bindDevices = jsonObject.optJSONArray("equipments");
        // Track whether the reply itself listed a DT_Record device or one of the three HUD types.
        boolean hasRecord = false;
        boolean hasHud = false;
        if (bindDevices != null && bindDevices.length() > 0) {
            for (int x = 0; x < bindDevices.length(); x++) {
                JSONObject deviceJson = (JSONObject) bindDevices.opt(x);
                if (deviceJson != null) {
                    BindDeviceInfo fromJson = BindDeviceHelper.parseDevice(deviceJson);
                    if (fromJson != null) {
                        if(fromJson.getType() == BindDevice.BindDeviceType.DT_Record.ordinal()){
                            hasRecord = true;
                        } else if (fromJson.getType() == BindDevice.BindDeviceType.DT_Hud_G1.ordinal() || fromJson.getType() == BindDevice.BindDeviceType.DT_Hud_G2.ordinal() || fromJson.getType() == BindDevice.BindDeviceType.DT_Hud_Elite.ordinal()) {
                            hasHud = true;
                        }
                        BindDeviceHelper.getInstance(ChatManager.getApplication()).saveDevice(fromJson);
                    }
                }
            }
        }

        // Devices from the reply are saved first. This check can therefore only succeed through a
        // record device that was stored earlier and is absent from the reply.
        if(!hasRecord && BindDeviceHelper.getInstance(ChatManager.getApplication()).hasRecordDevice()) {
            sendBindCameraRequest();
        }

        if(!hasHud && BindDeviceHelper.getInstance(ChatManager.getApplication()).hasHudDevice()) {
            sendBindRequest();
        }
	}

	private void saveSettings(JSONObject jsonObject) {
        JSONObject settings = jsonObject.optJSONObject("data");
        // Pulled settings are applied only while UdpConfig.connected is false.
        if (settings != null && !UdpConfig.connected) {
            Settings.fromJson(settings, true);
        }
	}

	@Override
	public void parse(String response) throws JSONException {
		super.parse(response);
        
        // new JSONObject and all four save steps run inside this block. Any exception here is only
        // printed, including a ClassCastException from an array entry that is not an object.
        try {
            JSONObject jsonObject = new JSONObject(response);
            saveSettings(jsonObject);
            saveCollections(jsonObject);
            saveEquipments(jsonObject);
            saveAddresses(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    private void sendBindRequest(){
        BindDeviceInfo hudDevice = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        // Sends nothing unless a HUD device with a non-empty id is stored. That id and the stored
        // plate and owner become the bind parameters.
        if(hudDevice != null && !TextUtils.isEmpty(hudDevice.getDeviceId())){
            VehicleRecord vehicle = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
            BindRequest bindRequest = new BindRequest();
            bindRequest.setBindParams(hudDevice.getDeviceId(), vehicle.getPlate(), vehicle.getOwner());
            HttpTrigger.sendInNoneUIThread(bindRequest, new BindHandler(this));
        }
    }

    private void sendBindCameraRequest() {
        VehicleRecord vehicle = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
        // Without stored user info there are no credentials, so no camera bind is sent.
        if(vehicle == null){
            return;
        }
        BindCameraRequest bindRequest = new BindCameraRequest();
        bindRequest.setLoginInfo(vehicle.getPlate(), vehicle.getOwner());
        HttpTrigger.sendInNoneUIThread(bindRequest, new BindCameraHandler(this));
    }
}

/*
 * Keeps the phone's copy of the HUD settings in HudPreferences and pushes changes to the HUD. The
 * getters and setters only read or write preferences through the application context. Each sync
 * method builds a message from getHead with a small "data" object and passes it to doSync. doSync
 * sends it straight to the HUD over ChatManager when RomUtils reports a connection, and otherwise
 * posts it to the cloud under the stored plate. The two fromJson methods work the other way,
 * turning a settings object reported by the HUD back into preference writes, while the Wi-Fi
 * helpers inspect the current SSID or join the saved access point.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.aibase.phone.DeviceUtil;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.PlaceRecord;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.control.db.helper.WakeupWordHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainApplication;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.CloudSettingRequest;
import com.dorbevan.controll.server.internet.SetWifiRequest;
import com.dorbevan.controll.server.internet.SetWifiResponse;
import com.dorbevan.controll.server.internet.StatusResponse2;
import com.dorbevan.ipmsg.bean.Users;
import com.dorbevan.ipmsg.callback.TransferCallback;
import com.dorbevan.ipmsg.socket.udp.UdpConfig;
import com.dorbevan.ipmsg.utils.WifiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings {

    private static final String TAG = "Settings";
    public static boolean hasSetted = false;

    /**
     * 连接hud时直接发送给hud, 否则发送到云端
     * @param object   要传送的数据
     */
    public static void doSync(JSONObject object){
        // Logs the full payload first, so every synced setting appears in the log whichever route
        // it then takes.
        AILog.e(TAG, object.toString());
        // Connected route: all three callback methods are empty, so a failed send to the HUD is
        // neither reported nor retried.
        if (RomUtils.isCarrobotConnected()) {
            ChatManager.requestValue(object.toString(), new TransferCallback() {
                @Override
                public void onProgress(int speed, int progress, long size) {

                }

                @Override
                public void onError(int errorNumber) {

                }

                @Override
                public void onSuccess() {

                }
            });
        } else {
            // The cloud request is keyed by the stored vehicle's plate; with no vehicle record the
            // setting is dropped silently and no toast is shown.
            VehicleRecord record = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
            if(record == null) {
                return;
            }

            CloudSettingRequest request = new CloudSettingRequest(record.getPlate(), object);
            // The HTTP send is queued on a pool thread rather than run on the caller's thread; its
            // outcome reaches the user only as a toast.
            ThreadPoolManager.getInstance().addAsyncTask(
                    new Runnable() {
                        @Override
                        public void run() {
                            HttpTrigger.sendInNoneUIThread(request, new ResponseHandler<StatusResponse2>() {

                                @Override
                                public void onSuccess(StatusResponse2 response,
                                        boolean fromCache) {
                                    ToastUtils.postShortToast("成功发送到云端");
                                }

                                @Override
                                public void onFailure(int errorCode) {
                                    ToastUtils.postShortToast(ChatManager.getApplication().getString(R.string.send_error));
                                }
                            });
                        }
                    }
            );
        }
    }

    /**
     * Reads only "setTraffic": "on" in any letter case turns traffic on, and a missing key or any
     * other value turns it off, so an object without the key still overwrites the preference.
     */
    public static void fromJson(JSONObject object) {
        String setTraffic = object.optString("setTraffic");

        if ("on".equalsIgnoreCase(setTraffic)) {
            setTrafficRadio(true);
        } else {
            setTrafficRadio(false);
        }
    }

    public static int getAutoStopTime() {
        return HudPreferences.getAutoStopTime(ChatManager.getApplication());
    }

    public static boolean getFatigueOn() {
        return HudPreferences.isSetFatigue(ChatManager.getApplication());
    }

    /**
     * hud发送传送消息的头部
     * @return  拼接的json头部
     */
    private static JSONObject getHead(){
        // Shared envelope for the sync messages: functionCode 3001 at the top level, with each
        // caller adding its payload under "data". A fresh object is built per call, so callers can
        // add to it freely.
        JSONObject data = new JSONObject();
        try {
            data.put("functionCode", 3001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getLeftFlow() {
        return HudPreferences.getLeftFlow(ChatManager.getApplication());
    }

    public static String getMainWakeup() {
        return HudPreferences.getMainWakeup(ChatManager.getApplication());
    }

    public static MapMode getMapMode() {
        return HudPreferences.getMapMode(ChatManager.getApplication());
    }

    public static SettingAP getSettingAP() {
        // An empty saved name means no access point is stored and yields null; password and BSSID
        // are passed through even when empty.
        String name = HudPreferences.getApName(ChatManager.getApplication());
        String psd = HudPreferences.getAppPassword(ChatManager.getApplication());
        String setApBssid = HudPreferences.getApBssid(ChatManager.getApplication());

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        return new SettingAP(name, psd, setApBssid);
    }

    public static boolean isAutoUpdate() {
        return HudPreferences.isAutoUpdate(ChatManager.getApplication());
    }

    public static boolean isDistractionOn() {
        return HudPreferences.isSetDistraction(ChatManager.getApplication());
    }

    public static boolean isHudGesture() {
        return HudPreferences.isGesture(ChatManager.getApplication());
    }

    public static boolean isTrafficCamera() {
        return HudPreferences.isCamera(ChatManager.getApplication());
    }

    public static boolean isTrafficRadio() {
        return HudPreferences.isTraffic(ChatManager.getApplication());
    }

    public static boolean isWakeupOff() {
        return HudPreferences.isSetWakeup(ChatManager.getApplication());
    }

    /**
     * True only when Wi-Fi is connected and the SSID contains "C2-CAM" as a case-sensitive
     * substring, so "MY-C2-CAM-01" matches but "c2-cam" does not.
     */
    public static boolean linkCameraWifi() {
        WifiUtils wifiUtils = WifiUtils.getInstance(ChatManager.getApplication());
        if (!wifiUtils.isWifiConnected()) {
            return false;
        }
        String apName = wifiUtils.getConnectedSsid();
        if (!TextUtils.isEmpty(apName) && apName.contains("C2-CAM")) {
            return true;
        }
        return false;
    }

    /**
     * Same substring test as linkCameraWifi but for "Carrobot"; the SSID is logged so a failed
     * match can be checked against what the phone reports.
     */
    public static boolean linkCarrobotWifi() {
        boolean result = false;
        WifiUtils wifiUtils = WifiUtils.getInstance(ChatManager.getApplication());
        if(wifiUtils.isWifiConnected()){
            String apName = wifiUtils.getConnectedSsid();
            AILog.d(TAG, "linkCarrobotWifi apName : "+ apName);
            if(!TextUtils.isEmpty(apName) && apName.contains("Carrobot")){
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns 3000 when the phone is on a Carrobot network or connectWifi to the saved access
     * point reports success, otherwise 0. If Wi-Fi was off it is switched on and a scan started,
     * but the connection check follows at once with no wait.
     */
    public static long linkWifi() {
        if(!WifiUtils.getInstance(ChatManager.getApplication()).isWifiEnabled()){
            WifiUtils.getInstance(ChatManager.getApplication()).openWifi();  //打开WIFI
            WifiUtils.getInstance(ChatManager.getApplication()).startScan();  //重新扫描wifi
        }
        // Read before the connection check, but used only when no network is connected.
        SettingAP ap = Settings.getSettingAP();
        if(WifiUtils.getInstance(ChatManager.getApplication()).isWifiConnected()){
            // Connected to some other network: returns 0 without switching to the saved access
            // point.
            if(linkCarrobotWifi()){
                return 3000;
            } else {
                return 0;
            }
        } else {
            if(ap == null){
                return 0;
            }
            boolean connectResult = WifiUtils.getInstance(ChatManager.getApplication()).connectWifi(ap.getName(), ap.getPsd());
            return connectResult ? 3000 : 0;
        }
    }

    /**
     * Builds a request holding only functionCode 3003 and no "data"; unlike the sync methods it is
     * returned for the caller to send.
     */
    public static JSONObject requestSyncSett(){
        JSONObject data = new JSONObject();
        try {
            data.put("functionCode", 3003);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * Cloud fallback for syncWifi: sends name and password with the stored plate and maps the HTTP
     * result onto the caller's TransferCallback. It returns null in every case, and with no
     * vehicle record the listener is never called.
     */
    private static String sendWifiRequest(final String psd, final String name, final TransferCallback listener){
        VehicleRecord record = UserInfoHelper.getInstance(ChatManager.getApplication()).getUserInfo();
        if(record == null) {
            return null;
        }
        SetWifiRequest request = new SetWifiRequest(record.getPlate(), name, psd);
        // Called on the caller's own thread, unlike the one-argument doSync, which queues its
        // cloud request on ThreadPoolManager.
        HttpTrigger.sendInNoneUIThread(request, new ResponseHandler<SetWifiResponse>() {
            @Override
            public void onSuccess(SetWifiResponse response, boolean fromCache) {
                // Success shows a toast before notifying the listener; failure passes the HTTP
                // error code to onError without a toast.
                ToastUtils.postShortToast("成功发送到云端");
                if(listener != null){
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if(listener != null){
                    listener.onError(errorCode);
                }
            }
        });
        return null;
    }

    public static void setAdjustSpeed(String value) {
        HudPreferences.setAdjustSpeed(ChatManager.getApplication(), value);
    }

    public static void setAutoStopTime(int second) {
        HudPreferences.setAutoStopTime(ChatManager.getApplication(), second);
    }

    public static void setAutoUpdate(boolean value) {
        HudPreferences.setAutoUpdate(ChatManager.getApplication(), value);

    }

    public static void setDistraction(boolean value) {
        HudPreferences.setSetDistraction(ChatManager.getApplication(), value);
    }

    public static void setFatigue(boolean value) {
        HudPreferences.setSetFatigue(ChatManager.getApplication(), value);
    }

    public static void setFmHz(String value) {
        HudPreferences.setFm(ChatManager.getApplication(), value);
    }

    public static void setHoneyWellTirePressure(String value) {
        HudPreferences.setTireHoneywell(ChatManager.getApplication(), value);
    }

    public static void setHudGesture(boolean value) {
        HudPreferences.setGesture(ChatManager.getApplication(), value);
    }

    public static void setLeftFlow(String value) {
        HudPreferences.setLeftFlow(ChatManager.getApplication(), value);
    }

    public static void setLimitNumber(boolean value) {
        HudPreferences.setLimitNumber(ChatManager.getApplication(), value);
    }

    public static void setMainSkin(String value) {
        HudPreferences.setMainSkin(ChatManager.getApplication(), value);
    }

    public static void setMainWakeup(String value) {
        HudPreferences.setMainWakeup(ChatManager.getApplication(), value);
    }

    public static void setMapMode(MapMode mode) {
        HudPreferences.setMapMode(ChatManager.getApplication(), mode);
    }

    /**
     * ap must not be null; its fields go into three separate preference entries, and getSettingAP
     * treats the access point as missing if the name written here is empty.
     */
    public static void setSettingAP(SettingAP ap) {
        HudPreferences.setApName(ChatManager.getApplication(), ap.getName());
        HudPreferences.setAppPassword(ChatManager.getApplication(), ap.getPsd());
        HudPreferences.setApBssid(ChatManager.getApplication(), ap.getBssid());
    }

    public static void setSn(String value) {
        HudPreferences.setSn(ChatManager.getApplication(), value);
    }

    public static void setSoftVersion(int softVersion) {
        HudPreferences.setSoftVersion(ChatManager.getApplication(), softVersion);
    }

    public static void setTrafficCamera(boolean value) {
        HudPreferences.setCamera(ChatManager.getApplication(), value);
    }

    public static void setTrafficRadio(boolean value) {
        HudPreferences.setTraffic(ChatManager.getApplication(), value);
    }

    public static void setWakeupOff(boolean value) {
        HudPreferences.setSetWakeup(ChatManager.getApplication(), value);
    }

    /**
     * 同步提速参数
     *
     * @param speed 提速参数
     */
    public static void syncAdjustSpeed(String speed) {
        // Resulting message: {"functionCode":3001,"data":{"adjustSpeed":speed}}. If a put fails,
        // the trace is printed and doSync still sends whatever was built.
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            body.put("adjustSpeed", speed);
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步自动停止时间
     *
     * @param time 时间
     */
    public static void syncAutoStopTime(int time) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            // Sent as a JSON number, whereas fromJson reads "autoStop" back as a string and parses
            // it with Integer.parseInt.
            body.put("autoStop", time);
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 自动升级
     */
    public static void syncAutoUpgrade(boolean auto) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            // Booleans travel as the strings "on" and "off", the form both fromJson methods match
            // case-insensitively when the HUD reports them back.
            if (auto) {
                body.put("autoUpdate", "on");
            } else {
                body.put("autoUpdate", "off");
            }
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步电子狗状态到hud
     *
     * @param open true on false off
     */
    public static void syncCamera(boolean open) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            if (open) {
                // Sent under "setDog"; fromJson maps the same key back onto setTrafficCamera.
                body.put("setDog", "on");
            } else {
                body.put("setDog", "off");
            }
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步分心驾驶状态到hud
     *
     * @param open true on false off
     */
    public static void syncDistraction(boolean open) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            if (open) {
                body.put("setDistraction", "on");
            } else {
                body.put("setDistraction", "off");
            }
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步恢复出厂设置到hud
     */
    public static void syncFactoryReset() {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            // Always sends "on"; there is no off form, and no local preference is changed here.
            body.put("factoryReset", "on");
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步疲劳驾驶状态到hud
     *
     * @param open true on false off
     */
    public static void syncFatigue(boolean open) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            if (open) {
                body.put("setFatigue", "on");
            } else {
                body.put("setFatigue", "off");
            }
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    public static void syncFmHz(String value) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            // The value is sent unchanged under "setFm", while frequencies reported back arrive as
            // "fmtxFreq" and are divided by 10 before storing.
            body.put("setFm", value);
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步手势状态到hud
     *
     * @param open true on false off
     */
    public static void syncGesture(boolean open) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            if (open) {
                body.put("setGesture", "on");
            } else {
                body.put("setGesture", "off");
            }
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步限号状态到hud
     *
     * @param open true on false off
     */
    public static void syncLimitNumber(boolean open, Context context) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            if (open) {
                body.put("setLimit", "on");
            } else {
                body.put("setLimit", "off");
            }
            // The stored plate is read through the passed context and attached as "carNumber" only
            // when non-empty; otherwise the message carries just the on/off flag.
            String number = HudPreferences.getPlateNumber(context);
            if (!TextUtils.isEmpty(number)) {
                body.put("carNumber", number);
            }
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步皮肤到hud
     */
    public static void syncMainSkin(String value) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            body.put("setMainSkin", value);
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 切换主唤醒哦
     */
    public static void syncMainWake(String value) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            // Looks up the wakeup-word record for value and nests its name, its address field as
            // "MainWakeupPinyin" and its weight as "MainWakeupThreshold" under "setMainWakeup".
            PlaceRecord record = WakeupWordHelper.getInstance(MainApplication.getApplication())
                    .findMainWord(value);

            JSONObject json = new JSONObject();
            json.put("MainWakeupName", record.getName());
            json.put("MainWakeupPinyin", record.getAddress());
            json.put("MainWakeupThreshold", record.getWeight());

            body.put("setMainWakeup", json);
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步地图模式.
     */
    public static void syncMapMode(MapMode mode) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            // AMAP is sent as "G" and every other mode as "B"; fromJson inverts this, treating "B"
            // as BAIDU and anything else as AMAP.
            if (mode == MapMode.AMAP) {
                body.put("setMap", "G");
            } else {
                body.put("setMap", "B");
            }
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    public static void syncTirePressure(String value) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            body.put("setTirePressure", value);
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike doSync there is no cloud route: when the HUD is not connected the message is
        // built and the value logged, but nothing is sent.
        if (RomUtils.isCarrobotConnected()) {
            ChatManager.requestValue(data.toString(), new TransferCallback() {
                @Override
                public void onProgress(int speed, int progress, long size) {

                }

                @Override
                public void onError(int errorNumber) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
        AILog.d(TAG, "syncTirePressure tirePressure : " + value);
    }

    /**
     * 同步路况状态到HUD
     *
     * @param open true on false off
     */
    public static void syncTraffic(boolean open) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            // Mirror of the single-argument fromJson, which reads the same "setTraffic" key back.
            if (open) {
                body.put("setTraffic", "on");
            } else {
                body.put("setTraffic", "off");
            }
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步语音状态到hud
     *
     * @param open true on false off
     */
    public static void syncWakeupOff(boolean open) {
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            // true goes out as "on", and fromJson turns a received "on" into setWakeupOff(true),
            // so the boolean round-trips unchanged.
            if (open) {
                body.put("setWakeup", "on");
            } else {
                body.put("setWakeup", "off");
            }
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSync(data);
    }

    /**
     * 同步wifi到HUD
     *
     * @param name wifi名字
     * @param psd  wifi密码
     */
    public static String syncWifi(String name, String psd, final TransferCallback listener) {
        // The JSON message is used only on the HUD route; the cloud route sends name and password
        // through SetWifiRequest instead.
        JSONObject data = getHead();
        JSONObject body = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("password", psd);
            body.put("wifi", json);
            data.put("data", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns ChatManager.requestValue's result when connected and null on the cloud route, so
        // a null return does not by itself mean the send failed.
        if (RomUtils.isCarrobotConnected()) {
            return doSync(data, listener);
        } else {
            return sendWifiRequest(psd, name, listener);
        }
    }

    /**
     * Applies a settings object reported by the HUD. The traffic, dog, wakeup, fatigue,
     * distraction, gesture, autoUpdate, limit, carNumber, leftFlow and map keys apply when
     * present, or always when forceSetting is true. In that case a missing key becomes off, an
     * empty string or AMAP, so a full sync resets settings the HUD left out. autoStop, skin, FM,
     * AP, sn, main wakeup and tire pressure are written only when present, whatever forceSetting
     * says.
     */
    public static void fromJson(JSONObject object, boolean forceSetting) {
        /**
         * 路况
         */
        String setTraffic = object.optString("setTraffic");

        if (!TextUtils.isEmpty(setTraffic) || forceSetting) {
            // Example: {"setTraffic":"ON"} turns traffic on; {} leaves it untouched unless
            // forceSetting is true, in which case it turns it off.
            if ("on".equalsIgnoreCase(setTraffic)) {
                setTrafficRadio(true);
            } else {
                setTrafficRadio(false);
            }
        }

        /**
         * 电子狗
         */
        String setDog = object.optString("setDog");
        if (!TextUtils.isEmpty(setDog) || forceSetting) {
            if ("on".equalsIgnoreCase(setDog)) {
                setTrafficCamera(true);
            } else {
                setTrafficCamera(false);
            }
        }

        String wakeup = object.optString("setWakeup");
        if (!TextUtils.isEmpty(wakeup) || forceSetting) {
            if ("on".equalsIgnoreCase(wakeup)) {
                setWakeupOff(true);
            } else {
                setWakeupOff(false);
            }
        }


        String setFatigue = object.optString("setFatigue");
        if (!TextUtils.isEmpty(setFatigue) || forceSetting) {
            if ("on".equalsIgnoreCase(setFatigue)) {
                setFatigue(true);
            } else {
                setFatigue(false);
            }
        }

        String setDistraction = object.optString("setDistraction");

        if (!TextUtils.isEmpty(setDistraction) || forceSetting) {
            if ("on".equalsIgnoreCase(setDistraction)) {
                setDistraction(true);
            } else {
                setDistraction(false);
            }
        }

        String setGesture = object.optString("setGesture");
        if (!TextUtils.isEmpty(setGesture) || forceSetting) {
            if ("on".equalsIgnoreCase(setGesture)) {
                setHudGesture(true);
            } else {
                setHudGesture(false);
            }
        }

        String autoUpdate = object.optString("autoUpdate");
        if (!TextUtils.isEmpty(autoUpdate) || forceSetting) {
            if ("on".equalsIgnoreCase(autoUpdate)) {
                setAutoUpdate(true);
            } else {
                setAutoUpdate(false);
            }
        }

        String setLimit = object.optString("setLimit");
        if (!TextUtils.isEmpty(setLimit) || forceSetting) {
            if ("on".equalsIgnoreCase(setLimit)) {
                setLimitNumber(true);
            } else {
                setLimitNumber(false);
            }
        }

        String carNumber = object.optString("carNumber");
        if (!TextUtils.isEmpty(carNumber) || forceSetting) {
            HudPreferences.setPlateNumber(ChatManager.getApplication(), carNumber);
        }

        String leftFlow = object.optString("leftFlow");
        if (!TextUtils.isEmpty(leftFlow) || forceSetting) {
            Settings.setLeftFlow(leftFlow);
        }

        String setMap = object.optString("setMap");
        if (!TextUtils.isEmpty(setMap) || forceSetting) {
            // Exact, case-sensitive match, unlike the on/off keys, so "b" selects AMAP.
            if ("B".equals(setMap)) {
                Settings.setMapMode(MapMode.BAIDU);
            } else {
                Settings.setMapMode(MapMode.AMAP);
            }
        }

        String autoStop = object.optString("autoStop");
        // autoStop must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException, and none of the later keys are applied.
        if (!TextUtils.isEmpty(autoStop)) {
            Settings.setAutoStopTime(Integer.parseInt(autoStop));
        }

        String setMainSkin = object.optString("setMainSkin");
        if (!TextUtils.isEmpty(setMainSkin)) {
            setMainSkin(setMainSkin);
        }

        // optInt gives 0 for a missing key, which is skipped; other values are divided by 10 as a
        // float, so 1035 is stored as "103.5" and 980 as "98.0".
        float fmtxFreq = object.optInt("fmtxFreq");
        if (fmtxFreq != 0f) {
            setFmHz(String.valueOf(fmtxFreq / 10));
        }

        // The saved access point is replaced only when the nested "AP" object has a non-empty
        // name; password and BSSID are stored as received, empty if absent.
        JSONObject ap = object.optJSONObject("AP");
        if (ap != null) {
            String ssid = ap.optString("name");
            String password = ap.optString("password");
            String bssid = ap.optString("bssid");
            if (!TextUtils.isEmpty(ssid)) {
                SettingAP saveAp = new SettingAP(ssid, password, bssid);
                setSettingAP(saveAp);
            }
        }

        // A non-zero softVersion always updates the in-memory Users object. It reaches preferences
        // only on a forced sync, and the bound HUD record only when UdpConfig.connected is also
        // set.
        int softVersion = object.optInt("softVersion");
        Users user = ChatManager.getUsers();
        if(user != null && softVersion != 0){
            user.setSoftVersion(softVersion);
        }
        // The bound HUD record is fetched once and shared by the version and sn updates, so one
        // call may save it twice.
        BindDeviceHelper devices = BindDeviceHelper.getInstance(ChatManager.getApplication());
        BindDeviceInfo hud = devices.findHudDevice();
        if (forceSetting && softVersion != 0) {
            setSoftVersion(softVersion);
            if (hud != null && UdpConfig.connected) {
                hud.setSoftwareVer(softVersion);
                devices.saveDevice(hud);
            }
        }

        String sn = object.optString("sn");
        // A non-empty sn goes to preferences and, when a HUD is bound, to its stored record,
        // regardless of forceSetting.
        if (!TextUtils.isEmpty(sn)) {
            setSn(sn);
            if (hud != null) {
                hud.setSn(sn);
                devices.saveDevice(hud);
            }
        }

        String setMainWakeup = object.optString("setMainWakeup");
        if (!TextUtils.isEmpty(setMainWakeup)) {
            setMainWakeup(setMainWakeup);
        }
        String tirePressure = object.optString("setTirePressure");
        // Stored only when DeviceUtil.isHoneyWellTireQrcode accepts the value; other non-empty
        // values are ignored.
        if (!TextUtils.isEmpty(tirePressure) && DeviceUtil.isHoneyWellTireQrcode(tirePressure)) {
            setHoneyWellTirePressure(tirePressure);
        }
    }

    /**
     * HUD-only send that returns the caller's result and uses the caller's callback. Unlike the
     * one-argument doSync it neither checks the connection nor falls back to the cloud, so callers
     * check RomUtils first, as syncWifi does.
     */
    public static String doSync(JSONObject object, TransferCallback listener){
        return ChatManager.requestValue(object.toString(), listener);
    }

    /**
     * Holds the name, password and BSSID that getSettingAP rebuilds from preferences and
     * setSettingAP writes back.
     */
    public static class SettingAP {
        private String name;
        private String psd;
        private String bssid;

        public SettingAP(String name, String psd, String bssid) {
            this.name = name;
            this.psd = psd;
            this.bssid = bssid;
        }

        public String getBssid() {
            return bssid;
        }

        public String getName() {
            return name;
        }

        public String getPsd() {
            return psd;
        }

    }

}

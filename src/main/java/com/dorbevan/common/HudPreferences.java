/*
 * Stores and reads the app's settings as key-value pairs in one private SharedPreferences file
 * named hud_control, through static setters and getters that come in pairs. Each public method
 * first calls getPrefs, so a null Context makes every getter return its fallback and every setter
 * do nothing, without error. Setters and getters meet only through shared key strings, so a value
 * is read back only by a method that uses the same literal key. Writes go through apply(), so a
 * later read in the same process sees the new value at once while the disk write finishes in the
 * background.
 */
package com.dorbevan.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.controll.bean.MapMode;

public class HudPreferences {
    /**
     * Like the other boolean getters here, returns false both when the key was never written and
     * when the context is null, so an unset flag cannot be told apart from one switched off.
     */
    public static boolean isAutoUpdate(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("autoupdate", false);
        }
        return false;
    }

    /**
     * Reads the camera key that setCamera writes; false until setCamera(c, true) has been applied.
     */
    public static boolean isCamera(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("camera", false);
        }
        return false;
    }

    /**
     * Shares the set_distraction key with setSetDistraction; renaming the literal in only one of
     * the two would make this getter read its default false.
     */
    public static boolean isSetDistraction(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("set_distraction", false);
        }
        return false;
    }
    //是否开启疲劳提醒
    public static boolean isSetFatigue(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("set_fatigue", false);
        }
        return false;
    }
    //是否开启手势识别
    public static boolean isGesture(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("gesture", false);
        }
        return false;
    }
    //是否开启实时路况
    public static boolean isTraffic(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("traffic", false);
        }
        return false;
    }
    //是否开启唤醒
    public static boolean isSetWakeup(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("set_wakeup", false);
        }
        return false;
    }
    //是否开启系统WiFi
    public static boolean isSysWifi(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("syswifi", false);
        }
        return false;
    }

    /**
     * Returns null instead of throwing when context is null, and each caller here checks for that
     * null and falls back. The same name and MODE_PRIVATE are passed on each call, so every method
     * works on one shared preferences file.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context != null ? context.getSharedPreferences("hud_control", Context.MODE_PRIVATE) : null;
    }

    /**
     * Persists the enum by ordinal, not by name, so inserting or reordering MapMode constants
     * changes which mode an already saved number maps to in getMapMode. mode must not be null once
     * a context is given, since ordinal() is called on it.
     */
    public static void setMapMode(Context c, MapMode mode) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("mapmode", mode.ordinal());
            // apply() updates the in-memory values at once and writes the file asynchronously with
            // no result reported; the other setters end the same way.
            edit.apply();
        }
    }

    public static void setAutoUpdate(Context c, boolean autoupdate) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("autoupdate", autoupdate);
            edit.apply();
        }
    }

    public static void setCamera(Context c, boolean camera) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("camera", camera);
            edit.apply();
        }
    }

    public static void setSetDistraction(Context c, boolean set_distraction) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("set_distraction", set_distraction);
            edit.apply();
        }
    }

    public static void setSetFatigue(Context c, boolean fatigue) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("set_fatigue", fatigue);
            edit.apply();
        }
    }
    public static void setGesture(Context c, boolean gesture) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("gesture", gesture);
            edit.apply();
        }
    }

    /**
     * Stores the brand string as given; getBrand returns an empty string until this has been
     * called.
     */
    public static void setBrand(Context c, String brand) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("brand", brand);
            edit.apply();
        }
    }
    public static String getBrand(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getString("brand", "");
        }
        return "";
    }

    public static void setTraffic(Context c, boolean traffic) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("traffic", traffic);
            edit.apply();
        }
    }

    public static void setSetWakeup(Context c, boolean set_wakeup) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("set_wakeup", set_wakeup);
            edit.apply();
        }
    }
    /**
     * Writes the hint_dailog key that isHintDialog reads; the two literals must stay identical,
     * character for character, for the flag to round-trip.
     */
    public static void setHintDialog(Context c, boolean hint) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("hint_dailog", hint);
            edit.apply();
        }
    }

    public static void setSysWifi(Context c, boolean syswifi) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("syswifi", syswifi);
            edit.apply();
        }
    }

    /**
     * Saves the device identifier under last_device; getLastDevice returns it, or a device-name
     * default when nothing is stored.
     */
    public static void setLastDevice(Context c, String uuid) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("last_device", uuid);
            edit.apply();
        }
    }

    public static String getLastDevice(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            // When the key is missing the fallback is the value of BindDeviceName.DN_Hud_G2, but a
            // null context gives an empty string instead, so callers may see either default.
            return prefs.getString("last_device", BindDevice.BindDeviceName.DN_Hud_G2.getValue());
        }
        return "";
    }

    /**
     * Returns the leftflow string stored by setLeftFlow, or an empty string if none was stored.
     */
    public static String getLeftFlow(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getString("leftflow", "");
        }
        return "";
    }
    public static void setMainSkin(Context c, String mainSkin) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("setMainSkin", mainSkin);
            edit.apply();
        }
    }
    /**
     * The stored string is read back by getMainWakeup, which supplies its own non-empty default
     * when this was never called.
     */
    public static void setMainWakeup(Context c, String mainWakeup) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("setMainWakeup", mainWakeup);
            edit.apply();
        }
    }

    /**
     * A missing key reads as ordinal 0, so with nothing saved the result is the first MapMode
     * constant, while a null context returns AMAP directly. Example: after setMapMode with the
     * constant at ordinal 2, a later call reads 2 and returns values()[2].
     */
    public static MapMode getMapMode(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            int mapmode = prefs.getInt("mapmode", 0);
            // The stored int is used as an array index, so it must lie between 0 and
            // values().length - 1; a number outside that range throws
            // ArrayIndexOutOfBoundsException.
            return MapMode.values()[mapmode];
        }
        return MapMode.AMAP;
    }

    /**
     * Keeps the sysap_name entry, which is separate from the apname entry used by setApName and
     * getApName.
     */
    public static void setSysapName(Context c, String name) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("sysap_name", name);
            edit.apply();
        }
    }

    public static void setSysapPsd(Context c, String psd) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("sysap_psd", psd);
            edit.apply();
        }
    }

    /**
     * Stores the id string whole; getTireHoneywellParts later splits it on &, so it yields parts
     * only if at least four &-separated ids are stored.
     */
    public static void setTireHoneywell(Context c, String ids) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("tire_honeywell", ids);
            edit.apply();
        }
    }

    /**
     * Reads sysap_psd as written by setSysapPsd; empty when unset or when the context is null.
     */
    public static String getSysapPsd(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getString("sysap_psd", "");
        }
        return "";
    }

    /**
     * Uses the ap_password key, while setAppPassword and getAppPassword use a different key,
     * appassword, so a value written through one pair is not seen by the other.
     */
    public static void setApPassword(Context c, String password) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("ap_password", password);
            edit.apply();
        }
    }

    public static String getApPassword(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getString("ap_password", "");
        }
        return "";
    }

    /**
     * Returns a new four-slot array in the order tire_fr, tire_rr, tire_fl, tire_rl, the same
     * order as the parameters of setTirePositions. Missing keys give empty strings, while a null
     * context leaves all four slots null.
     */
    public static String[] getTirePositions(Context c) {
        String[] rv = new String[4];
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            String tire_fr = prefs.getString("tire_fr", "");
            String tire_rr = prefs.getString("tire_rr", "");
            String tire_fl = prefs.getString("tire_fl", "");
            String tire_rl = prefs.getString("tire_rl", "");
            rv[0] = tire_fr;
            rv[1] = tire_rr;
            rv[2] = tire_fl;
            rv[3] = tire_rl;
        }
        return rv;
    }

    /**
     * True for any non-empty stored string, even one with fewer than four &-separated parts, for
     * which getTireHoneywellParts still returns all nulls.
     */
    public static boolean hasTireHoneywell(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            String ids = prefs.getString("tire_honeywell", "");
            return !TextUtils.isEmpty(ids);
        }
        return false;
    }

    /**
     * Returns four slots that stay null unless the stored string splits into at least four parts.
     */
    public static String[] getTireHoneywellParts(Context c) {
        String[] rv = new String[4];
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            String tire_honeywell = prefs.getString("tire_honeywell", "");
            if (!TextUtils.isEmpty(tire_honeywell)) {
                // String.split drops trailing empty strings, so "a&b&c&d" gives four parts but
                // "a&b&c&" gives three.
                String[] parts = tire_honeywell.split("&");

                // Only the first four parts are copied: with "a&b&c&d&e" the fifth is ignored, and
                // with fewer than four parts nothing is copied.
                if (parts.length >= 4) {
                    rv[0] = parts[0];
                    rv[1] = parts[1];
                    rv[2] = parts[2];
                    rv[3] = parts[3];
                }
            }
        }
        return rv;
    }

    public static boolean isHintDialog(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("hint_dailog", false);
        }
        return false;
    }

    /**
     * Reads the sysap flag that setSysap writes, default false.
     */
    public static boolean isSysap(Context c) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            return prefs.getBoolean("sysap", false);
        }
        return false;
    }

    public static void setPlateNumber(Context context, String number) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("plateNumber", number);
            edit.apply();
        }
    }
    public static void setLastLocation(Context context, String location) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("lastLocation", location);
            edit.apply();
        }
    }
    public static void setLeftFlow(Context context, String leftflow) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("leftflow", leftflow);
            edit.apply();
        }
    }
    /**
     * Stored as an int; getAutoStopTime returns 30 when this has never been called or when the
     * context is null.
     */
    public static void setAutoStopTime(Context context, int autoStopTime) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("auto_stop_time", autoStopTime);
            edit.apply();
        }
    }

    /**
     * Reads the apname key that setApName writes; it is distinct from the sysap_name entry.
     */
    public static String getApName(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String apname = "";
        if (prefs != null) {
            apname = prefs.getString("apname", "");
        }
        return apname;
    }

    /**
     * Reads appassword, the key written by setAppPassword, not the ap_password key of
     * getApPassword.
     */
    public static String getAppPassword(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String apname = "";
        if (prefs != null) {
            apname = prefs.getString("appassword", "");
        }
        return apname;
    }
    /**
     * Speed is kept as a string; getAdjustSpeed returns "0" when nothing is stored.
     */
    public static void setAdjustSpeed(Context context, String speed) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("adjustSpeed", speed);
            edit.apply();
        }
    }
    public static int getAutoStopTime(Context context) {
        SharedPreferences prefs = getPrefs(context);
        int stoptime = 30;
        if (prefs != null) {
            stoptime = prefs.getInt("auto_stop_time", 30);
        }
        return stoptime;
    }

    /**
     * Age is kept as a string, not a number; empty when unset.
     */
    public static String getAge(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("age", "");
        } else {
            return "";
        }
    }
    public static String getModel(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("model", "");
        } else {
            return "";
        }
    }

    public static void setStyle(Context context, String style) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("style", style);
            edit.apply();
        }
    }
    public static String getStyle(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("style", "");
        } else {
            return "";
        }
    }
    public static void setFm(Context context, String fm) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("setFm", fm);
            edit.apply();
        }
    }
    public static void setHome(Context context, String home) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("setHome", home);
            edit.apply();
        }
    }
    public static String getHome(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("setHome", "");
        } else {
            return "";
        }
    }
    public static String getMainSkin(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("setMainSkin", "");
        } else {
            return "";
        }
    }
    /**
     * The missing-key fallback and the null-context fallback are the same fixed string, so the
     * result is empty only if an empty string was saved through setMainWakeup.
     */
    public static String getMainWakeup(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("setMainWakeup", "萝卜");
        } else {
            return "萝卜";
        }
    }
    public static void setSn(Context context, String sn) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("sn", sn);
            edit.apply();
        }
    }
    public static boolean isFavorite(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getBoolean("favorite", false);
        } else {
            return false;
        }
    }
    public static String getSn(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("sn", "");
        } else {
            return "";
        }
    }
    public static String getSysapName(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("sysap_name", "");
        } else {
            return "";
        }
    }
    public static void setApName(Context c, String name) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("apname", name);
            edit.apply();
        }
    }
    public static void setAppPassword(Context c, String name) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("appassword", name);
            edit.apply();
        }
    }
    public static void setAge(Context c, String name) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("age", name);
            edit.apply();
        }
    }
    public static void setModel(Context c, String name) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("model", name);
            edit.apply();
        }
    }
    /**
     * Writes limitnumber, which isLimitNumber reads with default false.
     */
    public static void setLimitNumber(Context c, boolean limitnumber) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("limitnumber", limitnumber);
            edit.apply();
        }
    }
    public static boolean isLimitNumber(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getBoolean("limitnumber", false);
        }

        return false;
    }
    /**
     * Stores the favorite flag that isFavorite reads, default false.
     */
    public static void setFavorite(Context c, boolean name) {
        SharedPreferences prefs = getPrefs(c);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("favorite", name);
            edit.apply();
        }
    }

    public static void setCompany(Context context, String company) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("setCompany", company);
            edit.apply();
        }
    }

    /**
     * All four values go into one editor, so a single apply() stores them together rather than as
     * four separate writes.
     */
    public static void setTirePositions(Context context, String tire_fr, String tire_rr, String tire_fl, String tire_rl) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("tire_fr", tire_fr);
            edit.putString("tire_rr", tire_rr);
            edit.putString("tire_fl", tire_fl);
            edit.putString("tire_rl", tire_rl);
            edit.apply();
        }
    }
    /**
     * Returns the string "0" rather than an empty string, both when unset and when the context is
     * null.
     */
    public static String getAdjustSpeed(Context context){
        SharedPreferences prefs = getPrefs(context);
        if(prefs != null){
            return  prefs.getString("adjustSpeed","0");
        }
        return "0";
    }
    public static String getPlateNumber(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("plateNumber", "");
        }
        return "";
    }
    public static String getCompany(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("setCompany", "");
        }
        return "";
    }
    /**
     * The fallback is "0.0" in both paths, so the result is empty only if an empty string was
     * stored through setFm.
     */
    public static String getFm(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            return prefs.getString("setFm", "0.0");
        }
        return "0.0";
    }

    /**
     * Stores the value as an int under the softVersion key.
     */
    public static void setSoftVersion(Context context,int softVersion) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("softVersion", softVersion);
            edit.apply();
        }
    }
    /**
     * Reads apbssid as written by setApBssid; empty when unset.
     */
    public static String getApBssid(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String apname = "";
        if (prefs != null) {
            apname = prefs.getString("apbssid", "");
        }
        return apname;
    }

    public static void setApBssid(Context context, String apBssid) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("apbssid", apBssid);
            edit.apply();
        }
    }

    /**
     * Writes the sysap flag that isSysap reads.
     */
    public static void setSysap(Context context, boolean isEnable) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("sysap", isEnable);
            edit.apply();
        }
    }
}

/*
 * Translates the device code strings used when binding into BindDeviceType values. Each
 * BindDeviceName constant carries one code string. getBindDeviceType compares its input against
 * those codes in turn and falls back to DT_UNKNOWN.
 */
package com.dorbevan.common.db.model;

import android.text.TextUtils;

public final class BindDevice {
    public enum BindDeviceName {
        DN_Hud_G1("LJ_C1"),
        DN_Hud_G2("LJ_C2"),
        DN_Record("DRIVING_RECORD_EQUIP"),
        DN_PRESSURE("TIRE_PRESSURE_EQUIP"),
        DN_OBD("OBD_EQUIP"),
        DN_Hud_Elite("C2-Elite");

        private String value = null;

        /**
         * Stores the code string given with each constant; it is set only here and read through
         * getValue.
         */
        BindDeviceName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum BindDeviceType {
        DT_UNKNOWN,
        DT_Hud_G1,
        DT_Hud_G2,
        DT_Record,
        DT_Pressure,
        DT_OBD,
        DT_Hud_Elite
    }

    /**
     * Matching is exact and case-sensitive through TextUtils.equals. For example, "OBD_EQUIP"
     * gives DT_OBD, while "obd_equip", null or any unlisted string gives DT_UNKNOWN.
     */
    public static BindDeviceType getBindDeviceType(String str) {
        if (TextUtils.equals(str, BindDeviceName.DN_Hud_G1.getValue())) {
            return BindDeviceType.DT_Hud_G1;
        } else if (TextUtils.equals(str, BindDeviceName.DN_Hud_G2.getValue())) {
            return BindDeviceType.DT_Hud_G2;
        } else if (TextUtils.equals(str, BindDeviceName.DN_Record.getValue())) {
            return BindDeviceType.DT_Record;
        } else if (TextUtils.equals(str, BindDeviceName.DN_PRESSURE.getValue())) {
            return BindDeviceType.DT_Pressure;
        } else if (TextUtils.equals(str, BindDeviceName.DN_OBD.getValue())) {
            return BindDeviceType.DT_OBD;
        } else if (TextUtils.equals(str, BindDeviceName.DN_Hud_Elite.getValue())) {
            return BindDeviceType.DT_Hud_Elite;
        } else {
            return BindDeviceType.DT_UNKNOWN;
        }
    }

}

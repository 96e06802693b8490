/*
 * Holds shared constants: minimum firmware version numbers as plain ints, with their readable
 * forms in the trailing comments, and the AMap web service domain with the static-map path.
 */
package com.dorbevan.controll.bean;

public class DeviceConst {
    public static final int MIN_G2_RVERSION= 100;       //对于G2最低支持固件版本号   r100
    public static final int MIN_G2_SVERSION= 310000000;       //对于G2最低支持固件版本号  s3.1.0.0.0
    public static final int MIN_SKIN_BMW_SVERSION= 460000000; // 支持BMW换肤最低的固件版本  s4.6.0.0.0
    public static final int MIN_MUILT_CONN_SVERSION= 420000000; // 支持多连接最低的固件版本  s4.2.0.0.0
    public static final int MIN_ADJUST_SPEED_SVERSION= 400000000; // 支持BMW调节喇叭音量最低的固件版本  s4.0.0.0.0
    public static final int MIN_ELITE_RVERSION= 200; // 支持Elite双目（有配与无配合）最低的固件版本  r200
    public static final int MIN_G1_LIMIT_CAR= 220030000; // 旧规则量产车最低支持固件版本
    //高德地图
    public static final String AMAP_SERVER_DOMAIN="http://restapi.amap.com/";
    /**
     * Has no leading slash and ends in '?', so appending it to AMAP_SERVER_DOMAIN's trailing slash
     * gives a valid path that query parameters can follow directly.
     */
    public static final String AMAP_STATIC_DOMAIN="v3/staticmap?";
}

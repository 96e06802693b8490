/*
 * Manages the bound-device table through a lazily built singleton that holds the BindDeviceInfoDao
 * from DatabaseManager's shared session. The queries read the whole table through listDevices and
 * compare its integer type column against ordinals of BindDevice.BindDeviceType. Before inserting,
 * saveDevice deletes every row of the new device's kind, and it treats the three HUD models as a
 * single kind. parseDevice turns a JSON device description into an entity that has not been saved.
 */
package com.dorbevan.control.db.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.BindDeviceInfoDao;
import com.dorbevan.control.db.DaoSession;
import com.dorbevan.controll.ChatManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import org.json.JSONObject;

public class BindDeviceHelper {

    /**
     * The field is volatile so that the double-checked getInstance hands other threads a fully
     * built helper.
     */
    private static volatile BindDeviceHelper instance;
    private BindDeviceInfoDao bindDeviceInfoDao;

    private BindDeviceHelper(Context context) {
        final DaoSession daoSession = DatabaseManager.getDaoSession(context.getApplicationContext());
        bindDeviceInfoDao = daoSession.getBindDeviceInfoDao();
    }

    /**
     * Only the first caller's context is used, to reach the application context that opens the
     * database. Later calls ignore their argument.
     */
    public static BindDeviceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BindDeviceHelper.class) {
                if (instance == null) {
                    instance = new BindDeviceHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized with saveDevice, which replaces a HUD by deleting the old rows first: a reader on
     * another thread (the settings pull saves on its HTTP thread) never sees the table without its HUD.
     */
    public synchronized List<BindDeviceInfo> listDevices() {
        // The rows are sorted by type in descending order, so higher ordinals come first.
        final List<BindDeviceInfo> devices = bindDeviceInfoDao.queryBuilder().orderDesc(BindDeviceInfoDao.Properties.type)
                .list();
        return devices;
    }

    /**
     * Returns the first row whose type is one of the three HUD ordinals, so when several HUD rows
     * exist, the one with the highest ordinal wins. Returns null when no HUD row exists.
     */
    public BindDeviceInfo findHudDevice() {
        List<BindDeviceInfo> devices = listDevices();
        for (BindDeviceInfo device : devices) {
            if (device.getType() == BindDevice.BindDeviceType.DT_Hud_G2.ordinal()) {
                return device;
            }
            if (device.getType() == BindDevice.BindDeviceType.DT_Hud_G1.ordinal()) {
                return device;
            }
            if (device.getType() == BindDevice.BindDeviceType.DT_Hud_Elite.ordinal()) {
                return device;
            }
        }
        return null;
    }

    /**
     * Each has method reloads and scans the full table, and an empty table gives false.
     */
    public boolean hasRecordDevice() {
        List<BindDeviceInfo> devices = listDevices();
        for (BindDeviceInfo device : devices) {
            if (device.getType() == BindDevice.BindDeviceType.DT_Record.ordinal()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasHudEliteDevice() {
        List<BindDeviceInfo> devices = listDevices();
        for (BindDeviceInfo device : devices) {
            if (device.getType() == BindDevice.BindDeviceType.DT_Hud_Elite.ordinal()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasHudG1Device() {
        List<BindDeviceInfo> devices = listDevices();
        for (BindDeviceInfo device : devices) {
            if (device.getType() == BindDevice.BindDeviceType.DT_Hud_G1.ordinal()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasHudG2Device() {
        List<BindDeviceInfo> devices = listDevices();
        for (BindDeviceInfo device : devices) {
            if (device.getType() == BindDevice.BindDeviceType.DT_Hud_G2.ordinal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any of the three HUD models, the same set that findHudDevice searches.
     */
    public boolean hasHudDevice() {
        List<BindDeviceInfo> devices = listDevices();
        for (BindDeviceInfo device : devices) {
            if (device.getType() == BindDevice.BindDeviceType.DT_Hud_G2.ordinal()) {
                return true;
            }
            if (device.getType() == BindDevice.BindDeviceType.DT_Hud_G1.ordinal()) {
                return true;
            }
            if (device.getType() == BindDevice.BindDeviceType.DT_Hud_Elite.ordinal()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPressureDevice() {
        List<BindDeviceInfo> devices = listDevices();
        for (BindDeviceInfo device : devices) {
            if (device.getType() == BindDevice.BindDeviceType.DT_Pressure.ordinal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows are deleted one at a time, and only rows of type DT_Record are kept. Unlike listDevices
     * and saveDevice, this method and clearAll are not synchronized.
     */
    public void removeNonRecordDevices() {
        List<BindDeviceInfo> devices = listDevices();
        for (BindDeviceInfo device : devices) {
            if (device.getType() != BindDevice.BindDeviceType.DT_Record.ordinal()) {
                bindDeviceInfoDao.delete(device);
            }
        }
    }

    public void clearAll() {
        bindDeviceInfoDao.deleteAll();
    }

    /**
     * getType() is used as an index into BindDeviceType.values(). A type outside the enum's range
     * therefore throws ArrayIndexOutOfBoundsException before any row is deleted.
     */
    public synchronized void saveDevice(BindDeviceInfo bindDeviceInfo) {
        AILog.d("BindDeviceInfoHelper", "insetOrUpdateDevice bindDeviceInfo:" + bindDeviceInfo);
        // Saving any HUD model removes rows of all three HUD models. For example, saving a G2
        // deletes an existing G1 row, so only the new HUD remains.
        if (BindDevice.BindDeviceType.values()[bindDeviceInfo.getType()] == BindDevice.BindDeviceType.DT_Hud_G1
                || BindDevice.BindDeviceType.values()[bindDeviceInfo.getType()] == BindDevice.BindDeviceType.DT_Hud_G2
        || BindDevice.BindDeviceType.values()[bindDeviceInfo.getType()] == BindDevice.BindDeviceType.DT_Hud_Elite) {
            final QueryBuilder<BindDeviceInfo> queryBuilder = queryByType(BindDevice.BindDeviceType.DT_Hud_G1);
            if (queryBuilder != null) {
                List<BindDeviceInfo> findBindDeviceInfos = queryBuilder.list();
                for (BindDeviceInfo findBindDeviceInfo : findBindDeviceInfos) {
                    // Each matched row is deleted by its primary key.
                    bindDeviceInfoDao.deleteByKey(findBindDeviceInfo.getId());
                }
            }
            final QueryBuilder<BindDeviceInfo> queryBuilder1 = queryByType(BindDevice.BindDeviceType.DT_Hud_G2);
            if (queryBuilder1 != null) {
                List<BindDeviceInfo> findBindDeviceInfos = queryBuilder1.list();
                for (BindDeviceInfo findBindDeviceInfo : findBindDeviceInfos) {
                    bindDeviceInfoDao.deleteByKey(findBindDeviceInfo.getId());
                }
            }
            final QueryBuilder<BindDeviceInfo> queryBuilder2 = queryByType(BindDevice.BindDeviceType.DT_Hud_Elite);
            if (queryBuilder2 != null) {
                List<BindDeviceInfo> findBindDeviceInfos = queryBuilder2.list();
                for (BindDeviceInfo findBindDeviceInfo : findBindDeviceInfos) {
                    bindDeviceInfoDao.deleteByKey(findBindDeviceInfo.getId());
                }
            }
        } else {
            // A device that is not a HUD replaces only the rows of its own type.
            final QueryBuilder<BindDeviceInfo> queryBuilder = queryByType(BindDevice.BindDeviceType.values()[bindDeviceInfo.getType()]);
            if (queryBuilder != null) {
                List<BindDeviceInfo> findBindDeviceInfos = queryBuilder.list();
                for (BindDeviceInfo findBindDeviceInfo : findBindDeviceInfos) {
                    bindDeviceInfoDao.deleteByKey(findBindDeviceInfo.getId());
                }
            }
        }
        // The insert comes after the deletes, so the new row is the only one of its kind.
        bindDeviceInfoDao.insert(bindDeviceInfo);
        // Logs the whole table after the change. The monitor is reentrant, so calling the
        // synchronized listDevices from here does not block.
        final List<BindDeviceInfo> bindDeviceInfos = getInstance(ChatManager.getApplication()).listDevices();
        for (BindDeviceInfo deviceInfo : bindDeviceInfos) {
            AILog.d("BindDeviceInfoHelper", deviceInfo.toString());
        }
        AILog.d("BindDeviceInfoHelper", "-------------");
    }

    /**
     * Matches the stored integer against the enum's ordinal. The caller runs the query, for
     * example with list().
     */
    public QueryBuilder<BindDeviceInfo> queryByType(final BindDevice.BindDeviceType deviceType) {
        return bindDeviceInfoDao.queryBuilder().where(BindDeviceInfoDao.Properties.type.eq(deviceType.ordinal()));
    }

    /**
     * Missing keys give 0 from optInt and "" from optString. Empty strings are skipped, leaving
     * those fields at the entity's defaults, and type is set only when "type" is present. A
     * non-empty "sn" only gates the call; the stored serial comes from HudPreferences.
     */
    public static BindDeviceInfo parseDevice(JSONObject device) {
        BindDeviceInfo bindDeviceInfo = new BindDeviceInfo();
        bindDeviceInfo.setSoftwareVer(device.optInt("softVer"));
        bindDeviceInfo.setHardwareVer(device.optInt("romVersion"));

        String name = device.optString("type");
        String deviceId = device.optString("deviceId");
        String imei = device.optString("imei");
        String sn = device.optString("sn");

        if (!TextUtils.isEmpty(name)) {
            bindDeviceInfo.setName(name);
            // The "type" string is stored as the name and is also mapped to a type ordinal through
            // BindDevice.getBindDeviceType.
            bindDeviceInfo.setType(BindDevice.getBindDeviceType(name).ordinal());
        }
        if (!TextUtils.isEmpty(deviceId)) {
            bindDeviceInfo.setDeviceId(deviceId);
        }
        if (!TextUtils.isEmpty(imei)) {
            bindDeviceInfo.setImei(imei);
        }
        if (!TextUtils.isEmpty(sn)) {
            bindDeviceInfo.setSn(HudPreferences.getSn(ChatManager.getApplication()));
        }

        return bindDeviceInfo;

    }

}

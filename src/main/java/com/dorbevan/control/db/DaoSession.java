/*
 * Builds one DAO per table from the per-DAO configurations that HudDaoMaster supplies, and ties
 * each DAO to this session. The constructor clones each configuration and sets the requested
 * identity scope on the clone. It then constructs each DAO on its configuration and registers it
 * under its entity class, so that the base session's generic entity operations reach the right
 * table. The getters return the same DAO instances for the whole life of the session.
 */
package com.dorbevan.control.db;

import android.database.sqlite.SQLiteDatabase;

import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.DeviceAuthInfo;
import com.dorbevan.common.db.model.DeviceTypeRecord;
import com.dorbevan.common.db.model.LocationRecord;
import com.dorbevan.common.db.model.PlaceRecord;
import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.common.db.model.VehicleRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/** 
 * Session of the schema (version 10): holds the DAOs of all tables.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * There is one configuration per table. Each is a clone of the master's map entry, and the
     * identity scope is set on the clone rather than on the master's entry.
     */
    private final DaoConfig poiHistoryConfig;
    private final DaoConfig poiFavoriteConfig;
    private final DaoConfig userInfoConfig;
    private final DaoConfig bindDeviceInfoConfig;
    private final DaoConfig registeredTirePressureConfig;
    private final DaoConfig historyTracesConfig;
    private final DaoConfig wakeupMainWordConfig;

    private final PoiHistoryDao poiHistoryDao;
    private final PoiFavoriteDao poiFavoriteDao;
    private final UserInfoDao userInfoDao;
    private final BindDeviceInfoDao bindDeviceInfoDao;
    private final RegisteredTirePressureDao registeredTirePressureDao;
    private final HistoryTracesDao historyTracesDao;
    private final WakeupMainWordDao wakeupMainWordDao;
    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes. If one is missing, get
     * returns null and the clone call throws NullPointerException. The type argument selects the
     * identity scope, and IdentityScopeType.None keeps no cache of loaded entities.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        poiHistoryConfig = daoConfigMap.get(PoiHistoryDao.class).clone();
        poiHistoryConfig.initIdentityScope(type);

        poiFavoriteConfig = daoConfigMap.get(PoiFavoriteDao.class).clone();
        poiFavoriteConfig.initIdentityScope(type);

        userInfoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoConfig.initIdentityScope(type);

        bindDeviceInfoConfig = daoConfigMap.get(BindDeviceInfoDao.class).clone();
        bindDeviceInfoConfig.initIdentityScope(type);

        registeredTirePressureConfig = daoConfigMap.get(RegisteredTirePressureDao.class).clone();
        registeredTirePressureConfig.initIdentityScope(type);

        historyTracesConfig = daoConfigMap.get(HistoryTracesDao.class).clone();
        historyTracesConfig.initIdentityScope(type);

        wakeupMainWordConfig = daoConfigMap.get(WakeupMainWordDao.class).clone();
        wakeupMainWordConfig.initIdentityScope(type);

        // The DAOs are built only after every configuration has its scope, because each DAO
        // receives its configuration when it is constructed.
        poiHistoryDao = new PoiHistoryDao(poiHistoryConfig, this);
        poiFavoriteDao = new PoiFavoriteDao(poiFavoriteConfig, this);
        userInfoDao = new UserInfoDao(userInfoConfig, this);
        bindDeviceInfoDao = new BindDeviceInfoDao(bindDeviceInfoConfig, this);
        registeredTirePressureDao = new RegisteredTirePressureDao(registeredTirePressureConfig, this);
        historyTracesDao = new HistoryTracesDao(historyTracesConfig, this);
        wakeupMainWordDao = new WakeupMainWordDao(wakeupMainWordConfig, this);

        // These calls fix which DAO handles each entity class in the session's generic methods.
        // For example, LocationRecord goes through PoiHistoryDao and PlaceRecord goes through
        // WakeupMainWordDao. The table name does not follow the entity's class name.
        registerDao(LocationRecord.class, poiHistoryDao);
        registerDao(PoiRecord.class, poiFavoriteDao);
        registerDao(VehicleRecord.class, userInfoDao);
        registerDao(BindDeviceInfo.class, bindDeviceInfoDao);
        registerDao(DeviceTypeRecord.class, registeredTirePressureDao);
        registerDao(DeviceAuthInfo.class, historyTracesDao);
        registerDao(PlaceRecord.class, wakeupMainWordDao);
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls give the same
     * DAO.
     */
    public BindDeviceInfoDao getBindDeviceInfoDao() {
        return bindDeviceInfoDao;
    }

    public HistoryTracesDao getHistoryTracesDao() {
        return historyTracesDao;
    }

    public PoiFavoriteDao getPoiFavoriteDao() {
        return poiFavoriteDao;
    }

    public PoiHistoryDao getPoiHistoryDao() {
        return poiHistoryDao;
    }

    public RegisteredTirePressureDao getRegisteredTirePressureDao() {
        return registeredTirePressureDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WakeupMainWordDao getWakeupMainWordDao() {
        return wakeupMainWordDao;
    }
}

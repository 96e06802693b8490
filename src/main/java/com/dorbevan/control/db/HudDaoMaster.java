/*
 * Central point of the schema. Static helpers create or drop all seven tables in a fixed order,
 * and SchemaOpenHelper links SQLite's version check to SCHEMA_VERSION. An instance registers each
 * DAO class so that its configuration is ready for the sessions that newSession builds.
 */
package com.dorbevan.control.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Database schema version 10. 
 */
public class HudDaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to SQLiteOpenHelper. Raising it makes Android call onUpgrade on
     * databases that carry a lower number.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false, each CREATE TABLE fails if its table already exists.
        PoiHistoryDao.createTable(db, ifNotExists);
        PoiFavoriteDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        BindDeviceInfoDao.createTable(db, ifNotExists);
        RegisteredTirePressureDao.createTable(db, ifNotExists);
        HistoryTracesDao.createTable(db, ifNotExists);
        WakeupMainWordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        PoiHistoryDao.dropTable(db, ifExists);
        PoiFavoriteDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        BindDeviceInfoDao.dropTable(db, ifExists);
        RegisteredTirePressureDao.dropTable(db, ifExists);
        HistoryTracesDao.dropTable(db, ifExists);
        WakeupMainWordDao.dropTable(db, ifExists);
    }
    
    /**
     * The class is abstract because it leaves onUpgrade to subclasses, and it only builds a fresh
     * schema itself.
     */
    public static abstract class SchemaOpenHelper extends SQLiteOpenHelper {
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // It passes false because onCreate runs on a new database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * Registering a DAO class builds that class's DaoConfig and stores it in daoConfigMap, where
     * DaoSession's constructor looks it up by class.
     */
    public HudDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PoiHistoryDao.class);
        registerDaoClass(PoiFavoriteDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(BindDeviceInfoDao.class);
        registerDaoClass(RegisteredTirePressureDao.class);
        registerDaoClass(HistoryTracesDao.class);
        registerDaoClass(WakeupMainWordDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The no-argument form uses the Session identity scope, so loaded entities are cached per
        // session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

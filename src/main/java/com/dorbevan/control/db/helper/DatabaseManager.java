/*
 * Opens the app database file "hudcontrol.db" once per process and hands out one shared DaoSession
 * with no identity cache, from which the helper singletons take their DAOs. UpgradeOpenHelper
 * shapes the schema on disk. A new database gets every table plus wake-up words seeded from a
 * bundled JSON asset. An older database walks a chain of migration steps up to the current
 * version, and a newer one is wiped and recreated empty.
 */
package com.dorbevan.control.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.dorbevan.common.TextAssetReader;
import com.dorbevan.common.db.model.PlaceRecord;
import com.dorbevan.control.db.BindDeviceInfoDao;
import com.dorbevan.control.db.DaoSession;
import com.dorbevan.control.db.HudDaoMaster;
import com.dorbevan.control.db.HistoryTracesDao;
import com.dorbevan.control.db.PoiFavoriteDao;
import com.dorbevan.control.db.PoiHistoryDao;
import com.dorbevan.control.db.RegisteredTirePressureDao;
import com.dorbevan.control.db.UserInfoDao;
import com.dorbevan.control.db.WakeupMainWordDao;
import com.dorbevan.controll.MainApplication;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DatabaseManager {

    /**
     * The field is volatile for the double-checked lock in getDaoMaster.
     */
    private static volatile HudDaoMaster daoMaster;
    private static DaoSession daoSession;

    private static final Object lock = new Object();

    /**
     * Only the first call opens the database. Later calls return the same master, whatever context
     * they pass.
     */
    public static HudDaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            synchronized (lock) {
                if (daoMaster == null) {
                    SQLiteOpenHelper helper = new UpgradeOpenHelper(context, "hudcontrol.db", null);
                    // SQLite's version check runs inside getWritableDatabase. On first use,
                    // onCreate, onUpgrade or onDowngrade below therefore run inside this call.
                    SQLiteDatabase db = helper.getWritableDatabase();
                    daoMaster = new HudDaoMaster(db);
                }
            }
        }
        return daoMaster;
    }

    /**
     * The session is built once with IdentityScopeType.None, so each query returns fresh entity
     * objects instead of cached ones shared between callers.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession(IdentityScopeType.None);
        }
        return daoSession;
    }

    /**
     * SQLiteOpenHelper calls onCreate when no database exists, onUpgrade when the stored version
     * is below HudDaoMaster.SCHEMA_VERSION, and onDowngrade when it is above.
     */
    public static class UpgradeOpenHelper extends HudDaoMaster.SchemaOpenHelper {

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops and recreates poi_history, which loses all of its rows.
         */
        private void recreatePoiHistoryTable(SQLiteDatabase db, int oldVersion) {
            PoiHistoryDao.dropTable(db, true);
            PoiHistoryDao.createTable(db, true);
        }

        /**
         * Rebuilds the table in steps. The first createTable makes sure a table exists to rename,
         * and the rename moves the old rows aside. The second createTable builds the table with
         * its current columns, the listed columns are copied back, and the temp table is dropped.
         * Columns that are not listed are not copied.
         */
        private void rebuildBindDeviceTable(SQLiteDatabase db, int oldVersion) {
            BindDeviceInfoDao.createTable(db, true);
            String sql1 = "ALTER TABLE BIND_DEVICE_INFO RENAME TO BIND_DEVICE_INFO_TEMP";
            db.execSQL(sql1);
            BindDeviceInfoDao.createTable(db, true);
            String sql2 = "insert into BIND_DEVICE_INFO(_id, type, name, sver, rver, deviceid) " +
                    "select _id, type, name, sver, rver, deviceid from BIND_DEVICE_INFO_TEMP";
            db.execSQL(sql2);
            String sql3 = "DROP TABLE BIND_DEVICE_INFO_TEMP";
            db.execSQL(sql3);
        }

        /**
         * Follows the same pattern but also copies imei. The old table must already have an imei
         * column, or the insert fails.
         */
        private void rebuildBindDeviceWithImei(SQLiteDatabase db, int oldVersion) {
            BindDeviceInfoDao.createTable(db, true);
            String sql1 = "ALTER TABLE BIND_DEVICE_INFO RENAME TO BIND_DEVICE_INFO_TEMP";
            db.execSQL(sql1);
            BindDeviceInfoDao.createTable(db, true);
            String sql2 = "insert into BIND_DEVICE_INFO(_id, type, name, sver, rver, deviceid, imei) " +
                    "select _id, type, name, sver, rver, deviceid, imei from BIND_DEVICE_INFO_TEMP";
            db.execSQL(sql2);
            String sql3 = "DROP TABLE BIND_DEVICE_INFO_TEMP";
            db.execSQL(sql3);
        }

        /**
         * Creates wakeup_mainword if it is missing and fills it from the asset. The rows are added
         * on top of any that are already present.
         */
        private void seedWakeupWords(final SQLiteDatabase db, int oldVersion) {
            WakeupMainWordDao.createTable(db, true);

            try {
                String json = TextAssetReader.readAssetText(MainApplication.getApplication(), "mainWakeupWord.json");
                JSONArray array = new JSONArray(json);
                // The asset is parsed twice. org.json throws JSONException on malformed text, and
                // then fastjson maps each element onto a PlaceRecord.
                List<PlaceRecord> records = JSON.parseArray(array.toString(), PlaceRecord.class);

                // The inserts run in one transaction so they commit together. A JSONException is
                // thrown before the transaction begins, so the table stays unseeded.
                db.beginTransaction();
                for (PlaceRecord record : records) {
                    db.execSQL("insert into " + WakeupMainWordDao.TABLENAME +
                            "(name,pinyin,threshold) values (?, ?, ?)", new Object[]{record.getName(), record.getAddress(), record.getWeight()});
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies the eight listed columns, so the old poi_favorite table must have all of them.
         */
        private void rebuildPoiFavoriteTable(SQLiteDatabase db, int oldVersion) {
            // create temporary table
            PoiFavoriteDao.createTable(db, true);
            String sql1 = "ALTER TABLE poi_favorite RENAME TO poi_favorite_temp";
            db.execSQL(sql1);
            // create table
            PoiFavoriteDao.createTable(db, true);
            // copy data
            String sql2 = "insert into poi_favorite(ID, NAME, TIMESTAMP, LAT, LON, ADDRESS, POIID, UNIQUEID) " +
                    "select ID, NAME, TIMESTAMP, LAT, LON, ADDRESS, POIID, UNIQUEID from poi_favorite_temp";
            db.execSQL(sql2);
            // drop temporary table
            String sql3 = "DROP TABLE poi_favorite_temp";
            db.execSQL(sql3);
        }

        private void rebuildPoiHistoryTable(SQLiteDatabase db, int oldVersion) {
            // create temporary table
            PoiHistoryDao.createTable(db, true);
            String sql1 = "ALTER TABLE poi_history RENAME TO poi_history_temp";
            db.execSQL(sql1);
            // create table
            PoiHistoryDao.createTable(db, true);
            // copy data
            String sql2 = "insert into poi_history(ID, NAME, TIMESTAMP) " +
                    "select ID, NAME, TIMESTAMP from poi_history_temp";
            db.execSQL(sql2);
            // drop temporary table
            String sql3 = "DROP TABLE poi_history_temp";
            db.execSQL(sql3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // super.onCreate builds every table, including wakeup_mainword, before that table is
            // seeded.
            super.onCreate(db);
            try {
                String json = TextAssetReader.readAssetText(MainApplication.getApplication(), "mainWakeupWord.json");
                JSONArray array = new JSONArray(json);
                List<PlaceRecord> records = JSON.parseArray(array.toString(), PlaceRecord.class);

                db.beginTransaction();
                for (PlaceRecord record : records) {
                    db.execSQL("insert into " + WakeupMainWordDao.TABLENAME +
                            "(name,pinyin,threshold) values (?, ?, ?)",
                            new Object[]{record.getName(), record.getAddress(), record.getWeight()});
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * A database from a newer schema is discarded. Every table is dropped and recreated empty,
         * and the wake-up words are not reseeded here.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            HudDaoMaster.dropAllTables(db, true);
            HudDaoMaster.createAllTables(db, true);
        }

        // Each step migrates from one schema version to the next, so all later steps run too.
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // For example, an upgrade from version 4 skips the first three steps and runs the
            // steps for versions 4 through 8.
            if (oldVersion <= 1) {
                rebuildPoiHistoryTable(db, oldVersion);
            }
            if (oldVersion <= 2) {
                // poi_history is dropped and recreated, so its rows do not survive an upgrade from
                // version 2 or lower.
                recreatePoiHistoryTable(db, oldVersion);
                PoiFavoriteDao.createTable(db, true);
            }
            if (oldVersion <= 3) {
                UserInfoDao.createTable(db, true);
            }
            if (oldVersion <= 4) {
                rebuildPoiFavoriteTable(db, oldVersion);
            }
            if (oldVersion <= 5) {
                BindDeviceInfoDao.createTable(db, true);
                RegisteredTirePressureDao.createTable(db, true);
            }
            if (oldVersion <= 6) {
                HistoryTracesDao.createTable(db, true);
                rebuildBindDeviceTable(db, oldVersion);
            }
            if (oldVersion <= 7) {
                rebuildBindDeviceWithImei(db, oldVersion);
            }
            if (oldVersion <= 8) {
                // Version 9 needs no step. The wake-up words are seeded only here and in onCreate.
                seedWakeupWords(db, oldVersion);
            }
        }

    }
}

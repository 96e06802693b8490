/*
 * Maps BindDeviceInfo entities to rows of BIND_DEVICE_INFO for greenDAO's AbstractDao. createTable
 * and dropTable manage the table. bindValues writes an entity into an insert or update statement,
 * and the readEntity methods build or refill an entity from a cursor row. All of them use the same
 * column order, id, type, name, softwareVer, hardwareVer, deviceId, imei, sn, which matches the
 * ordinals in Properties. A new column has to go in at the same position in each. The key is the
 * auto-increment _id, written back into the entity after an insert.
 */
package com.dorbevan.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorbevan.common.db.model.BindDeviceInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BIND_DEVICE_INFO".
 * Bound devices. Column names are fixed by DatabaseManager's rebuild SQL.
*/
public class BindDeviceInfoDao extends AbstractDao<BindDeviceInfo, Long> {

    public static final String TABLENAME = "BIND_DEVICE_INFO";

    public BindDeviceInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BindDeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The versions are stored under SVER and RVER, not under their property names, so queries
        // should take column names from Properties.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TYPE' INTEGER," + // 1: type
                "'NAME' TEXT," + // 2: name
                "'SVER' INTEGER," + // 3: softwareVer
                "'RVER' INTEGER," + // 4: hardwareVer
                "'DEVICEID' TEXT," + // 5: deviceId
                "'IMEI' TEXT," + // 6: imei
                "'SN' TEXT);"); // 7: sn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BindDeviceInfo entity) {
        // The statement is reused. A null field is skipped below, and without this clear it would
        // keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement indexes start at 1, one above the cursor offsets in readEntity. A null id
            // leaves _id unbound, so SQLite assigns the next auto-increment value on insert.
            stmt.bindLong(1, id);
        }
 
        // Ordinal of BindDevice.BindDeviceType.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // Versions are stored as INTEGER. A null leaves the column NULL, and readEntity turns that
        // back into null, not 0.
        Integer softwareVer = entity.getSoftwareVer();
        if (softwareVer != null) {
            stmt.bindLong(4, softwareVer);
        }
 
        Integer hardwareVer = entity.getHardwareVer();
        if (hardwareVer != null) {
            stmt.bindLong(5, hardwareVer);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(7, imei);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(8, sn);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain select of
        // this table; offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BindDeviceInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull because getInt and getLong return 0 for NULL. The test
        // keeps a missing type or version null in the boxed fields.
        BindDeviceInfo entity = new BindDeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // softwareVer
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // hardwareVer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imei
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // sn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BindDeviceInfo entity, int offset) {
        // Same mapping as the constructor form, written through setters into an entity the caller
        // already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoftwareVer(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHardwareVer(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDeviceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImei(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BindDeviceInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowid is the _id value, so the entity
        // receives its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BindDeviceInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class update existing rows by their key.
        return true;
    }
    
    /** Properties of entity BindDeviceInfo.
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The first argument is the column ordinal, matching cursor offsets and the bindValues
         * index minus one. true marks the primary key, and the last argument is the SQL column
         * name.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property softwareVer = new Property(3, Integer.class, "softwareVer", false, "SVER");
        public final static Property hardwareVer = new Property(4, Integer.class, "hardwareVer", false, "RVER");
        public final static Property deviceId = new Property(5, String.class, "deviceId", false, "DEVICEID");
        public final static Property imei = new Property(6, String.class, "imei", false, "IMEI");
        public final static Property sn = new Property(7, String.class, "sn", false, "SN");
    };

}

/*
 * Stores DeviceTypeRecord objects as rows of REGISTERED_TIRE_PRESSURE through greenDAO, using an
 * _id key column, an integer WHEEL column and a text SERIAL column. bindValues and the two
 * readEntity methods use the same three positions, parameters 1 to 3 and cursor offsets 0 to 2,
 * and Properties repeats them for queries. Inserting with a null id lets SQLite choose the key,
 * which updateKeyAfterInsert then copies into the entity.
 */
package com.dorbevan.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorbevan.common.db.model.DeviceTypeRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REGISTERED_TIRE_PRESSURE".
 * Registered tyre sensors, one row per wheel.
*/
public class RegisteredTirePressureDao extends AbstractDao<DeviceTypeRecord, Long> {

    public static final String TABLENAME = "REGISTERED_TIRE_PRESSURE";

    public RegisteredTirePressureDao(DaoConfig config) {
        super(config);
    }
    
    public RegisteredTirePressureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "IF NOT EXISTS " is added only when ifNotExists is true; otherwise creating an existing
        // table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'WHEEL' INTEGER," + // 1: wheel
                "'SERIAL' TEXT);"); // 2: serial
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceTypeRecord entity) {
        // Clearing makes every null field below end up as NULL, rather than keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The wheel ordinal is kept in the entity's type field.
        Integer wheel = entity.getType();
        if (wheel != null) {
            // The Integer is widened to long for bindLong and stored as an SQLite INTEGER;
            // readEntity reads it back with getInt.
            stmt.bindLong(2, wheel);
        }
 
        // The sensor serial is kept in the entity's name field.
        String serial = entity.getName();
        if (serial != null) {
            stmt.bindString(3, serial);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceTypeRecord readEntity(Cursor cursor, int offset) {
        // Column 1 becomes the entity's type and column 2 its name, matching the field mapping in
        // bindValues.
        DeviceTypeRecord entity = new DeviceTypeRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // wheel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // serial
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceTypeRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DeviceTypeRecord entity, long rowId) {
        // The new row id is the _id value, so the entity can be updated or deleted by key straight
        // after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceTypeRecord entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class set the key and refresh fields on existing DeviceTypeRecord
        // instances.
        return true;
    }
    
    /** Properties of entity DeviceTypeRecord.
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The column name is _id while the property name is id; queries should use this Property
         * so that the right column is named.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property wheel = new Property(1, Integer.class, "wheel", false, "WHEEL");
        public final static Property serial = new Property(2, String.class, "serial", false, "SERIAL");
    };

}

/*
 * Maps DeviceAuthInfo entities onto HISTORY_TRACES, a three-column table: auto-increment _id,
 * TRACES_KEY and TRACES. The entity's key field goes to TRACES_KEY and its info field to TRACES,
 * in bindValues and in both readEntity methods alike. The property names in Properties, tracesKey
 * and traces, therefore differ from the entity's getters. Reads and writes follow the order _id,
 * TRACES_KEY, TRACES, and the generated _id is written back into the entity after an insert.
 */
package com.dorbevan.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorbevan.common.db.model.DeviceAuthInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_TRACES".
 * Cached fc 8015 travel replies, keyed by deviceId + day.
*/
public class HistoryTracesDao extends AbstractDao<DeviceAuthInfo, Long> {

    public static final String TABLENAME = "HISTORY_TRACES";

    public HistoryTracesDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryTracesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TRACES_KEY carries no unique constraint, so inserting the same key twice stores two
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TRACES_KEY' TEXT," + // 1: tracesKey
                "'TRACES' TEXT);"); // 2: traces
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceAuthInfo entity) {
        // The statement is reused. Without this clear, a null key or reply would keep the previous
        // entity's bound value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Indexes start at 1. A null id leaves _id unbound, so SQLite picks the next
            // auto-increment value.
            stmt.bindLong(1, id);
        }
 
        // deviceId + CalendarDay.toString(), kept in the entity's key field.
        String tracesKey = entity.getKey();
        if (tracesKey != null) {
            stmt.bindString(2, tracesKey);
        }
 
        // The raw reply, kept in the entity's info field.
        String traces = entity.getInfo();
        if (traces != null) {
            stmt.bindString(3, traces);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceAuthInfo readEntity(Cursor cursor, int offset) {
        // The constructor takes id, key, info in that order. A NULL column becomes null here, not
        // an empty string.
        DeviceAuthInfo entity = new DeviceAuthInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tracesKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // traces
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceAuthInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // TRACES_KEY goes back into the key field and TRACES into info, the reverse of bindValues.
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DeviceAuthInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the rowid equals _id, so the entity receives its
        // generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceAuthInfo entity) {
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
        // true lets the base class update an existing row by _id, for example to replace a stored
        // reply.
        return true;
    }
    
    /** Properties of entity DeviceAuthInfo.
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Filters on the cache key go through tracesKey here, although the entity's getter is
         * getKey.
         */
        public final static Property tracesKey = new Property(1, String.class, "tracesKey", false, "TRACES_KEY");
        public final static Property traces = new Property(2, String.class, "traces", false, "TRACES");
    };

}

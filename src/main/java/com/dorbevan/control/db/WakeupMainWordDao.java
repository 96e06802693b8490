/*
 * Maps PlaceRecord entities onto the four-column wakeup_mainword table, whose columns are a key, a
 * name, a pinyin and a real threshold. createTable and dropTable run the DDL, and bindValues
 * writes an entity into a statement. readEntity and readKey rebuild an entity from a cursor row,
 * starting at a column offset, and updateKeyAfterInsert copies the new row id back into the
 * entity. All of these share the same column positions: 0 is the id, 1 the name, 2 the pinyin and
 * 3 the threshold.
 */
package com.dorbevan.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorbevan.common.db.model.PlaceRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "wakeup_mainword".
*/
public class WakeupMainWordDao extends AbstractDao<PlaceRecord, Long> {

    public static final String TABLENAME = "wakeup_mainword";

    public WakeupMainWordDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes a repeated create do nothing, and the upgrade steps depend on that.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0
                "'NAME' TEXT," + // 1
                "'PINYIN' TEXT," + // 2
                "'THRESHOLD' REAL);"); // 3
    }
    
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }
    
    @Override
    protected void bindValues(SQLiteStatement stmt, PlaceRecord entity) {
        // The statement must be cleared first because null fields are skipped below. Without this,
        // a reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the next AUTOINCREMENT key on
        // insert. Bind indices start at 1, one above the column positions in Properties.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // The entity's address field holds the pinyin column, and its weight field holds the
        // threshold column.
        String pinyin = entity.getAddress();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
 
        Double threshold = entity.getWeight();
        if (threshold != null) {
            stmt.bindDouble(4, threshold);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 0, the key is
        // read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public PlaceRecord readEntity(Cursor cursor, int offset) {
        // Each SQL NULL stays a Java null, instead of becoming the 0 or 0.0 that getLong or
        // getDouble would return.
        PlaceRecord entity = new PlaceRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinyin
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // threshold
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlaceRecord entity, int offset) {
        // This uses the same column mapping as the form above, but it overwrites the fields of an
        // existing entity instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeight(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlaceRecord entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _ID is INTEGER PRIMARY KEY,
        // it equals the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlaceRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
    /** Properties of entity PlaceRecord.
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The ordinals match the column positions used in bindValues and readEntity. QueryBuilder
         * uses the last argument, the column name, to build conditions.
         */
        public final static Property idProp = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property nameProp = new Property(1, String.class, "name", false, "NAME");
        public final static Property pinyinProp=new Property(2, String.class,"pinyin",false,"PINYIN");
        public final static Property thresholdProp = new Property(3, Double.class, "threshold", false, "THRESHOLD");
    };

}

/*
 * Maps LocationRecord objects to rows of the poi_history SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable run raw DDL, bindValues writes an entity into a prepared statement
 * using 1-based parameters, and the readEntity methods read the same columns back from a cursor
 * using 0-based positions counted from a starting offset. The column order in the DDL, bindValues,
 * both readEntity methods and Properties must therefore agree. Rows are keyed by ID, and after an
 * insert the generated row id is written back into the entity.
 */
package com.dorbevan.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorbevan.common.db.model.LocationRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "poi_history".
 * Search history. The upgrade from version 1 copies ID, NAME and TIMESTAMP by name.
*/
public class PoiHistoryDao extends AbstractDao<LocationRecord, Long> {

    /**
     * Used by createTable, dropTable and the base class, so all of them address the same table.
     */
    public static final String TABLENAME = "poi_history";

    public PoiHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public PoiHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the prefix becomes "IF NOT EXISTS ", so the call succeeds even
        // when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here sets the positions used everywhere else: ID is position 0 and
        // POIID is position 6. Renaming ID, NAME or TIMESTAMP would cut them off from the by-name
        // copy that the class comment describes.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'TIMESTAMP' INTEGER," + // 2: timestamp
                "'LAT' REAL," + // 3: lat
                "'LON' REAL," + // 4: lon
                "'ADDRESS' TEXT," + // 5: address
                "'POIID' TEXT);"); // 6: poiid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocationRecord entity) {
        // The statement is reused across entities, and a null field is simply left unbound.
        // Without clearing, that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, and the AUTOINCREMENT key then assigns the next
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // Stored as epoch milliseconds.
        java.util.Date timestamp = entity.getTime();
        if (timestamp != null) {
            // For example, a Date whose getTime() is 1500 is stored as 1500 and read back by
            // readEntity as new Date(1500).
            stmt.bindLong(3, timestamp.getTime());
        }
 
        Double lat = entity.getLatitude();
        if (lat != null) {
            stmt.bindDouble(4, lat);
        }
 
        Double lon = entity.getLongitude();
        if (lon != null) {
            stmt.bindDouble(5, lon);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        // The POI id is kept in the entity's note field.
        String poiid = entity.getNote();
        if (poiid != null) {
            // Parameter 7 is the last column; the bind index is always the column position plus 1.
            stmt.bindString(7, poiid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset without building an entity, and returns null when
        // that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocationRecord readEntity(Cursor cursor, int offset) {
        // Arguments go in column order and must follow LocationRecord's constructor order. LAT and
        // LON are REAL columns, read as Double.
        LocationRecord entity = new LocationRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lat
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // poiid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationRecord entity, int offset) {
        // Fills an existing instance instead of allocating a new one, using the same NULL-to-null
        // rule for every column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNote(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LocationRecord entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id is the ID value itself, so after this
        // the entity carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocationRecord entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class these entities have setters, so it may write into
        // existing instances through updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
    /** Properties of entity LocationRecord.
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinals 0 to 6 and the column names mirror createTable; the true flag marks id as the
         * primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property timestamp = new Property(2, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property lat = new Property(3, Double.class, "lat", false, "LAT");
        public final static Property lon = new Property(4, Double.class, "lon", false, "LON");
        public final static Property address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property poiid = new Property(6, String.class, "poiid", false, "POIID");
    };

}

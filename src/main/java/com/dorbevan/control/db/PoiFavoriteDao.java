/*
 * Maps PoiRecord entities onto the poi_favorite table. Its primary key column is ID, not _id, and
 * it holds name, TIMESTAMP as epoch milliseconds, LAT and LON as REAL, address, poiid, SERVER_ID
 * and UNIQUEID. bindValues and both readEntity methods keep this column order, and Properties
 * repeats it as ordinals 0 to 8, so a new column has to go in at the same position in each. Some
 * entity fields are stored under other names: getTime feeds TIMESTAMP, getLot feeds LON, and
 * getType feeds SERVER_ID. Nullable columns are bound only when set and read back as null, while
 * the coordinates are always written and read as numbers.
 */
package com.dorbevan.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorbevan.common.db.model.PoiRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "poi_favorite".
 * Favourite places. Name, coordinates, address and ids come from PoiBean.
 * The upgrade from version 4 copies every column except SERVER_ID by name.
*/
public class PoiFavoriteDao extends AbstractDao<PoiRecord, Long> {

    public static final String TABLENAME = "poi_favorite";

    public PoiFavoriteDao(DaoConfig config) {
        super(config);
    }
    
    public PoiFavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Coordinates are REAL, so they round-trip as doubles. TIMESTAMP is an INTEGER count of
        // milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'TIMESTAMP' INTEGER," + // 2: timestamp
                "'LAT' REAL," + // 3: lat
                "'LON' REAL," + // 4: lon
                "'ADDRESS' TEXT," + // 5: address
                "'POIID' TEXT," + // 6: poiid
                "'SERVER_ID' INTEGER," + // 7: serverId
                "'UNIQUEID' TEXT);"); // 8: uniqueId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PoiRecord entity) {
        // The statement is reused. Without this clear, a null name, time, address or id would keep
        // the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Indexes start at 1. A null id leaves ID unbound, so SQLite assigns the next
            // auto-increment value.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // Stored as epoch milliseconds; the order key of getFavorites.
        java.util.Date timestamp = entity.getTime();
        if (timestamp != null) {
            // readEntity rebuilds the Date from this same long, so the time comes back to the
            // millisecond. A null time leaves the column NULL.
            stmt.bindLong(3, timestamp.getTime());
        }
 
        // PoiBean's lat/lot are primitive, so they are always written.
        stmt.bindDouble(4, entity.getLat());
 
        // Column LON is filled from getLot.
        stmt.bindDouble(5, entity.getLot());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String poiid = entity.getPoiid();
        if (poiid != null) {
            stmt.bindString(7, poiid);
        }
 
        // The server's favourite id is kept in the entity's type field.
        Integer serverId = entity.getType();
        if (serverId != null) {
            // bindLong widens the Integer, and readEntity reads it back with getInt.
            stmt.bindLong(8, serverId);
        }
 
        String uniqueId = entity.getUniqueid();
        if (uniqueId != null) {
            // UNIQUEID sits last, at index 9, matching ordinal 8 in Properties.
            stmt.bindString(9, uniqueId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; offset + 0 is the ID
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PoiRecord readEntity(Cursor cursor, int offset) {
        // LAT and LON are read without a null check: a NULL gives 0.0, because PoiRecord
        // unboxes them into PoiBean's primitive lat/lot.
        PoiRecord entity = new PoiRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // timestamp
            cursor.getDouble(offset + 3), // lat
            cursor.getDouble(offset + 4), // lon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // poiid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // serverId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // uniqueId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PoiRecord entity, int offset) {
        // Same mapping through setters. Here too a NULL LAT or LON becomes 0.0, so a stored 0.0
        // reads the same as a missing coordinate.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A NULL TIMESTAMP becomes a null Date. Any stored number, 0 included, becomes a Date.
        entity.setTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setLat(cursor.getDouble(offset + 3));
        entity.setLot(cursor.getDouble(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPoiid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // SERVER_ID goes back into the type field, the reverse of bindValues.
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUniqueid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PoiRecord entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so it is the rowid despite its name, and the entity
        // receives its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PoiRecord entity) {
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
        // true lets the base class update an existing row by its ID.
        return true;
    }
    
    /** Properties of entity PoiRecord.
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The key column here is ID, not _id, so queries must take the name from this property.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property timestamp = new Property(2, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * Declared as Double although the entity holds its coordinates as primitive doubles.
         */
        public final static Property lat = new Property(3, Double.class, "lat", false, "LAT");
        public final static Property lon = new Property(4, Double.class, "lon", false, "LON");
        public final static Property address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property poiid = new Property(6, String.class, "poiid", false, "POIID");
        /**
         * serverId's values are the ones the entity exposes through getType and setType.
         */
        public final static Property serverId = new Property(7, Integer.class, "serverId", false, "SERVER_ID");
        public final static Property uniqueId = new Property(8, String.class, "uniqueId", false, "UNIQUEID");
    };

}

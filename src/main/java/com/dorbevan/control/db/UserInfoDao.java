/*
 * Persists VehicleRecord objects in the USER_INFO table through greenDAO. bindValues writes
 * sixteen columns as parameters 1 to 16, and the readEntity methods read them from cursor offsets
 * 0 to 15, in the order createTable declares them. Every column except the integer _id key is
 * TEXT. Properties repeats that order for query building. Strings are stored unchanged, with no
 * conversion, and a null field becomes SQL NULL.
 */
package com.dorbevan.control.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorbevan.common.db.model.VehicleRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
 * The logged-in user; UserInfoHelper keeps a single row.
*/
public class UserInfoDao extends AbstractDao<VehicleRecord, Long> {

    /**
     * Shared by createTable, dropTable and the base class's generated statements.
     */
    public static final String TABLENAME = "USER_INFO";

    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the DDL is a no-op against an existing table; when false, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is declared TEXT, so whatever string getDate returns is stored as-is, with no
        // epoch-millisecond conversion.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PLATE' TEXT," + // 1: plate
                "'VIN' TEXT," + // 2: vin
                "'ENGINE_NO' TEXT," + // 3: engineNo
                "'BRAND' TEXT," + // 4: brand
                "'MODEL' TEXT," + // 5: model
                "'COLOR' TEXT," + // 6: color
                "'OWNER' TEXT," + // 7: owner
                "'PHONE' TEXT," + // 8: phone
                "'ADDRESS' TEXT," + // 9: address
                "'CITY' TEXT," + // 10: city
                "'PROVINCE' TEXT," + // 11: province
                "'DATE' TEXT," + // 12: date
                "'REMARK' TEXT," + // 13: remark
                "'STATUS' TEXT," + // 14: status
                "'CODE' TEXT);"); // 15: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds "IF EXISTS ", so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VehicleRecord entity) {
        // The statement is reused, so clearing makes each unbound, null field NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and AUTOINCREMENT then assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Holds the login id; owner holds the session id.
        String plate = entity.getPlate();
        if (plate != null) {
            stmt.bindString(2, plate);
        }
 
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(3, vin);
        }
 
        String engineNo = entity.getEngineNo();
        if (engineNo != null) {
            stmt.bindString(4, engineNo);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(5, brand);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(6, model);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(7, color);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(8, owner);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(12, province);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(13, date);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }
 
        String code = entity.getCode();
        if (code != null) {
            // CODE, at position 15, is bound as parameter 16, the last one. A new column would
            // need parameter 17 here and offset 16 in both readEntity methods.
            stmt.bindString(16, code);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VehicleRecord readEntity(Cursor cursor, int offset) {
        // Sixteen constructor arguments in column order. Swapping two adjacent String arguments
        // would still compile but put values into the wrong fields, so this order must track
        // VehicleRecord's constructor.
        VehicleRecord entity = new VehicleRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // plate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // engineNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brand
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // model
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // color
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // owner
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // address
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // city
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // province
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // date
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VehicleRecord entity, int offset) {
        // Refills an existing instance column by column, using the same offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEngineNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrand(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOwner(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProvince(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VehicleRecord entity, long rowId) {
        // The row id returned by the insert is the _id value, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VehicleRecord entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class write keys and refreshed values into existing VehicleRecord
        // instances.
        return true;
    }
    
    /** Properties of entity VehicleRecord.
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinals 0 to 15 and the column names follow createTable exactly; id is the only
         * primary-key property.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property plate = new Property(1, String.class, "plate", false, "PLATE");
        public final static Property vin = new Property(2, String.class, "vin", false, "VIN");
        public final static Property engineNo = new Property(3, String.class, "engineNo", false, "ENGINE_NO");
        public final static Property brand = new Property(4, String.class, "brand", false, "BRAND");
        public final static Property model = new Property(5, String.class, "model", false, "MODEL");
        public final static Property color = new Property(6, String.class, "color", false, "COLOR");
        public final static Property owner = new Property(7, String.class, "owner", false, "OWNER");
        public final static Property phone = new Property(8, String.class, "phone", false, "PHONE");
        public final static Property address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property city = new Property(10, String.class, "city", false, "CITY");
        public final static Property province = new Property(11, String.class, "province", false, "PROVINCE");
        public final static Property date = new Property(12, String.class, "date", false, "DATE");
        public final static Property remark = new Property(13, String.class, "remark", false, "REMARK");
        public final static Property status = new Property(14, String.class, "status", false, "STATUS");
        public final static Property code = new Property(15, String.class, "code", false, "CODE");
    };

}

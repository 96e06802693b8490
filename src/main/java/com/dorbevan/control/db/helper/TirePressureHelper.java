/*
 * Stores one registered sensor serial per wheel position through a singleton that wraps the
 * registered-tire-pressure DAO. Each wheel position is stored as the ordinal of the Wheel enum,
 * and saveItem, removeItem and findByWheel all key on that number. saveItem replaces an entry by
 * first removing the wheel's current row.
 */
package com.dorbevan.control.db.helper;

import android.content.Context;

import com.dorbevan.common.db.model.DeviceTypeRecord;
import com.dorbevan.control.db.RegisteredTirePressureDao;
import com.dorbevan.controll.bean.TirePressure;

import java.util.List;

public class TirePressureHelper {
    private static volatile TirePressureHelper instance;
    private RegisteredTirePressureDao registeredDao;

    private TirePressureHelper(Context aContext) {
        this.registeredDao = DatabaseManager.getDaoSession(aContext.getApplicationContext()).getRegisteredTirePressureDao();
    }


    public static TirePressureHelper getInstance(Context aContext) {
        if (instance == null) {
            synchronized (TirePressureHelper.class) {
                if (instance == null) {
                    instance = new TirePressureHelper(aContext);
                }
            }
        }

        return instance;
    }

    public void removeItem(TirePressure.TirePressureItem item) {
        // Looks up by the item's wheel only, so the item's serial plays no part in removal.
        DeviceTypeRecord model = this.findByWheel(item.getWheel());
        if (model != null) {
            this.registeredDao.delete(model);
        }
    }

    public List<DeviceTypeRecord> getAllRegistered() {
        // Sorted by wheel ordinal, descending.
        return this.registeredDao.queryBuilder().orderDesc(RegisteredTirePressureDao.Properties.wheel).list();
    }

    public void saveItem(TirePressure.TirePressureItem item) {
        this.removeItem(item);
        // Because the ordinal is stored, reordering the Wheel constants would map existing rows to
        // different wheels.
        DeviceTypeRecord model = new DeviceTypeRecord(null, item.getWheel().ordinal(), item.getSerial());
        this.registeredDao.insert(model);
    }

    public DeviceTypeRecord findByWheel(TirePressure.Wheel wheel) {
        // unique() returns null when the wheel has no row. saveItem's delete-before-insert is what
        // keeps the table at one row per wheel.
        return this.registeredDao.queryBuilder().where(RegisteredTirePressureDao.Properties.wheel.eq(wheel.ordinal())).unique();
    }
}

package com.dorbevan.control.db.helper;

import android.content.Context;

import com.dorbevan.common.db.model.DeviceAuthInfo;
import com.dorbevan.control.db.DaoSession;
import com.dorbevan.control.db.HistoryTracesDao;

/**
 * Process-wide access to the history traces table, looked up by a string key.
 */
public class HistoryTraceHelper {

    /**
     * volatile supports the double-checked locking in getInstance.
     */
    private static volatile HistoryTraceHelper instance;

    private HistoryTracesDao historyTracesDao;

    private HistoryTraceHelper(Context context) {
        final DaoSession daoSession = DatabaseManager.getDaoSession(context.getApplicationContext());
        historyTracesDao = daoSession.getHistoryTracesDao();
    }

    public static HistoryTraceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryTraceHelper.class) {
                if (instance == null) {
                    instance = new HistoryTraceHelper(context);
                }
            }
        }
        return instance;
    }

    public DeviceAuthInfo findTrace(String key) {
        // unique() fails when more than one row has the key. saveTrace replaces any
        // existing row with the same key, so a key has at most one row.
        return historyTracesDao.queryBuilder()
                .where(HistoryTracesDao.Properties.tracesKey.eq(key))
                .unique();
    }

    public void saveTrace(String key, String info) {
        DeviceAuthInfo deviceAuthInfo = new DeviceAuthInfo();
        deviceAuthInfo.setKey(key);
        deviceAuthInfo.setInfo(info);
        // Adds a new row; an existing row with the same key is replaced.
        historyTracesDao.deleteInTx(historyTracesDao.queryBuilder()
                .where(HistoryTracesDao.Properties.tracesKey.eq(key)).list());
        historyTracesDao.insert(deviceAuthInfo);
    }

    public void deleteTrace(String key) {
        DeviceAuthInfo deviceAuthInfo = findTrace(key);
        // An unknown key is a no-op.
        if (deviceAuthInfo == null) return;
        historyTracesDao.delete(deviceAuthInfo);
    }

    public void clearAll() {
        historyTracesDao.deleteAll();
    }

}

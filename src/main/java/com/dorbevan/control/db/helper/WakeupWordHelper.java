/*
 * Looks up a stored PlaceRecord by its name column through a singleton that wraps the wakeup-word
 * DAO from DatabaseManager's session.
 */
package com.dorbevan.control.db.helper;

import android.content.Context;

import com.dorbevan.common.db.model.PlaceRecord;
import com.dorbevan.control.db.WakeupMainWordDao;

public class WakeupWordHelper {
    private static volatile WakeupWordHelper instance;

    private WakeupMainWordDao wakeupDao;

    private WakeupWordHelper(Context aContext) {
        this.wakeupDao = DatabaseManager.getDaoSession(aContext.getApplicationContext()).getWakeupMainWordDao();
    }


    public static WakeupWordHelper getInstance(Context aContext) {
        if (instance == null) {
            synchronized (WakeupWordHelper.class) {
                if (instance == null) {
                    instance = new WakeupWordHelper(aContext);
                }
            }
        }

        return instance;
    }

    public PlaceRecord findMainWord(String word) {
        // Matches the name exactly; greenDAO's unique() gives null when no row matches and throws
        // if several do.
        return this.wakeupDao.queryBuilder().where(WakeupMainWordDao.Properties.nameProp.eq(word)).unique();
    }
}

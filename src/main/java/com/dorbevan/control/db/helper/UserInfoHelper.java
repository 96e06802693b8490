/*
 * Treats the user-info table as holding a single VehicleRecord, reached through a singleton on the
 * user-info DAO. saveUserInfo wipes the table before inserting. getUserInfo returns the first row
 * loaded, or null when the table is empty.
 */
package com.dorbevan.control.db.helper;

import android.content.Context;

import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.UserInfoDao;

import java.util.List;

public class UserInfoHelper {
    private static volatile UserInfoHelper instance;
    private UserInfoDao userInfoDao;

    private UserInfoHelper(Context aContext) {
        this.userInfoDao = DatabaseManager.getDaoSession(aContext.getApplicationContext()).getUserInfoDao();
    }


    public static UserInfoHelper getInstance(Context aContext) {
        if (instance == null) {
            synchronized (UserInfoHelper.class) {
                if (instance == null) {
                    instance = new UserInfoHelper(aContext);
                }
            }
        }

        return instance;
    }

    public VehicleRecord getUserInfo() {
        List<VehicleRecord> allUsers = this.userInfoDao.loadAll();
        if (allUsers != null && allUsers.size() > 0) {
            return allUsers.get(0);
        }
        return null;
    }

    public void clear() {
        this.userInfoDao.deleteAll();
    }

    public void saveUserInfo(VehicleRecord info) {
        // Clearing first keeps the table at no more than one row, which getUserInfo's first-row
        // read depends on.
        this.clear();
        this.userInfoDao.insert(info);
    }
}

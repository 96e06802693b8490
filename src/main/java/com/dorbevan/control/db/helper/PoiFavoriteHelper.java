/*
 * Keeps a capped, newest-first list of saved places in a local table through a process-wide
 * singleton that wraps one greenDAO DAO taken from DatabaseManager's session. Callers get the
 * instance with getInstance, then read with getFavorites, count or the unique-id lookups.
 * saveFavorite writes in three steps: it drops any row with the same unique id, trims the oldest
 * row when more than 20 remain, then inserts a freshly timestamped copy. buildUniqueId derives the
 * key that saveFavorite dedupes on, and the static fromJson turns a server JSON entry into an
 * unsaved PoiRecord.
 */
package com.dorbevan.control.db.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dorbevan.common.CommonUtils;
import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.control.db.PoiFavoriteDao;
import com.dorbevan.controll.bean.MapPoi;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PoiFavoriteHelper {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile PoiFavoriteHelper instance;
    private com.dorbevan.control.db.PoiFavoriteDao favoriteDao;

    private PoiFavoriteHelper(Context aContext) {
        // Takes the application context so the singleton keeps no reference to the short-lived
        // Activity that may have been passed in.
        this.favoriteDao = DatabaseManager.getDaoSession(aContext.getApplicationContext()).getPoiFavoriteDao();
    }

    /**
     * Only the first caller's context is used; once the instance exists, later contexts are
     * ignored.
     */
    public static PoiFavoriteHelper getInstance(Context aContext) {
        if (instance == null) {
            synchronized (PoiFavoriteHelper.class) {
                if (instance == null) {
                    instance = new PoiFavoriteHelper(aContext);
                }
            }
        }

        return instance;
    }

    public List<PoiRecord> getFavorites() {
        // Sorted newest first by timestamp, so the last element is the oldest; saveFavorite relies
        // on this order when it trims.
        return this.favoriteDao.queryBuilder().orderDesc(PoiFavoriteDao.Properties.timestamp).list();
    }

    public long count() {
        return this.favoriteDao.count();
    }

    /**
     * Returns 0 for a null or empty id without querying; otherwise it loads every matching row and
     * counts them, so duplicates show as a value above 1.
     */
    public int countByUniqueId(String uniqueId) {
        if (TextUtils.isEmpty(uniqueId)) {
            return 0;
        }
        List<PoiRecord> lists = this.favoriteDao.queryBuilder().where(PoiFavoriteDao.Properties.uniqueId.eq(uniqueId)).list();
        return lists.size();
    }


    public PoiRecord findByUniqueId(String uniqueId) {
        // greenDAO's unique() returns null when nothing matches and throws if more than one row
        // matches.
        return this.favoriteDao.queryBuilder().where(PoiFavoriteDao.Properties.uniqueId.eq(uniqueId)).unique();
    }

    public void deleteByIndex(int serverId) {
        // Runs the delete directly in SQL by serverId; entities already loaded stay in the DAO's
        // identity scope instead of being detached.
        this.favoriteDao.queryBuilder().where(PoiFavoriteDao.Properties.serverId.eq(serverId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public void saveFavorite(PoiRecord aLocation) {
        // Deleting the row with the same unique id first makes a re-save move the place to the top
        // instead of adding a duplicate.
        favoriteDao.queryBuilder().where(PoiFavoriteDao.Properties.uniqueId.eq(aLocation.getUniqueid())).buildDelete().executeDeleteWithoutDetachingEntities();

        // Example: with 21 rows left after the dedupe, the oldest row (last in getFavorites) is
        // deleted, leaving 20, and the insert brings it back to 21. With 20 or fewer rows nothing
        // is deleted.
        long c = count();
        if (c > 20) {
            List<PoiRecord> recordFavorites = getFavorites();
            favoriteDao.delete(recordFavorites.get(recordFavorites.size() - 1));
        }

        // Builds a new entity instead of inserting aLocation, so aLocation itself is never
        // attached and the row gets the current time.
        PoiRecord newRecord = new PoiRecord();
        newRecord.setName(aLocation.getName());
        newRecord.setTime(new Date());
        newRecord.setLat(aLocation.getLat());
        newRecord.setLot(aLocation.getLot());
        newRecord.setAddress(aLocation.getAddress());
        newRecord.setPoiid(aLocation.getPoiid());
        newRecord.setUniqueid(aLocation.getUniqueid());
        newRecord.setType(aLocation.getType());

        favoriteDao.insert(newRecord);
    }

    public void clear() {
        this.favoriteDao.deleteAll();
    }

    /**
     * Prefers the POI id. When that is null or empty, it falls back to the name plus latitude and
     * longitude joined by dots, each number formatted by CommonUtils.formatDouble; for example, a
     * POI named Cafe gives Cafe.<lat>.<lon>.
     */
    public String buildUniqueId(MapPoi aPoi) {
        if (!TextUtils.isEmpty(aPoi.getPoiId())) {
            return aPoi.getPoiId();
        }

        return aPoi.getName() + "." + CommonUtils.formatDouble(aPoi.getLatLng().latitude) + "." + CommonUtils.formatDouble(aPoi.getLatLng().longitude);
    }


    /**
     * Returns null when the entry has no value object. The type comes from the outer object's id
     * and every other field from value.
     */
    public static PoiRecord fromJson(JSONObject aObject) {
        JSONObject obj = aObject.optJSONObject("value");
        if (obj == null) {
            return null;
        }
        PoiRecord newRec = new PoiRecord();
        newRec.setType(aObject.optInt("id"));
        newRec.setAddress(obj.optString("address"));

        double lotTemp = Double.parseDouble(obj.optString("lon"));
        double latTemp = Double.parseDouble(obj.optString("lat"));


        // The larger parsed coordinate is stored as longitude and the smaller as latitude,
        // whichever key each came from; for example, lon 31.2 and lat 121.4 are stored as lot
        // 121.4 and lat 31.2.
        if (lotTemp > latTemp) {
            newRec.setLot(lotTemp);
            newRec.setLat(latTemp);
        } else {
            newRec.setLot(latTemp);
            newRec.setLat(lotTemp);
        }

        newRec.setName(obj.optString("name"));
        newRec.setUniqueid(obj.optString("uniqueid"));

        newRec.setPoiid(obj.optString("uid"));

        // A missing or non-numeric timestamp only logs the exception; the record is still
        // returned, with its time left unset.
        try {
            long time = Long.parseLong(obj.optString("timesTamp"));
            newRec.setTime(CommonUtils.toDate(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newRec;
    }
}

/*
 * Keeps a capped, newest-first history of places through a singleton that wraps the history DAO.
 * saveHistory dedupes by name, trims the oldest row once more than 20 remain, and inserts a
 * timestamped LocationRecord built from a HistoryBean. getHistoryBeans reads the table back in the
 * same order and maps each record to a HistoryBean. The note column carries the bean's poi id in
 * both directions.
 */
package com.dorbevan.control.db.helper;

import android.content.Context;

import com.dorbevan.common.db.model.LocationRecord;
import com.dorbevan.control.db.PoiHistoryDao;
import com.dorbevan.controll.bean.HistoryBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PoiHistoryHelper {

    private static volatile PoiHistoryHelper instance;
    private PoiHistoryDao historyDao;

    private PoiHistoryHelper(Context aContext) {
        historyDao = DatabaseManager.getDaoSession(aContext.getApplicationContext()).getPoiHistoryDao();
    }

    public static PoiHistoryHelper getInstance(Context aContext) {
        if (instance == null) {
            synchronized (PoiHistoryHelper.class) {
                if (instance == null) {
                    instance = new PoiHistoryHelper(aContext);
                }
            }
        }

        return instance;
    }

    /**
     * Sorted newest first, so the last element is the oldest entry, which saveHistory deletes when
     * it trims.
     */
    private List<LocationRecord> getHistoryRecords() {
        return historyDao.queryBuilder().orderDesc(PoiHistoryDao.Properties.timestamp).list();
    }


    public long count() {
        return this.historyDao.count();
    }

    public List<HistoryBean> getHistoryBeans() {
        List<LocationRecord> recordFavorites = getHistoryRecords();
        List<HistoryBean> beans = new ArrayList<HistoryBean>();
        for (LocationRecord rec : recordFavorites) {
            HistoryBean bean = new HistoryBean();
            bean.setName(rec.getName());

            // Null columns are skipped, which leaves the matching bean field as the bean created
            // it.
            if (rec.getLatitude() != null) {
                bean.setLat(rec.getLatitude());
            }

            if (rec.getLongitude() != null) {
                bean.setLot(rec.getLongitude());
            }
            if (rec.getAddress() != null) {
                bean.setAddress(rec.getAddress());
            }
            if (rec.getNote() != null) {
                bean.setPoiid(rec.getNote());
            }
            beans.add(bean);
        }

        return beans;
    }

    public void clear() {
        this.historyDao.deleteAll();
    }

    public void saveHistory(HistoryBean aLocation) {
        // Dedupes by name only, so two different places with the same name replace each other.
        historyDao.queryBuilder().where(PoiHistoryDao.Properties.name.eq(aLocation.getName())).buildDelete().executeDeleteWithoutDetachingEntities();

        // Same cap as favorites: with 21 rows left after the dedupe, the single oldest row is
        // removed before the insert.
        long c = count();
        if (c > 20) {
            List<LocationRecord> recordFavorites = getHistoryRecords();
            historyDao.delete(recordFavorites.get(recordFavorites.size() - 1));
        }

        LocationRecord newRecord = new LocationRecord();
        newRecord.setNote(aLocation.getPoiid());
        newRecord.setName(aLocation.getName());
        newRecord.setLongitude(aLocation.getLot());
        newRecord.setLatitude(aLocation.getLat());
        newRecord.setTime(new Date());
        newRecord.setAddress(aLocation.getAddress());
        historyDao.insert(newRecord);
    }
}

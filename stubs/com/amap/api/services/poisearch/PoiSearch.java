/*
 * Answers from the local PoiData list instead of the AMap web service, so no key or network is
 * used and the Context and the query's category are ignored. searchPOIAsyn filters by the bound
 * and nearest-first order when one is set, cuts out the requested page and posts the answer
 * through PoiData.deliver.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's PoiSearch: keyword search (name, address or type contains
 * the keyword, places of the query's city first), nearby search (within the bound's radius,
 * nearest first) and lookup by id, over the places of PoiData. Answers reach the listener on the
 * main looper, like the SDK's.
 */
public class PoiSearch {

    /** Result code of an id that no place has. */
    private static final int CODE_NOT_FOUND = 1901;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Searches the query's page and answers through onPoiSearched. Pages count from 0.
     */
    public void searchPOIAsyn() {
        // Keyword matching and city-first ranking come from PoiData rather than from the AMap
        // service.
        List<PoiData.Entry> found = PoiData.search(query.getQueryString(), query.getCity());
        if (bound != null) {
            final LatLonPoint center = bound.getCenter();
            List<PoiData.Entry> near = new ArrayList<>();
            for (PoiData.Entry e : found) {
                if (e.distanceTo(center.getLatitude(), center.getLongitude()) <= bound.getRange()) {
                    near.add(e);
                }
            }
            Collections.sort(near, new Comparator<PoiData.Entry>() {
                @Override
                public int compare(PoiData.Entry a, PoiData.Entry b) {
                    return Double.compare(a.distanceTo(center.getLatitude(), center.getLongitude()),
                            b.distanceTo(center.getLatitude(), center.getLongitude()));
                }
            });
            found = near;
        }
        int size = Math.max(1, query.getPageSize());
        int pageCount = (found.size() + size - 1) / size;
        int from = Math.max(0, query.getPageNum()) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i).toPoiItem());
        }
        final PoiResult result = new PoiResult(query, page, pageCount);
        PoiData.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /**
     * Looks a place up by id and answers through onPoiItemSearched; an unknown id gives a null
     * item with an error code.
     */
    public void searchPOIIdAsyn(String id) {
        PoiData.Entry entry = PoiData.byId(id);
        final PoiItem item = entry != null ? entry.toPoiItem() : null;
        final int code = entry != null ? AMapException.CODE_AMAP_SUCCESS : CODE_NOT_FOUND;
        PoiData.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiItemSearched(item, code);
                }
            }
        });
    }

    /**
     * A keyword search: keyword, category (not used by this stand-in) and city, with page size and number.
     */
    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * A circle around a point that limits a search, radius in metres.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }

        LatLonPoint getCenter() {
            return center;
        }

        int getRange() {
            return range;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }
}

package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap search SDK's Inputtips: suggestions for a partly typed keyword, taken
 * from the places of PoiData whose name starts with it (the given city's first, at most
 * MAX_TIPS). The answer reaches the listener on the main looper.
 */
public class Inputtips {

    private static final int MAX_TIPS = 10;

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) {
        final List<Tip> tips = new ArrayList<>();
        String prefix = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (PoiData.Entry e : PoiData.search(keyword, city)) {
            if (tips.size() >= MAX_TIPS) {
                break;
            }
            if (!e.name.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                continue;
            }
            // Every tip here has a point and an id, whereas the AMap service can return tips
            // without a position, such as bus lines.
            tips.add(new Tip(e.name, new LatLonPoint(e.lat, e.lon), e.city + e.district, e.id));
        }
        PoiData.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }
}

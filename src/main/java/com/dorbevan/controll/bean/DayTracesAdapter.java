/*
 * Shows one day of driving as a list: a summary row at position 0 with day totals and
 * day-navigation arrows, followed by one row per recorded trace. onBindViewHolder fills each trace
 * row from its TracesBean. It also starts two asynchronous reverse-geocode lookups, one for the
 * start point and one for the end point, and loads a static map image built from the deduplicated
 * points. A geocode result is applied only if the row's time tags still match, because
 * RecyclerView may have rebound the row in the meantime. The holders share adapter state: the
 * arrows change mCurrentPageDate, and deleting a trace on the server edits the trace list and the
 * summary in place.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.CalendarDayUtils;
import com.dorbevan.common.ScreenUtils;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.HistoryTraceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.page.HistoryTraceFragment;
import com.dorbevan.controll.page.TravelCalendarFragment;
import com.dorbevan.controll.server.internet.DeleteTracesRequest;
import com.dorbevan.controll.server.internet.ToastResponse;
import com.dorbevan.controll.view.DirectActionButton;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.NodeFragmentBundle;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DayTracesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DayTracesAdapter";
    /**
     * Used to inflate rows, create geocoders and read resources. The holders also cast it to
     * FragmentActivity, so it must be an activity of that type.
     */
    private final Context mContext;

    /**
     * Trace rows in display order: row n (n ≥ 1) shows mTraces.get(n - 1). deleteTraces edits this
     * list in place.
     */
    private List<TracesBean> mTraces;
    /**
     * Day totals shown in row 0. If it is null, the summary figures are left unbound. deleteTraces
     * subtracts a removed trace from it.
     */
    private TracesSummaryBean mTracesSummaryBean;

    /**
     * Called with the new day when an arrow is clicked. There is no null check, so it must be set
     * before the summary arrows can be used.
     */
    private OnDateChangedListener mListener;
    /**
     * Maps each bound start time to itself; the geocode callback looks up its queried time here to
     * get the text to show. Entries are added on every bind and never removed.
     */
    private HashMap<String, String> startTraceTimeMap = new HashMap<>();
    private HashMap<String, String> endTraceTimeMap = new HashMap<>();
    /**
     * One dialog helper shared by all rows, shown while a delete request is pending.
     */
    private LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

    /**
     * Adapter position of the summary row; every trace position is offset by one from it.
     */
    private static final int POSITION_TRACES_SUMMARY = 0;
    private AMap aMap;

    private enum ITEM_TYPE {
        ITEM_TYPE_SUMMARY,
        ITEM_TYPE_TRACES
    }

    /**
     * Number of header rows placed before the traces, added in getItemCount.
     */
    private static final int HEAD_VIEW_TYPE_COUNT = 1;
    private CalendarDay mCurrentPageDate;
    /**
     * Path-style and marker pieces of the static map query. sendMapImageRequest joins them in a
     * fixed order, so their trailing separators are part of the format.
     */
    private static final String PARAM_COLOR = "0x05d9aa,";
    private static final String PARAM_DEFAULT = "1,,:";
    private static final String PARAM_MARKER = "markers=-1,";
    private static final String PARAM_PATHS = "paths=" + (int) 8 + ",";
    private static final String PARAM_SIZE = "&size=";
    private static final String space = "  ";//2个空格代替
    /**
     * Result code the geocode callback receives on success; any other code shows the failure
     * toast.
     */
    private static final int QUERY_CODE_SUCCESS = 1000;
    /**
     * Search radius handed to each RegeocodeQuery.
     */
    private static final int QUERY_RANGE = 1;

    /**
     * Marker icon addresses placed in front of the start and end coordinates of the static map.
     */
    private static final String PARAM_MARKER_START = "http://assets.example/static/start/drawable-xhdpi/start.png,:";
    private static final String PARAM_MARKER_END = "http://assets.example/static/end/drawable-xhdpi/end.png,:";
    /**
     * Appended as the final query parameter, after the URL has been logged.
     */
    private static final String PARAM_KEY = "&key=YOUR_AMAP_KEY";

    /**
     * Stores references to the caller's list and summary without copying them, so edits made by
     * deleteTraces show up in those same objects.
     */
    public DayTracesAdapter(Context ctx, TracesSummaryBean summaryBean, List<TracesBean> traces, CalendarDay currentPageDate) {
        mContext = ctx;
        mTraces = traces;
        mTracesSummaryBean = summaryBean;
        mCurrentPageDate = currentPageDate;
        startTraceTimeMap.clear();
        endTraceTimeMap.clear();
    }

    /**
     * 去除相邻的一模一样的轨迹点
     *
     * @param mapPoints 轨迹点
     * @return 满足要求的轨迹点集合
     */
    private List<LatLng> extractLatlngs(List<LatLng> mapPoints) {
        // Each coordinate is multiplied by 10000 and truncated to int, so two points match when
        // both coordinates agree to four decimals (39.90421 and 39.90428 both give 399042). A
        // point is compared only with the last kept point, and an empty input gives an empty list.
        List<LatLng> points = new ArrayList<>();
        // Null until the first point is kept, so the first point is always added.
        LatLng prevJ = null;
        for (LatLng latLng : mapPoints) {
            //相同轨迹点不重复计算
            if (prevJ != null && (int) (10000 * prevJ.latitude) == (int) (10000 * latLng.latitude)
                    && (int) (10000 * prevJ.longitude) == (int) (10000 * latLng.longitude)) {
                continue;
            }
            points.add(latLng);
            prevJ = latLng;
        }
        return points;
    }

    /***
     * 根据结束点坐标查询结束位置并显示
     * @param mapPoint 地图上的点
     * @param tvTraceEnd 结束时间字段
     * @param tvEndLocation 结束位置字段
     * @param pbLoading 正在加载等待图标
     */
    private void queryEndPositionOnMap(LatLng mapPoint, final TextView tvTraceEnd, final TextView tvEndLocation, final MaterialProgressBar pbLoading) {
        // The tag is read before the async call. It holds the end time set by onBindViewHolder and
        // identifies which trace this lookup belongs to.
        final String queryEndTime = (String) tvTraceEnd.getTag();
        LatLonPoint point = new LatLonPoint(mapPoint.latitude, mapPoint.longitude);
        // Reverse geocode of the end point; the result arrives later in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, QUERY_RANGE, GeocodeSearch.AMAP);
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
                // A null result or any code other than the success code only shows a toast,
                // leaving the spinner and the texts as they were.
                if (code == QUERY_CODE_SUCCESS && regeocodeResult != null) {
                    MapPoi mapPoi = new MapPoi();
                    String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    List<AoiItem> aois = regeocodeResult.getRegeocodeAddress().getAois();
                    mapPoi.setLatLng(new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(),
                            regeocodeResult.getRegeocodeQuery().getPoint().getLongitude()));
                    mapPoi.setName(formatAddress);
                    // When there is at least one area of interest, the first one's name replaces
                    // the formatted address.
                    if (aois.size() > 0) {
                        mapPoi.setName(aois.get(0).getAoiName());
                    }
                    final String endPoint = endTraceTimeMap.get(queryEndTime);//不同的时间代表不同的轨迹
                    // The tag is the end time this view was last bound with. The text is written
                    // only when that tag still equals the end time this query was made for.
                    if (TextUtils.equals(((String) tvTraceEnd.getTag()), queryEndTime)) {//如果时间是对应的再显示
                        pbLoading.setVisibility(View.GONE);
                        // Shows the five characters that end three before the string's end: a time
                        // ending in "08:15:42" displays "08:15". The stored time must therefore be
                        // at least eight characters long.
                        tvTraceEnd.setText(endPoint.substring(endPoint.length() - 8, endPoint.length() - 3));
                        tvEndLocation.setText(mapPoi.getName());
                    }
                } else {
                    ToastUtils.postShortToastRes(R.string.trip_location_failed_hint);
                }
            }
        });
    }

    /***
     * 根据开始点坐标查询开始位置并显示
     * @param mapPoint 地图上的点
     * @param tvTraceStart 开始时间字段
     * @param tvStartLocation 开始位置字段
     * @param pbLoading 正在加载等待图标
     */
    private void queryStartPositionOnMap(LatLng mapPoint, final TextView tvTraceStart, final TextView tvStartLocation, final MaterialProgressBar pbLoading) {
        // Same steps as queryEndPositionOnMap, applied to the start point, the start-time tag and
        // the start-location view.
        final String queryStartTime = (String) tvTraceStart.getTag();
        LatLonPoint point = new LatLonPoint(mapPoint.latitude, mapPoint.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, QUERY_RANGE, GeocodeSearch.AMAP);
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
                if (code == QUERY_CODE_SUCCESS && regeocodeResult != null) {
                    MapPoi mapPoi = new MapPoi();
                    String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    List<AoiItem> aois = regeocodeResult.getRegeocodeAddress().getAois();
                    mapPoi.setLatLng(new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(),
                            regeocodeResult.getRegeocodeQuery().getPoint().getLongitude()));
                    mapPoi.setName(formatAddress);
                    if (aois.size() > 0) {
                        mapPoi.setName(aois.get(0).getAoiName());
                    }
                    // Because the map holds each start time mapped to itself, this lookup returns
                    // the queried time once it has been bound.
                    final String startPoint = startTraceTimeMap.get(queryStartTime);//不同的时间代表不同的轨迹
                    if (TextUtils.equals(((String) tvTraceStart.getTag()), queryStartTime)) {//如果时间是对应的再显示
                        // The spinner is shared with the end lookup, so whichever matching result
                        // arrives first hides it.
                        pbLoading.setVisibility(View.GONE);
                        tvTraceStart.setText(startPoint.substring(startPoint.length() - 8, startPoint.length() - 3));
                        tvStartLocation.setText(mapPoi.getName());
                    }
                } else {
                    ToastUtils.postShortToastRes(R.string.trip_location_failed_hint);
                }
            }
        });
    }

    private void sendMapImageRequest(List<LatLng> mapPoints, ImageView ivScreenScreen, int width, int height) {
        // With fewer than two points no image load starts, and the ImageView keeps whatever it
        // showed before.
        if (mapPoints.size() < 2) return;
        StringBuilder urlPrefix = new StringBuilder();
        urlPrefix.append("http://restapi.amap.com/");
        urlPrefix.append("v3/staticmap?");
        // The start marker, end marker and size come first. Coordinates are written longitude
        // first, as lon,lat.
        urlPrefix.append(PARAM_MARKER)
                .append(PARAM_MARKER_START)
                .append(mapPoints.get(0).longitude + "," + mapPoints.get(0).latitude)//开始点坐标
                .append("|-1,")
                .append(PARAM_MARKER_END)
                .append(mapPoints.get(mapPoints.size() - 1).longitude + "," + mapPoints.get(mapPoints.size() - 1).latitude)//结束点坐标
                .append(PARAM_SIZE)
                .append(String.valueOf(width) + "*" + String.valueOf(height) + "&");
        // The path section follows: the style constants, then every point separated by semicolons
        // with none after the last. Three points give lon0,lat0;lon1,lat1;lon2,lat2.
        urlPrefix.append(PARAM_PATHS)
                .append(PARAM_COLOR)
                .append(PARAM_DEFAULT);
        for (int i = 0; i < mapPoints.size(); i++) {
            LatLng mapPoint = mapPoints.get(i);
            urlPrefix.append(mapPoint.longitude)
                    .append(",")
                    .append(mapPoint.latitude);
            if (i != mapPoints.size() - 1) {
                urlPrefix.append(";");
            }
        }
        // logged before the key is appended so the key stays out of the log
        AILog.e(TAG, urlPrefix.toString());
        urlPrefix.append(PARAM_KEY);
        // Picasso shows the map_photo drawable while loading and also when the load fails, then
        // puts the result into the given ImageView.
        Picasso.with(ChatManager.getApplication())
                .load(URLBuilder.resolve(urlPrefix.toString()))
                .placeholder(R.drawable.map_photo)
                .error(R.drawable.map_photo)
                .config(Bitmap.Config.ARGB_8888)
                .into(ivScreenScreen);

    }

    @Override
    public int getItemCount() {
        // One header row plus one row per trace: three traces give four rows, and positions 1 to 3
        // show traces 0 to 2.
        return mTraces.size() + HEAD_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are the enum ordinals, which onCreateViewHolder maps back to a holder class.
        if (position == POSITION_TRACES_SUMMARY) {
            return ITEM_TYPE.ITEM_TYPE_SUMMARY.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_TRACES.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int rawPosition) {
        AILog.e(TAG, "rawPosition:" + rawPosition + ",holder:" + holder.getClass().getSimpleName());
        if (holder instanceof DaySummaryViewHolder) {
            // Without a summary the figures stay as they were; the holder itself still sets the
            // date label and the arrows.
            if (mTracesSummaryBean == null) {
                return;
            }
            final DaySummaryViewHolder summaryViewHolder = (DaySummaryViewHolder) holder;
            summaryViewHolder.tvTotalTravelValue.setText(String.valueOf(mTracesSummaryBean.getSumDriveMileage()));
            // The drive time is a string such as "2h5m": hours are the text before 'h', minutes
            // the text between 'h' and 'm'. Any other shape makes substring or Integer.valueOf
            // throw.
            String sumDriveTime = mTracesSummaryBean.getSumDriveTime();
            AILog.e(TAG, "sumDriveTime:" + mTracesSummaryBean.getSumDriveTime());
            if (!TextUtils.isEmpty(sumDriveTime)) {
                // Worked cases: "2h0m" shows only "2" with the hour unit, "0h5m" shows only "5"
                // with the minute unit, "2h5m" shows both, and "0h0m" takes the first branch and
                // shows "0" hours.
                int hour = sumDriveTime.indexOf("h");
                int minutes = sumDriveTime.indexOf("m");
                //总时长分为4中状况
                    /*1.小时=0，分钟=0
                     *2.小时=0，分钟！=0
                     *3.小时！=0，分钟=0
                     *4.小时！=0，分钟！=0
                     */
                if (Integer.valueOf(sumDriveTime.substring(hour + 1, minutes)) == 0) {
                    /*分=0*/
                    summaryViewHolder.tvUnitHour.setVisibility(View.VISIBLE);
                    summaryViewHolder.tvTotalTimeHour.setVisibility(View.VISIBLE);
                    summaryViewHolder.tvTotalTimeHour.setText(sumDriveTime.substring(0, hour));
                    summaryViewHolder.tvTotalTimeMinute.setVisibility(View.GONE);
                    summaryViewHolder.tvUnitMinutes.setVisibility(View.GONE);

                } else if (Integer.valueOf(sumDriveTime.substring(hour + 1, minutes)) != 0 && Integer.valueOf(sumDriveTime.substring(0, hour)) == 0) {
                    /*时=0，分!=0*/
                    summaryViewHolder.tvUnitHour.setVisibility(View.GONE);
                    summaryViewHolder.tvTotalTimeHour.setVisibility(View.GONE);
                    summaryViewHolder.tvTotalTimeMinute.setVisibility(View.VISIBLE);
                    summaryViewHolder.tvUnitMinutes.setVisibility(View.VISIBLE);
                    summaryViewHolder.tvTotalTimeMinute.setText(sumDriveTime.substring(hour + 1, minutes));

                } else {
                    /*时!=0，分!=0*/
                    summaryViewHolder.tvUnitHour.setVisibility(View.VISIBLE);
                    summaryViewHolder.tvTotalTimeHour.setVisibility(View.VISIBLE);
                    summaryViewHolder.tvTotalTimeMinute.setVisibility(View.VISIBLE);
                    summaryViewHolder.tvUnitMinutes.setVisibility(View.VISIBLE);
                    summaryViewHolder.tvTotalTimeHour.setText(sumDriveTime.substring(0, hour));
                    summaryViewHolder.tvTotalTimeMinute.setText(sumDriveTime.substring(hour + 1, minutes));
                }

            }

            // Average fuel is shown only when the summary has OBD data; otherwise the whole OBD
            // block is hidden.
            TravelInfoBean sumObdInfoBean = mTracesSummaryBean.getSumOBDInfo();
            if (sumObdInfoBean != null) {
                summaryViewHolder.rlSumOBD.setVisibility(View.VISIBLE);
                summaryViewHolder.tvAverageFuelValue.setText(String.valueOf(mTracesSummaryBean.getSumOBDInfo().getDriveFuel()));
            } else {
                summaryViewHolder.rlSumOBD.setVisibility(View.GONE);
            }
        } else if (holder instanceof DayTracesViewHolder) {
            // Shift past the single header row to index into mTraces.
            int position = rawPosition - 1;
            AILog.e(TAG, position + "");
            final TracesBean traceBean = mTraces.get(position);
            List<LatLng> traceLatLngs = traceBean.getLatLngs();
            // Each trace needs at least one point. With exactly one point, start and end are the
            // same point.
            final LatLng startPoint = traceLatLngs.get(0);//起始点
            final LatLng endPoint = traceLatLngs.get(traceLatLngs.size() - 1);//结束点
            String startTime = traceBean.getStartTime();//开始时间可以作为轨迹的标志
            // Recorded so the geocode callbacks can find the time text for the trace they were
            // queried for.
            startTraceTimeMap.put(startTime, startTime);
            String endTime = traceBean.getEndTime();
            endTraceTimeMap.put(endTime, endTime);
            final DayTracesViewHolder traceViewHolder = (DayTracesViewHolder) holder;
            // The spinner stays visible until a matching geocode result for this trace arrives.
            traceViewHolder.pbLoading.setVisibility(View.VISIBLE);
            // The tags must be set before the two queries start, because each query reads its tag
            // to remember its trace. A later bind of this holder overwrites the tags, so older
            // results are then ignored.
            traceViewHolder.tvStartTime.setTag(startTime);
            traceViewHolder.tvEndTime.setTag(endTime);
            queryStartPositionOnMap(startPoint, traceViewHolder.tvStartTime, traceViewHolder.tvStartLocation, traceViewHolder.pbLoading);
            queryEndPositionOnMap(endPoint, traceViewHolder.tvEndTime, traceViewHolder.tvEndLocation, traceViewHolder.pbLoading);

            int driveMileage = traceBean.getDrivMileage();
            String driveTime = traceBean.getDriveTime();
            final TravelInfoBean obdInfoBean = traceBean.getObdInfoBean();

            traceViewHolder.tvTodayMileValue.setText(String.valueOf(driveMileage));
                /*
                 *为运行时长设置单位，每次运行时长有四种情况
                 * 1.小时=0，分钟=0
                 * 2.小时=0，分钟！=0
                 * 3.小时！=0，分钟=0
                 * 4.小时！=0，分钟！=0
                 */
            int hour = driveTime.indexOf("h");
            int minutes = driveTime.indexOf("m");
            // Every branch sets all four visibilities, because a recycled holder may still carry
            // the state of a different trace.
            if (Integer.valueOf(driveTime.substring(hour + 1, minutes)) == 0) {
                /*分=0*/
                traceViewHolder.tvUnitHour.setVisibility(View.VISIBLE);
                traceViewHolder.tvTodayTimeHour.setVisibility(View.VISIBLE);
                traceViewHolder.tvUnitMinutes.setVisibility(View.GONE);
                traceViewHolder.tvTodayTimeHour.setText(driveTime.substring(0, hour));
                traceViewHolder.tvTodayTimeMinute.setVisibility(View.GONE);
            } else if (Integer.valueOf(driveTime.substring(hour + 1, minutes)) != 0 && Integer.valueOf(driveTime.substring(0, hour)) == 0) {
                /*时=0，分!=0*/
                traceViewHolder.tvUnitHour.setVisibility(View.GONE);
                traceViewHolder.tvTodayTimeHour.setVisibility(View.GONE);
                traceViewHolder.tvUnitMinutes.setVisibility(View.VISIBLE);
                traceViewHolder.tvTodayTimeMinute.setVisibility(View.VISIBLE);
                traceViewHolder.tvTodayTimeMinute.setText(driveTime.substring(hour + 1, minutes));

            } else {
                /*时!=0，分!=0*/
                traceViewHolder.tvUnitHour.setVisibility(View.VISIBLE);
                traceViewHolder.tvTodayTimeHour.setVisibility(View.VISIBLE);
                traceViewHolder.tvUnitMinutes.setVisibility(View.VISIBLE);
                traceViewHolder.tvTodayTimeMinute.setVisibility(View.VISIBLE);
                traceViewHolder.tvTodayTimeHour.setText(driveTime.substring(0, hour));
                traceViewHolder.tvTodayTimeMinute.setText(driveTime.substring(hour + 1, minutes));
            }
            // Both OBD containers are shown or hidden together. Drive fuel goes into
            // tvTodaySpeedValue, and the highest speed goes into tvTodayHyperVelocity.
            if (obdInfoBean != null) {//OBD信号需要判断
                traceViewHolder.rlTracesObd.setVisibility(View.VISIBLE);
                traceViewHolder.llTracesOBD.setVisibility(View.VISIBLE);
                traceViewHolder.tvTodaySpeedValue.setText(String.valueOf(obdInfoBean.getDriveFuel()));
                traceViewHolder.tvTodayHyperVelocity.setText(String.valueOf(obdInfoBean.getHighestSpeed()));
                traceViewHolder.tvTodayRapidAcceleration.setText(String.valueOf(obdInfoBean.getAccTimes()));//急加速
                traceViewHolder.tvTodayBrakes.setText(String.valueOf(obdInfoBean.getDecTimes()));
                traceViewHolder.tvTodayIdleSpeed.setText(String.valueOf(obdInfoBean.getIdlingTime()));
                traceViewHolder.tvTodayTurnNum.setText(String.valueOf(obdInfoBean.getTurnTimes()));
            } else {
                traceViewHolder.llTracesOBD.setVisibility(View.GONE);
                traceViewHolder.rlTracesObd.setVisibility(View.GONE);
            }
            // The preview uses the deduplicated points at a fixed 660 by 560 request size; tapping
            // the preview passes the full point list instead.
            sendMapImageRequest(extractLatlngs(traceLatLngs), traceViewHolder.ivMapScreenShot, 660, 560);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_SUMMARY.ordinal()) {
            return new DaySummaryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_day_summary, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TRACES.ordinal()) {
            return new DayTracesViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_day_traces_item, parent, false));
        }
        // Not reached for the two values getItemViewType returns.
        return null;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the day the user moved to with the arrows. Clicking the date label opens a calendar
     * page instead and does not call this.
     */
    public interface OnDateChangedListener {
        void dateChanged(CalendarDay day);
    }

    /**
     * Header row with the day label, the previous and next arrows and the day totals. It reads and
     * writes the adapter's mCurrentPageDate directly.
     */
    class DaySummaryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_travel_date)
        TextView tvTravelDate;
        @BindView(R.id.bt_travel_left)
        DirectActionButton btTravelLeft;
        @BindView(R.id.bt_travel_right)
        DirectActionButton btTravelRight;
        @BindView(R.id.tv_total_travel_value)
        TextView tvTotalTravelValue;
        @BindView(R.id.tv_total_time_hour)
        TextView tvTotalTimeHour;
        @BindView(R.id.tv_total_time_minute)
        TextView tvTotalTimeMinute;
        @BindView(R.id.tv_unit_hour)
        TextView tvUnitHour;
        @BindView(R.id.tv_unit_minutes)
        TextView tvUnitMinutes;
        @BindView(R.id.tv_average_fuel_value)
        TextView tvAverageFuelValue;
        @BindView(R.id.rl_sum_obd)
        RelativeLayout rlSumOBD;
        /**
         * Earliest day the back arrow can reach, fixed in the constructor.
         */
        private final CalendarDay minDay;

        public DaySummaryViewHolder(View rootView) {
            super(rootView);
            // The views must be bound before the arrow setup below uses them.
            ButterKnife.bind(this, rootView);
            btTravelLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            btTravelRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            setArrowColor(mContext.getResources().getColor(R.color.text_color_hint));
            btTravelLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.left_arrow));
            btTravelRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.right_arrow));


            Calendar cal = Calendar.getInstance();
            cal.set(2015, 6, 1);
            minDay = CalendarDay.from(cal);

            // The date label is set only here and on arrow clicks; onBindViewHolder does not
            // refresh it.
            updateUi(mCurrentPageDate);
        }

        @OnClick({R.id.tv_travel_date, R.id.bt_travel_left, R.id.bt_travel_right})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_travel_date:
                    NodeFragmentBundle bundle = new NodeFragmentBundle();
                    // The calendar page receives the current day under the key "currentDay".
                    bundle.putObject("currentDay", mCurrentPageDate);
                    ChatManager.openFragment(TravelCalendarFragment.class, bundle);
                    break;
                case R.id.bt_travel_left:
                    Date apreDay = CalendarDayUtils.previousDay(mCurrentPageDate.getDate());
                    CalendarDay previousDay = CalendarDay.from(apreDay);
                    // The listener is told first; then the new day is stored in mCurrentPageDate
                    // and the label and arrows are redrawn from it. deleteTraces later uses that
                    // same date in its local history key.
                    mListener.dateChanged(previousDay);
                    saveDateInPage(previousDay);
                    updateUi(mCurrentPageDate);
                    break;
                case R.id.bt_travel_right:
                    Date nextDay = CalendarDayUtils.nextDay(mCurrentPageDate.getDate());
                    CalendarDay afterDay = CalendarDay.from(nextDay);
                    mListener.dateChanged(afterDay);
                    saveDateInPage(afterDay);
                    updateUi(mCurrentPageDate);
                    break;
            }
        }

        private void saveDateInPage(CalendarDay date) {
            mCurrentPageDate = date;
        }

        private void updateUi(CalendarDay date) {
            // Adds 1 to the month before display, matching the zero-based months of Calendar; the
            // year and day are shown as stored.
            tvTravelDate.setText(date.getYear() + "年" + (date.getMonth() + 1) + "月" + date.getDay() + "日 ");
            // Both checks are strict: the back arrow is disabled on minDay itself, and the forward
            // arrow is disabled on today and any later day.
            btTravelLeft.setEnabled(canGoBack(date));
            btTravelRight.setEnabled(canGoForward(date));
        }

        private boolean canGoBack(CalendarDay day) {
            return day.isAfter(minDay);
        }

        private boolean canGoForward(CalendarDay day) {
            return day.isBefore(CalendarDay.today());
        }

        /**
         * A color of 0 is treated as no color and leaves the arrows unchanged.
         */
        public void setArrowColor(int color) {
            if (color == 0) {
                return;
            }
            btTravelLeft.setColor(color);
            btTravelRight.setColor(color);
        }


    }

    /**
     * Row for one trace. It owns the popup menu used to delete that trace and opens the full trace
     * map when the preview is tapped.
     */
    class DayTracesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.pb_loading)
        MaterialProgressBar pbLoading;
        @BindView(R.id.tv_start_location)
        TextView tvStartLocation;
        @BindView(R.id.tv_end_location)
        TextView tvEndLocation;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.tv_today_time_hour)
        TextView tvTodayTimeHour;
        @BindView(R.id.tv_total_time_minute)
        TextView tvTodayTimeMinute;
        @BindView(R.id.tv_unit_hour)
        TextView tvUnitHour;
        @BindView(R.id.tv_unit_minutes)
        TextView tvUnitMinutes;
        @BindView(R.id.tv_today_mile_value)
        TextView tvTodayMileValue;
        @BindView(R.id.tv_today_speed_value)
        TextView tvTodaySpeedValue;
        @BindView(R.id.rl_traces_obd)
        RelativeLayout rlTracesObd;
        @BindView(R.id.iv_map_screen_shot)
        ImageView ivMapScreenShot;
        @BindView(R.id.tv_today_rapid_acceleration)
        TextView tvTodayRapidAcceleration;
        @BindView(R.id.tv_today_brakes)
        TextView tvTodayBrakes;
        @BindView(R.id.tv_today_turn_num)
        TextView tvTodayTurnNum;
        @BindView(R.id.tv_today_hyper_velocity)
        TextView tvTodayHyperVelocity;
        @BindView(R.id.tv_today_idle_speed)
        TextView tvTodayIdleSpeed;
        @BindView(R.id.ll_traces_obd)
        LinearLayout llTracesOBD;
        @BindView(R.id.ib_show_pop)
        ImageButton ibShowPop;
        /**
         * Built once per holder in the constructor and reused for every trace this holder shows.
         */
        private PopupWindow popWindow;

        private DayTracesViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            // The holder itself handles both clicks in onClick, switching on the view id.
            ivMapScreenShot.setOnClickListener(this);
            ibShowPop.setOnClickListener(this);
            initPopupWindow();
        }


        /**
         * Sets the activity window's alpha, from 0 to 1: 0.7 dims it while the popup is open, and
         * 1 restores it when the popup closes.
         */
        private void backgroundAlpha(FragmentActivity mcontext, float bgAlpha) {
            WindowManager.LayoutParams lp = mcontext.getWindow().getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            mcontext.getWindow().setAttributes(lp);
        }

        /**
         * removeTraceId is an index into mTraces, taken when the menu item was clicked.
         */
        private void deleteTraces(String startTime, String endTime, int removeTraceId) {
            BindDeviceInfo bindDeviceInfo = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
            // Requires a device id. If it is empty, no request is sent and no loading dialog shows.
            if (TextUtils.isEmpty(bindDeviceInfo.getDeviceId()))
                return;
            // The context must be a FragmentActivity for this cast and for showing the dialog.
            loadingDialog.show((FragmentActivity) mContext);
            HttpTrigger.send(new DeleteTracesRequest(bindDeviceInfo.getDeviceId(), startTime, endTime), new ResponseHandler<ToastResponse>() {
                @Override
                public void onFailure(int statusCode) {
                    loadingDialog.dismiss();
                    ToastUtils.postShortToastRes(R.string.trip_location_failed_hint);
                }

                @Override
                public void onSuccess(ToastResponse response, boolean isFromCache) {
                    // The dialog is dismissed before the early return so it does not stay open.
                    loadingDialog.dismiss();
                    if (mTraces.size() == 0) {
                        return;
                    }
                    //计算更新后的数据
                    TracesBean removeTrace = mTraces.get(removeTraceId);
                    String sumDriveTimeTemp = removeTrace.getDriveTime();
                    int sumMileageTemp = removeTrace.getDrivMileage();
                    TravelInfoBean summaryObdBeanTemp = removeTrace.getObdInfoBean();
                    // Fuel is subtracted only when both the trace and the summary carry OBD data.
                    if (summaryObdBeanTemp != null) {
                        float subFuel = summaryObdBeanTemp.getDriveFuel();
                        TravelInfoBean summaryObdBean = mTracesSummaryBean.getSumOBDInfo();
                        if (summaryObdBean != null) {
                            summaryObdBean.setDriveFuel(summaryObdBean.getDriveFuel() - subFuel);
                        }
                    }
                    mTracesSummaryBean.setSumDriveMileage(mTracesSummaryBean.getSumDriveMileage() - sumMileageTemp);

                    String sumDriveTimeDb = mTracesSummaryBean.getSumDriveTime();
                    if (!TextUtils.isEmpty(sumDriveTimeDb)) {
                        int hour = sumDriveTimeDb.indexOf("h");
                        int minutes = sumDriveTimeDb.indexOf("m");
                        // Both durations are converted to minutes, subtracted and split back into
                        // hours and minutes. A summary of "3h10m" is 190, a trace of "1h25m" is
                        // 85, leaving 105, which is stored as "1h45m".
                        int hourValue = Integer.valueOf(sumDriveTimeDb.substring(0, hour)) * 60 + Integer.valueOf(sumDriveTimeDb.substring(hour + 1, minutes));

                        int hourIndex = sumDriveTimeTemp.indexOf("h");
                        int minutesIndex = sumDriveTimeTemp.indexOf("m");
                        int hourValueTemp = Integer.valueOf(sumDriveTimeTemp.substring(hourIndex + 1, minutesIndex)) + Integer.valueOf(sumDriveTimeTemp.substring(0, hourIndex)) * 60;

                        int totalHourSubviewValue = hourValue - hourValueTemp;
                        int totalHourValue = totalHourSubviewValue / 60;
                        int totalMinutesValue = totalHourSubviewValue % 60;

                        mTracesSummaryBean.setSumDriveTime(totalHourValue + "h" + totalMinutesValue + "m");
                    }
                    // The trace is removed only after the summary has been adjusted from it,
                    // because afterwards the index would point to another trace.
                    mTraces.remove(removeTraceId);
                    // Drops the locally stored history for this device and page day, keyed by the
                    // device id followed by the page date's string form.
                    HistoryTraceHelper.getInstance(mContext).deleteTrace(bindDeviceInfo.getDeviceId() + mCurrentPageDate.toString());
                    // A full refresh also rebinds the summary row, so its totals show the reduced
                    // values.
                    notifyDataSetChanged();
                }
            });
        }

        /*pop弹窗菜单*/
        private void initPopupWindow() {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_traces_menu, null);
            // The true argument makes the popup focusable, so it takes focus while open; outside
            // touches dismiss it.
            popWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popWindow.setOutsideTouchable(true);
            popWindow.setBackgroundDrawable(new ColorDrawable(0));
            popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // Every dismissal, whether by an outside touch, the back key or the delete item,
            // restores full window alpha here.
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha((FragmentActivity) mContext, 1f);
                }
            });
            contentView.findViewById(R.id.tv_pop_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                    // The adapter position minus the header row gives the trace index at the
                    // moment of the click.
                    int position = getAdapterPosition() - 1;
                    TracesBean tracesBean = mTraces.get(position);
                    String startTime = tracesBean.getStartTime();
                    String endTime = tracesBean.getEndTime();
                    // The request carries the trace's start and end times; the index is used only
                    // after the server replies.
                    DayTracesViewHolder.this.deleteTraces(startTime, endTime, position);
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_map_screen_shot:
                    int position = getAdapterPosition() - 1;
                    AILog.e(TAG, "position:" + position);
                    // Opens the full trace with the raw point list, not the deduplicated one used
                    // for the preview.
                    List<LatLng> latLngs = mTraces.get(position).getLatLngs();
                    NodeFragmentBundle bundle = new NodeFragmentBundle();
                    bundle.putObject("latlngs", latLngs);
                    ChatManager.openFragment(HistoryTraceFragment.class, bundle);
                    break;
                case R.id.ib_show_pop://删除
                    // The button toggles the menu: a second tap while it is open closes it.
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    } else {
                        // Shown below the button and shifted 90dp to the left, converted to pixels
                        // for this screen.
                        popWindow.showAsDropDown(ibShowPop, -ScreenUtils.dpToPx(mContext, 90), 0);
                        backgroundAlpha((FragmentActivity) mContext, 0.7f);
                    }
                    break;

                default:
            }
        }
    }

}

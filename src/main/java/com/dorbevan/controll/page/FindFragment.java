/*
 * Shows a page of three cards for the bound HUD device: car location, car exam score and travel
 * summary, each with its own header and loading area. onCreateView binds the page's views, then
 * binds a separate header holder through each card view, and onDestroyView releases all four
 * bindings. onViewCreated styles the swipe refresh, queues an initial background load and installs
 * the refresh listener. onShow and onResourceRelease reset the toolbar and queue further
 * background tasks. Each loader looks up the bound device, posts a loading task on the handler,
 * then sends its request with a response handler that receives this fragment.
 */
package com.dorbevan.controll.page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.common.DateUtil;
import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.ScreenUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.CarLocationBean;
import com.dorbevan.controll.server.internet.CarExamScoreRequest;
import com.dorbevan.controll.server.internet.CarLocationRequest;
import com.dorbevan.controll.server.internet.TravelRouteRequest;
import com.dorbevan.stack.WidgetNodeFragment;
import com.squareup.picasso.Picasso;

public class FindFragment extends WidgetNodeFragment implements View.OnClickListener, MessageHandler {

    @BindView(R.id.card_car_location)
    CardView cardCarLocation;

    @BindView(R.id.card_car_exam)
    CardView cardCarExam;

    @BindView(R.id.card_history_travel)
    CardView cardHistoryTravel;

    @BindView(R.id.ll_find)
    LinearLayout llFind;

    @BindView(R.id.tv_total_travel)
    TextView tvTotalTravel;

    @BindView(R.id.tv_total_time_hour)
    TextView tvTotalTimeHour;

    @BindView(R.id.tv_unit_hour)
    TextView tvUnitHour;

    @BindView(R.id.tv_total_time_minute)
    TextView tvTotalTimeMinute;

    @BindView(R.id.tv_unit_minutes)
    TextView tvUnitMinutes;

    @BindView(R.id.tv_total_fuel)
    TextView tvTotalFuel;

    @BindView(R.id.iv_screen_shot)
    ImageView ivScreenShot;

    @BindView(R.id.tv_exam_score)
    TextView tvExamScore;

    @BindView(R.id.tv_toubles_count)
    TextView tvToubleCount;

    @BindView(R.id.tv_score)
    TextView tvScore;

    @BindView(R.id.tv_no_data_obd)
    TextView tvNoOBD;

    @BindView(R.id.rl_find_error)
    RelativeLayout rlFindError;

    @BindView(R.id.ll_sum_obd)
    RelativeLayout rlSumOBD;

    @BindView(R.id.rl_loading_travel)
    RelativeLayout loadingHistoryTravel;

    @BindView(R.id.rl_loading_exam)
    RelativeLayout loadingCarExam;

    @BindView(R.id.rl_loading_location)
    RelativeLayout loadingCarLocation;

    @BindView(R.id.ll_root_car_location)
    LinearLayout llRootCarLocation;

    @BindView(R.id.ll_root_car_exam)
    LinearLayout llRootCarExam;

    @BindView(R.id.ll_root_travel)
    LinearLayout llRootTravel;

    @BindView(R.id.ll_today_travel_data)
    LinearLayout llTodayTravelData;

    @BindView(R.id.tv_travel_data_empty)
    TextView tvTravelDataEmpty;

    @BindView(R.id.srl_find)
    SwipeRefreshLayout mRefresh;

    /**
     * There is one unbinder per binding made in onCreateView. All four are released in
     * onDestroyView, and each throws if released twice.
     */
    private Unbinder unbinder;
    private Unbinder locationUnbinder;
    private Unbinder examUnbinder;
    private Unbinder travelUnbinder;

    boolean hasLoadedLocation = false;
    boolean hasLoadedExam = false;
    boolean hasLoadedTravel = false;
    int count;
    CarHeaderLayout locationHeader;
    CarHeaderLayout examHeader;
    CarHeaderLayout travelHeader;

    /**
     * Receives the header task posted by refreshAll and the loading task posted by each loader.
     */
    WeakHandler<FindFragment> handler = new WeakHandler<>(this);

    /**
     * Holds the four header views of one card. The three cards use the same ids, so each card gets
     * its own instance, bound against that card's view rather than the whole page.
     */
    public static class CarHeaderLayout {

        @BindView(R.id.iv_card_header)
        ImageView mHeaderImage;

        @BindView(R.id.tv_card_header_tilte)
        TextView mHeaderName;

        @BindView(R.id.tv_card_header_desc)
        TextView mHeaderDesc;

        @BindView(R.id.iv_card_header_arr)
        ImageView mHeaderArr;

    }

    /**
     * Must run after binding, because mRefresh is filled by ButterKnife. FindRefreshListener
     * receives this fragment.
     */
    private void initRefresh() {
        mRefresh.setOnRefreshListener(new FindRefreshListener(this));
    }

    /**
     * Casts the hosting widget to MainActivity.ToolbarController, so it throws ClassCastException
     * if the widget is of another type. It is called on create, show and resource release, so the
     * toolbar returns to this page's title, drawer icon and unlocked drawer whenever the page
     * comes back.
     */
    private void setupTitleBar() {
        MainActivity.ToolbarController controller = ((MainActivity.ToolbarController) getWidget());
        controller.setTitle(getResources().getString(R.string.str_find));
        controller.setRightTextVisible(false);
        controller.setTitleVisible(true);
        controller.setSearchToolbarVisible(false);
        controller.setDrawerLocked(false);
        controller.setNavigationIcon(getResources().getDrawable(R.drawable.selector_drawer_icon));
    }

    private void setupRefreshStyle() {
        // The spinner scales in and travels between offsets 0 and 200 pixels from the top.
        mRefresh.setProgressViewOffset(true, 0, 200);
        mRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        mRefresh.setColorSchemeResources(R.color.co_4);
        mRefresh.setEnabled(true);
        mRefresh.setProgressBackgroundColor(R.color.co_25);
    }

    /**
     * Returns without posting or sending anything when no HUD device is bound or its id is empty.
     * This way the loading task is posted only when a request follows it. Otherwise it posts the
     * location loading task first, then sends a CarLocationRequest for that id, and
     * FindCarLocationResponseHandler gets the reply.
     */
    private void loadCarLocation() {

        final BindDeviceHelper bindDeviceHelper = BindDeviceHelper.getInstance(ChatManager.getApplication());
        BindDeviceInfo bindDeviceInfo = bindDeviceHelper.findHudDevice();

        if (bindDeviceInfo == null || TextUtils.isEmpty(bindDeviceInfo.getDeviceId())) return;

        handler.post(new FindCarLocationLoadingTask(this));

        HttpTrigger.sendInNoneUIThread(new CarLocationRequest(bindDeviceInfo.getDeviceId(), getActivity()), new FindCarLocationResponseHandler(this));

    }

    /**
     * Uses the same device guard and order as loadCarLocation. FindExamLoadingRunnable is posted
     * before the CarExamScoreRequest is sent.
     */
    private void loadCarExamScore() {

        final BindDeviceHelper bindDeviceHelper = BindDeviceHelper.getInstance(ChatManager.getApplication());
        BindDeviceInfo bindDeviceInfo = bindDeviceHelper.findHudDevice();

        if (bindDeviceInfo == null || TextUtils.isEmpty(bindDeviceInfo.getDeviceId())) return;

        handler.post(new FindExamLoadingRunnable(this));

        CarExamScoreRequest request = new CarExamScoreRequest(bindDeviceInfo.getDeviceId());
        HttpTrigger.sendInNoneUIThread(request, new FindExamResponseHandler(this));
    }

    /**
     * Uses the same device guard as the other loaders. The request also carries the literal
     * arguments "summary" and 3 as written.
     */
    private void loadTravelRoute() {

        final BindDeviceHelper bindDeviceHelper = BindDeviceHelper.getInstance(ChatManager.getApplication());
        BindDeviceInfo bindDeviceInfo = bindDeviceHelper.findHudDevice();

        if (bindDeviceInfo == null || TextUtils.isEmpty(bindDeviceInfo.getDeviceId())) return;

        handler.post(new TravelLoadingRunnable(this));

        // getNowString goes in as startTime and getNowDateString as endTime, both taken at call
        // time. The constructor receives endTime before startTime.
        String startTime = DateUtil.getNowString();
        String endTime = DateUtil.getNowDateString();
        TravelRouteRequest request = new TravelRouteRequest(bindDeviceInfo.getDeviceId(), endTime, startTime, "summary", 3, getActivity());
        HttpTrigger.sendInNoneUIThread(request, new FindTravelHandler(this));
    }

    /**
     * Posts the header task first, then starts the loaders in the order location, travel, exam. It
     * is synchronized on the fragment, so callers on different threads run this sequence one after
     * another.
     */
    final synchronized void refreshAll() {
        handler.post(new FindHeaderRunnable(this));
        loadCarLocation();
        loadTravelRoute();
        loadCarExamScore();
    }

    /**
     * Both the location card and the screenshot open CarLocationFragment. The exam card opens
     * OBDAdminFragment and the travel card opens TravelInfoFragment. The report text queues
     * FindRefreshRunnable on the thread pool instead of opening a page, and any other id does
     * nothing.
     */
    @Override
    @OnClick({R.id.card_car_location, R.id.card_car_exam, R.id.card_history_travel, R.id.iv_screen_shot, R.id.tv_report})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.card_car_location:
                ChatManager.openFragment(CarLocationFragment.class, null);
                break;
            case R.id.card_car_exam:
                ChatManager.openFragment(OBDAdminFragment.class, null);
                break;
            case R.id.card_history_travel:
                ChatManager.openFragment(TravelInfoFragment.class, null);
                break;
            case R.id.iv_screen_shot:
                ChatManager.openFragment(CarLocationFragment.class, null);
                break;
            case R.id.tv_report:
                ThreadPoolManager.getInstance().addAsyncTask(new FindRefreshRunnable(this));
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setupTitleBar();

        // The layout is inflated without a parent, so layout params declared on its root are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_find_layout, null);

        locationHeader = new CarHeaderLayout();
        examHeader = new CarHeaderLayout();
        travelHeader = new CarHeaderLayout();

        // Order matters here. Binding the fragment first fills cardCarLocation, cardCarExam and
        // cardHistoryTravel, which then serve as the roots for the three header bindings. Binding
        // a header earlier would pass a null view.
        unbinder = ButterKnife.bind(this, view);
        locationUnbinder = ButterKnife.bind(locationHeader, cardCarLocation);
        examUnbinder = ButterKnife.bind(examHeader, cardCarExam);
        travelUnbinder = ButterKnife.bind(travelHeader, cardHistoryTravel);
        return view;
    }

    /**
     * Releases the page binding and all three header bindings after the superclass call. Each
     * unbinder throws IllegalStateException on a second unbind, so this must run once per
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        examUnbinder.unbind();
        locationUnbinder.unbind();
        travelUnbinder.unbind();
    }

    /**
     * The views used here exist because onCreateView has already bound them. The first load runs
     * as FindLoadRunnable on ThreadPoolManager, and the refresh listener is installed only after
     * the style is applied.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefreshStyle();
        ThreadPoolManager.getInstance().addAsyncTask(new FindLoadRunnable(this));
        initRefresh();
    }

    /**
     * After the superclass releases its resources, re-applies the toolbar and queues
     * FindRetryRunnable in the background.
     */
    @Override
    public void onResourceRelease() {
        super.onResourceRelease();
        setupTitleBar();
        ThreadPoolManager.getInstance().addAsyncTask(new FindRetryRunnable(this));
    }

    /**
     * Runs each time the page is shown: it resets the toolbar and queues FindReloadRunnable in the
     * background.
     */
    @Override
    protected void onShow() {
        super.onShow();
        setupTitleBar();
        ThreadPoolManager.getInstance().addAsyncTask(new FindReloadRunnable(this));
    }

    /**
     * Sets the header description to the str_find_card_header_rs text followed directly by the
     * bean's time, with no separator. It then requests the map image for the bean's position, and
     * a null position leaves the image as it was.
     */
    void showCarLocation(CarLocationBean bean) {

        locationHeader.mHeaderDesc.setText(getString(R.string.str_find_card_header_rs) + bean.getTime());

        loadScreenShot(bean.getmLatLng());

    }

    // Loads a static map image of the car's position into the screenshot view.
    private void loadScreenShot(LatLng latLng) {

        // Returns before any URL is built when there is no position or the fragment is detached,
        // because dpToPx below needs a live activity.
        if (latLng == null) {
            return;
        }

        if (getActivity() == null || !isAdded()) return;
        // The marker position is written longitude first, so longitude 121.5 and latitude 31.2
        // give "121.5,31.2". The size is the pixel value of 382 dp times 120 dp: if dpToPx returns
        // 764 and 240, the text reads "size=764*240&". The key is appended last, which the log
        // line relies on when it cuts at "&key=".
        StringBuilder sb = new StringBuilder();
        sb.append("http://restapi.amap.com/");
        sb.append("v3/staticmap?");
        sb.append("markers=-1,");
        sb.append("http://static.vendor.example/static/map/drawable-xhdpi/map.png,:");
        sb.append(latLng.longitude + "," + latLng.latitude);
        sb.append("&size=");
        sb.append(ScreenUtils.dpToPx(getActivity(), 382.0F) + "*");
        sb.append(ScreenUtils.dpToPx(getActivity(), 120.0F) + "&");
        sb.append("1,,:");
        sb.append("&key=YOUR_AMAP_KEY");

        // log the URL without the API key
        AILog.e("FindFragment", sb.substring(0, sb.indexOf("&key=")));

        // Picasso gets the application context rather than the activity and decodes the image as
        // ARGB_8888 into ivScreenShot.
        Picasso.with(ChatManager.getApplication())
                .load(URLBuilder.resolve(sb.toString()))
                .config(Bitmap.Config.ARGB_8888)
                .into(ivScreenShot);

    }

    @Override
    public void handleMessage(Message msg) {

    }

}

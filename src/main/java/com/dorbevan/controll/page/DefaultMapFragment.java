/*
 * Runs a map location picker: the user picks a point by dragging the map, long-pressing, or
 * tapping a map POI, and the point is reverse-geocoded into a name, address and distance. Touch
 * moves show a floating center pin and cancel pending animations, and each camera stop re-arms a
 * delayed idle task. Geocode results replace the shared selectedPoi, which the route, search and
 * favorite buttons read. The page_from bundle value chooses whether the favorite button toggles a
 * favorite or sends the point as home or office. Views must be bound in initViews before any
 * listener, camera or geocode callback touches them.
 */
package com.dorbevan.controll.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.common.CommonUtils;
import com.dorbevan.common.DistanceTextHelper;
import com.dorbevan.common.LocationUtils;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.controll.bean.PoiBean;
import com.dorbevan.controll.c.icon.IconResolver;
import com.dorbevan.controll.c.location.LocationCallback;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.controll.c.search.PoiIdSearcher;
import com.dorbevan.controll.server.internet.FavoriteListGetRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.MapNodeFragment;
import com.dorbevan.stack.NodeFragmentBundle;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图选点
 */
public class DefaultMapFragment extends MapNodeFragment implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, LocationCallback, AMap.OnCameraChangeListener {

    final static String TAG = "DefaultMapFragment";

    /**
     * Created on the thread that builds the fragment and bound to that thread's looper; it only
     * carries cameraIdleRunnable, so removing and re-posting it debounces camera stops.
     */
    private final Handler handler = new Handler();
    /**
     * Posted 250 ms after each camera stop and removed on every drag move, so it runs only once
     * the camera has stayed idle with no drag in between.
     */
    private final Runnable cameraIdleRunnable = new DefaultMapRefreshTask(this);
    AMap map;
    // Flag used to skip the next onClickListener or onLongClickListener
    private boolean skipNextClick = false;
    /**
     * Set by onMapLongClick and cleared on ACTION_UP, so finger jitter after a long press does not
     * cancel the drop animation it started.
     */
    private boolean longPressing = false;
    /**
     * Time of the last accepted favorite-button tap, used for the 1000 ms tap filter in onClick.
     */
    private long lastClickTime = 0;
    /**
     * True once the map is first obtained; any camera change clears it, including moves this class
     * starts, after which location fixes no longer move the camera.
     */
    private boolean followLocation;
    /**
     * Counts drag move events while the center container or pin was hidden; the fifth swaps in the
     * static center pin. Reset on finger up, long press and POI tap.
     */
    private int pressCount;

    /**
     * Overlay holding the floating pins; its size also defines the screen center used by
     * positionCenterPin and syncMarkerToCenter.
     */
    FrameLayout centerContainer;
    ImageView centerPin;
    /**
     * Pin drawn during the long-press drop and POI pop animations, placed by updatePinPosition.
     */
    ImageView pinView;
    /**
     * Map marker anchored at the bottom center of its icon, so its tip marks the chosen point;
     * created in addCenterMarker.
     */
    Marker centerMarker;
    private LinearLayout locateLayout;
    private ImageView locateButton;
    private RelativeLayout infoLayout;
    private RelativeLayout routeLayout;
    private RelativeLayout favoriteLayout;

    private FrameLayout zoomInView;
    private FrameLayout zoomOutView;

    /**
     * The current pick, replaced by each successful reverse geocode and by current-location
     * lookups; null until one of them runs, which the route and favorite paths check.
     */
    MapPoi selectedPoi;
    /**
     * Built once by initAnimations and reused for every POI tap; dropAnimation is rebuilt on each
     * long press because its distance depends on the pressed point.
     */
    private AnimationSet fadeAnimation;
    private TranslateAnimation dropAnimation;

    private RelativeLayout networkErrorLayout;
    TextView titleText;
    private TextView searchText;
    private ImageView searchIcon;
    private LinearLayout searchInputEntry;
    TextView addressText;
    TextView distanceText;
    private ImageView favoriteIcon;
    private TextView favoriteText;
    private LinearLayout loadingLayout;

    private MainActivity.ToolbarController toolbarController;

    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

    /**
     * The first onWidgetVisible call only sets this, since onViewCreated has already done the
     * setup; later calls redo the action bar and map view.
     */
    private boolean initialized = false;
    // 0: 常用地点, 1: 设置家, 2: 设置公司
    int pageFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so parent-dependent layout attributes of the root are not
        // applied here; views are bound later in onViewCreated.
        View contentView = inflater.inflate(R.layout.fragment_default_map, null);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // centerMarker is created in addCenterMarker from onViewCreated; destroy removes it from
        // the map.
        centerMarker.destroy();
    }


    // -----------Listeners----------
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // ACTION_UP ends the gesture, resetting the long-press flag and move counter. ACTION_MOVE,
        // unless a long press is in progress, cancels pin animations, shows the container and
        // cancels the pending idle task. Example: dragging with the container hidden, moves 1 to 4
        // only show it; move 5 hides pinView and the marker and shows the centered pin. Once the
        // container and pin are both visible the count stops rising.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                longPressing = false;
                pressCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (longPressing) {
                    break;
                }
                // Cancelling here also detaches the drop and pop listeners, so an animation
                // started by a tap no longer reaches its listener once the user drags.
                cancelAnimations();
                if (View.GONE == centerContainer.getVisibility() || centerPin.getVisibility() == View.GONE) {
                    centerContainer.setVisibility(View.VISIBLE);
                    pressCount++;
                    if (pressCount == 5) {
                        pinView.setVisibility(View.GONE);
                        //显示CenterPin后，centerMarker不需要显示
                        centerPin.setVisibility(View.VISIBLE);
                        centerMarker.setVisible(false);
                        positionCenterPin();
                    }
                }
                // Keeps the idle task from firing mid-drag; onCameraChangeFinish posts it again
                // when the camera stops.
                handler.removeCallbacks(cameraIdleRunnable);
                break;
            default:
                break;
        }
    }

    /*
     * 将centerPin水平居中，放在容器中线下方
     */
    private void positionCenterPin() {
        // Centers the pin horizontally and puts its top half a pin height below the container's
        // middle. Example: container 1080x1600 and pin 60x90 give left 1080/2 - 60/2 = 510 and top
        // 800 + 45 = 845. Before layout the sizes read 0, and the margins come out as 0 and 0.
        int cw = centerContainer.getWidth();
        int ch = centerContainer.getHeight();
        int pw = centerPin.getWidth();
        int ph = centerPin.getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) centerPin.getLayoutParams();
        lp.leftMargin = cw / 2 - pw / 2;
        lp.topMargin = ch / 2 + ph / 2;
        centerPin.setLayoutParams(lp);
    }

    /*
    * 初始化pin弹出动画
    */
    private void initAnimations() {
        // Rises 30 px over 200 ms while the scale grows from zero about the pin's bottom center,
        // so the pin appears to spring up from its tip; both parts run together in one set.
        TranslateAnimation upAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -30);
        upAnimation.setDuration(200);
        upAnimation.setInterpolator(new AccelerateInterpolator());

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setInterpolator(new LinearInterpolator());

        fadeAnimation = new AnimationSet(true);
        fadeAnimation.addAnimation(upAnimation);
        fadeAnimation.addAnimation(scaleAnimation);
    }

    /**
     * 绑定各控件的事件监听
     */

    private void bindClickListeners() {
        // Every control routes to onClick, which dispatches on view id; this must run after
        // initViews has bound the fields.
        searchText.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        routeLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        zoomInView.setOnClickListener(this);
        zoomOutView.setOnClickListener(this);
        locateLayout.setOnClickListener(this);
        searchInputEntry.setOnClickListener(this);
    }

    private void setupActionBar() {
        // pageFrom must already be read from the bundle, which initViews does first. Values
        // outside 0 to 2 leave the title unchanged. The drawer is locked while picking, and the
        // back icon routes through MapViewClickListener to onMapViewClick.
        toolbarController = (MainActivity.ToolbarController) getWidget();
        toolbarController.setTitleVisible(true);
        if(pageFrom == 0) {
            toolbarController.setTitle(getResources().getString(R.string.common_location));
        }else if(pageFrom == 1) {
            toolbarController.setTitle(getResources().getString(R.string.set_home));
        }else if(pageFrom == 2) {
            toolbarController.setTitle(getResources().getString(R.string.set_office));
        }
        toolbarController.setSearchToolbarVisible(false);
        toolbarController.setDrawerLocked(true);
        toolbarController.setNavigationIcon(getResources().getDrawable(R.drawable.navi_back_selector));
        toolbarController.toolbar.setNavigationOnClickListener(new MapViewClickListener(this));
    }

    /**
     * Toolbar back (MapViewClickListener): leaves the map picker.
     */
    void onMapViewClick() {
        goBack();
    }

    /*
     * 把中心的marker移到屏幕中心点并显示
     */
    final void syncMarkerToCenter() {
        // Returns before layout, while the container has zero size. If the container is showing,
        // the marker moves to its center in pixels and that point is reverse-geocoded. Example: a
        // 1080x1600 container puts the marker at pixel (540, 800). In all other cases the marker
        // is shown and both floating views are hidden, so the map marker again marks the pick.
        int cw = centerContainer.getWidth();
        int ch = centerContainer.getHeight();
        if (cw == 0 || ch == 0) {
            return;
        }
        if (centerContainer.getVisibility() == View.VISIBLE) {
            centerMarker.setPositionByPixels(cw >> 1, ch >> 1);
            reverseGeocode(centerMarker.getPosition().latitude, centerMarker.getPosition().longitude);
        }
        centerMarker.setVisible(true);
        centerPin.setVisibility(View.GONE);
        centerContainer.setVisibility(View.GONE);
    }

    private void initMap() {
        // Runs the first time only; later calls keep the same map and leave followLocation as it
        // is.
        if (map == null) {
            map = getMap();
            followLocation = true;
        }
    }



    private void openPoiDetail() {
        // With no pick yet, a toast is shown instead of converting and sending a PoiBean.
        if (selectedPoi != null) {
            PoiBean bean = LocationUtils.getInstance().toPoiBeanFromMapPoi(selectedPoi);
            LocationUtils.getInstance().sendPoi(getActivity(), bean, true);
        } else {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.get_poi_error));
        }
    }

    // ------- Init Map ---------

    private void initMapView() {
        // The camera listener and UI state are set before the marker exists; addCenterMarker
        // destroys any earlier marker, so repeated calls from onWidgetVisible do not stack
        // markers.
        initCamera();
        addCenterMarker();
    }

    private void initCamera() {
        // Both branches call updateNetworkState after showInfoLayout, which hides the info panel
        // again and shows loading or the network error until a geocode result arrives. With a
        // known location the camera goes there at zoom 16 and selectedPoi is filled from it;
        // without one only the zoom changes. The built-in buttons are off because the layout has
        // its own locate and zoom controls.
        showInfoLayout();
        LatLng mylocation = LocationManager.getInstance().getLatLng();
        if (mylocation != null) {
            updateNetworkState();
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(mylocation, 16));
            selectedPoi = LocationManager.getInstance().fromCurrentLocation("", 0);
            addressText.setText(selectedPoi.getAddr());
        } else {
            updateNetworkState();
            map.animateCamera(CameraUpdateFactory.zoomTo(16));
        }
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.setOnCameraChangeListener(this);
    }

    private void addCenterMarker() {
        // The anchor (0.5, 1.0) puts the bottom center of the icon at the marker position.
        if (centerMarker != null) {
            centerMarker.destroy();
        }
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
                IconResolver.getIconRes(10, true));
        centerMarker = map.addMarker(new MarkerOptions()
                .visible(true)
                .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap))
                .anchor(0.5f, 1.0f));
        centerMarker.setVisible(true);
    }

    public void updateNetworkState() {
        // Shared "waiting" state: the info panel is hidden, and the loading layout shows when
        // online, the error layout otherwise.
        infoLayout.setVisibility(View.GONE);
        if (NetworkStateUtil.isNetWorkOK()) {
            networkErrorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showInfoLayout() {
        infoLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }



    //--------- Geocode ---------


    public void reverseGeocode(double lat, double lng) {
        // The query uses a 1-unit radius and the AMAP coordinate type. Nothing is sent once the
        // fragment is detached. Each call builds its own GeocodeSearch, so overlapping requests
        // each report to onRegeocodeSearched, and the last result to arrive becomes selectedPoi.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 1f, GeocodeSearch.AMAP);
        if (getActivity() == null || !isAdded()) {
            return;
        }
        GeocodeSearch search = new GeocodeSearch(getActivity());
        search.getFromLocationAsyn(query);
        search.setOnGeocodeSearchListener(this);
    }

    /**
     * Left empty because this class only sends reverse-geocode queries.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Detached fragments ignore late results. updateNetworkState runs first, so a failed or
        // null result leaves the loading or error layout showing. On success the pick is replaced
        // and its distance is shown if a last location exists. On page 0 the favorite icon is
        // refreshed using the key name + "." + formatted latitude + "." + formatted longitude, the
        // same key toggleFavorite builds for POIs without an id.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        updateNetworkState();

        if (rCode != getActivity().getResources().getInteger(R.integer.success_code)) {
            return;
        }
        if (result == null)
            return;
        showInfoLayout();
        selectedPoi = LocationManager.getInstance().fromRegeocode(result);
        titleText.setText(R.string.dropped_pin);

        addressText.setText(selectedPoi.getAddr());
        if (LocationManager.getInstance().getLastLocation() != null) {
            DistanceTextHelper.showDistance(getActivity(), result.getRegeocodeQuery().getPoint().getLatitude(),
                    result.getRegeocodeQuery().getPoint().getLongitude(), distanceText);
        }
        if(pageFrom == 0) {
            int count = PoiFavoriteHelper.getInstance(getActivity()).countByUniqueId(selectedPoi.getName() + "." + CommonUtils.formatDouble(selectedPoi.getLatLng().latitude) + "." + CommonUtils.formatDouble(selectedPoi.getLatLng().longitude));
            updateFavoriteIcon(count);
        }
    }


    @Override
    public void onLocation(AMapLocation location) {
        // Only fixes with error code 0 move the camera, and only while followLocation is still set
        // and the map exists; other fixes log their code and info.
        super.onLocation(location);
        if (location != null) {
            if (location.getErrorCode() == 0) {
                if (followLocation) {
                    if (map != null) {
                        //location success;
                        moveCameraTo(location.getLatitude(), location.getLongitude());
                    }
                }
            } else {
                AILog.e(TAG, getActivity().getResources().getString(R.string.location_error)
                        + location.getErrorCode() + ": "
                        + location.getErrorInfo());
            }
        }
    }

    /*
    * 将地图移动到定位点
    */
    public void moveCameraTo(double lat, double lng) {
        // Keeps the current zoom and only recenters.
        LatLng pos = new LatLng(lat, lng);
        float zoom = map.getCameraPosition().zoom;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, zoom));
    }

    /*
    * 移动pinView到Point
     */
    void updatePinPosition(Point point) {
        // Centers pinView horizontally on the point and puts its top half a pin height below it.
        // Example: point (300, 500) and a 60x90 pin give left 270 and top 545. Skipped before
        // layout, when the sizes read 0.
        int width = pinView.getWidth();
        int height = pinView.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pinView.getLayoutParams();
        lp.leftMargin = point.x - width / 2;
        lp.topMargin = point.y + height / 2;
        pinView.setLayoutParams(lp);
    }

    // -------Override ------

    @Override
    public void onOrientationChanged(float x, float y, float z) {
        super.onOrientationChanged(x, y, z);
    }

    /**
     * Network state is shown before the skip check, so even a skipped press updates the layouts.
     * The drop distance is the pressed point's screen y minus the pin height. Example: y 800 and
     * height 90 make the pin fall 710 px over 250 ms. CenterAnimationListener gets both the screen
     * point and the map position.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        //  MapView上抬起，MapView上点击，MapView上长按事件共存
        longPressing = true;
        if (NetworkStateUtil.isNetWorkOK()) {
            networkErrorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            ToastUtils.showShort(getActivity().getResources().getString(R.string.no_network_tips));
        }
        if (skipNextClick) {
            skipNextClick = false;
            return;
        }
        pressCount = 0;
        cancelAnimations();
        Point point = map.getProjection().toScreenLocation(latLng);
        dropAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, point.y - pinView.getHeight());
        dropAnimation.setDuration(250);
        dropAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        centerPin.setVisibility(View.GONE);
        centerContainer.setVisibility(View.VISIBLE);
        if (pinView != null && dropAnimation != null) {
            dropAnimation.setAnimationListener(new CenterAnimationListener(this, point, latLng));
            pinView.startAnimation(dropAnimation);
        }
    }


    @Override
    public void onPOIClick(final Poi poi) {
        if (NetworkStateUtil.isNetWorkOK()) {
            networkErrorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            ToastUtils.showShort(getActivity().getResources().getString(R.string.no_network_tips));
        }
        if (skipNextClick) {
            skipNextClick = false;
            return;
        }
        pressCount = 0;
        centerMarker.setVisible(false);
        centerPin.setVisibility(View.GONE);
        cancelAnimations();
        AILog.d(TAG, "on ainimation create");
        pinView.setVisibility(View.VISIBLE);
        centerContainer.setVisibility(View.VISIBLE);
        if (pinView != null && fadeAnimation != null) {
            fadeAnimation.setAnimationListener(new PoiAnimationListener(this, poi));
            pinView.startAnimation(fadeAnimation);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        followLocation = false;
        locateButton.setImageResource(R.drawable.btn_current_loc_normal);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        handler.removeCallbacks(cameraIdleRunnable);
        handler.postDelayed(cameraIdleRunnable, 250);
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        if (initialized) {
            setupActionBar();
            initMapView();
        }
        initialized = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindClickListeners();
    }

    /**
     * A count above zero means the pick is already a favorite, so the button offers removal.
     */
    void updateFavoriteIcon(int count) {
        if (count > 0) {
            favoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ortherpage_collect_fant_n));
            favoriteText.setText(getResources().getString(R.string.canceled_favorite));
        } else {
            favoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.collect_cur_normal));
            favoriteText.setText(getResources().getString(R.string.add_favorite));
        }
    }

    /**
     * Unlike addFavorite, no loading dialog is shown before this request.
     */
    private void deleteFavorite(int id) {
        VehicleRecord user = UserInfoHelper.getInstance(getActivity()).getUserInfo();
        JSONArray array = new JSONArray();
        // The delete request carries a one-element array holding the favorite's server id. The
        // handler also gets that id.
        array.put(id);
        FavoriteListGetRequest reqest = new FavoriteListGetRequest(array, user.getPlate(), user.getOwner(), "delete");
        HttpTrigger.send(reqest, new DefaultMapDeleteHandler(this, id));

    }

    private void initViews(View view) {
        // Read before setupActionBar, which titles the toolbar by it; the default is 0.
        pageFrom = getBundle().getInt("page_from", 0);
        setupActionBar();
        centerContainer = (FrameLayout) view.findViewById(R.id.center_container);
        centerPin = (ImageView) view.findViewById(R.id.center_pin);
        pinView = (ImageView) view.findViewById(R.id.pin_view);
        routeLayout = (RelativeLayout) view.findViewById(R.id.route_layout);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.network_error_layout);
        searchIcon = (ImageView) view.findViewById(R.id.find_poi_icon);
        searchText = (TextView) view.findViewById(R.id.find_poi);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
        locateLayout = (LinearLayout) view.findViewById(R.id.locate_layout);
        titleText = (TextView) view.findViewById(R.id.poi_title);
        addressText = (TextView) view.findViewById(R.id.poi_address);
        distanceText = (TextView) view.findViewById(R.id.poi_distance);
        locateButton = (ImageView) view.findViewById(R.id.ime_fragLoc_location);
        zoomInView = (FrameLayout) view.findViewById(R.id.ime_float_zoom_in);
        zoomOutView = (FrameLayout) view.findViewById(R.id.ime_float_zoom_out);
        infoLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
        favoriteLayout = (RelativeLayout) view.findViewById(R.id.favorite_layout);
        favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon);
        favoriteText = (TextView) view.findViewById(R.id.favorite_title);
        searchInputEntry = (LinearLayout) view.findViewById(R.id.poi_search_input_layout);
        locateLayout.setVisibility(View.VISIBLE);
        routeLayout.setVisibility(View.VISIBLE);

        // Built once per fragment instance; a recreated view keeps the same set.
        if (fadeAnimation == null) {
            initAnimations();
        }
        titleText.setText(getString(R.string.dropped_pin));
        // Page 0 hides the search entry and starts with the "add favorite" state; pages 1 and 2
        // show it and turn the favorite button into a set-home or set-office action.
        if(pageFrom == 0) {
            searchInputEntry.setVisibility(View.GONE);
            updateFavoriteIcon(0);
        }else if(pageFrom == 1) {
            searchInputEntry.setVisibility(View.VISIBLE);
            favoriteIcon.setBackground(getResources().getDrawable(R.drawable.set_com_addess_noraml));
            favoriteText.setText(getString(R.string.establish_home_address));
        }else if(pageFrom == 2) {
            searchInputEntry.setVisibility(View.VISIBLE);
            favoriteIcon.setBackground(getResources().getDrawable(R.drawable.set_office_address_normal));
            favoriteText.setText(getString(R.string.establish_office_address));
        }
        // initMap must come first because initCamera calls methods on map.
        initMap();
        initMapView();
    }


    public void loadPoiDetail(String poiId) {
        // Lookup is asynchronous; DefaultMapPoiListener receives the result.
        PoiIdSearcher.searchPoiById(poiId, new DefaultMapPoiListener(this));
    }

    private void addFavorite(MapPoi poi) {
        if (poi == null) {
            return;
        }
        // The request is only sent for a named POI with a nonzero longitude; otherwise the user
        // gets a failure toast. The uniqueid comes from buildUniqueId and the timestamp is in
        // seconds.
        if (!TextUtils.isEmpty(poi.getName()) && poi.getLatLng().longitude != 0) {
            VehicleRecord user = UserInfoHelper.getInstance(getActivity()).getUserInfo();
            JSONObject obj = new JSONObject();
            try {
                obj.put("address", poi.getAddr());
                obj.put("name", poi.getName());
                obj.put("uid", poi.getPoiId());
                obj.put("uniqueid", PoiFavoriteHelper.getInstance(getActivity()).buildUniqueId(poi));
                obj.put("lat", poi.getLatLng().latitude);
                obj.put("lon", poi.getLatLng().longitude);
                obj.put("timesTamp", CommonUtils.nowSeconds(new Date()));
            } catch (JSONException e) {
                // A JSON error is only printed, and the request is still sent with whatever fields
                // were added.
                e.printStackTrace();
            }
            loadingDialog.show(getActivity());
            FavoriteListGetRequest reqest = new FavoriteListGetRequest(obj, user.getPlate(), user.getOwner(), "add");
            HttpTrigger.send(reqest, new DefaultMapSearchHandler(this));
        } else {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.get_fail_event));
        }
    }

    /**
     *  取消listener产生的动画
     */
    private void cancelAnimations() {
        // The running pin animation is cancelled and detached from the view. The drop and pop
        // animations lose their listeners, so a cancelled one no longer reaches its
        // CenterAnimationListener or PoiAnimationListener.
        if (pinView != null && pinView.getAnimation() != null) {
            pinView.getAnimation().cancel();
            pinView.clearAnimation();
            pinView.setAnimation(null);
        }
        if (dropAnimation != null) {
            dropAnimation.setAnimationListener(null);
            dropAnimation.cancel();
        }
        if (fadeAnimation != null) {
            fadeAnimation.setAnimationListener(null);
            fadeAnimation.cancel();
        }
    }

    public void toggleFavorite(MapPoi poi) {
        if (poi != null) {
            if (!TextUtils.isEmpty(poi.getPoiId())) {
                // A POI with an id is keyed by that id. If a record with that key exists it is
                // deleted by its server id (PoiRecord.type), otherwise the POI is added.
                int count = PoiFavoriteHelper.getInstance(getActivity()).countByUniqueId(poi.getPoiId());
                if (count > 0) {
                    deleteFavorite(PoiFavoriteHelper.getInstance(getActivity()).findByUniqueId(poi.getPoiId()).getType());
                } else {
                    addFavorite(poi);
                }
            } else {
                // POIs without an id use the same name-plus-coordinates key as
                // onRegeocodeSearched, so the icon state and the toggle agree.
                String uniqueId = poi.getName() + "." + CommonUtils.formatDouble(poi.getLatLng().latitude) + "." + CommonUtils.formatDouble(poi.getLatLng().longitude);
                int count = PoiFavoriteHelper.getInstance(getActivity()).countByUniqueId(uniqueId);
                if (count > 0) {
                    deleteFavorite(PoiFavoriteHelper.getInstance(getActivity()).findByUniqueId(uniqueId).getType());
                } else {
                    addFavorite(poi);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every control bound in bindClickListeners by view id.
        switch (v.getId()) {
            case R.id.poi_search_input_layout: {
                NodeFragmentBundle bundle = new NodeFragmentBundle();
                bundle.putInt("page_from", pageFrom);
                // The page_from value is passed on so the search page keeps the same home, office
                // or favorite mode.
                ChatManager.openFragment(SearchInputFragment.class, bundle);
                break;
            }
            case R.id.route_layout:
                openPoiDetail();
                break;
            case R.id.ime_fragLoc_location:
                moveToCurrentLocation();
                break;
            case R.id.ime_float_zoom_out:
                AnalyticsTracker.onEvent("FragmentDefaultMap", "ZoomLost");
                // Zoom changes jump without animation, and each one triggers onCameraChange.
                map.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.ime_float_zoom_in:
                AnalyticsTracker.onEvent("FragmentDefaultMap", "ZoomAdd");
                map.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.find_poi_icon:
            case R.id.find_poi:
                // The search button re-fetches the current pick: by POI id when its code is 1, by
                // reverse geocode otherwise. Nothing is fetched when there is no pick or no
                // coordinate.
                if (NetworkStateUtil.isNetWorkOK()) {
                    networkErrorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    if (selectedPoi != null && selectedPoi.getLatLng() != null) {
                        if (selectedPoi.getCode() == 1) {
                            loadPoiDetail(selectedPoi.getPoiId());
                        } else {
                            reverseGeocode(selectedPoi.getLatLng().latitude, selectedPoi.getLatLng().longitude);
                        }
                    }
                } else {
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showShort(getActivity().getResources().getString(R.string.no_network_tips));
                }
                break;
            case R.id.favorite_layout:
                // 防止重复点击
                long now = System.currentTimeMillis();
                // Example: lastClickTime starts at 0, so the first tap always passes; taps at 5000
                // ms and 5600 ms accept only the first, since 600 is not over 1000.
                if (now - lastClickTime > 1000) {
                    lastClickTime = now;
                    if(pageFrom == 0) {
                        if (selectedPoi != null) {
                            toggleFavorite(selectedPoi);
                        }
                    }else if(pageFrom == 1) {
                        LocationUtils.getInstance().sendCommonAddress(selectedPoi, "USER_SET_HOME");
                    }else if(pageFrom == 2) {
                        LocationUtils.getInstance().sendCommonAddress(selectedPoi, "USER_SET_OFFICE");
                    }
                }
                break;
            case R.id.locate_layout:
                // Marks the next long press or POI tap to be ignored, because a tap on this layout
                // can also reach the map underneath.
                skipNextClick = true;
                break;
            default:
                break;
        }
    }

    private void moveToCurrentLocation() {
        // Without a location fix this does nothing.
        LatLng latlng = LocationManager.getInstance().getLatLng();
        if (latlng == null) return;
        centerMarker.setPosition(latlng);
        showInfoLayout();
        reverseGeocode(latlng.latitude, latlng.longitude);
        if (map != null) {
            float zoom = map.getCameraPosition().zoom;
            // Zoomed far out, below 12, the camera jumps to 16; otherwise the zoom is kept.
            // Example: zoom 10 becomes 16, zoom 14 stays 14.
            if (zoom < 12.0) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoom));
            }
        }
        // Filled right away from the last location; the reverse-geocode result started above later
        // replaces it and sets the dropped-pin title.
        selectedPoi = LocationManager.getInstance().fromCurrentLocation("",0);
        // When the name repeats the address, the generic current-location title is shown instead.
        if(!TextUtils.equals(selectedPoi.getName(), selectedPoi.getAddr())) {
            titleText.setText(selectedPoi.getName());
        }else {
            titleText.setText(getResources().getString(R.string.current_location));
        }
        addressText.setText(selectedPoi.getAddr());
    }

}

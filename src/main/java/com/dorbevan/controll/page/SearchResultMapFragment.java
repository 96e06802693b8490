/*
 * Shows a list of search results as markers on an AMap map. Two or more results are shown in a
 * swipeable page strip; a single result is shown in a detail panel. onViewCreated reads the bundle
 * and binds views, and onResume loads the markers once, selects the requested index and adds a
 * hidden center pin. Marker taps, map taps, long presses and map POI taps switch which marker is
 * visible and which panel shows, and the last two fill the panel by reverse geocoding or by id
 * lookup. currentPoi and currentPoiItem hold the place the bottom buttons act on, and pageFrom
 * chooses between toggling a favorite and sending the place as home or office.
 */
package com.dorbevan.controll.page;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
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
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.controll.bean.PoiBean;
import com.dorbevan.controll.bean.PoiPageAdapter;
import com.dorbevan.controll.c.icon.IconResolver;
import com.dorbevan.controll.c.search.PoiIdSearcher;
import com.dorbevan.controll.server.internet.FavoriteListGetRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.controll.view.RecyclableViewPager;
import com.dorbevan.stack.MapNodeFragment;
import com.dorbevan.stack.NodeFragmentBundle;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultMapFragment extends MapNodeFragment implements AMap.OnMarkerClickListener, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    /**
     * centerMarker is the free pin moved to long-pressed or tapped map POI points. previousMarker
     * is the plain result marker hidden while selectedMarker, its enlarged copy, is drawn in its
     * place.
     */
    private Marker centerMarker, previousMarker, selectedMarker;
    private ImageView refreshIcon, favoriteIcon;
    private TextView favoriteText, refreshText;
    TextView poiNameText, poiAddressText, poiLocationText, titleView;
    private RelativeLayout addFavoriteLayout, networkErrorLayout, emptyStateLayout;
    RelativeLayout favoriteButton;
    private NodeFragmentBundle fragmentBundle;
    /**
     * Index into poiItems that onResume selects and zooms to.
     */
    private int searchIndex;
    /**
     * Index currently drawn by selectedMarker; -1 means none has been drawn yet.
     */
    private int currentIndex = -1;
    private MainActivity.ToolbarController toolbarController;
    /**
     * Results taken from the bundle key "search_result"; each result marker stores its index in
     * this list.
     */
    List<PoiItem> poiItems;
    RecyclableViewPager poiPager;
    PoiPageAdapter pageAdapter;
    /**
     * currentPoi is what the favorite and retry actions read; currentPoiItem is what the get-here
     * action navigates to. Both are replaced by marker taps and reverse-geocode results.
     */
    MapPoi currentPoi;
    PoiItem currentPoiItem;
    /**
     * 0 keeps the favorite toggle, 1 turns the button into set-home, 2 into set-office.
     */
    int pageFrom;
    private LinearLayout poiPanelLayout, poiActionLayout, loadingLayout;
    private LatLng markerPosition;
    /**
     * Time of the last accepted favorite tap, used for the 1000 ms debounce in onClick.
     */
    long lastClickTime = 0;
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment framework.
        return inflater.inflate(R.layout.fragment_search_result, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentBundle = getBundle();
        searchIndex = fragmentBundle.getInt("search_index");
        // Missing "page_from" falls back to 0, the favorite mode.
        pageFrom = fragmentBundle.getInt("page_from", 0);
        // Order matters: bindViews runs initToolbar, which sets toolbarController and titleView;
        // setClickListeners needs both, and initPager needs favoriteIcon and favoriteText.
        bindViews(view);
        setClickListeners();
        initPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupMap only works while aMap is null, so markers are added once, but the selection and
        // the center marker are applied again on every resume.
        setupMap(fragmentBundle);
        // An empty result list leaves the map bare and shows no panel.
        if (!poiItems.isEmpty()) {
            showResult(searchIndex);
            highlightMarker(searchIndex);
        }
        initMapUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the results and clears the map, then lets the controller re-add its own marker.
        poiItems.clear();
        clearMapState();
    }

    /**
     * 初始化地图
     *
     * @param bundle
     */
    private void setupMap(NodeFragmentBundle bundle) {
        if (aMap == null) {
            aMap = getMap();
            bindMarkerListener();
            loadSearchResults(bundle);
        }
    }

    /**
     * 初始化地图UI
     */
    private void initMapUi() {
        // Anchor (0.5, 1) puts the bottom center of the icon on the coordinate, so the tip of the
        // pin marks the point. The same anchor is used for every marker here.
        centerMarker = aMap.addMarker(new MarkerOptions()
                .visible(false)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), IconResolver.getIconRes(10, false))))
                .anchor(0.5f, 1));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * 初始化poi列表页
     */
    private void initPager() {
        // Modes 1 and 2 relabel the favorite button once here; mode 0 keeps the layout default and
        // later swaps the icon through updateFavoriteIcon.
        if (pageFrom == 1) {
            favoriteIcon.setBackground(getResources().getDrawable(R.drawable.ic_tosethomep2l));
            favoriteText.setText(getString(R.string.sethome));
        } else if (pageFrom == 2) {
            favoriteIcon.setBackground(getResources().getDrawable(R.drawable.ic_tosetofficep2l));
            favoriteText.setText(getString(R.string.setoffice));
        }
        // Blocking descendant focus keeps the pages' child views from taking focus from the pager.
        poiPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        poiPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.poi_pager_margin));
        poiPager.setOnPageChangeListener(new PoiPageChangeListener(this));
    }

    /**
     * 绑定点击事件
     */
    private void setClickListeners() {
        toolbarController.toolbar.setNavigationOnClickListener(new SearchResultMapClickListener(this));
        // addFavoriteLayout is the ll_get_here view, so its click reaches the navigate case in
        // onClick, not the favorite case.
        addFavoriteLayout.setOnClickListener(this);
        networkErrorLayout.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        titleView.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
    }

    /**
     * 绑定地图监听事件
     */
    private void bindMapListeners() {
        pageAdapter.setOnMapActionListener(new PoiMapActionListener(this));
    }

    /**
     * 绑定maker点击事件
     */
    private void bindMarkerListener() {
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * 初始化title
     */
    private void initToolbar() {
        // getWidget is cast to the activity's toolbar controller; titleView comes from it, not
        // from this fragment's layout.
        toolbarController = (MainActivity.ToolbarController) getWidget();
        toolbarController.setNavigationIcon(getResources().getDrawable(R.drawable.new_selector_back));
        titleView = toolbarController.getSearchResultView();
        toolbarController.setTitleVisible(false);
        toolbarController.setDrawerLocked(true);
        toolbarController.setSearchToolbarVisible(true);
    }

    /**
     * 切换到列表模式
     */
    public void showPagerMode() {
        // Hides the single-result panel and its actions and shows the pager; the free pin is
        // hidden so no stray location stays marked.
        poiPanelLayout.setVisibility(View.GONE);
        poiActionLayout.setVisibility(View.GONE);
        poiPager.setVisibility(View.VISIBLE);
        centerMarker.setVisible(false);
    }

    /**
     * Called when a reverse-geocode result arrives: it hides the empty state, then shows the
     * loading layout if the network is up, otherwise the error page.
     */
    public void updateNetworkView() {
        emptyStateLayout.setVisibility(View.GONE);
        if (NetworkStateUtil.isNetWorkOK()) {
            loadingLayout.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown while a long press or POI tap waits for its lookup result.
     */
    public void showEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the title reopens search with the current title as keyword: mode 0 opens
            // DefaultFragment, other modes first leave this page, then open SearchInputFragment.
            case R.id.tv_search_result_list:
                NodeFragmentBundle bundle1 = getBundle();
                bundle1.putString("search_keyword", titleView.getText().toString().trim());
                if (pageFrom == 0) {
                    ChatManager.openFragment(DefaultFragment.class, bundle1);
                } else {
                    goBack();
                    ChatManager.openFragment(SearchInputFragment.class, bundle1);
                }
                break;
            case R.id.iv_error_page_refresh:
            case R.id.tv_error_page_refresh:
                // Retry repeats the last lookup: a point with code 1 is fetched again by POI id,
                // any other code by reverse geocoding its coordinates. A point without LatLng only
                // switches to the loading view.
                if (NetworkStateUtil.isNetWorkOK()) {
                    networkErrorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    if (currentPoi.getLatLng() != null) {
                        if (currentPoi.getCode() == 1) {
                            loadPoiDetail(currentPoi.getPoiId());
                        } else {
                            reverseGeocode(currentPoi.getLatLng().latitude, currentPoi.getLatLng().longitude);
                        }
                    }
                } else {
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showShort(getActivity().getResources().getString(R.string.net_work_error));
                }
                break;
            case R.id.ll_get_here:
                navigateToPoi(currentPoiItem);
                break;
            case R.id.iv_add_favorite_bg:
                // Debounce: a tap at 5000 ms after one accepted at 4200 ms gives 800, which is not
                // above 1000, so it is ignored. A tap at 5300 ms gives 1100 and is accepted.
                long currentClickTime = System.currentTimeMillis();
                if (currentClickTime - lastClickTime > 1000) {
                    lastClickTime = currentClickTime;
                    if (pageFrom == 0) {
                        if (currentPoi != null) {
                            // The unique id decides the toggle: if a stored favorite has it, the
                            // favorite is deleted on the server using that record's type as the
                            // id; otherwise currentPoi is added.
                            String uniqueId = PoiFavoriteHelper.getInstance(getActivity()).buildUniqueId(currentPoi);
                            if (PoiFavoriteHelper.getInstance(getActivity()).countByUniqueId(uniqueId) > 0) {
                                deleteFavorite(PoiFavoriteHelper.getInstance(getActivity()).findByUniqueId(uniqueId).getType());
                            } else {
                                addFavorite(currentPoi);
                            }
                        }
                    } else if (pageFrom == 1) {
                        // Home and office modes send currentPoi with a command string and do not
                        // touch the favorite store.
                        LocationUtils.getInstance().sendCommonAddress(currentPoi, "USER_SET_HOME");
                    } else if (pageFrom == 2) {
                        LocationUtils.getInstance().sendCommonAddress(currentPoi, "USER_SET_OFFICE");
                    }
                }
                break;
        }
    }

    /**
     * 加载搜索结果
     *
     * @param bundle
     */
    private void loadSearchResults(NodeFragmentBundle bundle) {
        // A missing list throws; an empty list returns before the map is cleared.
        poiItems = (List<PoiItem>) bundle.getObject("search_result");
        if (poiItems == null) {
            throw new RuntimeException("the data is empty");
        } else if (poiItems.size() == 0) {
            return;
        }
        // Clears the map before adding markers, so reloading does not stack duplicate markers.
        clearMapState();
        if (poiItems.size() < 2) {
            // With one result, currentPoiItem is prepared at once so get-here works without a
            // marker tap.
            currentPoiItem = new PoiItem(poiItems.get(0).getPoiId(), poiItems.get(0).getLatLonPoint(), poiItems.get(0).getTitle(), poiItems.get(0).getSnippet());
        }
        double maxLat = Double.MIN_VALUE, maxLng = Double.MIN_VALUE, minLat = Double.MAX_VALUE, minLng = Double.MAX_VALUE;
        for (int i = 0; i < poiItems.size(); i++) {
            if (poiItems.get(i).getLatLonPoint().getLatitude() > maxLat) {
                maxLat = poiItems.get(i).getLatLonPoint().getLatitude();
            }
            if (poiItems.get(i).getLatLonPoint().getLatitude() < minLat) {
                minLat = poiItems.get(i).getLatLonPoint().getLatitude();
            }
            if (poiItems.get(i).getLatLonPoint().getLongitude() > maxLng) {
                maxLng = poiItems.get(i).getLatLonPoint().getLongitude();
            }
            if (poiItems.get(i).getLatLonPoint().getLongitude() < minLng) {
                minLng = poiItems.get(i).getLatLonPoint().getLongitude();
            }
            // Each result gets a small icon chosen by its index, placed at its coordinates.
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), IconResolver.getIconRes(i, false))))
                    .anchor(0.5f, 1)
                    .position(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude())));
            // Storing the index lets onMarkerClick map a tap back to its result; markers without
            // an object, such as the center pin, fall through to return false there.
            marker.setObject(i);
        }
    }

    /**
     * Draws the enlarged icon for the entry at index over the map and zooms the camera to it at
     * level 16. If that index is already highlighted it only shows the selected marker again;
     * currentIndex starts at -1 so the first call always draws. Only one selected marker exists at a time, because the old one
     * is destroyed before a new one is added.
     */
    final void highlightMarker(int index) {
        if (currentIndex == index) {
            if (selectedMarker != null) {
                selectedMarker.setVisible(true);
            }
            return;
        }
        if (selectedMarker != null) {
            // Removing the old enlarged marker keeps only one at a time.
            selectedMarker.destroy();
        }
        // The plain marker hidden by the last tap is shown again, since the enlarged copy no
        // longer covers it.
        if (previousMarker != null) {
            previousMarker.setVisible(true);
        }
        // index must be a valid position in poiItems.
        markerPosition = new LatLng(poiItems.get(index).getLatLonPoint().getLatitude(), poiItems.get(index).getLatLonPoint().getLongitude());
        selectedMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), IconResolver.getIconRes(index, true))))
                .anchor(0.5f, 1)
                .position(markerPosition));
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(markerPosition, 16);
        aMap.animateCamera(cameraUpdate);
        currentIndex = index;
    }

    /**
     * 当列表大于1时，根据intent的参数跳转到相应的位置
     *
     * @param position
     */
    void showResult(int position) {
        if (poiItems == null) {
            throw new RuntimeException("the data is empty");
        } else {
            try {
                // Single result: the panel is always filled from item 0, while the title reads the
                // item at position.
                if (poiItems.size() < 2) {
                    poiNameText.setText(poiItems.get(0).getTitle());
                    poiAddressText.setText(poiItems.get(0).getSnippet());
                    DistanceTextHelper.showDistance(getActivity(), poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude(), poiLocationText);
                    if (pageFrom == 0) {
                        // In favorite mode the icon reflects whether a favorite is stored under
                        // this result's POI id.
                        updateFavoriteIcon(PoiFavoriteHelper.getInstance(getActivity()).countByUniqueId(poiItems.get(0).getPoiId()));
                    }
                    poiPanelLayout.setVisibility(View.VISIBLE);
                    poiActionLayout.setVisibility(View.VISIBLE);
                    poiPager.setVisibility(View.GONE);
                    // currentPoi is rebuilt so the favorite and retry actions act on this result.
                    currentPoi = new MapPoi();
                    currentPoi.setLatLng(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()));
                    currentPoi.setName(poiItems.get(0).getTitle());
                    currentPoi.setAddr(poiItems.get(0).getSnippet());
                    currentPoi.setPoiId(poiItems.get(0).getPoiId());
                    titleView.setText(poiItems.get(position).getTitle());
                } else {
                    poiPager.setVisibility(View.VISIBLE);
                    poiPanelLayout.setVisibility(View.GONE);
                    // A new adapter is built on each call, for example on each resume, and the
                    // pager jumps to position. bindMapListeners runs after this line because it
                    // attaches its listener to pageAdapter.
                    pageAdapter = new PoiPageAdapter(poiItems, getActivity(), pageFrom);
                    poiPager.setAdapter(pageAdapter);
                    poiPager.setCurrentItem(position);
                    pageAdapter.notifyDataSetChanged();
                    titleView.setText(poiItems.get(position).getTitle());
                    bindMapListeners();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 清除地图
     */
    private void clearMapState() {
        // Removes all overlays, then asks the controller to add its marker back so it survives the
        // clear.
        aMap.clear(true);
        getController().addMarker();
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void bindViews(View view) {
        initToolbar();
        poiPager = (RecyclableViewPager) view.findViewById(R.id.vp_search_result);
        poiPager.setUseRecycler(false);
        poiPanelLayout = (LinearLayout) view.findViewById(R.id.rl_poi_panel);
        poiNameText = (TextView) view.findViewById(R.id.tv_poi_name);
        poiAddressText = (TextView) view.findViewById(R.id.tv_poi_address);
        poiLocationText = (TextView) view.findViewById(R.id.tv_poi_location);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_error_page);
        refreshIcon = (ImageView) view.findViewById(R.id.iv_error_page_refresh);
        refreshText = (TextView) view.findViewById(R.id.tv_error_page_refresh);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_layout);
        emptyStateLayout = (RelativeLayout) view.findViewById(R.id.rl_empty_state);
        poiActionLayout = (LinearLayout) view.findViewById(R.id.ll_poi_bottom_panel);
        addFavoriteLayout = (RelativeLayout) view.findViewById(R.id.ll_get_here);
        favoriteIcon = (ImageView) view.findViewById(R.id.iv_add_favorite);
        favoriteButton = (RelativeLayout) view.findViewById(R.id.iv_add_favorite_bg);
        favoriteText = (TextView) view.findViewById(R.id.tv_add_favorite);
    }

    public void loadPoiDetail(String id) {
        // The lookup result is delivered to PoiSelectListener, which gets this fragment.
        PoiIdSearcher.searchPoiById(id, new PoiSelectListener(this));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    public void reverseGeocode(double lat, double lon) {
        // Reverse geocodes within a 100 m radius, with the point given in AMap's own "autonavi"
        // coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lon), 100, "autonavi");
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        // The reply arrives in onRegeocodeSearched through the listener set on this search object.
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 点击搜索结果的marker
     *
     * @param marker
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // With several results, any marker tap first returns to the pager view.
        if (poiItems.size() > 1) {
            showPagerMode();
        }
        if (centerMarker != null) {
            centerMarker.setVisible(false);
        }
        if (marker != null && marker.getObject() != null) {
            // Index stored by loadSearchResults when the marker was added.
            final int position = (Integer) marker.getObject();
            if (poiItems.size() > 1) {
                // The tapped plain marker is hidden and its enlarged copy drawn, and the pager
                // moves to the same page. previousMarker is kept so the next highlight or long
                // press can show it again.
                marker.setVisible(false);
                highlightMarker(position);
                poiPanelLayout.setVisibility(View.GONE);
                poiPager.setCurrentItem(position);
                pageAdapter.notifyDataSetChanged();
                previousMarker = marker;
            } else {
                // currentPoiItem and currentPoi are rebuilt from item 0 because a long press or
                // POI tap may have replaced them with another place.
                currentPoiItem = new PoiItem(poiItems.get(0).getPoiId(), poiItems.get(0).getLatLonPoint(), poiItems.get(0).getTitle(), poiItems.get(0).getSnippet());
                currentPoi = new MapPoi();
                currentPoi.setLatLng(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()));
                currentPoi.setName(poiItems.get(0).getTitle());
                currentPoi.setAddr(poiItems.get(0).getSnippet());
                currentPoi.setPoiId(poiItems.get(0).getPoiId());

                poiNameText.setText(poiItems.get(0).getTitle());
                poiAddressText.setText(poiItems.get(0).getSnippet());
                DistanceTextHelper.showDistance(getActivity(), poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude(), poiLocationText);
                if (pageFrom == 0) {
                    updateFavoriteIcon(PoiFavoriteHelper.getInstance(getActivity()).countByUniqueId(poiItems.get(0).getPoiId()));
                }
                poiPanelLayout.setVisibility(View.VISIBLE);
                poiActionLayout.setVisibility(View.VISIBLE);
                highlightMarker(position);
                marker.setVisible(false);
                previousMarker = marker;
            }
            // Returning true consumes the tap.
            return true;
        }
        return false;
    }

    /**
     * 长按反地址编码
     *
     * @param latLng
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        // The search selection is hidden and the plain marker restored, and the free pin moves to
        // the pressed point; the panel is filled when the reverse-geocode result arrives.
        if (selectedMarker != null) {
            selectedMarker.setVisible(false);
        }
        if (previousMarker != null) {
            previousMarker.setVisible(true);
        }
        if (centerMarker != null) {
            centerMarker.setVisible(true);
            centerMarker.setPosition(latLng);
        }
        showEmptyState();
        reverseGeocode(latLng.latitude, latLng.longitude);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // With several results, a map tap restores the enlarged marker over its hidden plain copy
        // and returns to the pager. With one result it does nothing.
        if (selectedMarker != null && poiItems.size() > 1) {
            selectedMarker.setVisible(true);
            if (previousMarker != null) {
                previousMarker.setVisible(false);
            }
        }
        if (poiItems.size() > 1) {
            showPagerMode();
        }
    }

    /**
     * 点击其它区域的poi
     *
     * @param poi
     */
    @Override
    public void onPOIClick(Poi poi) {
        // Same marker handling as a long press, but the place is fetched by POI id, and its name
        // and distance are shown before the lookup returns.
        if (previousMarker != null) {
            previousMarker.setVisible(true);
        }
        if (selectedMarker != null) {
            selectedMarker.setVisible(false);
        }
        poiNameText.setText(poi.getName());
        if (centerMarker != null) {
            centerMarker.setVisible(true);
            centerMarker.setPosition(poi.getCoordinate());
        }
        DistanceTextHelper.showDistance(getActivity(), poi.getCoordinate().latitude, poi.getCoordinate().longitude, poiLocationText);
        showEmptyState();
        loadPoiDetail(poi.getPoiId());
        poiPanelLayout.setVisibility(View.VISIBLE);
        poiActionLayout.setVisibility(View.VISIBLE);
        poiPager.setVisibility(View.GONE);
    }




    /**
     * 高德逆地理编码结果
     * OnGeocodeSearchListener
     *
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        updateNetworkView();
        // The panel is filled only when the result is non-null and the status equals the
        // configured integer resource. Otherwise only the network view is updated.
        if (regeocodeResult != null && i == getActivity().getResources().getInteger(R.integer.poi_search_net_error_code)) {
            // The place has an empty POI id; the street name serves as title and area name, and
            // the formatted address as snippet.
            currentPoiItem = new PoiItem("", new LatLonPoint(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude()),
                    regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet(), regeocodeResult.getRegeocodeAddress().getFormatAddress());
            currentPoiItem.setAdName(regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet());
            poiNameText.setText(R.string.default_unknown_address);
            poiAddressText.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress().toString());
            DistanceTextHelper.showDistance(getActivity(), regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude(), poiLocationText);
            poiPanelLayout.setVisibility(View.VISIBLE);
            poiActionLayout.setVisibility(View.VISIBLE);
            poiPager.setVisibility(View.GONE);
            currentPoi = new MapPoi();
            currentPoi.setLatLng(new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude()));
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            currentPoi.setName(address.getFormatAddress());
            currentPoi.setAddr(address.getFormatAddress());
            currentPoi.setPoiId("");
            if (pageFrom == 0) {
                // Places without a POI id are keyed as name.lat.lon, for example "A" at lat 1 and
                // lon 2 gives "A.", then formatDouble(1), ".", formatDouble(2). That is the key
                // checked for favorite status.
                updateFavoriteIcon(PoiFavoriteHelper.getInstance(getActivity()).countByUniqueId(currentPoi.getName() + "." + CommonUtils.formatDouble(currentPoi.getLatLng().latitude) + "." + CommonUtils.formatDouble(currentPoi.getLatLng().longitude)));
            }
        }
    }

    /**
     * 更新当前选中的poi收藏状态
     *
     * @param count
     */
    void updateFavoriteIcon(int count) {
        // Any count above zero means the place is stored, so the button offers to cancel; zero
        // offers to add.
        if (count > 0) {
            favoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel_favorite_map_small));
            favoriteText.setText(getResources().getString(R.string.cancel_search));
        } else {
            favoriteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_favorite_map));
            favoriteText.setText(getResources().getString(R.string.add_favorite));
        }
    }

    void deleteFavorite(int recordId) {
        // Deletes on the server by a one-element id array, tagged with the current user's plate
        // and owner. The handler receives the id so it can update state when the reply arrives.
        VehicleRecord record = UserInfoHelper.getInstance(getActivity()).getUserInfo();
        JSONArray ids = new JSONArray();
        ids.put(recordId);
        // The loading dialog is shown before sending; closing it is left to the response handler.
        loadingDialog.show(getActivity());
        HttpTrigger.send(new FavoriteListGetRequest(ids, record.getPlate(), record.getOwner(), "delete"), new SearchResultResponseHandler(this, recordId));
    }

    void addFavorite(MapPoi poi) {
        VehicleRecord record = UserInfoHelper.getInstance(getActivity()).getUserInfo();
        // A JSONException only logs, and the request is still sent with the fields put so far. The
        // unique id is built the same way as in onClick, so a later toggle finds this entry.
        JSONObject favorite = new JSONObject();
        try {
            favorite.put("address", poi.getAddr());
            favorite.put("name", poi.getName());
            favorite.put("uid", poi.getPoiId());
            favorite.put("uniqueid", PoiFavoriteHelper.getInstance(getActivity()).buildUniqueId(poi));
            favorite.put("lat", poi.getLatLng().latitude);
            favorite.put("lon", poi.getLatLng().longitude);
            favorite.put("timesTamp", CommonUtils.nowSeconds(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.show(getActivity());
        HttpTrigger.send(new FavoriteListGetRequest(favorite, record.getPlate(), record.getOwner(), "add"), new SearchStatusResponseHandler(this));
    }

    public void navigateToPoi(PoiItem poiItem) {
        // A null item, the case before anything has set currentPoiItem, returns without sending.
        if (poiItem == null) {
            return;
        }
        // The item is converted to a PoiBean and sent as the navigation target.
        PoiBean poi = LocationUtils.getInstance().toPoiBean(poiItem);
        LocationUtils.getInstance().sendPoi(getActivity(), poi, true);
    }
}

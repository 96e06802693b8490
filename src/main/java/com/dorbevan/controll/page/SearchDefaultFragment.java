/*
 * Runs the default search page: a search box managed by SearchView, shortcut rows for nearby
 * searches, and a ViewPager with history and favorite tabs. onCreateView inflates and binds the
 * views with ButterKnife. onViewCreated then sets up the toolbar, the search box, the tabs and the
 * search listener, in that order. Clicks lead to a keyword search, the map page or a nearby
 * search. A search_keyword in the node bundle switches the page to history-only display.
 * updateRunnable is posted to the pager on resume and on resource release, and removed in
 * onDestroyView.
 */
package com.dorbevan.controll.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.KeyboardUtil;
import com.dorbevan.common.PoiSearchManager;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.bean.TabViewPagerAdapter;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.controll.view.AutoCompleteEdit;
import com.dorbevan.controll.view.SearchView;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索提示頁面，支持分頁滑動
 */
public class SearchDefaultFragment extends WidgetNodeFragment
        implements View.OnClickListener {
    private static final String TAG = "SearchDefaultFragment";

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.rl_ol_station)
    RelativeLayout rlOilStation;
    @BindView(R.id.rl_parking_lot)
    RelativeLayout rlParkingLot;
    @BindView(R.id.rl_food)
    RelativeLayout rlFood;
    @BindView(R.id.rl_service)
    RelativeLayout rlService;
    @BindView(R.id.ll_nearby)
    LinearLayout llNearby;
    @BindView(R.id.ll_search_history_container)
    LinearLayout llSearchHistoryContainer;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll_content_slide)
    LinearLayout llContentSlide;
    @BindView(R.id.et_search_location)
    AutoCompleteEdit etSearchLocation;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.divider_line)
    View dividerLine;
    /**
     * A single shared instance, so removeCallbacks in onDestroyView can match and cancel any
     * pending post of it.
     */
    private final Runnable updateRunnable = new ViewPagerRefreshRunnable(this);

    /**
     * Empties the search box and gives SearchView the button and the three panels it switches
     * between; the fourth content slot stays null on this page.
     */
    private void setupSearchView() {
        // 清空搜索框
        etSearchLocation.setText("");
        // 设置搜索按钮
        searchView.setSearchButton(btnSearch);
        // 搜索框关联模块
        searchView.setContentViews(llContentSlide, llSearchHistoryContainer, llNearby, null);
        // 设置城市
        String city = LocationManager.getInstance().getCity();
        // A null or empty city from LocationManager is not passed on, so SearchView's city is left
        // as it was.
        if (!TextUtils.isEmpty(city)) {
            searchView.setCity(city);
        }
        // Runs after the text is cleared, so the cursor lands at position 0 of the empty box.
        clearSearchFocus();
    }

    private void setSearchListener() {
        searchView.setPosSearchViewEventListener(new SearchDefaultListener(this));
    }

    /**
     * Tab order follows the list: history is page 0 and favorites is page 1. The pages are managed
     * by the activity's support FragmentManager.
     */
    private void setupTabs() {
        List<Fragment> fragmentList = new ArrayList<>();

        HistoryPageFragment historyPageFragment = new HistoryPageFragment();
        FavoritePageFragment favoritePageFragment = new FavoritePageFragment();

        fragmentList.add(historyPageFragment);
        fragmentList.add(favoritePageFragment);
        mViewPager.setAdapter(new TabViewPagerAdapter(getActivity().getSupportFragmentManager(),
                getActivity(), fragmentList));

        // Called after setAdapter so that TabLayout can build its tabs from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupActionBar() {
        // The cast requires getWidget() to return a MainActivity.ToolbarController; any other
        // widget throws ClassCastException here.
        MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController) getWidget();
        toolbarController.setTitle(getResources().getString(R.string.search_default_title));
        toolbarController.setRightTextVisible(false);
        toolbarController.setTitleVisible(true);
        toolbarController.setSearchToolbarVisible(false);
        // This page leaves the drawer unlocked and shows the menu icon rather than a back arrow.
        toolbarController.setDrawerLocked(false);
        toolbarController.setNavigationIcon(getResources().getDrawable(R.drawable.ic_toolbar_menu));
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The toolbar is reapplied on every show, not only when the view is first created.
        setupActionBar();
    }

    private void scheduleUpdate() {
        // onDestroyView sets mViewPager to null, so a call after that point posts nothing.
        if (mViewPager != null) {
            mViewPager.post(updateRunnable);
        }
    }

    private void clearSearchFocus() {
        Editable editable = etSearchLocation.getText();
        // Places the cursor after the last character; for example, index 5 for a five-letter
        // keyword.
        Selection.setSelection(editable, editable.length());
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    /**
     * Trims the text, clears the box and hides the keyboard before checking the keyword, so
     * rejected input is wiped too. Input of only spaces trims to empty and just shows the
     * empty-keyword toast. A real keyword is logged to analytics and searched, and
     * SearchResultCallback receives the keyword.
     */
    private void doSearch() {
        String keyword = etSearchLocation.getText().toString().trim();
        etSearchLocation.setText("");
        KeyboardUtil.hideSoftInput(getActivity(), searchView);
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.postShortToastRes(R.string.search_keyword_empty);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("keyword", keyword);
            AnalyticsTracker.onEventWithParams("FragmentDefaultSearch",
                    "Search", params);
            PoiSearchManager mPoiSearchManager = PoiSearchManager.getInstance();
            mPoiSearchManager.searchPoiWithCallback(getActivity(), keyword, 0,
                    new SearchResultCallback(this, keyword));

        }
    }

    /**
     * Fills the box with the keyword, shows only the history container and hides the slide and
     * nearby panels, then focuses the box.
     */
    private void showHistory(String keyword) {
        etSearchLocation.setText(keyword);
        etSearchLocation.setSelection(keyword.length());
        llSearchHistoryContainer.setVisibility(View.VISIBLE);
        llContentSlide.setVisibility(View.GONE);
        llNearby.setVisibility(View.GONE);
        searchView.setOnlyHistory(true);
        etSearchLocation.requestFocus();
    }

    @Override
    protected void onBundleReceived(NodeFragmentBundle bundle) {
        super.onBundleReceived(bundle);
        String keyword = bundle.getString("search_keyword");
        AILog.e(TAG, "keyword:" + keyword);
        if (!TextUtils.isEmpty(keyword)) {
            showHistory(keyword);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's layout_ parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_search_default, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupSearchView and setupTabs read fields that ButterKnife filled in onCreateView, so
        // they must run after it.
        setupActionBar();
        // 设置SearchView参数
        setupSearchView();
        setupTabs();
        setSearchListener();
    }

    @Override
    public void onResourceRelease() {
        // Besides resetting the toolbar, this queues updateRunnable on the pager unless the view
        // has already been destroyed.
        super.onResourceRelease();
        setupActionBar();
        scheduleUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleUpdate();
    }

    @Override
    public void onDetach() {
        //设置输入框不抢焦点
        if (searchView != null) {
            searchView.clearFocus();
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Pending posts are removed before mViewPager is nulled; after that, scheduleUpdate's null
        // check stops new posts. unbind then clears the remaining bound fields.
        super.onDestroyView();
        if (mViewPager != null) {
            mViewPager.removeCallbacks(updateRunnable);
            mViewPager = null;
        }
        unbinder.unbind();
    }

    @OnClick({R.id.btn_search, R.id.iv_point, R.id.rl_ol_station, R.id.rl_parking_lot, R.id.rl_food,
            R.id.rl_service, R.id.et_search_location})
    @Override
    public void onClick(View view) {
        // Handles the ids listed in @OnClick; any other id falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_search:
                doSearch();
                break;

            case R.id.iv_point:
                NodeFragmentBundle bundle = new NodeFragmentBundle();
                // A fresh bundle passes page_from 0 to DefaultMapFragment.
                bundle.putInt("page_from", 0);
                ChatManager.openFragment(DefaultMapFragment.class, bundle);
                break;

            case R.id.rl_ol_station:
                String oilStation = getString(R.string.search_keyword_gas_station);
                // The four nearby rows differ only in the string resource used as the keyword;
                // each one passes 0 as the last argument.
                PoiSearchManager.getInstance().searchNearby(oilStation, getActivity(), 0);
                break;

            case R.id.rl_parking_lot:
                String parking = getString(R.string.search_keyword_parking);
                PoiSearchManager.getInstance().searchNearby(parking, getActivity(), 0);
                break;
            case R.id.rl_food:
                String food = getString(R.string.search_keyword_food);
                PoiSearchManager.getInstance().searchNearby(food, getActivity(), 0);
                break;
            case R.id.rl_service:
                String service = getString(R.string.search_keyword_service_area);
                PoiSearchManager.getInstance().searchNearby(service, getActivity(), 0);
                break;

            case R.id.et_search_location:
                // Tapping the search box records an analytics event and changes nothing on the
                // page.
                AnalyticsTracker.onEvent("FragmentDefaultSearch",
                        "SearchText");
                break;
            default:
                break;
        }
    }

    /**
     * Public counterpart of onBundleReceived that reads the fragment's stored bundle instead; a
     * null bundle or an empty keyword is ignored.
     */
    public void applyBundleKeyword() {
        NodeFragmentBundle bundle = getBundle();
        if (bundle != null) {
            String keyword = bundle.getString("search_keyword");
            if (!TextUtils.isEmpty(keyword)) {
                showHistory(keyword);
            }
        }
    }
}

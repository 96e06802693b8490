/*
 * Runs a search input panel: a search box with only the tips panel attached to SearchView, a
 * search button, and a toolbar with a back arrow and locked drawer. onCreateView sets the toolbar,
 * binds the views, hides the point icon and divider, and schedules the keyboard. onViewCreated
 * then reads page_from and configures SearchView and its listener. A non-empty keyword is searched
 * with pageFrom and saved as history. A search_keyword arriving in the node bundle is placed in
 * the box with focus.
 */
package com.dorbevan.controll.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.common.KeyboardUtil;
import com.dorbevan.common.LocationUtils;
import com.dorbevan.common.PoiSearchManager;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.controll.view.AutoCompleteEdit;
import com.dorbevan.controll.view.SearchView;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.PageScrollListener;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索面板
 */
public class SearchInputFragment extends WidgetNodeFragment implements PageScrollListener {

    Unbinder unbinder;
    @BindView(R.id.ll_search_tips)
    LinearLayout llSearchTips;
    @BindView(R.id.et_search_location)
    AutoCompleteEdit etSearchLocation;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.divider_line)
    View dividerLine;
    /**
     * Set from the bundle's page_from, defaulting to 0, and passed as the last argument to
     * searchPoi.
     */
    int pageFrom = 0;

    private void setSearchListener() {
        searchView.setPosSearchViewEventListener(new SearchInputListener(this));
    }

    private void setupActionBar() {
        // getWidget() must be a MainActivity.ToolbarController, or the cast throws.
        MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController) getWidget();

        toolbarController.setTitleVisible(true);
        toolbarController.setTitle(getResources().getString(R.string.search_input_title));
        toolbarController.setSearchToolbarVisible(false);
        toolbarController.setDrawerLocked(true);

        Drawable navIcon = getResources().getDrawable(R.drawable.btn_toolbar_back);
        toolbarController.setNavigationIcon(navIcon);
        // The navigation listener is replaced on every run, so each return to visibility installs
        // a fresh SearchInputClickListener for this page.
        toolbarController.toolbar.setNavigationOnClickListener(new SearchInputClickListener(this));
    }

    /**
     * Must run after ButterKnife.bind, because ivPoint and dividerLine are null before it.
     */
    private void hideTipsViews() {
        ivPoint.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        showKeyboardDelayed();
    }

    /**
     * Follows the same steps as the default page's search: trim, clear the box and hide the
     * keyboard first, and show a toast on an empty keyword. Otherwise it logs analytics, searches
     * with pageFrom and saves the keyword through LocationUtils.
     */
    private void performSearch() {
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

            PoiSearchManager.getInstance().searchPoi(getActivity(), keyword, pageFrom);
            LocationUtils.getInstance().saveHistoryName(keyword, getActivity());
        }
    }

    /**
     * 延时弹出键盘
     */
    private void showKeyboardDelayed() {
        // Posting to the box defers SearchInputFocusTask by 200 ms instead of running it inside
        // onCreateView.
        etSearchLocation.postDelayed(new SearchInputFocusTask(this), 200);
    }

    /**
     * getBundle() must return a bundle here, because page_from is read from it without a null
     * check.
     */
    private void setupSearchViewState() {
        // 设置SearchView基本属性
        pageFrom = getBundle().getInt("page_from", 0);
        // 只显示搜索提示面板
        searchView.setContentViews(null, llSearchTips, null, null);
        searchView.setSearchButton(btnSearch);
        // 设置搜索城市
        String city = LocationManager.getInstance().getCity();
        // A null or empty city is not passed to SearchView.
        if (!TextUtils.isEmpty(city)) {
            searchView.setCity(city);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_input, null);
        // setupActionBar touches only the toolbar, so it can run before the views are bound.
        setupActionBar();
        unbinder = ButterKnife.bind(this, view);
        hideTipsViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置SearchView基本属性
        setupSearchViewState();
        // 设置SearchView事件监听
        setSearchListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onBundleReceived(NodeFragmentBundle bundle) {
        super.onBundleReceived(bundle);
        // Reads search_keyword from getBundle() rather than from the bundle argument; a null or
        // empty keyword leaves the box unchanged.
        String keyword = getBundle().getString("search_keyword");
        if (!TextUtils.isEmpty(keyword)) {
            etSearchLocation.setText(keyword);
            etSearchLocation.setSelection(keyword.length());
            etSearchLocation.requestFocus();
        }
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        // Reapplies the title, the locked drawer and the back arrow whenever the widget becomes
        // visible again.
        setupActionBar();
    }

    @OnClick({R.id.search_view, R.id.btn_search})
    public void onViewClicked(View view) {
        // Only btn_search triggers an action; clicks on search_view reach default and are ignored.
        switch (view.getId()) {
            case R.id.btn_search:
                // 执行搜索
                performSearch();
                break;

            default:
                break;
        }
    }
}

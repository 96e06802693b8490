/*
 * Shows one page of POI search results in a pull-to-refresh list and pages through them.
 * onViewCreated sets up the toolbar and list, then renders the PoiResult passed in the bundle.
 * Later pages come back through onSearched, and showResult redraws the list from the current
 * poiResult. searchPreviousPage and searchNextPage record the direction in loadingPrevious, and
 * onSearched uses it to pick the slide animation. Item clicks either send the POI as the home or
 * office address or toggle it as a favorite over HTTP, depending on pageFrom.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.CommonUtils;
import com.dorbevan.common.LocationUtils;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.MapPoi;
import com.dorbevan.controll.bean.PoiBean;
import com.dorbevan.controll.bean.SearchResultListAdapter;
import com.dorbevan.controll.bean.SearchResultListBean;
import com.dorbevan.controll.c.callback.PoiResultCallback;
import com.dorbevan.controll.c.search.PoiCategoryCodes;
import com.dorbevan.controll.c.search.PoiSearcher;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.server.internet.FavoriteListGetRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.controll.view.pullToRefresh.PullToRefreshBase;
import com.dorbevan.controll.view.pullToRefresh.PullToRefreshListView;
import com.dorbevan.controll.view.pullToRefresh.internal.LoadingLayout;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultListFragment extends WidgetNodeFragment implements View.OnClickListener, PoiResultCallback {
    // 底部加载显示
    private LoadingLayout footerLoading;
    /**
     * Time of the last accepted item click in milliseconds. It starts at 0, so the first click
     * always passes the one-second check.
     */
    private long lastClickTime = 0;
    // 下拉刷新
    PullToRefreshListView pullToRefreshList;
    private ListView listView;
    SearchResultListAdapter resultAdapter;
    private TextView keywordView;
    /**
     * The page currently shown. Item positions index into its POI list, so it must be replaced
     * together with the adapter contents.
     */
    PoiResult poiResult;
    // 标题栏
    private MainActivity.ToolbarController titleBarController;
    // 从哪一个页面点进来（设置家、设置公司）
    private int pageFrom;
    /**
     * True while a previous-page request is pending. onSearched passes it to showResult to choose
     * the slide-in animation.
     */
    private boolean loadingPrevious;
    // 搜索附近用的中心点
    private LatLng searchCenter;
    // 上一页、下一页用的动画
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    // loading
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

    //================================================================================
    // Initialize
    //================================================================================

    private void initTitleBar() {
        // The activity's widget is cast to the toolbar controller. The navigation icon, search
        // bar, drawer lock and hidden title are all set on it.
        titleBarController = (MainActivity.ToolbarController) getWidget();
        titleBarController.setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_common_arrow_back));
        titleBarController.setSearchToolbarVisible(true);
        titleBarController.setDrawerLocked(true);

        keywordView = titleBarController.getSearchResultView();

        titleBarController.setTitleVisible(false);

        titleBarController.toolbar.setNavigationOnClickListener(new SearchResultClickListener(SearchResultListFragment.this));
    }

    private void initViews(View view) {
        initTitleBar();
        pageFrom = getBundle().getInt("page_from", 0);

        pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh_list);
        // The list's own loading view is removed from its frame, so progress shows only through
        // the header, footer and loading dialog.
        pullToRefreshList.loadingFrame.removeView(pullToRefreshList.loadingView);
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshList.getRefreshableView();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Blocking descendant focus keeps focusable children inside rows from taking focus away
        // from the row itself.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        showFooterLoading();

        // 上一页、下一页动画
        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in_300);
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out_300);
    }

    /**
     * keywordView comes from initTitleBar and pullToRefreshList from initViews, so this method
     * must run after both. showResult(…, true) renders the first page with the slide-in animation.
     */
    private void initFromArguments() {
        NodeFragmentBundle bundle = getBundle();
        poiResult = (PoiResult) bundle.getObject("search_result");
        searchCenter = (LatLng) bundle.getObject("search_center");
        String keywords = bundle.getString("search_keyword");
        keywordView.setText(keywords);
        pullToRefreshList.setFootershowflag(false);
        resultAdapter = new SearchResultListAdapter(getActivity(), pageFrom);
        pullToRefreshList.setOnRefreshListener(new SearchResultRefreshListener(this));
        // 配置结果列表
        showResult(poiResult, true);
    }

    private void bindClickListeners() {
        keywordView.setOnClickListener(this);
    }

    /**
     * Any existing footer is removed before it is added again, so the list never holds it twice.
     * The layout is created only once and reused; it is added as non-selectable.
     */
    private void showFooterLoading() {
        if (footerLoading != null) {
            listView.removeFooterView(footerLoading);
        }
        if (footerLoading == null) {
            footerLoading = pullToRefreshList.createLoadingLayout();
            footerLoading.setVisibility(View.VISIBLE);
        }
        listView.addFooterView(footerLoading, null, false);
    }

    /**
     * currentPage is 1-based. On page 1, only pull-up (next) is allowed and the header is hidden.
     * Later pages show the header, so the user can pull down for the previous page. Example: page
     * 2 of 3 with 10 POIs keeps mode BOTH and shows the footer. Page 3 of 3, or any page with
     * fewer than 10 POIs, is treated as the last: the mode becomes PULL_FROM_START and the footer
     * is hidden. On page 1 of 1 the last-page rule overrides PULL_FROM_END.
     */
    private void updateFooter(final int currentPage, final int pageCount) {
        pullToRefreshList.onRefreshComplete();
        if (footerLoading != null) {
            footerLoading.setVisibility(View.VISIBLE);
        }
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshList.footerLoadingLayout.setRefreshingLabel(getString(R.string.search_footer_hint_loading));

        if (currentPage == 1) {
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            pullToRefreshList.hideHeaderView();
            pullToRefreshList.setNeedRefreshing(false);
            pullToRefreshList.setFooterLabels(getString(R.string.search_list_pull_up_from_bottom), getString(R.string.search_list_pull_up_from_bottom), getString(R.string.search_footer_hint_loading));
            String itemFormat = getString(R.string.search_list_item_head_hint);
            pullToRefreshList.setHeaderLabels(String.format(itemFormat, 1),
                    getString(R.string.search_item_head_hint_pull_down_realse), getString(R.string.search_footer_hint_loading));
        } else {
            pullToRefreshList.showHeaderView();
            pullToRefreshList.setNeedRefreshing(true);
            pullToRefreshList.setFooterLabels(String.format(getString(R.string.search_list_pull_up_hint), currentPage),
                    getString(R.string.search_list_pull_up_realse), getString(R.string.search_footer_hint_loading));
            pullToRefreshList.setHeaderLabels(String.format(getString(R.string.search_list_pull_up_hint), currentPage),
                    getString(R.string.search_item_head_hint_pull_down_realse), getString(R.string.search_footer_hint_loading));
        }
        if (currentPage < pageCount) {
            pullToRefreshList.showFooterView();
        }
        // Reads this.poiResult, which showResult assigns before calling this method.
        if (currentPage >= pageCount || poiResult.getPois().size() < 10) {
            String itemFormat = getString(R.string.search_bottom_pre);
            pullToRefreshList.setHeaderLabels(String.format(itemFormat, currentPage),
                    String.format(itemFormat, currentPage), getString(R.string.search_footer_hint_loading));
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullToRefreshList.hideFooterView();
        }
    }

    //================================================================================
    // Model/Data
    //================================================================================

    private void showResult(PoiResult poiResult, boolean isPreviousPage) {
        // A missing result or query is ignored, and the list keeps the previous page.
        if (poiResult == null || poiResult.getQuery() == null) {
            return;
        }
        this.poiResult = poiResult;
        PoiSearch.Query query = poiResult.getQuery();
        // The query's page number is 0-based, so pageNum 0 is shown as page 1.
        int currentPage = query.getPageNum() + 1;
        int pageCount = poiResult.getPageCount();
        updateFooter(currentPage, pageCount);
        fillResultList();

        // 动画
        listView.startAnimation(isPreviousPage ? slideInAnimation : slideOutAnimation);
    }

    /**
     * Builds one row per POI in the same order as poiResult.getPois(), which handleItemClick
     * relies on when it maps a position back to a PoiItem. Each row's favorite flag comes from a
     * local store lookup by POI id.
     */
    private void fillResultList() {
        List<PoiItem> pois = poiResult.getPois();
        List<SearchResultListBean> pointList = new ArrayList<SearchResultListBean>();

        for (PoiItem poiItem : pois) {
            SearchResultListBean srBean = new SearchResultListBean();
            srBean.name = poiItem.getTitle();
            srBean.longitude = poiItem.getLatLonPoint().getLongitude();
            srBean.latitude = poiItem.getLatLonPoint().getLatitude();
            srBean.address = poiItem.getSnippet();

            String uniqueId = poiItem.getPoiId();
            if (PoiFavoriteHelper.getInstance(getActivity()).countByUniqueId(uniqueId) > 0) {
                srBean.isCollected = true;
            } else {
                srBean.isCollected = false;
            }
            pointList.add(srBean);
        }
        resultAdapter.setList(pointList);
        listView.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
        resultAdapter.setListener(new SearchResultActionListener(this));
    }

    static void access$2200(SearchResultListFragment fragment, int position) {
        fragment.handleItemClick(position);
    }

    /**
     * Clicks within 1000 ms of the last accepted click are dropped. Example: clicks at t, t+500
     * and t+1200 run at t and t+1200 only. A pageFrom of 1 sends the POI as the home address, and
     * 2 sends it as the office address. On 0, the favorite is removed if the POI id is found
     * locally and added otherwise. Any other value does nothing beyond updating lastClickTime.
     */
    void handleItemClick(int position) {
        // 快速点击判断
        Long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            PoiItem poiItem = poiResult.getPois().get(position);
            if (pageFrom == 1) {
                MapPoi mapPoi = LocationUtils.getInstance().toMapPoi(poiItem);
                LocationUtils.getInstance().sendCommonAddress(mapPoi, "USER_SET_HOME");
            } else if (pageFrom == 2) {
                MapPoi mapPoi = LocationUtils.getInstance().toMapPoi(poiItem);
                LocationUtils.getInstance().sendCommonAddress(mapPoi, "USER_SET_OFFICE");
            } else if(pageFrom == 0){
                String uniqueId = poiItem.getPoiId();
                // Favorite state is read from the local store by POI id. If a match exists it is
                // removed by its server id (PoiRecord.type), otherwise it is added.
                if (PoiFavoriteHelper.getInstance(getActivity()).countByUniqueId(uniqueId) > 0) {
                    int favoriteId = PoiFavoriteHelper.getInstance(getActivity()).findByUniqueId(uniqueId).getType();
                    deleteFavorite(favoriteId, position);
                } else {
                    addFavorite(poiItem, position);
                }
            }
        }
    }

    /**
     * The address field joins city, district and snippet. The POI id goes into both uid and
     * uniqueid, and the timestamp is in seconds. If a put throws, the exception is printed and the
     * request is still sent with whatever fields were set.
     */
    private void addFavorite(PoiItem poiItem, final int position) {
        // 获取车牌信息
        VehicleRecord vrd = UserInfoHelper.getInstance(getActivity()).getUserInfo();

        JSONObject pd = new JSONObject();
        try {
            pd.put("address", poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            pd.put("name", poiItem.getTitle());
            pd.put("uid", poiItem.getPoiId());
            pd.put("uniqueid", poiItem.getPoiId());
            pd.put("lat", poiItem.getLatLonPoint().getLatitude());
            pd.put("lon", poiItem.getLatLonPoint().getLongitude());
            pd.put("timesTamp", CommonUtils.nowSeconds(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // add
        loadingDialog.show(getActivity());
        HttpTrigger.send(new FavoriteListGetRequest(pd, vrd.getPlate(), vrd.getOwner(), "add"),
                new SearchResultCollectHandler(this, position));
    }

    private void deleteFavorite(int id, final int position) {
        // 获取车牌信息
        VehicleRecord vrd = UserInfoHelper.getInstance(getActivity()).getUserInfo();

        // Deletion takes a JSON array of favorite ids; here it holds the single id read from the
        // local record.
        JSONArray ja = new JSONArray();
        ja.put(id);

        // delete
        loadingDialog.show(getActivity());
        HttpTrigger.send(new FavoriteListGetRequest(ja, vrd.getPlate(), vrd.getOwner(), "delete"),
                new SearchResultCollectCancelHandler(this, position, id));
    }

    @Override
    public void onSearched(PoiResult poiResult) {
        // Stops the pull-to-refresh spinner before the new page replaces the list.
        if (pullToRefreshList.isRefreshing()) {
            pullToRefreshList.onRefreshComplete();
        }
        showResult(poiResult, loadingPrevious);
    }

    //================================================================================
    // Main interactions
    //================================================================================

    final void openPoiDetail(final int position) {
        PoiItem poiItem = poiResult.getPois().get(position);
        PoiBean poiBean = LocationUtils.getInstance().toPoiBean(poiItem);
        LocationUtils.getInstance().sendPoi(getActivity(), poiBean, true);
    }

    /**
     * The fragment is popped first, then the page origin and the full POI list with the chosen
     * index are handed to LocationUtils.
     */
    final void saveSelectedPoi(final int position) {
        goBack();
        LocationUtils.getInstance().setPageFrom(pageFrom);
        LocationUtils.getInstance().showSearchResults(poiResult.getPois(), position);
    }

    /**
     * Category keywords known to PoiCategoryCodes search near searchCenter; any other keyword
     * searches within the query's city. Example: the current pageNum 1 (page 2) requests pageNum
     * 0. The result arrives through onSearched or onError.
     */
    final void searchPreviousPage() {
        loadingPrevious = true;
        PoiSearch.Query query = poiResult.getQuery();
        if (PoiCategoryCodes.lookupCode(query.getQueryString()) != null) {
            PoiSearcher.searchPoiNearby(query.getQueryString(), query.getCity(),
                    searchCenter, query.getPageNum() - 1, this);
        } else {
            PoiSearcher.searchPoi(query.getQueryString(), query.getCity(),
                    query.getPageNum() - 1, this);
        }
    }

    /**
     * Same branching as searchPreviousPage, but the request goes one page forward. loadingPrevious
     * is false so the new page uses the slide-out animation.
     */
    final void searchNextPage() {
        loadingPrevious = false;
        PoiSearch.Query query = poiResult.getQuery();
        if (PoiCategoryCodes.lookupCode(query.getQueryString()) != null) {
            PoiSearcher.searchPoiNearby(query.getQueryString(), query.getCity(),
                    searchCenter, query.getPageNum() + 1, this);
        } else {
            PoiSearcher.searchPoi(query.getQueryString(), query.getCity(), query.getPageNum() + 1, this);
        }
    }

    //================================================================================
    // Fragment lifecycle
    //================================================================================

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.if_search_result_list, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews sets keywordView and the list, bindClickListeners needs
        // keywordView, and initFromArguments needs both.
        initViews(view);
        bindClickListeners();
        initFromArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is reconfigured each time the fragment comes back to the front, restoring
        // the search bar, drawer lock and navigation listener.
        initTitleBar();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        initTitleBar();
    }

    @Override
    public void onClick(View v) {
        // Clicking the keyword text sends the trimmed keyword back in the bundle for editing. With
        // pageFrom 0 it opens DefaultFragment. Otherwise it pops this page and reopens
        // SearchInputFragment.
        if (v.getId() == R.id.tv_search_result_list) {
            NodeFragmentBundle bundle = getBundle();
            String keywords = keywordView.getText().toString().trim();
            bundle.putString("search_keyword", keywords);
            if (pageFrom == 0) {
                ChatManager.openFragment(DefaultFragment.class, bundle);
            } else {
                goBack();
                ChatManager.openFragment(SearchInputFragment.class, bundle);
            }
        }
    }

    @Override
    public void onError(int errCode) {
        // On a failed page request, only the spinner is stopped; poiResult and the list still show
        // the current page.
        if (pullToRefreshList.isRefreshing()) {
            pullToRefreshList.onRefreshComplete();
        }
    }
}

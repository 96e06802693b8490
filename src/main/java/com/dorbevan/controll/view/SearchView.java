/*
 * Turns keystrokes into a delayed lookup of stored history and, unless the view is history-only,
 * map input tips, then lays the results out as rows in a container the page supplies. Focus
 * changes call expand and collapse, and edits call performSearch, which waits 300 ms;
 * cancelPendingSearch drops that wait and cancels the running TipsSearcher. Results arrive through
 * showHistoryResults, showSearchResults and showTips, which rebuild the rows from the current
 * trimmed text and do nothing while the box is empty. A chosen row sets suppressSearch so that
 * late tips no longer redraw, then reports either a keyword search or a place to the
 * SearchListener.
 */
package com.dorbevan.controll.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.HistoryBean;
import com.dorbevan.controll.bean.PoiBean;
import com.dorbevan.controll.c.search.TipsSearcher;
import com.dorbevan.controll.view.listener.HistoryClickListener;
import com.dorbevan.controll.view.listener.SearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box with history and input tips. It holds the AutoCompleteEdit (R.id.et_search_location)
 * and a clear button (R.id.iv_search_clear); the page hands it the panels to drive with
 * setContentViews. Typing a keyword looks up the stored history (HistoryLoadThread) and, unless the
 * view is history-only, the map's input tips (TipsSearcher); both are merged into rows of the
 * history container. Enter submits (SearchViewKeyListener), a row tap goes to onHistoryClick.
 */
public class SearchView extends LinearLayout implements HistoryClickListener {

    /**
     * Typing pauses this long before a lookup starts, so only the last keyword is searched.
     */
    private static final long SEARCH_DELAY_MS = 300;

    /**
     * Kept for building the row adapter in showRows.
     */
    final Context context;
    /**
     * Null if the layout has no R.id.et_search_location; getTextFromEditSearch then returns an
     * empty string, and every result method returns early.
     */
    AutoCompleteEdit editText;
    View clearView;
    Button submitButton;
    /**
     * Content shown while the box is idle (e.g. the history/favourite tabs); hidden while typing.
     */
    View suggestionsView;
    /**
     * Container that receives the history and tip rows.
     */
    ViewGroup historyContainer;
    View historyHeader;
    /**
     * Shown while the text is empty (e.g. the nearby categories).
     */
    View tipsView;
    View placeholderView;
    SearchListener searchListener;
    HistoryListAdapter historyAdapter;
    /**
     * Holds the delayed pendingSearch; cancelPendingSearch removes it from here.
     */
    final Handler workHandler = new SearchViewHandler(this);
    /**
     * History list that showTips passes on to showSearchResults when tips arrive; it may be null,
     * and the merge then gets null as its history input.
     */
    List<HistoryBean> pendingResults;
    /**
     * Tips of the last lookup, null after each edit until new tips arrive.
     */
    List<PoiBean> tipList;
    /**
     * Set when a row is chosen; while it is true, showTips draws nothing.
     */
    boolean suppressSearch;
    /**
     * True only after showRows has added at least one row; cleared by collapse and by an empty
     * result.
     */
    boolean historyVisible;
    private boolean onlyHistory;
    private String city = "";
    /**
     * Read when the delayed task runs, not when it is posted, so a later performSearch changes
     * what an already-posted task searches.
     */
    private String keyword;
    private TipsSearcher tipsSearcher;
    /**
     * A single instance, so removeCallbacks finds every posting of it.
     */
    private final Runnable pendingSearch = new Runnable() {
        @Override
        public void run() {
            startSearch();
        }
    };

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (AutoCompleteEdit) findViewById(R.id.et_search_location);
        clearView = findViewById(R.id.iv_search_clear);
        if (editText != null) {
            editText.setTextChangeListener(new SearchViewTextWatcher(this));
            editText.setOnKeyListener(new SearchViewKeyListener(this));
            editText.setOnFocusChangeListener(new SearchViewFocusListener(this));
        }
        if (clearView != null) {
            // The clear button starts hidden; its click sets empty text, which reaches the text
            // change listener just as typing does.
            clearView.setVisibility(View.GONE);
            clearView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText("");
                }
            });
        }
    }

    public void setSearchButton(Button button) {
        this.submitButton = button;
    }

    /**
     * The panels this view shows and hides; any may be null.
     */
    public void setContentViews(View suggestions, ViewGroup history, View tips, View placeholder) {
        this.suggestionsView = suggestions;
        this.historyContainer = history;
        this.tipsView = tips;
        this.placeholderView = placeholder;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * History-only views look up stored history and skip the map's input tips.
     */
    public void setOnlyHistory(boolean onlyHistory) {
        this.onlyHistory = onlyHistory;
    }

    public void setPosSearchViewEventListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Trimmed, so a whitespace-only box such as "   " counts as empty everywhere.
     */
    String getTextFromEditSearch() {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    @Override
    public void clearFocus() {
        // Focus is cleared on the edit field first, then on this layout.
        if (editText != null) {
            editText.clearFocus();
        }
        super.clearFocus();
    }

    /**
     * The box gained focus: idle content gives way to the history list.
     */
    void expand() {
        // Idle content hides only when text is already present; focusing an empty box leaves it
        // shown.
        if (suggestionsView != null && !TextUtils.isEmpty(getTextFromEditSearch())) {
            suggestionsView.setVisibility(View.GONE);
        }
        if (searchListener != null) {
            searchListener.onFocus();
        }
    }

    /**
     * The box lost focus or the page was touched: the lookup stops and idle content returns when
     * the box is empty.
     */
    void collapse() {
        // The delayed lookup and the tips request are dropped before the panels change; a
        // HistoryLoadThread already started is not stopped here.
        cancelPendingSearch();
        if (TextUtils.isEmpty(getTextFromEditSearch())) {
            if (suggestionsView != null) {
                suggestionsView.setVisibility(View.VISIBLE);
            }
            if (historyContainer != null) {
                historyContainer.setVisibility(View.GONE);
            }
        }
        // Cleared even when the box is not empty and its rows stay on screen.
        historyVisible = false;
        if (searchListener != null) {
            searchListener.onCancel();
        }
    }

    /**
     * Loads the stored history for display (HistoryLoadThread, type 0).
     */
    void showHistory() {
        if (TextUtils.isEmpty(getTextFromEditSearch())) {
            return;
        }
        // Each call starts a new thread, which cancelPendingSearch does not reach.
        new HistoryLoadThread(this, 0).start();
    }

    /**
     * Starts a lookup for the keyword after a short pause.
     */
    void performSearch(String key) {
        this.keyword = key;
        // Earlier postings are not removed here; each one runs startSearch unless
        // cancelPendingSearch removes it first.
        workHandler.postDelayed(pendingSearch, SEARCH_DELAY_MS);
    }

    void cancelPendingSearch() {
        workHandler.removeCallbacks(pendingSearch);
        // The field is cleared so that the next startSearch creates a fresh searcher.
        if (tipsSearcher != null) {
            tipsSearcher.cancel();
            tipsSearcher = null;
        }
    }

    private void startSearch() {
        // The history lookup always runs; the tips request runs only for views that are not
        // history-only, and is kept in tipsSearcher so that it can be cancelled.
        new HistoryLoadThread(this, 1).start();
        if (!onlyHistory) {
            tipsSearcher = new TipsSearcher();
            tipsSearcher.requestTips(keyword, city, new SearchViewTipCallback(this));
        }
    }

    /**
     * Shows the history rows whose names start with the keyword.
     */
    void showHistoryResults(List<HistoryBean> items) {
        // The text is read again at display time, so results of an older keyword are filtered and
        // highlighted by what the box holds now.
        String key = getTextFromEditSearch();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        showRows(HistoryListAdapter.filterByPrefix(items, key), key);
    }

    /**
     * Shows the matching history first, then the tips of the last lookup.
     */
    void showSearchResults(List<HistoryBean> items) {
        String key = getTextFromEditSearch();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        showRows(HistoryListAdapter.mergeFilteredResults(tipsAsHistory(), items, key), key);
    }

    /**
     * Refreshes the rows with the tips that just arrived, unless a row was chosen meanwhile.
     */
    void showTips() {
        if (suppressSearch) {
            return;
        }
        // Either list alone is enough to redraw; pendingResults may still be null at this point.
        if (pendingResults != null || tipList != null) {
            showSearchResults(pendingResults);
        }
    }

    private List<HistoryBean> tipsAsHistory() {
        List<HistoryBean> tips = new ArrayList<>();
        if (tipList != null) {
            for (PoiBean bean : tipList) {
                // Only tips that are HistoryBean instances become rows and other PoiBeans are
                // dropped; a null tipList gives an empty list.
                if (bean instanceof HistoryBean) {
                    tips.add((HistoryBean) bean);
                }
            }
        }
        return tips;
    }

    private void showRows(List<HistoryBean> rows, String key) {
        if (historyContainer == null) {
            return;
        }
        // Old rows are removed on every call, so rows never pile up between lookups.
        historyContainer.removeAllViews();
        if (rows == null || rows.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
            historyVisible = false;
            return;
        }
        historyAdapter = new HistoryListAdapter(context, rows, this);
        historyAdapter.setKeyword(key);
        historyAdapter.setOnItemClickListener(this);
        // Every row is built and added at once; the container is a plain ViewGroup with no
        // recycling.
        for (int i = 0; i < historyAdapter.getCount(); i++) {
            View row = historyAdapter.getView(i);
            historyContainer.addView(row);
        }
        historyContainer.setVisibility(View.VISIBLE);
        if (suggestionsView != null) {
            suggestionsView.setVisibility(View.GONE);
        }
        historyVisible = true;
    }

    @Override
    public void onItemClick(HistoryBean bean) {
        onHistoryItemSelected(bean);
    }

    /**
     * A chosen row stops pending lookups. A keyword-only entry (lat 0) is searched again; a place
     * goes to the listener's onHistoryClick.
     */
    void onHistoryItemSelected(HistoryBean bean) {
        suppressSearch = true;
        cancelPendingSearch();
        if (searchListener == null) {
            return;
        }
        // Lat compared exactly with 0: lat 0 searches the name, as does any lat with an empty
        // poiid; only a nonzero lat with a poiid goes to onHistoryClick.
        if (bean.getLat() == 0 || TextUtils.isEmpty(bean.getPoiid())) {
            searchListener.onSearch(bean.getName());
        } else {
            searchListener.onHistoryClick(bean);
        }
    }
}

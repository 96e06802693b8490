package com.dorbevan.controll.view.listener;

import com.dorbevan.controll.bean.HistoryBean;

/**
 * Events of a SearchView. The view reports what happens to its text and panels; the page decides
 * what to search and which buttons to show.
 */
public interface SearchListener {

    /**
     * The user submitted a keyword (Enter or the search button).
     */
    void onSearch(String keyword);

    /**
     * Text was typed while a search button is attached: the button should show.
     */
    void showSearchButton();

    /**
     * The text was emptied while a search button is attached: the button should hide.
     */
    void hideSearchButton();

    /**
     * Typing hid the suggestion panels.
     */
    void onSuggestionsHidden();

    /**
     * The text became empty.
     */
    void onClear();

    /**
     * The search view expanded (gained focus).
     */
    void onFocus();

    /**
     * The search view collapsed (lost focus or was touched outside).
     */
    void onCancel();

    /**
     * A history or tip row was chosen.
     */
    void onHistoryClick(HistoryBean bean);
}

/*
 * Reacts to each completed edit of the search field. It resets the search view's suppression flag
 * and cached tips. It then toggles the clear, suggestion, tip, placeholder and history views and
 * the submit button by whether the text is empty, telling the search listener about each state.
 * Last, it cancels any pending search; while the field has focus, a real query shows tips and
 * starts a new search.
 */
package com.dorbevan.controll.view;

import android.text.Editable;
import android.view.View;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;

class SearchViewTextWatcher implements AutoCompleteEdit.TextChangeListener {
    final SearchView searchView;

    SearchViewTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(View editText, CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(View editText, CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(View editText, Editable s) {
        // Tips from the previous text are dropped; SearchViewTipCallback fills the list again when
        // new tips arrive.
        searchView.suppressSearch = false;
        searchView.tipList = null;

        if (s.length() == 0) {
            searchView.clearView.setVisibility(View.GONE);
        }
        // Non-empty text hides the suggestion, tip and placeholder areas and enables submitting.
        if (s.length() > 0) {
            searchView.clearView.setVisibility(View.VISIBLE);

            if (searchView.suggestionsView != null) {
                searchView.suggestionsView.setVisibility(View.GONE);
            }

            if (searchView.tipsView != null) {
                searchView.tipsView.setVisibility(View.GONE);
            }


            if (searchView.placeholderView != null) {
                searchView.placeholderView.setVisibility(View.GONE);
            }


            if (searchView.searchListener != null) {
                searchView.searchListener.onSuggestionsHidden();
            }
            if (searchView.submitButton != null) {
                if (searchView.searchListener != null) {
                    searchView.searchListener.showSearchButton();
                }
                searchView.submitButton.setEnabled(true);
            }
        } else {
            // Empty text restores the tips and placeholder, and shows history only when its
            // container already holds rows.
            searchView.historyVisible = false;

            if (searchView.tipsView != null) {
                searchView.tipsView.setVisibility(View.VISIBLE);
            }

            if (searchView.placeholderView != null) {
                searchView.placeholderView.setVisibility(View.VISIBLE);
            }


            if (searchView.historyContainer != null) {
                if (searchView.historyContainer.getChildCount() > 0) {
                    searchView.historyContainer.setVisibility(View.VISIBLE);

                    if (searchView.historyHeader != null) {
                        searchView.historyHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    searchView.historyContainer.setVisibility(View.GONE);
                }
            }

            if (searchView.searchListener != null) {
                searchView.searchListener.onClear();
            }

            if (searchView.submitButton != null) {
                if (searchView.searchListener != null) {
                    searchView.searchListener.hideSearchButton();
                }
                // Submit is disabled only while the hint is the address hint; with any other hint
                // the button keeps its current state.
                if (searchView.editText.getHint().toString().equals(searchView.context.getResources().getString(R.string.address_hint))) {
                    searchView.submitButton.setEnabled(false);
                }
            }
        }
        // The text is trimmed here, so spaces alone count as no query, although the views above
        // were toggled by the untrimmed length.
        String key = s.toString().trim();
        if ("".equals(key) || ChatManager.getApplication().getString(R.string.copyright).equals(key)) {
            searchView.cancelPendingSearch();

            if (searchView.historyHeader != null) {
                searchView.historyHeader.setVisibility(View.GONE);
            }

            if (searchView.editText.isFocused()) {
                searchView.expand();
            }
        } else {
            // Any pending search is cancelled first, and a new one starts only while the field has
            // focus.
            searchView.cancelPendingSearch();
            if (searchView.editText.isFocused()) {
                searchView.showTips();
                searchView.performSearch(key);
            }
        }

    }
}

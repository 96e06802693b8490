/*
 * Deferred task that focuses the search field and opens the soft keyboard for it. It does this
 * only while the fragment is attached and the field exists.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.KeyboardUtil;

class SearchInputFocusTask implements Runnable {

    final SearchInputFragment fragment;

    SearchInputFocusTask(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The null check on the field keeps requestFocus from throwing when the field is not
        // bound.
        if (fragment.getActivity() == null || !fragment.isAdded() || fragment.etSearchLocation == null) {
            return;
        }
        fragment.etSearchLocation.requestFocus();
        KeyboardUtil.showKeyboard(fragment.getActivity(), fragment.etSearchLocation);
    }
}

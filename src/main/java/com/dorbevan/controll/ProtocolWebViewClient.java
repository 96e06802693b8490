/*
 * WebViewClient for UserProtocolActivity that hides the activity's flProtocolLoading view when a
 * page finishes loading.
 */
package com.dorbevan.controll;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the agreement's loading view once the page has loaded.
 */
class ProtocolWebViewClient extends WebViewClient {
    final UserProtocolActivity activity;

    ProtocolWebViewClient(UserProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // GONE also removes the view from layout, so the web page takes up its space.
        activity.flProtocolLoading.setVisibility(View.GONE);
    }
}

/*
 * WebViewClient for UserHelpFragment that hides the flHelpLoading overlay once a page finishes
 * loading, and skips that when the field is null.
 */
package com.dorbevan.controll.page;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserHelpWebViewClient extends WebViewClient {

    final UserHelpFragment fragment;

    UserHelpWebViewClient(UserHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.fragment.flHelpLoading != null) {
            this.fragment.flHelpLoading.setVisibility(View.GONE);
        }
    }
}

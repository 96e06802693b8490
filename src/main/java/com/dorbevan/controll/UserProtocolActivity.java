/*
 * Shows the user agreement page in a WebView under a toolbar whose back icon is wired to
 * UserProtocolClickListener. ButterKnife binds the views in initViews, which must run before
 * anything touches mWebView. Back navigation, from the hardware key or goBackOrFinish, steps back
 * through the WebView history first and closes the screen only when no history is left.
 */
package com.dorbevan.controll;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.fl_protocol_loading)
    FrameLayout flProtocolLoading;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    final void goBackOrFinish() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }else {
            finish();
        }
    }

    private void loadAgreement() {
        mWebView.loadUrl("http://test.example/service/common/agreement?channel=I0001");
    }

    private void setupWebViewClient() {
        mWebView.setWebViewClient(new ProtocolWebViewClient(this));
    }

    private void initViews() {
        setContentView(R.layout.activity_user_protocol);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new UserProtocolClickListener(this));
        tvToolbarTitle.setText(getString(R.string.user_agreement));
    }

    private void configureWebSettings() {
        WebSettings setting = mWebView.getSettings();
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        // JavaScript, DOM storage and database storage are all enabled for the page.
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setLoadWithOverviewMode(false);
        // 启用应用缓存
        setting.setAppCacheEnabled(true);
        // 1024 * 1024 * 20 = 20,971,520 bytes, i.e. 20 MB of app cache.
        setting.setAppCacheMaxSize(1024 * 1024 * 20);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Database files go in the app-private "database" directory, which getDir creates if it is
        // missing.
        setting.setDatabasePath(getDir("database", MODE_PRIVATE).getPath());
        setting.setAllowFileAccess(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadAgreement is called before configureWebSettings, so the settings are applied after
        // loadUrl has been requested.
        initViews();
        setupWebViewClient();
        loadAgreement();
        configureWebSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; children are removed before the WebView itself is destroyed.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history; otherwise the default key handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

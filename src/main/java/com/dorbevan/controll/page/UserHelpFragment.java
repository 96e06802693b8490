/*
 * Shows a help web page whose URL and title come from the NodeFragmentBundle. onCreateView
 * inflates the layout and binds it with Butter Knife. onViewCreated shows the loading overlay,
 * configures the WebView, loads the URL and attaches UserHelpWebViewClient. Back first walks the
 * WebView history and leaves the page only when none is left.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.controll.R;
import com.dorbevan.stack.NodeFragment;
import com.dorbevan.stack.NodeFragmentBundle;

public class UserHelpFragment extends BaseUserFragment {
	private String title;
	@BindView(R.id.wb_help)
	WebView wbUserHelp;
	@BindView(R.id.fl_help_loading)
	FrameLayout flHelpLoading;
	private Unbinder unbinder;

	/**
	 * Only configures WebView settings: JavaScript, zoom, wide viewport, DOM and database storage,
	 * and an app cache capped at 20971520 bytes (20 MiB).
	 */
	private void initToolbar() {
		WebSettings webSettings = wbUserHelp.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCacheMaxSize(20971520);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDatabasePath(getActivity().getDir("database", 0).getPath());
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
	}

	@Override
	protected void handleBack() {
		if (wbUserHelp.canGoBack()) {
			wbUserHelp.goBack();
			return;
		}
		// With no history left, the WebView is destroyed before the page closes, so it must not be
		// touched afterwards.
		wbUserHelp.destroy();
		goBack();
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	public NodeFragment.ON_BACK_TYPE getBackType() {
		// handleBack does the navigation itself before TYPE_IGNORE is returned.
		handleBack();
		return NodeFragment.ON_BACK_TYPE.TYPE_IGNORE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_user_help, null);
		unbinder = ButterKnife.bind(this, inflate);
		return inflate;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound fields; the Unbinder throws if this runs a second time.
		unbinder.unbind();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		flHelpLoading.setVisibility(View.VISIBLE);
		NodeFragmentBundle fragmentBundle = getBundle();
		String url = fragmentBundle.getString("load_url");
		// The title is read under the key "tile", so callers must put it under that exact key.
		title = fragmentBundle.getString("tile");
		initToolbar();
		wbUserHelp.loadUrl(url);
		wbUserHelp.setWebViewClient(new UserHelpWebViewClient(this));
	}
}

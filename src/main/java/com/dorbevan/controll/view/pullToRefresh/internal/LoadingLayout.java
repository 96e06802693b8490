/*
 * A horizontal row holding a small spinner and a label that switches between three stored texts.
 * Callers set the texts first, then call pullToRefresh, releaseToRefresh or refreshing as the pull
 * changes state. Only refreshing shows the spinner, and reset returns the row to the pull state.
 */
package com.dorbevan.controll.view.pullToRefresh.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer row of a pull-to-refresh list: a spinner and one label, which reads the pull,
 * release or refreshing text for the current state.
 */
public class LoadingLayout extends LinearLayout {

    private final TextView labelView;
    private final ProgressBar progressBar;
    private String pullLabel = "";
    private String releaseLabel = "";
    private String refreshingLabel = "";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels: at a density of 2.0 this is 24 px, and the cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        // Left padding only, which sets the gap between spinner and label.
        labelView.setPadding(padding, 0, 0, 0);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only stored; the text appears at the next pullToRefresh or reset call.
     */
    public void setPullLabel(String label) {
        pullLabel = label;
    }

    /**
     * Only stored; the text appears at the next releaseToRefresh call.
     */
    public void setReleaseLabel(String label) {
        releaseLabel = label;
    }

    /**
     * Also shown at once, since a loading row added to a list shows the refreshing text.
     */
    public void setRefreshingLabel(String label) {
        refreshingLabel = label;
        refreshing();
    }

    public void pullToRefresh() {
        progressBar.setVisibility(View.GONE);
        labelView.setText(pullLabel);
    }

    public void releaseToRefresh() {
        progressBar.setVisibility(View.GONE);
        labelView.setText(releaseLabel);
    }

    public void refreshing() {
        // The only state that shows the spinner; the other two hide it again.
        progressBar.setVisibility(View.VISIBLE);
        labelView.setText(refreshingLabel);
    }

    public void reset() {
        pullToRefresh();
    }
}

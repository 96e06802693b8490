/*
 * Sends zoom-out clicks to the same HistoryTraceFragment.onClick used by the location and zoom-in
 * listeners, so the view it gets is what tells the three apart.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife debounced listener. Every accepted click is forwarded to
 * HistoryTraceFragment.onClick.
 */
class HistoryTraceZoomOutClickListener extends DebouncingOnClickListener {
	final HistoryTraceFragment fragment;
	final HistoryTraceFragment_ViewBinding binding;

	HistoryTraceZoomOutClickListener(HistoryTraceFragment_ViewBinding historyTraceFragment_ViewBinding, HistoryTraceFragment historyTraceFragment) {
		binding = historyTraceFragment_ViewBinding;
		fragment = historyTraceFragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}

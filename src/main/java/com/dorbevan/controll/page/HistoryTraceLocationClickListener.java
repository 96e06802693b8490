/*
 * Hands the location control's clicks to HistoryTraceFragment.onClick, which also receives the two
 * zoom clicks. The view passed along is what differs between the three.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks are debounced. A repeat click before the main thread re-enables clicking is dropped,
 * across all debounced listeners.
 */
class HistoryTraceLocationClickListener extends DebouncingOnClickListener {
  final HistoryTraceFragment_ViewBinding binding;
  final HistoryTraceFragment fragment;

  HistoryTraceLocationClickListener(HistoryTraceFragment_ViewBinding binding,
      HistoryTraceFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}

/*
 * Puts FindFragment's car-exam card into its loading state: spinner shown, content row hidden, and
 * the card visible but not clickable until FindExamResponseHandler enables it.
 */
package com.dorbevan.controll.page;

import android.view.View;

class FindExamLoadingRunnable implements Runnable {

    final FindFragment fragment;

    FindExamLoadingRunnable(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadingCarExam.setVisibility(View.VISIBLE);
        this.fragment.llRootCarExam.setVisibility(View.GONE);
        this.fragment.cardCarExam.setClickable(false);
        this.fragment.cardCarExam.setVisibility(View.VISIBLE);
    }
}

/*
 * Puts the car location card into its loading state: the spinner is shown, the content is hidden,
 * and the card is visible but not clickable until a reply arrives.
 */
package com.dorbevan.controll.page;

import android.view.View;

class FindCarLocationLoadingTask implements Runnable {
  final FindFragment fragment;

  FindCarLocationLoadingTask(FindFragment target) {
    this.fragment = target;
  }

  @Override
  public void run() {
    fragment.loadingCarLocation.setVisibility(View.VISIBLE);
    fragment.llRootCarLocation.setVisibility(View.GONE);
    fragment.cardCarLocation.setClickable(false);
    fragment.cardCarLocation.setVisibility(View.VISIBLE);
  }
}

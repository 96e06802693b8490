/*
 * Runnable that, when run, calls checkCarrobot on the default fragment it was built with.
 */
package com.dorbevan.controll.page;

class DefaultFragmentRunnable implements Runnable {
  final DefaultFragment fragment;

  DefaultFragmentRunnable(DefaultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.checkCarrobot();
  }
}

package com.dorbevan.controll.page;

/**
 * Runs later and returns the OBD admin screen to state 0.
 */
class OBDAdminDelayedTask implements Runnable {
  final OBDAdminFragment fragment;

  OBDAdminDelayedTask(OBDAdminFragment target) {
    this.fragment = target;
  }

  @Override
  public void run() {
    fragment.updateState(0);
  }
}

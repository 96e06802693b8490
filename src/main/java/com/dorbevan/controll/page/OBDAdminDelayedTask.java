package com.dorbevan.controll.page;

/**
 * Runs off the UI thread and requests the OBD report (request 0) through the bridge to requestObdData.
 */
class OBDAdminDelayedTask implements Runnable {
  final OBDAdminFragment fragment;

  OBDAdminDelayedTask(OBDAdminFragment target) {
    this.fragment = target;
  }

  @Override
  public void run() {
    OBDAdminFragment.access$1500(fragment, 0);
  }
}

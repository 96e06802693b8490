/*
 * Posted task that moves the connecting page on to device selection by calling goToDeviceSelect.
 */
package com.dorbevan.controll.page;

class ConnectingDeviceRunnable implements Runnable {
  final ConnectingDeviceFragment fragment;

  ConnectingDeviceRunnable(ConnectingDeviceFragment target) {
    this.fragment = target;
  }

  @Override
  public void run() {
    fragment.goToDeviceSelect();
  }
}

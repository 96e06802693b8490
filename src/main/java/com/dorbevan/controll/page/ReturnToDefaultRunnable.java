/*
 * Refreshes the widget through the fragment held by the ConnectingDeviceClickListener, then asks
 * ChatManager to bring DefaultFragment to the front, in that order.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;

class ReturnToDefaultRunnable implements Runnable {

  final ConnectingDeviceClickListener outer;

  ReturnToDefaultRunnable(ConnectingDeviceClickListener outer) {
      this.outer = outer;
  }

  @Override
  public void run() {
      outer.fragment.dispatchWidgetUpdate();
      ChatManager.findFragment(DefaultFragment.class);
  }
}

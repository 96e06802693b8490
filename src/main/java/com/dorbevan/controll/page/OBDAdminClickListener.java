/*
 * Click listener that closes the OBD admin page through goBack, whatever view was clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class OBDAdminClickListener implements View.OnClickListener {
  final OBDAdminFragment fragment;

  OBDAdminClickListener(OBDAdminFragment target) {
    this.fragment = target;
  }

  @Override
  public void onClick(View view) {
    fragment.goBack();
  }
}

/*
 * Click listener that closes the HUD skin page through goBack, whatever view was clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class SetHudSkinClickListener implements View.OnClickListener {
  final SetHudSkinFragment fragment;

  SetHudSkinClickListener(SetHudSkinFragment target) {
    this.fragment = target;
  }

  @Override
  public void onClick(View view) {
    fragment.goBack();
  }
}

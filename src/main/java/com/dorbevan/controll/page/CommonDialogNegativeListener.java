package com.dorbevan.controll.page;

import android.content.DialogInterface;

/**
 * Hands the dialog button press to the shared static CommonDialog.listener, and does nothing while
 * no listener is set.
 */
class CommonDialogNegativeListener implements DialogInterface.OnClickListener {
  final CommonDialog dialog;

  CommonDialogNegativeListener(CommonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    if (CommonDialog.listener != null) {
      CommonDialog.listener.onPositive(dialogInterface, which);
    }
  }
}

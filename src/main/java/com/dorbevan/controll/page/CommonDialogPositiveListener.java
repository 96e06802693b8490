package com.dorbevan.controll.page;

import android.content.DialogInterface;

/**
 * Hands the dialog button press to the shared static CommonDialog.listener, and does nothing while
 * no listener is set.
 */
class CommonDialogPositiveListener implements DialogInterface.OnClickListener {
  final CommonDialog dialog;

  CommonDialogPositiveListener(CommonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    if (CommonDialog.listener != null) {
      CommonDialog.listener.onNegative(dialogInterface, which);
    }
  }
}

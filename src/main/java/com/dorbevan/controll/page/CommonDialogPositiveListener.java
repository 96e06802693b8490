package com.dorbevan.controll.page;

import android.content.DialogInterface;

/**
 * Hands the dialog button press to the dialog's own listener, and does nothing while
 * no listener is set.
 */
class CommonDialogPositiveListener implements DialogInterface.OnClickListener {
  final CommonDialog dialog;

  CommonDialogPositiveListener(CommonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    if (dialog.listener != null) {
      dialog.listener.onNegative(dialogInterface, which);
    }
  }
}

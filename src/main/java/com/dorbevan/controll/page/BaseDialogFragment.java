/*
 * Plain DialogFragment base whose nested callback adds separate positive and negative handlers to
 * the standard dialog click listener.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

  public interface DialogClickCallback extends DialogInterface.OnClickListener {
    void onPositive(DialogInterface dialog, int which);

    void onNegative(DialogInterface dialog, int which);
  }
}

/*
 * Dialog button listener that acts the same for whichever button was pressed. It dismisses the
 * dialog, shuts down the ChatManager messenger, and then reports send result 3 to the local music
 * fragment.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

import com.dorbevan.controll.ChatManager;

class LocalMusicDialogListener implements DialogInterface.OnClickListener {

    final LocalMusicFragment fragment;

    LocalMusicDialogListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatManager.shutdownMessenger();
        fragment.onSendFinished(3);
    }
}

/*
 * Hides the loading view of the holder's fragment, then opens LiveCameraFragment from that
 * fragment.
 */
package com.dorbevan.controll.page;

class LiveCameraNavigator implements Runnable {
    final DefaultCameraRunnable holder;

    LiveCameraNavigator(DefaultCameraRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.fragment.loadingView.dismiss();
        this.holder.fragment.startFragment(LiveCameraFragment.class);
    }
}

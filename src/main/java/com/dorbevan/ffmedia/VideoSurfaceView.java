/*
 * A SurfaceView that stores a video Uri and a landscape flag, and receives surface and MediaPlayer
 * preparation events. setPath records the Uri, fetches the surface holder through initVideo2, then
 * asks for a new layout and a redraw. The surface callbacks do no work, and the size and duration
 * getters always return 0.
 */
package com.dorbevan.ffmedia;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView
  implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

  private static final String TAG = VideoSurfaceView.class.getSimpleName();
  private SurfaceHolder holder;
  private MediaPlayer mediaPlayer;
  private Uri uri;
  private boolean landscape;

  protected VideoSurfaceView() {
    super(null);
  }

  private void initVideo2() {
    Log.d(TAG, "initVideo() ");
    // With no Uri set, the holder is not fetched and the second log line is skipped.
    if (uri == null)
      return;
    holder = getHolder();
    Log.d(TAG, "new MediaPlayer @initVideo _Uri : " + uri);
  }

  @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {

  }

  @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

  }

  @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

  }

  public void setLandscape(boolean landscape) {

    this.landscape = landscape;
  }

  public void setPath(Uri uri) {

    this.uri = uri;
    initVideo2();
    // Layout is requested before invalidate, so the redraw follows any size change from the new
    // source.
    requestLayout();
    invalidate();
  }

  public int getVideoWidth() {

    return 0;
  }

  public int getVideoHeight() {

    return 0;
  }

  /**
   * Playback starts on the stored player field, not on the argument, and only when that field is
   * non-null.
   */
  @Override public void onPrepared(final MediaPlayer mediaPlayer) {
    if (this.mediaPlayer != null) {
      this.mediaPlayer.start();
    }
  }

  public long getVideoDuration() {

    return 0;
  }
}

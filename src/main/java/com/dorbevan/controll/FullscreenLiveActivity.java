/*
 * Plays a live RTSP stream full screen on a SurfaceView, and a tap on the view toggles the
 * on-screen controls. onCreate makes the window edge-to-edge, binds the views and registers a
 * GlobalLayoutHandler on the surface view. setupSurfaceView sets the surface size from the view's
 * laid-out width and height. The surface callbacks create a MediaPlayer in surfaceCreated, start
 * it from onPrepared, and release it in surfaceDestroyed or onDestroy. One Handler runs three
 * delayed Runnables around the shared controlsShown flag, and each path that posts one first
 * removes the tasks it conflicts with.
 */
package com.dorbevan.controll;

import com.dorbevan.aibase.http.http.URLBuilder;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.controll.image.CacheFiles;

public class FullscreenLiveActivity extends AppCompatActivity implements View.OnClickListener,MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    /**
     * Null before surfaceCreated and after release, so every use here checks for null first.
     */
    MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    private final Handler handler = new Handler();

    /**
     * Starts true, so the first tap on the surface hides the controls.
     */
    private boolean controlsShown = true;
    private Unbinder unbinder;

    @BindView(R.id.sv_live)
    SurfaceView svLive;
    @BindView(R.id.iv_media_voice)
    ImageView ivMediaVoice;
    @BindView(R.id.pb_media)
    ProgressBar pbMedia;

    @OnClick(R.id.sv_live)
    @Override
    public void onClick(View v) {
        // A tap flips between the hide and show paths; the flag changes inside those methods, not
        // here.
        switch (v.getId()) {
            case R.id.sv_live:
                if (controlsShown) {
                    hideControls();
                } else {
                    showControls();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // requestFeature has to run before setContentView, because Android refuses window features
        // once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and up the content is drawn behind transparent status and navigation bars;
        // older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
            w.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_live);

        // The bind must follow setContentView because it looks the views up in the inflated
        // layout; the Unbinder it returns is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        svLive.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(this));

    }

    /**
     * getWidth and getHeight return 0 before layout, so this only requests a real buffer size once
     * the view has been measured.
     */
    final void setupSurfaceView() {
        surfaceHolder = svLive.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFixedSize(svLive.getWidth(), svLive.getHeight());
        // A mapped value of 0 shows the open-voice icon; any other value shows the closed one.
        if (CacheFiles.getMappedResource(2007) == 0) {
            ivMediaVoice.setBackgroundResource(R.mipmap.iv_bg_live_voice_open);
        } else {
            ivMediaVoice.setBackgroundResource(R.mipmap.iv_bg_live_voice_close);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending tasks are removed so none of them runs against a destroyed activity.
        handler.removeCallbacks(hideProgressTask);
        handler.removeCallbacks(hideBarsTask);
        handler.removeCallbacks(showBarsTask);
        // This releases the player only if surfaceDestroyed has not already done it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keep-screen-on flag is held only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The progress bar is scheduled to hide 100 ms after the stream is ready; start is skipped
        // if the player was released in the meantime.
        scheduleProgressHide(100);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This runs every time the surface is recreated, so each new surface gets a freshly built
        // player.
        startPlayback(URLBuilder.resolve("rtsp://192.168.1.254/xxx.mov"));

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is stopped before it is released. The progress bar check guards against views
        // that are already unbound.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (pbMedia != null) {
                pbMedia.setVisibility(View.GONE);
            }
        }
    }

    private void startPlayback(String stream) {
        // The display is attached before preparing. prepareAsync returns at once, and playback
        // starts later in onPrepared. If setDataSource throws, the exception is only printed and
        // the unprepared player stays assigned until surfaceDestroyed releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceHolder);
        Uri mUri = Uri.parse(stream);
        try {
            mediaPlayer.setDataSource(this, mUri);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnInfoListener(new MediaInfoListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * All three tasks run on the activity's single handler and are built with this activity.
     */
    private final Runnable hideBarsTask = new HideSystemUiRunnable (this);

    private final Runnable showBarsTask = new HideActionBarRunnable(this);

    private final Runnable hideProgressTask = new DelayedActionRunnable(this);

    /**
     * The pending show is cancelled so it cannot undo this hide, and the hide task runs 300 ms
     * later.
     */
    final void hideControls() {
        controlsShown = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        handler.removeCallbacks(showBarsTask);
        handler.postDelayed(hideBarsTask, 300);
    }

    @SuppressLint("InlinedApi")
    private void showControls() {
        controlsShown = true;
        // The layout flags apply immediately. Pending hide tasks are cancelled, the show task runs
        // after 300 ms, and hiding the progress bar is pushed out to 3000 ms.
        svLive.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        handler.removeCallbacks(hideProgressTask);
        handler.removeCallbacks(hideBarsTask);
        handler.postDelayed(showBarsTask, 300);
        scheduleProgressHide(3000);
    }

    /**
     * Removing first keeps at most one pending instance, so each call restarts the delay. For
     * example, a show at 0 ms and another at 2000 ms hide the progress bar at 5000 ms.
     */
    private void scheduleProgressHide(int millis) {
        handler.removeCallbacks(hideProgressTask);
        handler.postDelayed(hideProgressTask, millis);
    }
}

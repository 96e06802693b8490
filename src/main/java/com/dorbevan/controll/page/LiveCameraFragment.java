/*
 * Shows the camera's live video stream on a SurfaceView and keeps the screen awake while the
 * fragment is attached. Creating the surface starts a new MediaPlayer on a fixed stream address,
 * and playback begins once asynchronous preparation finishes; destroying the surface stops and
 * releases that player. Tapping either fullscreen view opens FullscreenLiveActivity, and the
 * toolbar is set up again each time the widget becomes visible.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.URLBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.controll.FullscreenLiveActivity;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.image.CacheFiles;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LiveCameraFragment extends BaseCameraFragment implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    private Unbinder unbinder;
    MediaPlayer mediaPlayer;
    @BindView(R.id.iv_media_fullscreen)
    ImageView ivMediaFullscreen;
    @BindView(R.id.iv_media_voice)
    ImageView ivMediaVoice;
    @BindView(R.id.pb_media)
    MaterialProgressBar pbMedia;
    @BindView(R.id.sv_stream)
    SurfaceView svLive;
    @BindView(R.id.tv_media_fullscreen)
    TextView tvMediaFullscreen;
    private SurfaceHolder surfaceHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keep the screen on while the live view is shown
        getActivity().getWindow().addFlags(128);
    }

    @Override
    @OnClick({R.id.iv_media_fullscreen, R.id.tv_media_fullscreen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_media_fullscreen:
            case R.id.tv_media_fullscreen:
                startActivity(new Intent(getActivity(), FullscreenLiveActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_camera_live, null);
        // The Unbinder is kept so onDestroyView can clear the bound fields; the binding class
        // throws if unbind runs a second time.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the keep-awake flag added in onAttach, so the screen may sleep again after this
        // page is left.
        getActivity().getWindow().clearFlags(128);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The field is checked rather than the argument, so a prepare callback that arrives after
        // surfaceDestroyed has nulled it starts nothing.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupToolbar();
        // Hands the fragment and its root view to a global layout listener, so work that needs the
        // measured view runs after layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LiveCameraLayoutListener(this, view));
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
    }

    private void setupToolbar() {
        // getWidget must return a MainActivity.ToolbarController; any other type makes this cast
        // throw ClassCastException.
        MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
        toolbar.setNavigationIcon((Drawable) null);
        toolbar.setTitle(getResources().getString(R.string.toolbar_title_model));
        toolbar.setTitleVisible(true);
        toolbar.setSearchToolbarVisible(false);
        toolbar.setRightText(getString(R.string.common_stop));
        toolbar.setRightTextVisible(true);
        toolbar.setRightButtonVisible(false);
        toolbar.getRightTextView().setEnabled(true);
        // Each call attaches a new listener, which replaces the one previously set on the
        // right-hand text.
        toolbar.getRightTextView().setOnClickListener(new LiveCameraClickListener(this));
    }

    void setupSurface(View view) {
        this.surfaceHolder = this.svLive.getHolder();
        this.surfaceHolder.addCallback(this);
        // Sets the buffer to a 4:3 ratio of the view's width; for example, a width of 1080 gives
        // 1080x810. The callback registered above is what later drives surfaceCreated.
        this.surfaceHolder.setFixedSize(view.getWidth(), (view.getWidth() * 3) / 4);
        // Picks the voice icon from the value cached under key 2007, which VoiceSwitchCallback
        // writes as 1 or 0: 0 selects voice_hdr_small, and any other value selects
        // voice_normal_small.
        if (CacheFiles.getMappedResource(2007) == 0) {
            this.ivMediaVoice.setBackgroundResource(R.drawable.voice_hdr_small);
        } else {
            this.ivMediaVoice.setBackgroundResource(R.drawable.voice_normal_small);
        }
    }

    private void playStream(String str) {
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setDisplay(this.surfaceHolder);
        FragmentActivity activity = getActivity();
        Uri uri = Uri.parse(str);
        try {
            this.mediaPlayer.setDataSource(activity, uri);
            this.mediaPlayer.setOnPreparedListener(this);
            // prepareAsync returns at once and onPrepared starts playback later; an exception from
            // setting the source is only printed.
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnInfoListener(new LiveCameraInfoListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Playback begins only once the surface exists, because the player draws to the holder set
        // in playStream.
        playStream(URLBuilder.resolve("rtsp://192.168.1.254/xxx.mov"));
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        setupToolbar();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (this.mediaPlayer != null) {
            // pbMedia may already be null if the views were unbound first.
            this.mediaPlayer.stop();
            if (this.pbMedia != null) {
                this.pbMedia.setVisibility(View.GONE);
            }
            this.mediaPlayer.release();
            // Nulling the field makes onPrepared and the null checks here treat the player as
            // gone.
            this.mediaPlayer = null;
        }
    }
}

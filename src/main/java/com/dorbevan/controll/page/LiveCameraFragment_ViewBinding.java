/*
 * Binds LiveCameraFragment's view fields from an inflated layout and attaches a listener, built
 * from this binding and the fragment, to each fullscreen view. The constructor looks up each
 * required view by id and fails with a message naming the field if a view is absent or of the
 * wrong type. unbind reverses this by nulling the fields and detaching the listeners, and it may
 * run only once.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LiveCameraFragment_ViewBinding implements Unbinder {
    private LiveCameraFragment target;
    /**
     * The two clickable views are kept so unbind can remove their listeners after the fragment's
     * fields are nulled.
     */
    private View fullscreenView;
    private View tvFullscreenView;

    @UiThread
    public LiveCameraFragment_ViewBinding(LiveCameraFragment liveCameraFragment, View view) {
        this.target = liveCameraFragment;
        liveCameraFragment.svLive = Utils.findRequiredViewAsType(view, R.id.sv_stream, "field 'svLive'", SurfaceView.class);
        // Looked up as a plain View first, so the same reference serves both the typed field and
        // the listener.
        View fullscreen = Utils.findRequiredView(view, R.id.iv_media_fullscreen, "field 'ivMediaFullscreen' and method 'onClick'");
        liveCameraFragment.ivMediaFullscreen = Utils.castView(fullscreen, R.id.iv_media_fullscreen, "field 'ivMediaFullscreen'", ImageView.class);
        this.fullscreenView = fullscreen;
        fullscreen.setOnClickListener(new LiveCameraDebouncedListener(this, liveCameraFragment));
        View tvFullscreen = Utils.findRequiredView(view, R.id.tv_media_fullscreen, "field 'tvMediaFullscreen' and method 'onClick'");
        liveCameraFragment.tvMediaFullscreen = Utils.castView(tvFullscreen, R.id.tv_media_fullscreen, "field 'tvMediaFullscreen'", TextView.class);
        this.tvFullscreenView = tvFullscreen;
        tvFullscreen.setOnClickListener(new LiveCameraViewClickListener(this, liveCameraFragment));
        liveCameraFragment.ivMediaVoice = Utils.findRequiredViewAsType(view, R.id.iv_media_voice, "field 'ivMediaVoice'", ImageView.class);
        liveCameraFragment.pbMedia = Utils.findRequiredViewAsType(view, R.id.pb_media, "field 'pbMedia'", MaterialProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCameraFragment liveCameraFragment = this.target;
        if (liveCameraFragment == null) {
            // A repeat call lands here, because the first unbind nulls target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        liveCameraFragment.svLive = null;
        liveCameraFragment.ivMediaFullscreen = null;
        liveCameraFragment.tvMediaFullscreen = null;
        liveCameraFragment.ivMediaVoice = null;
        liveCameraFragment.pbMedia = null;
        this.fullscreenView.setOnClickListener(null);
        this.fullscreenView = null;
        this.tvFullscreenView.setOnClickListener(null);
        this.tvFullscreenView = null;
    }
}

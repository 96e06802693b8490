/*
 * Binds FullscreenLiveActivity's three view fields from a source view and sends clicks on the
 * surface view to a FullscreenClickListener. unbind reverses this exactly once: it nulls the
 * fields and detaches the click listener.
 */
package com.dorbevan.controll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FullscreenLiveActivity_ViewBinding implements Unbinder {
    private FullscreenLiveActivity target;

    /**
     * Holds the clicked view so unbind can still detach its listener after the target's field has
     * been nulled.
     */
    private View view2131296874;

    @UiThread
    public FullscreenLiveActivity_ViewBinding(FullscreenLiveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.sv_live, "field 'svLive' and method 'onClick'");
        target.svLive = Utils.castView(view, R.id.sv_live, "field 'svLive'", SurfaceView.class);
        view2131296874 = view;
        view.setOnClickListener(new FullscreenClickListener(this, target));
        target.ivMediaVoice = Utils.findRequiredViewAsType(source, R.id.iv_media_voice, "field 'ivMediaVoice'", ImageView.class);
        target.pbMedia = Utils.findRequiredViewAsType(source, R.id.pb_media, "field 'pbMedia'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FullscreenLiveActivity target = this.target;
        // Clearing target first means a second unbind call throws instead of silently running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svLive = null;
        target.ivMediaVoice = null;
        target.pbMedia = null;

        view2131296874.setOnClickListener(null);
        view2131296874 = null;
    }
}

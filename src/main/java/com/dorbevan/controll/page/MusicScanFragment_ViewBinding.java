/*
 * Connects MusicScanFragment's checkbox, panels, image and count fields to views in a root view
 * and routes clicks on the start and stop buttons to the fragment through two listener objects.
 * unbind clears the fields, detaches both listeners and may be called only once.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class MusicScanFragment_ViewBinding implements Unbinder {
    private MusicScanFragment target;

    /**
     * The button views are kept so unbind can remove their click listeners.
     */
    private View startScanView;
    private View stopScanView;

    @UiThread
    public MusicScanFragment_ViewBinding(final MusicScanFragment target, View source) {
        this.target = target;

        // Each required lookup fails at once if the id is missing or has a different view type, so
        // layout and field types must stay in step.
        target.cbScanLimit = Utils.findRequiredViewAsType(source, R.id.cb_scan_limit, "field 'cbScanLimit'", AppCompatCheckBox.class);
        target.rlMusicBefore = Utils.findRequiredViewAsType(source, R.id.rl_music_before, "field 'rlMusicBefore'", RelativeLayout.class);
        target.rlMusicScanning = Utils.findRequiredViewAsType(source, R.id.rl_music_scanning, "field 'rlMusicScanning'", RelativeLayout.class);
        target.llGuideHud = Utils.findRequiredViewAsType(source, R.id.ll_guide_hud, "field 'llGuideHud'", LinearLayout.class);
        target.ivMusicScanning = Utils.findRequiredViewAsType(source, R.id.iv_music_scanning, "field 'ivMusicScanning'", ImageView.class);
        target.tvMusicScannedCount = Utils.findRequiredViewAsType(source, R.id.tv_music_scanned_count, "field 'tvMusicScannedCount'", TextView.class);

        startScanView = Utils.findRequiredView(source, R.id.bt_scan_start, "method 'onClick'");
        // Start and stop buttons get separate listener objects that both hold this binding and the
        // target.
        startScanView.setOnClickListener(new MusicScanClickListener(this, target));

        stopScanView = Utils.findRequiredView(source, R.id.bt_scan_stop, "method 'onClick'");
        stopScanView.setOnClickListener(new MusicScanClickListenerAlt(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicScanFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Marking the binding cleared first makes any further unbind throw.
        this.target = null;

        target.cbScanLimit = null;
        target.rlMusicBefore = null;
        target.rlMusicScanning = null;
        target.llGuideHud = null;
        target.ivMusicScanning = null;
        target.tvMusicScannedCount = null;

        // Listeners are detached before the references are dropped, so a click arriving after
        // unbind no longer reaches the fragment.
        startScanView.setOnClickListener(null);
        startScanView = null;
        stopScanView.setOnClickListener(null);
        stopScanView = null;
    }
}

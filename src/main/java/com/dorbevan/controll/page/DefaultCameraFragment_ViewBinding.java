/*
 * Looks up five required views of a DefaultCameraFragment from its root view and stores them in
 * the fragment's fields, then attaches a DefaultCameraClickListener2 to the remote and setting
 * buttons. The constructor does the binding, and unbind nulls those fields and detaches both
 * listeners. A binding can be unbound only once.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Binds the DefaultCameraFragment views and the click handlers of btn_camera_remote and
 * btn_camera_setting. Each required lookup throws at bind time if the id is missing or the view
 * has another type.
 */
public class DefaultCameraFragment_ViewBinding implements Unbinder {
    private DefaultCameraFragment target;

    /**
     * Kept only so unbind can remove the remote button's listener; settingView does the same for
     * the setting button.
     */
    private View clickView;

    private View settingView;

    @UiThread
    public DefaultCameraFragment_ViewBinding(final DefaultCameraFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.memory_indicator, "field 'progressBar'", MaterialProgressBar.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.rlCameraHeader = Utils.findRequiredViewAsType(source, R.id.rlCameraHeader, "field 'rlCameraHeader'", RelativeLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_camera_remote, "method 'onClick'");
        clickView = view;
        // Each button gets its own listener instance, built from this binding and the fragment.
        view.setOnClickListener(new DefaultCameraClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.btn_camera_setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DefaultCameraClickListener2(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the field resets makes a second call throw IllegalStateException
        // instead of touching views that are already nulled.
        DefaultCameraFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.progressBar = null;
        target.rlEmpty = null;
        target.rlCameraHeader = null;
        target.tvEmpty = null;

        // Listeners are set to null so the buttons stop calling back into the fragment after
        // unbinding.
        clickView.setOnClickListener(null);
        clickView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}

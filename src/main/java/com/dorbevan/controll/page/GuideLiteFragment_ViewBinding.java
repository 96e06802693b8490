/*
 * Binding for GuideLiteFragment. The constructor finds the btn_dl view and gives it a listener
 * holding this binding and the fragment. unbind removes the listener and drops both references,
 * and it may run only once.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class GuideLiteFragment_ViewBinding implements Unbinder {
    private GuideLiteFragment target;

    private View downloadButton;

    @UiThread
    public GuideLiteFragment_ViewBinding(final GuideLiteFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if btn_dl is missing from the layout. The description string
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.btn_dl, "method 'onClick'");
        downloadButton = view;
        view.setOnClickListener(new GuideLiteButtonListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideLiteFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of calling
        // into a released button.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        downloadButton.setOnClickListener(null);
        downloadButton = null;
    }
}

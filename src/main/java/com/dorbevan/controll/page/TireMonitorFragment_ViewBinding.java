package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns the fragment's view fields from the inflated layout, and nulls them again on unbind.
 */
public class TireMonitorFragment_ViewBinding implements Unbinder {
    private TireMonitorFragment target;

    @UiThread
    public TireMonitorFragment_ViewBinding(TireMonitorFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, so the layout
        // must contain all these ids.
        target.ivFlTirePower = Utils.findRequiredViewAsType(source, 2131296504, "field 'ivFlTirePower'", ImageView.class);
        target.tvFlTireData = Utils.findRequiredViewAsType(source, 2131296948, "field 'tvFlTireData'", TextView.class);
        target.tvFlTireTemp = Utils.findRequiredViewAsType(source, 2131296949, "field 'tvFlTireTemp'", TextView.class);
        target.rlFlState = Utils.findRequiredViewAsType(source, 2131296746, "field 'rlFlState'", RelativeLayout.class);
        target.ivFrTirePower = Utils.findRequiredViewAsType(source, 2131296509, "field 'ivFrTirePower'", ImageView.class);
        target.tvFrTireData = Utils.findRequiredViewAsType(source, 2131296951, "field 'tvFrTireData'", TextView.class);
        target.ivFrTemp = Utils.findRequiredViewAsType(source, 2131296508, "field 'ivFrTemp'", ImageView.class);
        target.tvFrTireTemp = Utils.findRequiredViewAsType(source, 2131296952, "field 'tvFrTireTemp'", TextView.class);
        target.rlFrState = Utils.findRequiredViewAsType(source, 2131296748, "field 'rlFrState'", RelativeLayout.class);
        target.ivRlTirePower = Utils.findRequiredViewAsType(source, 2131296550, "field 'ivRlTirePower'", ImageView.class);
        target.tvRlTireData = Utils.findRequiredViewAsType(source, 2131296989, "field 'tvRlTireData'", TextView.class);
        target.tvRlTireTemp = Utils.findRequiredViewAsType(source, 2131296990, "field 'tvRlTireTemp'", TextView.class);
        target.rlRlState = Utils.findRequiredViewAsType(source, 2131296761, "field 'rlRlState'", RelativeLayout.class);
        target.ivRrTirePower = Utils.findRequiredViewAsType(source, 2131296553, "field 'ivRrTirePower'", ImageView.class);
        target.tvRrTireData = Utils.findRequiredViewAsType(source, 2131296991, "field 'tvRrTireData'", TextView.class);
        target.ivRrTemp = Utils.findRequiredViewAsType(source, 2131296552, "field 'ivRrTemp'", ImageView.class);
        target.tvRrTireTemp = Utils.findRequiredViewAsType(source, 2131296992, "field 'tvRrTireTemp'", TextView.class);
        target.rlRrState = Utils.findRequiredViewAsType(source, 2131296763, "field 'rlRrState'", RelativeLayout.class);
        target.flLoading = Utils.findRequiredViewAsType(source, 2131296430, "field 'flLoading'", FrameLayout.class);
    }

    /**
     * Clears target first, so a second call is caught by the null check.
     */
    @Override
    @CallSuper
    public void unbind() {
        TireMonitorFragment t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling the fields stops the fragment from holding the destroyed view hierarchy after
        // onDestroyView.
        t.ivFlTirePower = null;
        t.tvFlTireData = null;
        t.tvFlTireTemp = null;
        t.rlFlState = null;
        t.ivFrTirePower = null;
        t.tvFrTireData = null;
        t.ivFrTemp = null;
        t.tvFrTireTemp = null;
        t.rlFrState = null;
        t.ivRlTirePower = null;
        t.tvRlTireData = null;
        t.tvRlTireTemp = null;
        t.rlRlState = null;
        t.ivRrTirePower = null;
        t.tvRrTireData = null;
        t.ivRrTemp = null;
        t.tvRrTireTemp = null;
        t.rlRrState = null;
        t.flLoading = null;
    }
}

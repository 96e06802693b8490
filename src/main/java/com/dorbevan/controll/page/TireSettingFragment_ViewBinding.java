/*
 * Connects the four tire input fields of TireSettingFragment to its layout and clears them again
 * on unbind, which may run only once; a missing or mistyped view makes the constructor throw.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TireSettingFragment_ViewBinding implements Unbinder {
    private TireSettingFragment target;

    @UiThread
    public TireSettingFragment_ViewBinding(TireSettingFragment target, View source) {
        this.target = target;

        target.etTireFl = Utils.findRequiredViewAsType(source, R.id.et_tire_fl, "field 'etTireFl'", EditText.class);
        target.etTireFr = Utils.findRequiredViewAsType(source, R.id.et_tire_fr, "field 'etTireFr'", EditText.class);
        target.etTireRl = Utils.findRequiredViewAsType(source, R.id.et_tire_rl, "field 'etTireRl'", EditText.class);
        target.etTireRr = Utils.findRequiredViewAsType(source, R.id.et_tire_rr, "field 'etTireRr'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first so a repeated unbind hits the null check and throws; the fields
        // are then nulled so the fragment stops holding the destroyed views.
        TireSettingFragment t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.etTireFl = null;
        t.etTireFr = null;
        t.etTireRl = null;
        t.etTireRr = null;
    }
}

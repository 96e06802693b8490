/*
 * Connects TireMonitorFragment's view fields to the views of its inflated layout and later
 * disconnects them. The constructor looks up each id under the given root and assigns it to the
 * matching field; unbind clears the same fields and may run only once per instance. The fragment
 * relies on the cleared fields to tell whether its views are still alive when data arrives.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TireMonitorFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; non-null from construction until unbind, which uses the null value to
     * detect a repeated call.
     */
    private TireMonitorFragment target;

    @UiThread
    public TireMonitorFragment_ViewBinding(TireMonitorFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the stated
        // type; the quoted field description names the field in that error. A failure partway
        // leaves the earlier fields already assigned.
        target.ivFlTirePower = Utils.findRequiredViewAsType(source, R.id.iv_fl_tire_power, "field 'ivFlTirePower'", ImageView.class);
        target.tvFlTireData = Utils.findRequiredViewAsType(source, R.id.tv_fl_tire_data, "field 'tvFlTireData'", TextView.class);
        target.tvFlTireTemp = Utils.findRequiredViewAsType(source, R.id.tv_fl_tire_temp, "field 'tvFlTireTemp'", TextView.class);
        target.rlFlState = Utils.findRequiredViewAsType(source, R.id.rl_fl_state, "field 'rlFlState'", RelativeLayout.class);
        target.ivFrTirePower = Utils.findRequiredViewAsType(source, R.id.iv_fr_tire_power, "field 'ivFrTirePower'", ImageView.class);
        target.tvFrTireData = Utils.findRequiredViewAsType(source, R.id.tv_fr_tire_data, "field 'tvFrTireData'", TextView.class);
        target.ivFrTemp = Utils.findRequiredViewAsType(source, R.id.iv_fr_temp, "field 'ivFrTemp'", ImageView.class);
        target.tvFrTireTemp = Utils.findRequiredViewAsType(source, R.id.tv_fr_tire_temp, "field 'tvFrTireTemp'", TextView.class);
        target.rlFrState = Utils.findRequiredViewAsType(source, R.id.rl_fr_state, "field 'rlFrState'", RelativeLayout.class);
        target.ivRlTirePower = Utils.findRequiredViewAsType(source, R.id.iv_rl_tire_power, "field 'ivRlTirePower'", ImageView.class);
        target.tvRlTireData = Utils.findRequiredViewAsType(source, R.id.tv_rl_tire_data, "field 'tvRlTireData'", TextView.class);
        target.tvRlTireTemp = Utils.findRequiredViewAsType(source, R.id.tv_rl_tire_temp, "field 'tvRlTireTemp'", TextView.class);
        target.rlRlState = Utils.findRequiredViewAsType(source, R.id.rl_rl_state, "field 'rlRlState'", RelativeLayout.class);
        target.ivRrTirePower = Utils.findRequiredViewAsType(source, R.id.iv_rr_tire_power, "field 'ivRrTirePower'", ImageView.class);
        target.tvRrTireData = Utils.findRequiredViewAsType(source, R.id.tv_rr_tire_data, "field 'tvRrTireData'", TextView.class);
        target.ivRrTemp = Utils.findRequiredViewAsType(source, R.id.iv_rr_temp, "field 'ivRrTemp'", ImageView.class);
        target.tvRrTireTemp = Utils.findRequiredViewAsType(source, R.id.tv_rr_tire_temp, "field 'tvRrTireTemp'", TextView.class);
        target.rlRrState = Utils.findRequiredViewAsType(source, R.id.rl_rr_state, "field 'rlRrState'", RelativeLayout.class);
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second call finds null and throws instead of
        // clearing again.
        TireMonitorFragment t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling the views lets handleMessage's tvRlTireData check drop late messages, and stops
        // the fragment holding the destroyed view tree.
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

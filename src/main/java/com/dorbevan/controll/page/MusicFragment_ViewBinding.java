/*
 * Connects MusicFragment's tab layout and view pager fields to the views in a given root view, and
 * clears them again on unbind. A second unbind is refused.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class MusicFragment_ViewBinding implements Unbinder {
    private MusicFragment target;

    @UiThread
    public MusicFragment_ViewBinding(MusicFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view has another type, so a
        // layout change without a matching field change breaks binding.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.vpFragmentMusic = Utils.findRequiredViewAsType(source, R.id.vp_fragment_music, "field 'vpFragmentMusic'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the fields be cleared after the binding itself is
        // marked cleared.
        MusicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTabLayout = null;
            target.vpFragmentMusic = null;
        }
    }
}

/*
 * Connects SettingCameraFragment to its inflated layout. The constructor looks up each bound view
 * and assigns text views and switches directly to the fragment's fields. The eight clickable rows
 * and frames are also stored here, each with a debouncing listener that forwards the tapped view
 * to the fragment's onClick. unbind reverses all of it: it clears target, sets every fragment
 * field it filled to null and removes each stored listener, and it throws if called again.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingCameraFragment_ViewBinding
  implements Unbinder
{
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a repeated call.
   */
  private SettingCameraFragment target;
  private View voiceView;
  private View setEVView;
  private View setQualityView;
  private View setResetView;
  private View setStorageView;
  private View setTimeView;
  private View setVersionView;
  private View hdrView;
  
  @UiThread
  public SettingCameraFragment_ViewBinding(final SettingCameraFragment fragment, View view)
  {
    this.target = fragment;
    // Each clickable row follows the same steps: look it up once as a View, cast it into the
    // fragment field, keep it here for unbind, and attach a listener that forwards to onClick.
    // findRequiredView throws if the id is absent, and castView throws if the view has another
    // type.
    View clickable = Utils.findRequiredView(view, R.id.rl_set_quality, "field 'rlSetQuality' and method 'onClick'");
    fragment.rlSetQuality = Utils.castView(clickable, R.id.rl_set_quality, "field 'rlSetQuality'", RelativeLayout.class);
    this.setQualityView = clickable;
    // The listener is an anonymous class that captures the fragment, so it holds the fragment for
    // as long as the view keeps it.
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onClick(clicked);
      }
    });
    // Title and value text views are only read or written by the fragment and get no listener.
    fragment.tvSetQualityTitle = Utils.findRequiredViewAsType(view, R.id.tv_set_quality_title, "field 'tvSetQualityTitle'", TextView.class);
    fragment.tvSetQuality = Utils.findRequiredViewAsType(view, R.id.tv_set_quality, "field 'tvSetQuality'", TextView.class);
    clickable = Utils.findRequiredView(view, R.id.rl_set_ev, "field 'rlSetEV' and method 'onClick'");
    fragment.rlSetEV = Utils.castView(clickable, R.id.rl_set_ev, "field 'rlSetEV'", RelativeLayout.class);
    this.setEVView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onClick(clicked);
      }
    });
    fragment.tvSetEVTitle = Utils.findRequiredViewAsType(view, R.id.tv_set_ev_title, "field 'tvSetEVTitle'", TextView.class);
    fragment.tvSetEV = Utils.findRequiredViewAsType(view, R.id.tv_set_ev, "field 'tvSetEV'", TextView.class);
    // The voice switch itself has no listener; taps are caught by the surrounding fl_voice frame,
    // and the fragment then flips the state based on the switch.
    fragment.switchVoice = Utils.findRequiredViewAsType(view, R.id.switch_voice, "field 'switchVoice'", SwitchCompat.class);
    clickable = Utils.findRequiredView(view, R.id.fl_voice, "field 'flVoice' and method 'onClick'");
    fragment.flVoice = Utils.castView(clickable, R.id.fl_voice, "field 'flVoice'", FrameLayout.class);
    this.voiceView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onClick(clicked);
      }
    });
    // HDR follows the same split: the switch is only displayed, and the fl_hdr frame takes the
    // click.
    fragment.switchHDR = Utils.findRequiredViewAsType(view, R.id.switch_hdr, "field 'switchHDR'", SwitchCompat.class);
    clickable = Utils.findRequiredView(view, R.id.fl_hdr, "field 'flHDR' and method 'onClick'");
    fragment.flHDR = Utils.castView(clickable, R.id.fl_hdr, "field 'flHDR'", FrameLayout.class);
    this.hdrView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onClick(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.rl_set_time, "field 'rlSetTime' and method 'onClick'");
    fragment.rlSetTime = Utils.castView(clickable, R.id.rl_set_time, "field 'rlSetTime'", RelativeLayout.class);
    this.setTimeView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onClick(clicked);
      }
    });
    fragment.tvSetTimeTitle = Utils.findRequiredViewAsType(view, R.id.tv_set_time_title, "field 'tvSetTimeTitle'", TextView.class);
    fragment.tvSetTime = Utils.findRequiredViewAsType(view, R.id.tv_set_time, "field 'tvSetTime'", TextView.class);
    clickable = Utils.findRequiredView(view, R.id.rl_set_storage, "field 'rlSetStorage' and method 'onClick'");
    fragment.rlSetStorage = Utils.castView(clickable, R.id.rl_set_storage, "field 'rlSetStorage'", RelativeLayout.class);
    this.setStorageView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onClick(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.rl_set_version, "field 'rlSetVersion' and method 'onClick'");
    fragment.rlSetVersion = Utils.castView(clickable, R.id.rl_set_version, "field 'rlSetVersion'", RelativeLayout.class);
    this.setVersionView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onClick(clicked);
      }
    });
    // This reuses the view parameter for the reset row, which replaces the layout root. It has to
    // stay the last lookup, because any lookup placed after it would search inside the reset row
    // instead of the whole layout.
    view = Utils.findRequiredView(view, R.id.rl_set_reset, "field 'rlSetReset' and method 'onClick'");
    fragment.rlSetReset = Utils.castView(view, R.id.rl_set_reset, "field 'rlSetReset'", RelativeLayout.class);
    this.setResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        fragment.onClick(clicked);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SettingCameraFragment fragment = this.target;
    if (fragment == null) {
      // Reached on a second call, because the first call has already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so the method fails fast on reuse even if a later step in it
    // throws.
    this.target = null;
    fragment.rlSetQuality = null;
    fragment.tvSetQualityTitle = null;
    fragment.tvSetQuality = null;
    fragment.rlSetEV = null;
    fragment.tvSetEVTitle = null;
    fragment.tvSetEV = null;
    fragment.switchVoice = null;
    fragment.flVoice = null;
    fragment.switchHDR = null;
    fragment.flHDR = null;
    fragment.rlSetTime = null;
    fragment.tvSetTimeTitle = null;
    fragment.tvSetTime = null;
    fragment.rlSetStorage = null;
    fragment.rlSetVersion = null;
    fragment.rlSetReset = null;
    // Each stored view loses its listener before its reference is dropped, ending the views' hold
    // on the fragment. This relies on the constructor having set all eight fields.
    this.setQualityView.setOnClickListener(null);
    this.setQualityView = null;
    this.setEVView.setOnClickListener(null);
    this.setEVView = null;
    this.voiceView.setOnClickListener(null);
    this.voiceView = null;
    this.hdrView.setOnClickListener(null);
    this.hdrView = null;
    this.setTimeView.setOnClickListener(null);
    this.setTimeView = null;
    this.setStorageView.setOnClickListener(null);
    this.setStorageView = null;
    this.setVersionView.setOnClickListener(null);
    this.setVersionView = null;
    this.setResetView.setOnClickListener(null);
    this.setResetView = null;
  }
}

/*
 * Fills the trace-row holder's fields with the views of an inflated row and clears them again on
 * unbind. Each of the twenty fields is looked up by id and cast to its declared widget type in a
 * single call. A missing id or a wrong widget type therefore fails while the row is being created,
 * not later during binding. Unlike the summary binding, this one attaches no listeners; the holder
 * wires its own clicks in its constructor.
 */
package com.dorbevan.controll.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DayTracesAdapter$DayTracesViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that owns the bound fields. unbind nulls this reference so that a second unbind can be
   * detected.
   */
  private DayTracesAdapter.DayTracesViewHolder target;

  @UiThread
  public DayTracesAdapter$DayTracesViewHolder_ViewBinding(DayTracesAdapter.DayTracesViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and checks its class. If either step fails, it throws
    // with the field description given here.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", MaterialProgressBar.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
    target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTodayTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_today_time_hour, "field 'tvTodayTimeHour'", TextView.class);
    target.tvTodayTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_time_minute, "field 'tvTodayTimeMinute'", TextView.class);
    target.tvUnitHour = Utils.findRequiredViewAsType(source, R.id.tv_unit_hour, "field 'tvUnitHour'", TextView.class);
    target.tvUnitMinutes = Utils.findRequiredViewAsType(source, R.id.tv_unit_minutes, "field 'tvUnitMinutes'", TextView.class);
    target.tvTodayMileValue = Utils.findRequiredViewAsType(source, R.id.tv_today_mile_value, "field 'tvTodayMileValue'", TextView.class);
    target.tvTodaySpeedValue = Utils.findRequiredViewAsType(source, R.id.tv_today_speed_value, "field 'tvTodaySpeedValue'", TextView.class);
    target.rlTracesObd = Utils.findRequiredViewAsType(source, R.id.rl_traces_obd, "field 'rlTracesObd'", RelativeLayout.class);
    // The adapter loads the static map preview into this image, and the holder opens the full
    // trace when it is tapped.
    target.ivMapScreenShot = Utils.findRequiredViewAsType(source, R.id.iv_map_screen_shot, "field 'ivMapScreenShot'", ImageView.class);
    target.tvTodayRapidAcceleration = Utils.findRequiredViewAsType(source, R.id.tv_today_rapid_acceleration, "field 'tvTodayRapidAcceleration'", TextView.class);
    target.tvTodayBrakes = Utils.findRequiredViewAsType(source, R.id.tv_today_brakes, "field 'tvTodayBrakes'", TextView.class);
    target.tvTodayTurnNum = Utils.findRequiredViewAsType(source, R.id.tv_today_turn_num, "field 'tvTodayTurnNum'", TextView.class);
    target.tvTodayHyperVelocity = Utils.findRequiredViewAsType(source, R.id.tv_today_hyper_velocity, "field 'tvTodayHyperVelocity'", TextView.class);
    target.tvTodayIdleSpeed = Utils.findRequiredViewAsType(source, R.id.tv_today_idle_speed, "field 'tvTodayIdleSpeed'", TextView.class);
    target.llTracesOBD = Utils.findRequiredViewAsType(source, R.id.ll_traces_obd, "field 'llTracesOBD'", LinearLayout.class);
    // Button that opens and closes the holder's delete popup menu.
    target.ibShowPop = Utils.findRequiredViewAsType(source, R.id.ib_show_pop, "field 'ibShowPop'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayTracesAdapter.DayTracesViewHolder target = this.target;
    // Fails on a repeated unbind before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset so the holder no longer references the row's views.
    target.pbLoading = null;
    target.tvStartLocation = null;
    target.tvEndLocation = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTodayTimeHour = null;
    target.tvTodayTimeMinute = null;
    target.tvUnitHour = null;
    target.tvUnitMinutes = null;
    target.tvTodayMileValue = null;
    target.tvTodaySpeedValue = null;
    target.rlTracesObd = null;
    target.ivMapScreenShot = null;
    target.tvTodayRapidAcceleration = null;
    target.tvTodayBrakes = null;
    target.tvTodayTurnNum = null;
    target.tvTodayHyperVelocity = null;
    target.tvTodayIdleSpeed = null;
    target.llTracesOBD = null;
    target.ibShowPop = null;
  }
}

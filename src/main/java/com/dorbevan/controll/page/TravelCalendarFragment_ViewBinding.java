/*
 * Butter Knife view binding for TravelCalendarFragment: the constructor looks up each bound view
 * in the inflated layout and assigns it to the fragment's package-private fields, and unbind sets
 * them back to null. Every lookup is required, so a layout lacking one of the ids, or holding a
 * view of another type there, fails at bind time with an exception naming the field. unbind may
 * run once only; a second call throws IllegalStateException.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class TravelCalendarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null after unbind, which marks the binding as cleared.
   */
  private TravelCalendarFragment target;

  /**
   * Must run on the UI thread; source is the inflated root view, and every id is searched inside
   * it.
   */
  @UiThread
  public TravelCalendarFragment_ViewBinding(TravelCalendarFragment target, View source) {
    this.target = target;

    // The quoted string only labels the field in the exception message when the view is missing or
    // of the wrong type.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
    target.tvTotalTravelValue = Utils.findRequiredViewAsType(source, R.id.tvTotalTravelValue, "field 'tvTotalTravelValue'", TextView.class);
    target.tvTotalTimeHour = Utils.findRequiredViewAsType(source, R.id.tvTotalTimeHour, "field 'tvTotalTimeHour'", TextView.class);
    target.tvTotalTimeMinute = Utils.findRequiredViewAsType(source, R.id.tvTotalTimeMinute, "field 'tvTotalTimeMinute'", TextView.class);
    target.tvUnitHour = Utils.findRequiredViewAsType(source, R.id.tvUnitHour, "field 'tvUnitHour'", TextView.class);
    target.tvUnitMinutes = Utils.findRequiredViewAsType(source, R.id.tvUnitMinutes, "field 'tvUnitMinutes'", TextView.class);
    target.tvAverageFuelValue = Utils.findRequiredViewAsType(source, R.id.tvAverageFuelValue, "field 'tvAverageFuelValue'", TextView.class);
    target.tvTodayRapidAcceleration = Utils.findRequiredViewAsType(source, R.id.tv_today_rapid_acceleration, "field 'tvTodayRapidAcceleration'", TextView.class);
    target.tvTodayBrakes = Utils.findRequiredViewAsType(source, R.id.tv_today_brakes, "field 'tvTodayBrakes'", TextView.class);
    target.tvTodayHyperVelocity = Utils.findRequiredViewAsType(source, R.id.tv_today_hyper_velocity, "field 'tvTodayHyperVelocity'", TextView.class);
    target.tvTodayIdleSpeed = Utils.findRequiredViewAsType(source, R.id.tv_today_idle_speed, "field 'tvTodayIdleSpeed'", TextView.class);
    target.tvTodayTurnNum = Utils.findRequiredViewAsType(source, R.id.tv_today_turn_num, "field 'tvTodayTurnNum'", TextView.class);
    target.tvCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'tvCurrentMonth'", TextView.class);
    target.rlSumOBD = Utils.findRequiredViewAsType(source, R.id.sum_obd_travel, "field 'rlSumOBD'", RelativeLayout.class);
    target.rlLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'rlLoadingLayout'", RelativeLayout.class);
    target.llTracesObd = Utils.findRequiredViewAsType(source, R.id.traces_obd, "field 'llTracesObd'", LinearLayout.class);
    target.llTracesMonth = Utils.findRequiredViewAsType(source, R.id.traces_month, "field 'llTracesMonth'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target first makes a second call fail fast instead of clearing again.
    TravelCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound fields are null, so any code that touches them later throws
    // NullPointerException.
    target.mCalendarView = null;
    target.tvTotalTravelValue = null;
    target.tvTotalTimeHour = null;
    target.tvTotalTimeMinute = null;
    target.tvUnitHour = null;
    target.tvUnitMinutes = null;
    target.tvAverageFuelValue = null;
    target.tvTodayRapidAcceleration = null;
    target.tvTodayBrakes = null;
    target.tvTodayHyperVelocity = null;
    target.tvTodayIdleSpeed = null;
    target.tvTodayTurnNum = null;
    target.tvCurrentMonth = null;
    target.rlSumOBD = null;
    target.rlLoadingLayout = null;
    target.llTracesObd = null;
    target.llTracesMonth = null;
  }
}

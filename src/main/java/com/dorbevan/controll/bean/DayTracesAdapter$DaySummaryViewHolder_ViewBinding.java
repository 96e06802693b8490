/*
 * Connects the day-summary row's views to the holder's fields and routes clicks from the date
 * label and both arrow buttons to the holder's onClick. The constructor finds each view in the
 * inflated row by id and writes it into the holder. unbind later nulls those fields and detaches
 * the three click listeners. unbind may run only once per binding, because a second call throws.
 */
package com.dorbevan.controll.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;
import com.dorbevan.controll.view.DirectActionButton;

public class DayTracesAdapter$DaySummaryViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private DayTracesAdapter.DaySummaryViewHolder target;

  /**
   * The three clickable views are kept here only so that unbind can remove their listeners after
   * the holder's fields are cleared.
   */
  private View travelDateView;

  private View travelLeftView;

  private View travelRightView;

  @UiThread
  public DayTracesAdapter$DaySummaryViewHolder_ViewBinding(DayTracesAdapter.DaySummaryViewHolder target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the row has no view with this id. The description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_travel_date, "field 'tvTravelDate' and method 'onClick'");
    // castView checks that the found view really is a TextView before assigning it, and otherwise
    // fails with the same field description.
    target.tvTravelDate = Utils.castView(view, R.id.tv_travel_date, "field 'tvTravelDate'", TextView.class);
    travelDateView = view;
    // The debouncing listener passes each accepted click to the holder's onClick. That method
    // switches on the view id, so all three views share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_travel_left, "field 'btTravelLeft' and method 'onClick'");
    target.btTravelLeft = Utils.castView(view, R.id.bt_travel_left, "field 'btTravelLeft'", DirectActionButton.class);
    travelLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_travel_right, "field 'btTravelRight' and method 'onClick'");
    target.btTravelRight = Utils.castView(view, R.id.bt_travel_right, "field 'btTravelRight'", DirectActionButton.class);
    travelRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views take no clicks, so each is found and cast in one call and not kept in a local
    // field.
    target.tvTotalTravelValue = Utils.findRequiredViewAsType(source, R.id.tv_total_travel_value, "field 'tvTotalTravelValue'", TextView.class);
    target.tvTotalTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_total_time_hour, "field 'tvTotalTimeHour'", TextView.class);
    target.tvTotalTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_time_minute, "field 'tvTotalTimeMinute'", TextView.class);
    target.tvUnitHour = Utils.findRequiredViewAsType(source, R.id.tv_unit_hour, "field 'tvUnitHour'", TextView.class);
    target.tvUnitMinutes = Utils.findRequiredViewAsType(source, R.id.tv_unit_minutes, "field 'tvUnitMinutes'", TextView.class);
    target.tvAverageFuelValue = Utils.findRequiredViewAsType(source, R.id.tv_average_fuel_value, "field 'tvAverageFuelValue'", TextView.class);
    target.rlSumOBD = Utils.findRequiredViewAsType(source, R.id.rl_sum_obd, "field 'rlSumOBD'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayTracesAdapter.DaySummaryViewHolder target = this.target;
    // A second call finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTravelDate = null;
    target.btTravelLeft = null;
    target.btTravelRight = null;
    target.tvTotalTravelValue = null;
    target.tvTotalTimeHour = null;
    target.tvTotalTimeMinute = null;
    target.tvUnitHour = null;
    target.tvUnitMinutes = null;
    target.tvAverageFuelValue = null;
    target.rlSumOBD = null;

    // Removing the listeners stops the views from holding the holder through the anonymous
    // listeners.
    travelDateView.setOnClickListener(null);
    travelDateView = null;
    travelLeftView.setOnClickListener(null);
    travelLeftView = null;
    travelRightView.setOnClickListener(null);
    travelRightView = null;
  }
}

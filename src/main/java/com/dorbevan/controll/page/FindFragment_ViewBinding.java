/*
 * Wires a FindFragment to its inflated layout. Each required view is looked up by id in the source
 * view, cast to the field's type and stored on the fragment. The five clickable views also get
 * their own listener object, built from this binding and the fragment, and are kept in fields so
 * unbind can detach those listeners after clearing every fragment field. A missing id or wrong
 * view type makes construction throw IllegalStateException, and a second unbind throws too.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * These are kept only so unbind can remove their listeners. tv_report has no fragment field, so
   * reportClickView is the only reference to it here.
   */
  private View locationClickView;
  private View examClickView;
  private View travelClickView;
  private View screenShotClickView;
  private View reportClickView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the raw
    // view is also needed to attach the click listener.
    view = Utils.findRequiredView(source, R.id.card_car_location, "field 'cardCarLocation' and method 'onClick'");
    target.cardCarLocation = Utils.castView(view, R.id.card_car_location, "field 'cardCarLocation'", CardView.class);
    locationClickView = view;
    // CarLocationClickListener forwards to FindFragment.onClick with debouncing. The other four
    // listener types are built the same way, from this binding and the fragment.
    view.setOnClickListener(new CarLocationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.card_car_exam, "field 'cardCarExam' and method 'onClick'");
    target.cardCarExam = Utils.castView(view, R.id.card_car_exam, "field 'cardCarExam'", CardView.class);
    examClickView = view;
    view.setOnClickListener(new FindClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.card_history_travel, "field 'cardHistoryTravel' and method 'onClick'");
    target.cardHistoryTravel = Utils.castView(view, R.id.card_history_travel, "field 'cardHistoryTravel'", CardView.class);
    travelClickView = view;
    view.setOnClickListener(new FindClickHandler(this, target));
    // These are plain fields with no click handling, looked up directly as their declared types.
    // Each id must exist in the layout or construction throws.
    target.llFind = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    target.tvTotalTravel = Utils.findRequiredViewAsType(source, R.id.tv_total_travel, "field 'tvTotalTravel'", TextView.class);
    target.tvTotalTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_total_time_hour, "field 'tvTotalTimeHour'", TextView.class);
    target.tvUnitHour = Utils.findRequiredViewAsType(source, R.id.tv_unit_hour, "field 'tvUnitHour'", TextView.class);
    target.tvTotalTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_time_minute, "field 'tvTotalTimeMinute'", TextView.class);
    target.tvUnitMinutes = Utils.findRequiredViewAsType(source, R.id.tv_unit_minutes, "field 'tvUnitMinutes'", TextView.class);
    target.tvTotalFuel = Utils.findRequiredViewAsType(source, R.id.tv_total_fuel, "field 'tvTotalFuel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_screen_shot, "field 'ivScreenShot' and method 'onClick'");
    target.ivScreenShot = Utils.castView(view, R.id.iv_screen_shot, "field 'ivScreenShot'", ImageView.class);
    screenShotClickView = view;
    view.setOnClickListener(new FindFragmentClickListener(this, target));
    target.tvExamScore = Utils.findRequiredViewAsType(source, R.id.tv_exam_score, "field 'tvExamScore'", TextView.class);
    target.tvToubleCount = Utils.findRequiredViewAsType(source, R.id.tv_toubles_count, "field 'tvToubleCount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvNoOBD = Utils.findRequiredViewAsType(source, R.id.tv_no_data_obd, "field 'tvNoOBD'", TextView.class);
    target.rlFindError = Utils.findRequiredViewAsType(source, R.id.rl_find_error, "field 'rlFindError'", RelativeLayout.class);
    target.rlSumOBD = Utils.findRequiredViewAsType(source, R.id.ll_sum_obd, "field 'rlSumOBD'", RelativeLayout.class);
    target.loadingHistoryTravel = Utils.findRequiredViewAsType(source, R.id.rl_loading_travel, "field 'loadingHistoryTravel'", RelativeLayout.class);
    target.loadingCarExam = Utils.findRequiredViewAsType(source, R.id.rl_loading_exam, "field 'loadingCarExam'", RelativeLayout.class);
    target.loadingCarLocation = Utils.findRequiredViewAsType(source, R.id.rl_loading_location, "field 'loadingCarLocation'", RelativeLayout.class);
    target.llRootCarLocation = Utils.findRequiredViewAsType(source, R.id.ll_root_car_location, "field 'llRootCarLocation'", LinearLayout.class);
    target.llRootCarExam = Utils.findRequiredViewAsType(source, R.id.ll_root_car_exam, "field 'llRootCarExam'", LinearLayout.class);
    target.llRootTravel = Utils.findRequiredViewAsType(source, R.id.ll_root_travel, "field 'llRootTravel'", LinearLayout.class);
    target.llTodayTravelData = Utils.findRequiredViewAsType(source, R.id.ll_today_travel_data, "field 'llTodayTravelData'", LinearLayout.class);
    target.tvTravelDataEmpty = Utils.findRequiredViewAsType(source, R.id.tv_travel_data_empty, "field 'tvTravelDataEmpty'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_find, "field 'mRefresh'", SwipeRefreshLayout.class);
    // tv_report is bound only for its click, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onClick'");
    reportClickView = view;
    view.setOnClickListener(new FindViewClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled first, so a repeat call throws instead of clearing twice.
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the fragment is set to null, so any use of these views after unbind
    // sees null.
    target.cardCarLocation = null;
    target.cardCarExam = null;
    target.cardHistoryTravel = null;
    target.llFind = null;
    target.tvTotalTravel = null;
    target.tvTotalTimeHour = null;
    target.tvUnitHour = null;
    target.tvTotalTimeMinute = null;
    target.tvUnitMinutes = null;
    target.tvTotalFuel = null;
    target.ivScreenShot = null;
    target.tvExamScore = null;
    target.tvToubleCount = null;
    target.tvScore = null;
    target.tvNoOBD = null;
    target.rlFindError = null;
    target.rlSumOBD = null;
    target.loadingHistoryTravel = null;
    target.loadingCarExam = null;
    target.loadingCarLocation = null;
    target.llRootCarLocation = null;
    target.llRootCarExam = null;
    target.llRootTravel = null;
    target.llTodayTravelData = null;
    target.tvTravelDataEmpty = null;
    target.mRefresh = null;

    // Listeners hold this binding and the fragment, so each is detached before its view reference
    // is dropped.
    locationClickView.setOnClickListener(null);
    locationClickView = null;
    examClickView.setOnClickListener(null);
    examClickView = null;
    travelClickView.setOnClickListener(null);
    travelClickView = null;
    screenShotClickView.setOnClickListener(null);
    screenShotClickView = null;
    reportClickView.setOnClickListener(null);
    reportClickView = null;
  }
}

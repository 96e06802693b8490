/*
 * Connects SettingFragment's view fields and click handling to an inflated settings layout, and
 * undoes this in unbind. The constructor looks up each id in source through ButterKnife's Utils
 * and stores the result in the fragment's field. For tappable views it also keeps the View here
 * and attaches a listener built with this binding and the fragment. unbind nulls the same fragment
 * fields, detaches every stored listener and drops the stored views. Calls must come in a fixed
 * order: construct once with a fully inflated layout, then unbind at most once, since a second
 * call finds target null and throws.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. It is non-null from construction until unbind, and its null
   * state is how unbind detects an earlier call.
   */
  private SettingFragment target;

  /**
   * Private copies of every view that gets a listener. From tv_first_use_tutorials onward several
   * have no field on the fragment at all, so these copies are the only handles unbind has for
   * removing their listeners.
   */
  private View skinRow;

  private View fmRow;

  private View wakeupRow;

  private View hotpotRow;

  private View resetRow;

  private View setUpdateRow;

  private View autoStopTimeRow;

  private View speedCompensationRow;

  private View seeGuideText;

  private View speedAddButton;

  private View speedLessButton;

  private View tirePressureStateText;

  private View firstUseTutorialsText;

  private View suspensionRow;

  private View fatigueDrivingRow;

  private View tirePressureRow;

  private View distractionRow;

  private View productInformationRow;

  private View feedbackRow;

  private View productGuideRow;

  private View offlineGuideText;

  private View feedbackFormRow;

  /**
   * Runs on the UI thread, with source being the fragment's inflated root. If an id is missing,
   * the lookup fails at once with an exception naming the field or method from its description
   * string. Every id listed here must therefore exist in every layout this fragment inflates.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view, so it refers to whichever view was looked up
    // most recently.
    View view;
    // Typed lookups check the class as well as presence, so swapping a SwitchCompat in the layout
    // for another widget type makes binding throw here.
    target.switchDog = Utils.findRequiredViewAsType(source, R.id.switch_dog, "field 'switchDog'", SwitchCompat.class);
    target.switchLoad = Utils.findRequiredViewAsType(source, R.id.switch_load, "field 'switchLoad'", SwitchCompat.class);
    target.tvMapMode = Utils.findRequiredViewAsType(source, R.id.tv_map_mode, "field 'tvMapMode'", TextView.class);
    target.tvSetRemainingFlow = Utils.findRequiredViewAsType(source, R.id.tv_set_remaining_flow, "field 'tvSetRemainingFlow'", TextView.class);
    target.tvSetFlowDate = Utils.findRequiredViewAsType(source, R.id.tv_set_flow_date, "field 'tvSetFlowDate'", TextView.class);
    target.switchWakeup = Utils.findRequiredViewAsType(source, R.id.switch_wakeup, "field 'switchWakeup'", SwitchCompat.class);
    target.switchLimitNumber = Utils.findRequiredViewAsType(source, R.id.switch_limit_number, "field 'switchLimitNumber'", SwitchCompat.class);
    target.switchFatigue = Utils.findRequiredViewAsType(source, R.id.switch_fatigue, "field 'switchFatigue'", SwitchCompat.class);
    target.switchDistraction = Utils.findRequiredViewAsType(source, R.id.switch_distraction, "field 'switchDistraction'", SwitchCompat.class);
    target.switchUpdate = Utils.findRequiredViewAsType(source, R.id.switch_update, "field 'switchUpdate'", SwitchCompat.class);
    target.llGuideHud = Utils.findRequiredViewAsType(source, R.id.ll_guide_hud, "field 'llGuideHud'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.llSafety = Utils.findRequiredViewAsType(source, R.id.ll_safety, "field 'llSafety'", LinearLayout.class);
    // These five are fetched as plain View with no type check, so any widget under those ids is
    // accepted.
    target.viewHotpot = Utils.findRequiredView(source, R.id.view_hotpot, "field 'viewHotpot'");
    target.viewSetWakeup = Utils.findRequiredView(source, R.id.view_set_wakeup, "field 'viewSetWakeup'");
    target.viewSetReset = Utils.findRequiredView(source, R.id.view_set_reset, "field 'viewSetReset'");
    target.viewAutoStopTime = Utils.findRequiredView(source, R.id.view_auto_stop_time, "field 'viewAutoStopTime'");
    target.viewSetUpdate = Utils.findRequiredView(source, R.id.view_set_update, "field 'viewSetUpdate'");
    // Clickable fields use a two-step lookup. findRequiredView gets the view and castView checks
    // its type for the field. The same View object is then saved privately and given the listener,
    // so the fragment field and the stored copy are one instance.
    view = Utils.findRequiredView(source, R.id.rl_skin, "field 'rlSkin' and method 'onClick'");
    target.rlSkin = Utils.castView(view, R.id.rl_skin, "field 'rlSkin'", RelativeLayout.class);
    skinRow = view;
    // Each listener class is given this binding and the fragment; which fragment method it reaches
    // is decided in that class, not here.
    view.setOnClickListener(new SkinRowClickListener(this, target));
    target.tvSetSkinName = Utils.findRequiredViewAsType(source, R.id.tv_set_skin_name, "field 'tvSetSkinName'", TextView.class);
    target.viewSetSkin = Utils.findRequiredView(source, R.id.view_set_skin, "field 'viewSetSkin'");
    // The fm, wakeup, hotpot, reset, update and auto-stop rows repeat the skin row's steps, each
    // with its own listener class and its own stored copy.
    view = Utils.findRequiredView(source, R.id.rl_fm, "field 'rlFm' and method 'onClick'");
    target.rlFm = Utils.castView(view, R.id.rl_fm, "field 'rlFm'", RelativeLayout.class);
    fmRow = view;
    view.setOnClickListener(new FmRowClickListener(this, target));
    target.tvSetFmName = Utils.findRequiredViewAsType(source, R.id.tv_set_fm_name, "field 'tvSetFmName'", TextView.class);
    target.viewSetFm = Utils.findRequiredView(source, R.id.view_set_fm, "field 'viewSetFm'");
    view = Utils.findRequiredView(source, R.id.rl_wakeup, "field 'rlWakeup' and method 'onClick'");
    target.rlWakeup = Utils.castView(view, R.id.rl_wakeup, "field 'rlWakeup'", RelativeLayout.class);
    wakeupRow = view;
    view.setOnClickListener(new WakeupRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_hotpot, "field 'rlHotpot' and method 'onClick'");
    target.rlHotpot = Utils.castView(view, R.id.rl_hotpot, "field 'rlHotpot'", RelativeLayout.class);
    hotpotRow = view;
    view.setOnClickListener(new HotpotRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_reset, "field 'rlReset' and method 'onClick'");
    target.rlReset = Utils.castView(view, R.id.rl_reset, "field 'rlReset'", RelativeLayout.class);
    resetRow = view;
    view.setOnClickListener(new ResetRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_set_update, "field 'rlSetUpdate' and method 'onClick'");
    target.rlSetUpdate = Utils.castView(view, R.id.rl_set_update, "field 'rlSetUpdate'", RelativeLayout.class);
    setUpdateRow = view;
    view.setOnClickListener(new SetUpdateRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_auto_stop_time, "field 'rlAutoStopTime' and method 'onClick'");
    target.rlAutoStopTime = Utils.castView(view, R.id.rl_auto_stop_time, "field 'rlAutoStopTime'", RelativeLayout.class);
    autoStopTimeRow = view;
    view.setOnClickListener(new AutoStopRowClickListener(this, target));
    // tvAutoStopTime and rlEditNumber are bound without listeners, so taps on them are not handled
    // by this binding.
    target.tvAutoStopTime = Utils.findRequiredViewAsType(source, R.id.tv_auto_stop_time, "field 'tvAutoStopTime'", TextView.class);
    target.rlEditNumber = Utils.findRequiredViewAsType(source, R.id.rl_edit_number, "field 'rlEditNumber'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_speed_compensation, "field 'rlSpeedCompensation' and method 'onClick'");
    target.rlSpeedCompensation = Utils.castView(view, R.id.rl_speed_compensation, "field 'rlSpeedCompensation'", RelativeLayout.class);
    speedCompensationRow = view;
    view.setOnClickListener(new SpeedCompensationRowClickListener(this, target));
    target.viewSpeedCompensation = Utils.findRequiredView(source, R.id.view_speed_compensation, "field 'viewSpeedCompensation'");
    target.llLimitNumber = Utils.findRequiredViewAsType(source, R.id.ll_limit_number, "field 'llLimitNumber'", LinearLayout.class);
    target.llHudState = Utils.findRequiredViewAsType(source, R.id.ll_hud_state, "field 'llHudState'", LinearLayout.class);
    target.tvSetHudState = Utils.findRequiredViewAsType(source, R.id.tv_set_hud_state, "field 'tvSetHudState'", TextView.class);
    target.tvSetHudSN = Utils.findRequiredViewAsType(source, R.id.tv_set_hud_sn, "field 'tvSetHudSN'", TextView.class);
    target.viewLimitNumber = Utils.findRequiredView(source, R.id.view_limit_number, "field 'viewLimitNumber'");
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    // tv_see_guide is a TextView rather than a row, yet it follows the same cast, store and listen
    // steps as the rows above.
    view = Utils.findRequiredView(source, R.id.tv_see_guide, "field 'tvSeeGuide' and method 'onClick'");
    target.tvSeeGuide = Utils.castView(view, R.id.tv_see_guide, "field 'tvSeeGuide'", TextView.class);
    seeGuideText = view;
    view.setOnClickListener(new SeeGuideTextClickListener(this, target));
    target.flOfflineGuide = Utils.findRequiredViewAsType(source, R.id.fl_offline_guide, "field 'flOfflineGuide'", FrameLayout.class);
    target.tvSpeedCompensation = Utils.findRequiredViewAsType(source, R.id.tv_speed_compensation, "field 'tvSpeedCompensation'", TextView.class);
    // The add and less buttons each have their own listener class and stored copy, and unbind
    // detaches each one separately.
    view = Utils.findRequiredView(source, R.id.ib_speed_add, "field 'ibSpeedAdd' and method 'onClick'");
    target.ibSpeedAdd = Utils.castView(view, R.id.ib_speed_add, "field 'ibSpeedAdd'", ImageButton.class);
    speedAddButton = view;
    view.setOnClickListener(new SpeedAddButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_speed_less, "field 'ibSpeedLess' and method 'onClick'");
    target.ibSpeedLess = Utils.castView(view, R.id.ib_speed_less, "field 'ibSpeedLess'", ImageButton.class);
    speedLessButton = view;
    view.setOnClickListener(new SpeedLessButtonClickListener(this, target));
    // The refresh layout is only bound here; this binding attaches no refresh listener to it.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srfl_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    // The lookup goes by id. The field name in the description string is only text for the error
    // message, so it need not match the id.
    target.view_setting_tireressure = Utils.findRequiredView(source, R.id.view_setting_tirepressure, "field 'view_setting_tireressure'");
    view = Utils.findRequiredView(source, R.id.tv_tirepressure_state, "field 'tv_tirepressure_state' and method 'onClick'");
    target.tv_tirepressure_state = Utils.castView(view, R.id.tv_tirepressure_state, "field 'tv_tirepressure_state'", TextView.class);
    tirePressureStateText = view;
    view.setOnClickListener(new TirePressureStateTextClickListener(this, target));
    target.ll_set_tirepressue_des = Utils.findRequiredViewAsType(source, R.id.ll_set_tirepressure_des, "field 'll_set_tirepressue_des'", LinearLayout.class);
    // From here on each view is wanted only for its click handler. Nothing is written to the
    // fragment, and the description names just the method, so the private field is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.tv_first_use_tutorials, "method 'onClick'");
    firstUseTutorialsText = view;
    view.setOnClickListener(new FirstUseTutorialsTextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_suspension, "method 'onClick'");
    suspensionRow = view;
    view.setOnClickListener(new SuspensionRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_fatigue_driving, "method 'onClick'");
    fatigueDrivingRow = view;
    view.setOnClickListener(new FatigueDrivingRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_tirepressure, "method 'onClick'");
    tirePressureRow = view;
    view.setOnClickListener(new TirePressureRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_distraction, "method 'onClick'");
    distractionRow = view;
    view.setOnClickListener(new DistractionRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_product_information, "method 'onClick'");
    productInformationRow = view;
    view.setOnClickListener(new ProductInformationRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    feedbackRow = view;
    view.setOnClickListener(new FeedbackRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_product_guide, "method 'onClick'");
    productGuideRow = view;
    view.setOnClickListener(new ProductGuideRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_offline_guide, "method 'onClick'");
    offlineGuideText = view;
    view.setOnClickListener(new OfflineGuideTextClickListener(this, target));
    // rl_feedback_form is the last binding. unbind must cover the same set of stored views, or a
    // view added here keeps its listener after unbind.
    view = Utils.findRequiredView(source, R.id.rl_feedback_form, "method 'onClick'");
    feedbackFormRow = view;
    view.setOnClickListener(new FeedbackFormRowClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field is cleared before anything else. A repeated call
    // therefore throws IllegalStateException at once instead of touching fields that are already
    // null.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each fragment field the constructor assigned, in the same order, so the fragment holds
    // no views from the released layout. A field added to the constructor needs a matching line
    // here.
    target.switchDog = null;
    target.switchLoad = null;
    target.tvMapMode = null;
    target.tvSetRemainingFlow = null;
    target.tvSetFlowDate = null;
    target.switchWakeup = null;
    target.switchLimitNumber = null;
    target.switchFatigue = null;
    target.switchDistraction = null;
    target.switchUpdate = null;
    target.llGuideHud = null;
    target.llSetting = null;
    target.llSafety = null;
    target.viewHotpot = null;
    target.viewSetWakeup = null;
    target.viewSetReset = null;
    target.viewAutoStopTime = null;
    target.viewSetUpdate = null;
    target.rlSkin = null;
    target.tvSetSkinName = null;
    target.viewSetSkin = null;
    target.rlFm = null;
    target.tvSetFmName = null;
    target.viewSetFm = null;
    target.rlWakeup = null;
    target.rlHotpot = null;
    target.rlReset = null;
    target.rlSetUpdate = null;
    target.rlAutoStopTime = null;
    target.tvAutoStopTime = null;
    target.rlEditNumber = null;
    target.rlSpeedCompensation = null;
    target.viewSpeedCompensation = null;
    target.llLimitNumber = null;
    target.llHudState = null;
    target.tvSetHudState = null;
    target.tvSetHudSN = null;
    target.viewLimitNumber = null;
    target.tvCarNumber = null;
    target.tvSeeGuide = null;
    target.flOfflineGuide = null;
    target.tvSpeedCompensation = null;
    target.ibSpeedAdd = null;
    target.ibSpeedLess = null;
    target.mRefresh = null;
    target.view_setting_tireressure = null;
    target.tv_tirepressure_state = null;
    target.ll_set_tirepressue_des = null;

    // Each stored view has its listener removed before the reference is dropped, cutting the link
    // from the view to the listener built with this binding and the fragment. These views cannot
    // be null here, because they are only cleared after target is nulled, and a second call throws
    // first.
    skinRow.setOnClickListener(null);
    skinRow = null;
    fmRow.setOnClickListener(null);
    fmRow = null;
    wakeupRow.setOnClickListener(null);
    wakeupRow = null;
    hotpotRow.setOnClickListener(null);
    hotpotRow = null;
    resetRow.setOnClickListener(null);
    resetRow = null;
    setUpdateRow.setOnClickListener(null);
    setUpdateRow = null;
    autoStopTimeRow.setOnClickListener(null);
    autoStopTimeRow = null;
    speedCompensationRow.setOnClickListener(null);
    speedCompensationRow = null;
    seeGuideText.setOnClickListener(null);
    seeGuideText = null;
    speedAddButton.setOnClickListener(null);
    speedAddButton = null;
    speedLessButton.setOnClickListener(null);
    speedLessButton = null;
    tirePressureStateText.setOnClickListener(null);
    tirePressureStateText = null;
    firstUseTutorialsText.setOnClickListener(null);
    firstUseTutorialsText = null;
    suspensionRow.setOnClickListener(null);
    suspensionRow = null;
    fatigueDrivingRow.setOnClickListener(null);
    fatigueDrivingRow = null;
    tirePressureRow.setOnClickListener(null);
    tirePressureRow = null;
    distractionRow.setOnClickListener(null);
    distractionRow = null;
    productInformationRow.setOnClickListener(null);
    productInformationRow = null;
    feedbackRow.setOnClickListener(null);
    feedbackRow = null;
    productGuideRow.setOnClickListener(null);
    productGuideRow = null;
    offlineGuideText.setOnClickListener(null);
    offlineGuideText = null;
    feedbackFormRow.setOnClickListener(null);
    feedbackFormRow = null;
  }
}

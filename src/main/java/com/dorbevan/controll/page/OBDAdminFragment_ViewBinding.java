/*
 * Connects OBDAdminFragment's view fields to a view tree and disconnects them again. The
 * constructor fills each field by id and type, and unbind sets the same fields back to null. After
 * that, the fragment's null checks treat the view as gone. Both lists of fields must stay in step
 * with the fragment's @BindView fields, or a view is left unset or never released.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;
import com.dorbevan.controll.view.OBDItemLayout;

public class OBDAdminFragment_ViewBinding implements Unbinder {
  private OBDAdminFragment target;

  /**
   * Each lookup is required: Butter Knife's findRequiredViewAsType throws if an id is missing from
   * the tree or its view has another type, and the message names the field.
   */
  @UiThread
  public OBDAdminFragment_ViewBinding(OBDAdminFragment target, View source) {
    this.target = target;

    target.ivScanCarLine = Utils.findRequiredViewAsType(source, R.id.iv_scan_car_line, "field 'ivScanCarLine'", ImageView.class);
    target.tvObdWarningCount = Utils.findRequiredViewAsType(source, R.id.tv_obd_warning_count, "field 'tvObdWarningCount'", TextView.class);
    target.tvObdDate = Utils.findRequiredViewAsType(source, R.id.tv_obd_date, "field 'tvObdDate'", TextView.class);
    target.ivCarTopiewBg = Utils.findRequiredViewAsType(source, R.id.iv_car_topiew_bg, "field 'ivCarTopiewBg'", ImageView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.llObdCarEngine = Utils.findRequiredViewAsType(source, R.id.ll_obd_car_engine, "field 'llObdCarEngine'", OBDItemLayout.class);
    target.llObdCarBody = Utils.findRequiredViewAsType(source, R.id.ll_obd_car_body, "field 'llObdCarBody'", OBDItemLayout.class);
    target.llObdCarChassis = Utils.findRequiredViewAsType(source, R.id.ll_obd_car_chassis, "field 'llObdCarChassis'", OBDItemLayout.class);
    target.llObdCarNet = Utils.findRequiredViewAsType(source, R.id.ll_obd_car_net, "field 'llObdCarNet'", OBDItemLayout.class);
    target.svObd = Utils.findRequiredViewAsType(source, R.id.sv_obd, "field 'svObd'", ScrollView.class);
    target.tvExamDesc = Utils.findRequiredViewAsType(source, R.id.tv_exam_desc, "field 'tvExamDesc'", TextView.class);
    target.llExamDesc = Utils.findRequiredViewAsType(source, R.id.ll_exam_desc, "field 'llExamDesc'", LinearLayout.class);
    target.tvExamScore = Utils.findRequiredViewAsType(source, R.id.tv_exam_score, "field 'tvExamScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OBDAdminFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again; the
    // fields are cleared only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanCarLine = null;
    target.tvObdWarningCount = null;
    target.tvObdDate = null;
    target.ivCarTopiewBg = null;
    target.ivCar = null;
    target.llObdCarEngine = null;
    target.llObdCarBody = null;
    target.llObdCarChassis = null;
    target.llObdCarNet = null;
    target.svObd = null;
    target.tvExamDesc = null;
    target.llExamDesc = null;
    target.tvExamScore = null;
  }
}

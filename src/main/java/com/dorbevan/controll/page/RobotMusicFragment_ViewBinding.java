/*
 * Connects RobotMusicFragment's view fields to the views of its layout and attaches click
 * listeners, then undoes both in unbind. The constructor looks up each required view by id and
 * casts it to the field's type. It also keeps the three clickable views in private fields so their
 * listeners can be removed later. unbind works only once: it clears the target reference first,
 * then nulls the fragment's fields, then detaches the listeners.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;

public class RobotMusicFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; a null value marks the binding as already cleared.
   */
  private RobotMusicFragment target;

  /**
   * These copies exist because unbind nulls the fragment's own fields before detaching listeners,
   * so the listeners must be reached through this binding.
   */
  private View viewPushToRobotText;
  private View viewPushToRobotIcon;
  private View viewSelectAll;

  @UiThread
  public RobotMusicFragment_ViewBinding(final RobotMusicFragment target, View source) {
    this.target = target;

    View view;
    target.rlRobotFooter = Utils.findRequiredViewAsType(source, R.id.rl_robot_footer, "field 'rlRobotFooter'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_robot_add, "field 'mRecyclerView'", RecyclerView.class);
    target.cbSelectedAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all_robot, "field 'cbSelectedAll'", AppCompatCheckBox.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all_robot, "field 'tvSelectAll'", TextView.class);
    target.tvMusicCount = Utils.findRequiredViewAsType(source, R.id.tv_music_count, "field 'tvMusicCount'", TextView.class);
    target.rlRobotMusic = Utils.findRequiredViewAsType(source, R.id.rl_robot_music, "field 'rlRobotMusic'", RelativeLayout.class);
    target.llTipsWarning = Utils.findRequiredViewAsType(source, R.id.ll_tips_warning, "field 'llTipsWarning'", LinearLayout.class);
    // The push-to-robot text view is fetched once as a plain View, so the same instance becomes
    // the typed field, the stored reference and the listener host.
    view = Utils.findRequiredView(source, R.id.tv_push_to_robot, "field 'tvPushToRobot' and method 'onClick'");
    target.tvPushToRobot = Utils.castView(view, R.id.tv_push_to_robot, "field 'tvPushToRobot'", TextView.class);
    viewPushToRobotText = view;
    view.setOnClickListener(new RobotMusicClickListener3(this, target));
    target.tvWarningTips = Utils.findRequiredViewAsType(source, R.id.tv_warning_tips, "field 'tvWarningTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_push_to_robot, "field 'ivPushToRobot' and method 'onClick'");
    target.ivPushToRobot = Utils.castView(view, R.id.iv_push_to_robot, "field 'ivPushToRobot'", ImageView.class);
    viewPushToRobotIcon = view;
    view.setOnClickListener(new RobotMusicViewClickListener(this, target));
    // The select-all row is bound for clicks only; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.rl_select_all_robot, "method 'onClick'");
    viewSelectAll = view;
    view.setOnClickListener(new RobotMusicSelectAllClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotMusicFragment target = this.target;
    // A second call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRobotFooter = null;
    target.mRecyclerView = null;
    target.cbSelectedAll = null;
    target.tvSelectAll = null;
    target.tvMusicCount = null;
    target.rlRobotMusic = null;
    target.llTipsWarning = null;
    target.tvPushToRobot = null;
    target.tvWarningTips = null;
    target.ivPushToRobot = null;

    // Each detached listener holds both this binding and the fragment, so removing them drops
    // those references from the views.
    viewPushToRobotText.setOnClickListener(null);
    viewPushToRobotText = null;
    viewPushToRobotIcon.setOnClickListener(null);
    viewPushToRobotIcon = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
  }
}

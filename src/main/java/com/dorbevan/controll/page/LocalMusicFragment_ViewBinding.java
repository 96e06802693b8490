/*
 * Binds LocalMusicFragment's views. The constructor looks up each required view by id, stores it
 * in the fragment's fields, and attaches click listeners to the three tappable views; each
 * listener gets both this binder and the fragment. unbind nulls those fields and removes the
 * listeners in one pass, using its own target reference to detect a repeated call.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;
import com.dorbevan.controll.view.CommonSideBar;

public class LocalMusicFragment_ViewBinding implements Unbinder {
  private LocalMusicFragment target;

  private View pushToRobotView;

  private View selectAllView;

  private View sendView;

  @UiThread
  public LocalMusicFragment_ViewBinding(final LocalMusicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout must contain every id bound here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.cbSelectedAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectedAll'", AppCompatCheckBox.class);
    target.tvMusicCount = Utils.findRequiredViewAsType(source, R.id.music_count, "field 'tvMusicCount'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", CommonSideBar.class);
    // push_to_robot is both a field and a click target, so it is found untyped, then cast, and
    // kept in pushToRobotView for unbind.
    view = Utils.findRequiredView(source, R.id.push_to_robot, "field 'tvPushToRobot' and method 'onClick'");
    target.tvPushToRobot = Utils.castView(view, R.id.push_to_robot, "field 'tvPushToRobot'", TextView.class);
    pushToRobotView = view;
    view.setOnClickListener(new LocalMusicDebounceClickListener(this,target));
    target.tvSideBarIndex = Utils.findRequiredViewAsType(source, R.id.tv_side_bar,"field 'tvSideBarIndex'", TextView.class);
    target.llLocalMusic = Utils.findRequiredViewAsType(source, R.id.ll_local_music, "field 'llLocalMusic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_select_all_tap, "method 'onClick'");
    selectAllView = view;
    view.setOnClickListener(new LocalMusicButtonClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.push_to_robot_tap, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new LocalMusicTapClickListener(this,target));
  }


  @Override
  @CallSuper
  public void unbind() {
    LocalMusicFragment  target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.cbSelectedAll = null;
    target.tvMusicCount = null;
    target.mSideBar = null;
    target.tvPushToRobot = null;
    target.tvSideBarIndex=null;
    target.llLocalMusic = null;
    // Listeners are removed as well as fields nulled, because each listener holds the fragment.
    pushToRobotView.setOnClickListener(null);
    pushToRobotView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}

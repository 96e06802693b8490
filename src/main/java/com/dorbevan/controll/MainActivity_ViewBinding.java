/*
 * Connects MainActivity's bound fields and click handler to views under a given root, and undoes
 * that connection. The constructor looks up each required view by id and type. For the avatar,
 * nickname and add-device views it also installs a debouncing click listener that forwards to
 * MainActivity.onClick. Those three views are kept so unbind can detach their listeners after
 * nulling all the target's fields.
 */
package com.dorbevan.controll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorbevan.stack.FragmentContainer;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View headPhotoView;

  private View userNicknameView;

  private View addDeviceView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FragmentContainer.class);
    target.navigationDrawer = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'navigationDrawer'", LinearLayout.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    target.tvSearchResultList = Utils.findRequiredViewAsType(source, R.id.tv_search_result_list, "field 'tvSearchResultList'", TextView.class);
    target.etSearchToolbar = Utils.findRequiredViewAsType(source, R.id.et_search_toolbar, "field 'etSearchToolbar'", LinearLayout.class);
    // These views serve both as fields and as click sources, so they are found once and then cast.
    // A missing id or a wrong type fails here, and the error names the quoted field.
    view = Utils.findRequiredView(source, R.id.iv_head_photo, "field 'ivHeadPhoto' and method 'onClick'");
    target.ivHeadPhoto = Utils.castView(view, R.id.iv_head_photo, "field 'ivHeadPhoto'", ImageView.class);
    headPhotoView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap does not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_nickname, "field 'tvUserNickname' and method 'onClick'");
    target.tvUserNickname = Utils.castView(view, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    userNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvDeviceName = Utils.findRequiredViewAsType(source, R.id.lv_device_name, "field 'lvDeviceName'", ListView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ib_toolbar_right, "field 'ibToolbarRight'", AppCompatImageButton.class);
    view = Utils.findRequiredView(source, R.id.ll_add_device, "field 'llAddDevice' and method 'onClick'");
    target.llAddDevice = Utils.castView(view, R.id.ll_add_device, "field 'llAddDevice'", LinearLayout.class);
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above instead of running
    // again.
    this.target = null;

    target.tvToolbarTitle = null;
    target.map = null;
    target.fragmentContainer = null;
    target.navigationDrawer = null;
    target.drawerlayout = null;
    target.tvSearchResultList = null;
    target.etSearchToolbar = null;
    target.ivHeadPhoto = null;
    target.tvUserNickname = null;
    target.lvDeviceName = null;
    target.tvToolbarRight = null;
    target.ibToolbarRight = null;
    target.llAddDevice = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    headPhotoView.setOnClickListener(null);
    headPhotoView = null;
    userNicknameView.setOnClickListener(null);
    userNicknameView = null;
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
  }
}

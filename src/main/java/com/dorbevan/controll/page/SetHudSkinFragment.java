/*
 * Lets the user pick one of four HUD skins, each shown as a card holding a checkbox, and stores
 * the choice. Once the view is bound, onViewCreated runs updateSkinChecks. It reads the stored
 * skin from HudPreferences, checks the matching box, and shows the BMW card only when the bound
 * HUD's software version passes the RomUtils check. A card tap reaches onViewClicked through the
 * binding class; that method checks the tapped card's box, clears the other three and hands the
 * skin string to saveSkin.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.RomUtils;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.stack.WidgetNodeFragment;

public class SetHudSkinFragment
  extends WidgetNodeFragment
{
  @BindView(R.id.cb_skin_bmw)
  AppCompatCheckBox cbSkinBmw;
  @BindView(R.id.cb_skin_default)
  AppCompatCheckBox cbSkinDefault;
  @BindView(R.id.cb_skin_lite)
  AppCompatCheckBox cbSkinLite;
  @BindView(R.id.cb_skin_royce)
  AppCompatCheckBox cbSkinRoyce;
  @BindView(R.id.cv_bmw)
  CardView cvBmw;
  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
   * fields can only be used between those two calls.
   */
  Unbinder unbinder;
  
  /**
   * Copies the stored skin onto the checkboxes by comparing it with each skin resource string in
   * turn; at most one branch matches, and it sets that box and clears the rest. TextUtils.equals
   * is false when only one side is null, so a missing or unknown stored value matches no branch,
   * and the boxes keep whatever state the layout gave them.
   */
  private void updateSkinChecks()
  {
    String str = HudPreferences.getMainSkin(ChatManager.getApplication());
    if (TextUtils.equals(str, getResources().getString(R.string.skin_lite)))
    {
      this.cbSkinLite.setChecked(true);
      this.cbSkinDefault.setChecked(false);
      this.cbSkinRoyce.setChecked(false);
      this.cbSkinBmw.setChecked(false);
    }
    else if (TextUtils.equals(str, getResources().getString(R.string.skin_royce)))
    {
      this.cbSkinLite.setChecked(false);
      this.cbSkinDefault.setChecked(false);
      this.cbSkinRoyce.setChecked(true);
      this.cbSkinBmw.setChecked(false);
    }
    else if (TextUtils.equals(str, getResources().getString(R.string.skin_default)))
    {
      this.cbSkinLite.setChecked(false);
      this.cbSkinDefault.setChecked(true);
      this.cbSkinRoyce.setChecked(false);
      this.cbSkinBmw.setChecked(false);
    }
    else if (TextUtils.equals(str, getResources().getString(R.string.skin_bmw)))
    {
      this.cbSkinBmw.setChecked(true);
      this.cbSkinDefault.setChecked(false);
      this.cbSkinLite.setChecked(false);
      this.cbSkinRoyce.setChecked(false);
    }
    // The BMW card stays visible only when the software version of the HUD found by
    // BindDeviceHelper passes RomUtils.isVersionAtLeast460000000; otherwise GONE removes it from
    // the layout, leaving no gap.
    if (RomUtils.isVersionAtLeast460000000(BindDeviceHelper.getInstance(getActivity()).findHudDevice().getSoftwareVer())) {
      this.cvBmw.setVisibility(View.VISIBLE);
    } else {
      this.cvBmw.setVisibility(View.GONE);
    }
  }
  
  /**
   * Returns before touching Settings when the skin equals the value already in HudPreferences, so
   * tapping the card that is already selected causes no write and no sync.
   */
  private void saveSkin(String skin)
  {
    if (skin.equals(HudPreferences.getMainSkin(ChatManager.getApplication()))) {
      return;
    }
    Settings.setMainSkin(skin);
    Settings.syncMainSkin(skin);
  }
  
  /**
   * Sets this page's toolbar state: back icon, skin title, no search bar, locked drawer and no
   * right text. Back presses go to SetHudSkinClickListener with this fragment.
   */
  private void setupToolbar()
  {
    MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController) getWidget();
    toolbarController.setNavigationIcon(getResources().getDrawable(R.drawable.btn_toolbar_back));
    toolbarController.setTitle(getString(R.string.hud_skin_title));
    toolbarController.setTitleVisible(true);
    toolbarController.setSearchToolbarVisible(false);
    toolbarController.setDrawerLocked(true);
    toolbarController.setRightTextVisible(false);
    toolbarController.toolbar.setNavigationOnClickListener(new SetHudSkinClickListener(this));
  }
  
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_set_hud_skin, null);
    setupToolbar();
    // Binding happens after inflation and before the view is returned, so the fields are set by
    // the time onViewCreated runs updateSkinChecks.
    this.unbinder = ButterKnife.bind(this, view);
    return view;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.unbinder.unbind();
  }
  
  @OnClick({R.id.cv_lite, R.id.cv_default, R.id.cv_royce, R.id.cv_bmw})
  public void onViewClicked(View view)
  {
    // Each case updates the boxes before calling saveSkin, so the boxes follow the tap even when
    // saveSkin skips the save. For example, a tap on cv_royce checks cbSkinRoyce, clears the other
    // three and passes the skin_royce string to saveSkin.
    switch (view.getId())
    {
    case R.id.cv_bmw: 
      this.cbSkinBmw.setChecked(true);
      this.cbSkinDefault.setChecked(false);
      this.cbSkinLite.setChecked(false);
      this.cbSkinRoyce.setChecked(false);
      saveSkin(getResources().getString(R.string.skin_bmw));
      return;
    case R.id.cv_default: 
      this.cbSkinDefault.setChecked(true);
      this.cbSkinLite.setChecked(false);
      this.cbSkinRoyce.setChecked(false);
      this.cbSkinBmw.setChecked(false);
      saveSkin(getResources().getString(R.string.skin_default));
      return;
    case R.id.cv_lite: 
      this.cbSkinLite.setChecked(true);
      this.cbSkinDefault.setChecked(false);
      this.cbSkinRoyce.setChecked(false);
      this.cbSkinBmw.setChecked(false);
      saveSkin(getResources().getString(R.string.skin_lite));
      return;
    case R.id.cv_royce: 
      this.cbSkinRoyce.setChecked(true);
      this.cbSkinDefault.setChecked(false);
      this.cbSkinLite.setChecked(false);
      this.cbSkinBmw.setChecked(false);
      saveSkin(getResources().getString(R.string.skin_royce));
      return;
    default: 
      return;
    }
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    updateSkinChecks();
  }
  
  @Override
  protected void onWidgetVisible()
  {
    // Re-applies the toolbar each time the widget becomes visible again, not only when the view is
    // first created.
    super.onWidgetVisible();
    setupToolbar();
  }
}

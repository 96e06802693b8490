/*
 * Base for user pages that sets up the shared toolbar with the subclass title and a back button.
 * It does this after view creation and again whenever the page becomes visible, then calls the
 * onContentRefreshed hook.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.stack.WidgetNodeFragment;

public abstract class BaseUserFragment extends WidgetNodeFragment {
  private TextView titleView;

  private void initToolbar() {
    MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
    toolbar.setDrawerLocked(true);
    toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.common_nav_bar_backbtn));
    toolbar.setTitleVisible(true);
    toolbar.setTitle(getTitle());
    toolbar.toolbar.setNavigationOnClickListener(new BaseUserClickListener(this));
    // Only these two pages get save text on the right. For every other page titleView stays null,
    // so getTitleView returns null.
    if (this instanceof CarMessageFragment || this instanceof AddNickNameFragment) {
      titleView = toolbar.getRightTextView();
      toolbar.setRightText(getResources().getString(R.string.common_save));
      toolbar.setRightTextVisible(true);
    } else {
      toolbar.setRightTextVisible(false);
    }
  }

  protected void handleBack() {
    // On UserHelpFragment, back does nothing here.
    if (!(this instanceof UserHelpFragment)) {
      goBack();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initToolbar();
  }

  @Override
  protected void onWidgetVisible() {
    super.onWidgetVisible();
    // The toolbar is rebuilt before the refresh hook runs.
    initToolbar();
    onContentRefreshed();
  }

  protected void onContentRefreshed() {
  }

  protected abstract String getTitle();

  protected TextView getTitleView() {
    if (titleView != null)
      return titleView;
    return null;
  }
}

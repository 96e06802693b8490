/*
 * Binds a SearchInputFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it in the target, and attaches click listeners to
 * the search view and the search button. Those two views are also kept here, so that unbind can
 * detach their listeners after clearing the target's fields. Each binding can be unbound only
 * once.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;
import com.dorbevan.controll.view.AutoCompleteEdit;
import com.dorbevan.controll.view.SearchView;

public class SearchInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private SearchInputFragment target;

  private View searchViewTrigger;

  private View searchButtonView;

  @UiThread
  public SearchInputFragment_ViewBinding(SearchInputFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source has no view with this id; the description string names
    // the field and the handler in that error.
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onViewClicked'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", SearchView.class);
    // Kept so unbind can remove the listener, because target.searchView is already nulled by the
    // time listeners are detached.
    searchViewTrigger = view;
    view.setOnClickListener(new SearchInputDebounceClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    searchButtonView = view;
    view.setOnClickListener(new SearchInputTapClickListener(this, target));
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.llSearchTips = Utils.findRequiredViewAsType(source, R.id.ll_search_tips, "field 'llSearchTips'", LinearLayout.class);
    target.etSearchLocation = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'etSearchLocation'", AutoCompleteEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.btnSearch = null;
    target.dividerLine = null;
    target.ivPoint = null;
    target.llSearchTips = null;
    target.etSearchLocation = null;

    // Detaching the listeners stops later clicks from reaching the fragment once its view fields
    // are null.
    searchViewTrigger.setOnClickListener(null);
    searchViewTrigger = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}

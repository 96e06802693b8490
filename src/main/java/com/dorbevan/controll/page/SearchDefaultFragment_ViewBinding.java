/*
 * Binds SearchDefaultFragment's view fields and click listeners to the view the fragment inflates,
 * using the same ids as the fragment's @BindView and @OnClick annotations. The constructor fills
 * all fourteen view fields and requires each id to be present. Each of the seven clickable views
 * gets its own listener instance, which holds this binding and the fragment. unbind clears the
 * target first, so a second call throws. It then nulls the fourteen fields and removes the seven
 * listeners.
 */
package com.dorbevan.controll.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevan.controll.R;
import com.dorbevan.controll.view.AutoCompleteEdit;
import com.dorbevan.controll.view.SearchView;

public class SearchDefaultFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null means the binding has already been released.
   */
  private SearchDefaultFragment target;

  /**
   * These seven fields keep the clickable views because unbind nulls the fragment's fields first
   * and still has to reach each view to remove its listener.
   */
  private View viewBtnSearch;
  private View viewIvPoint;
  private View viewRlOilStation;
  private View viewRlParkingLot;
  private View viewRlFood;
  private View viewRlService;
  private View viewEtSearchLocation;

  @UiThread
  public SearchDefaultFragment_ViewBinding(final SearchDefaultFragment target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    // The search button and the search text box both use SearchDefaultClickListener, each with a
    // separate instance.
    view.setOnClickListener(new SearchDefaultClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_point, "field 'ivPoint' and method 'onClick'");
    target.ivPoint = Utils.castView(view, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    viewIvPoint = view;
    view.setOnClickListener(new SearchDefaultPointClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_ol_station, "field 'rlOilStation' and method 'onClick'");
    target.rlOilStation = Utils.castView(view, R.id.rl_ol_station, "field 'rlOilStation'", RelativeLayout.class);
    viewRlOilStation = view;
    view.setOnClickListener(new SearchDefaultOilStationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_parking_lot, "field 'rlParkingLot' and method 'onClick'");
    target.rlParkingLot = Utils.castView(view, R.id.rl_parking_lot, "field 'rlParkingLot'", RelativeLayout.class);
    viewRlParkingLot = view;
    view.setOnClickListener(new SearchDefaultParkingLotClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_food, "field 'rlFood' and method 'onClick'");
    target.rlFood = Utils.castView(view, R.id.rl_food, "field 'rlFood'", RelativeLayout.class);
    viewRlFood = view;
    view.setOnClickListener(new SearchDefaultFoodClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'onClick'");
    target.rlService = Utils.castView(view, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
    viewRlService = view;
    view.setOnClickListener(new SearchDefaultServiceClickListener(this, target));
    target.llNearby = Utils.findRequiredViewAsType(source, R.id.ll_nearby, "field 'llNearby'", LinearLayout.class);
    target.llSearchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_history_container, "field 'llSearchHistoryContainer'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // mViewPager is filled here and later nulled both by this unbind and by the fragment's
    // onDestroyView.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.llContentSlide = Utils.findRequiredViewAsType(source, R.id.ll_content_slide, "field 'llContentSlide'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search_location, "field 'etSearchLocation' and method 'onClick'");
    target.etSearchLocation = Utils.castView(view, R.id.et_search_location, "field 'etSearchLocation'", AutoCompleteEdit.class);
    viewEtSearchLocation = view;
    view.setOnClickListener(new SearchDefaultClickListener(this, target));
    // dividerLine is declared as a plain View, so no cast step is needed.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDefaultFragment target = this.target;
    // A repeated call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.btnSearch = null;
    target.ivPoint = null;
    target.rlOilStation = null;
    target.rlParkingLot = null;
    target.rlFood = null;
    target.rlService = null;
    target.llNearby = null;
    target.llSearchHistoryContainer = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.llContentSlide = null;
    target.etSearchLocation = null;
    target.dividerLine = null;

    // Listeners are detached through the views kept in this binding, since the matching fragment
    // fields were nulled above.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewIvPoint.setOnClickListener(null);
    viewIvPoint = null;
    viewRlOilStation.setOnClickListener(null);
    viewRlOilStation = null;
    viewRlParkingLot.setOnClickListener(null);
    viewRlParkingLot = null;
    viewRlFood.setOnClickListener(null);
    viewRlFood = null;
    viewRlService.setOnClickListener(null);
    viewRlService = null;
    viewEtSearchLocation.setOnClickListener(null);
    viewEtSearchLocation = null;
  }
}

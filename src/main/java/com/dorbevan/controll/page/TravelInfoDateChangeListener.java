/*
 * Forwards each date change from the day traces adapter to TravelInfoFragment.onDateChanged,
 * passing the same CalendarDay.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.bean.DayTracesAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;

class TravelInfoDateChangeListener implements DayTracesAdapter.OnDateChangedListener {
  final TravelInfoFragment fragment;

  TravelInfoDateChangeListener(TravelInfoFragment target) {
    this.fragment = target;
  }

  @Override
  public void dateChanged(CalendarDay day) {
    fragment.onDateChanged(day);
  }
}

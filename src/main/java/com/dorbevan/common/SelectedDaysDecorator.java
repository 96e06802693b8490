/*
 * Calendar decorator that puts a coloured dot under every day in a fixed set. The days are copied
 * into a HashSet at construction, so lookups rely on CalendarDay equality and later changes to the
 * passed collection have no effect.
 */
package com.dorbevan.common;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class SelectedDaysDecorator implements DayViewDecorator {
    private HashSet<CalendarDay> selectedDays = null;
    private int color = 0;

    public SelectedDaysDecorator(int color, Collection<CalendarDay> selectedDays) {
        this.color = color;
        // A null collection throws a NullPointerException here.
        this.selectedDays = new HashSet<CalendarDay>(selectedDays);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return selectedDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5, color));//为该天添加下方的小圆点
    }
}

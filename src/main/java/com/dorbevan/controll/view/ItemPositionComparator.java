/*
 * Orders pager item records by ascending position by subtracting one position from the other.
 */
package com.dorbevan.controll.view;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator<RecyclableViewPager.ItemInfo> {
    @Override
    public int compare(RecyclableViewPager.ItemInfo lhs, RecyclableViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}

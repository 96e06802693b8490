/*
 * Orders BaseViewPager items by ascending position; for example, position 2 sorts before position
 * 5.
 */
package com.dorbevan.stack;

import java.util.Comparator;

final class PageOffsetComparator implements Comparator<BaseViewPager.ItemInfo> {

    public int compare(BaseViewPager.ItemInfo lhs, BaseViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}

/*
 * Side-bar listener that maps the chosen index letter to a position in the car brand list through
 * the adapter's section lookup. Only the first character of the letter text is used.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.view.CommonSideBar;

class CarBrandSideBarListener implements CommonSideBar.OnLetterSelectedListener {

    final CarBrandFragment fragment;

    CarBrandSideBarListener(CarBrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(String text) {
        int position = fragment.adapter.getPositionForSection(text.charAt(0));
        // -1 means no brand starts at that section, so the list stays where it is.
        if (position != -1) {
            fragment.lvCarType.setSelection(position);
        }
    }
}

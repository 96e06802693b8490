/*
 * Handles a tap on the car brand list. It unchecks every displayed brand and marks the tapped one
 * as the selection. It then refreshes the list, stores the brand in the page's own bundle and
 * opens the car series page with that bundle.
 */
package com.dorbevan.controll.page;

import android.view.View;
import android.widget.AdapterView;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.SortModel;
import com.dorbevan.stack.NodeFragmentBundle;

class CarBrandItemClickListener implements AdapterView.OnItemClickListener {
    final CarBrandFragment fragment;

    CarBrandItemClickListener(CarBrandFragment carBrandFragment) {
        this.fragment = carBrandFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The previous check is cleared first so the old pick is no longer highlighted when the
        // adapter redraws.
        for (SortModel labelCheck : this.fragment.displayList) {
            if (labelCheck.isLabelCheck()) {
                labelCheck.setLabelCheck(false);
            }
        }
        // The item comes from the adapter at the tapped position rather than from displayList.
        this.fragment.selectedModel = (SortModel) adapterView.getAdapter().getItem(i);
        this.fragment.selectedModel.setLabelCheck(true);
        this.fragment.adapter.notifyDataSetChanged();
        NodeFragmentBundle bundle = this.fragment.getBundle();
        bundle.putObject("item_car_message", this.fragment.selectedModel);
        ChatManager.openFragment(CarSeriesFragment.class, bundle);
    }
}

/*
 * Item click handler for the car series list that marks one series as selected and opens the year
 * page with it. It clears every existing check in filteredSeries before checking the tapped item,
 * keeping a single selection.
 */
package com.dorbevan.controll.page;

import android.view.View;
import android.widget.AdapterView;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.CarSeriesBean;
import com.dorbevan.stack.NodeFragmentBundle;

import java.util.Iterator;

class CarSeriesItemClickListener implements AdapterView.OnItemClickListener {
    final CarSeriesFragment carSeriesFragment;

    CarSeriesItemClickListener(CarSeriesFragment carSeriesFragment2) {
        this.carSeriesFragment = carSeriesFragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Iterator it = this.carSeriesFragment.filteredSeries.iterator();
        while (it.hasNext()) {
            CarSeriesBean bean = (CarSeriesBean) it.next();
            if (bean.isLabelCheck()) {
                bean.setLabelCheck(false);
            }
        }
        // The selected bean comes from the adapter at the clicked position.
        CarSeriesBean carSeiesBean = (CarSeriesBean) adapterView.getAdapter().getItem(position);
        carSeiesBean.setLabelCheck(true);
        this.carSeriesFragment.seriesAdapter.notifyDataSetChanged();
        // The series name is stored on carMessage before it goes into the bundle, so the year page
        // receives it.
        this.carSeriesFragment.carMessage.setAlternateNames(carSeiesBean.getName());
        NodeFragmentBundle carBundle = this.carSeriesFragment.getBundle();
        // These bundle keys must match the ones CarYearFragment reads.
        carBundle.putObject("car_year_list", carSeiesBean);
        carBundle.putObject("car_base_message", this.carSeriesFragment.carMessage);
        ChatManager.openFragment(CarYearFragment.class, carBundle);
    }
}

/*
 * Handles a tap on the model-year list. It clears the check mark from every year, checks the
 * tapped one and redraws the list. It then records the year on carBaseInfo and opens
 * CarTypeFragment with the series list and base info in the bundle.
 */
package com.dorbevan.controll.page;

import android.view.View;
import android.widget.AdapterView;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.CarYearBean;
import com.dorbevan.stack.NodeFragmentBundle;

class CarYearItemClickListener implements AdapterView.OnItemClickListener {
    final CarYearFragment carYearFragment;

    CarYearItemClickListener(CarYearFragment fragment) {
        carYearFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clearing every check first leaves exactly one year marked, even when the tapped year was
        // already checked.
        for (CarYearBean yearMessage : carYearFragment.list) {
            if (yearMessage.isLabelCheck()) {
                yearMessage.setLabelCheck(false);
            }
        }
        CarYearBean carYearBean = (CarYearBean) adapterView.getAdapter()
                .getItem(i);
        carYearBean.setLabelCheck(true);
        // The adapter is notified after the flags change so the list redraws with the single
        // check.
        carYearFragment.carYearAdapter.notifyDataSetChanged();
        String modelYears = carYearBean.getName();
        // The year goes to baseInfo only: the series keeps all its years for a later visit. Both
        // are passed to CarTypeFragment under fixed bundle keys.
        carYearFragment.carBaseInfo.setModelYears(modelYears);
        NodeFragmentBundle bundle = carYearFragment.getBundle();
        bundle.putObject("car_year_list", carYearFragment.carMessageList);
        bundle.putObject("car_base_message", carYearFragment.carBaseInfo);
        ChatManager.openFragment(CarTypeFragment.class, bundle);
    }
}

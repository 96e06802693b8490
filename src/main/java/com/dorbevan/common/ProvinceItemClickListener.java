/*
 * Handles a tap on a grid cell: it takes the cell's string from the adapter, passes it to the
 * selection listener, then dismisses the picker's current dialog.
 */
package com.dorbevan.common;

import android.view.View;
import android.widget.AdapterView;

import com.dorbevan.controll.view.listener.OnItemSelectListener;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final OnItemSelectListener listener;
    final ProvincePicker owner;

    ProvinceItemClickListener(ProvincePicker provincePicker, OnItemSelectListener listener) {
        this.owner = provincePicker;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) parent.getAdapter().getItem(position);
        this.listener.onItemSelected(item);
        this.owner.dialog.dismiss();
    }
}

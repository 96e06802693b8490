/*
 * Shows a dialog anchored to the bottom of the screen, as wide as the screen, with a grid of fixed
 * province abbreviation characters, and hands the tapped one to a caller's listener. One shared
 * ProvincePicker holds the label list and the most recent dialog. show builds a new dialog on each
 * call, fills the list once, and wires a ProvinceAdapter for the cells and a
 * ProvinceItemClickListener that reports the choice and dismisses the dialog.
 */
package com.dorbevan.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorbevan.controll.view.listener.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ProvincePicker {

    /**
     * Lazily created by getInstance and then shared; the constructor ignores its activity, so the
     * singleton keeps no reference to it.
     */
    public static ProvincePicker instance;
    /**
     * Overwritten by each show call; ProvinceItemClickListener dismisses whichever dialog is
     * stored here when the tap happens.
     */
    Dialog dialog;
    /**
     * Array order sets the grid order and the index used for preselection.
     */
    private String[] provinces = new String[]{"京", "沪", "粤", "浙", "津", "冀", "晋", "蒙", "辽",
            "吉", "黑", "苏", "闽", "皖", "赣", "鲁", "豫", "鄂", "湘", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新",};
    private List<String> items = new ArrayList<String>();

    private ProvincePicker(Activity activity) {
    }

    /**
     * Creates the instance on the first call under a class lock; later calls return that same
     * instance whatever activity is passed.
     */
    public static ProvincePicker getInstance(Activity activity) {
        if (instance == null) {
            synchronized (ProvincePicker.class) {
                if (instance == null) {
                    instance = new ProvincePicker(activity);
                }
            }
        }

        return instance;
    }

    public Dialog show(Activity activity, String value, OnItemSelectListener listener) {
        this.dialog = new Dialog(activity, R.style.FullHeightDialog);
        this.dialog.setContentView(R.layout.lc_view_car_area_keyboard);
        this.populateItems();
        GridView gridView = (GridView) this.dialog.findViewById(R.id.tb_car_area_keyboard_grid);
        gridView.setAdapter(new ProvinceAdapter(activity, this.items));
        gridView.setOnItemClickListener(new ProvinceItemClickListener(this, listener));
        // indexOf returns -1 when value is null or not one of the labels, and then no cell is
        // preselected; for "沪" the index is 1.
        int index = this.items.indexOf(value);
        if (index > -1) {
            gridView.setSelection(index);
        }

        Window window = this.dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        // Stretches the dialog to the full screen width, which together with bottom gravity places
        // it along the bottom edge.
        wmlp.width = ScreenUtils.screenWidth(activity);
        window.setAttributes(wmlp);
        window.setWindowAnimations(R.style.AnimBottomDialog);
        this.dialog.show();
        return this.dialog;
    }

    /**
     * Fills items only while the list is empty, so repeated show calls on the shared instance keep
     * exactly one copy of each label.
     */
    public void populateItems() {
        if (this.items.size() == 0) {
            for (int i = 0; i < this.provinces.length; ++i) {
                this.items.add(this.provinces[i]);
            }
        }

    }

    /**
     * Holds the list reference passed in by show, so its cells and getItem follow the picker's
     * items list.
     */
    public class ProvinceAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<String>();
        private LayoutInflater inflater;
        private Context context;

        public ProvinceAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Inflates a cell only when no recycled view is offered and keeps its label in a
         * ViewHolder tag, so scrolling reuses views and only resets the text.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ProvincePicker.ProvinceAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new ProvincePicker.ProvinceAdapter.ViewHolder();
                convertView = this.inflater.inflate(R.layout.lc_item_province_grid, null);
                holder.label = (TextView) convertView.findViewById(R.id.tb_car_area_grid_item_label);
                convertView.setTag(holder);
            } else {
                holder = (ProvincePicker.ProvinceAdapter.ViewHolder) convertView.getTag();
            }

            holder.label.setText(this.items.get(position));
            return convertView;
        }

        final class ViewHolder {
            public TextView label;

            ViewHolder() {
            }
        }
    }
}

/*
 * Binds CarYearBean rows from the inherited mList into item_car_choice rows, each showing the
 * bean's name and a check image that follows isLabelCheck. Rows are inflated once, and their two
 * child views are cached in a ViewHolder tag so recycled rows skip findViewById. The adapter only
 * reads labelCheck and never changes it, so which row is checked is decided by whoever sets the
 * beans.
 */
package com.dorbevan.controll.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.controll.R;

/**
 * List of model years on the car message pages; the chosen row shows a check mark.
 */
public class CarYearAdapter extends ArrayListAdapter<CarYearBean> {

    public CarYearAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a brand-new row. Otherwise the holder tagged on the recycled
        // view is reused, so every view handed back here must have been built by this method.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_choice, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_car_choice_name);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_car_choice_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarYearBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned whether or not
        // a row is checked.
        holder.ivCheck.setVisibility(bean.isLabelCheck() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView ivCheck;
    }
}

/*
 * Adapts a caller-owned list of DeviceBean to a ListView, inflating item_device_list rows and
 * filling each with the bean's icon and name. The list reference is kept, not copied, so the
 * caller's later changes show only after notifyDataSetChanged. Recycled rows keep their two child
 * views in a ViewHolder tag.
 */
package com.dorbevan.controll.bean;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.controll.R;

import java.util.List;

/**
 * Drawer list of the bound devices: an icon and a label per DeviceBean, in list order.
 */
public class DeviceListAdapter extends BaseAdapter {

    private List<DeviceBean> devices;
    private LayoutInflater inflater;

    public DeviceListAdapter(Activity activity, List<DeviceBean> devices) {
        this.devices = devices;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows. getItem and getView have no
        // such guard and rely on positions staying below this count.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public DeviceBean getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only rows built here carry a ViewHolder tag, so a recycled row can be cast back to one.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_list, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_device_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceBean bean = devices.get(position);
        // Needs a valid drawable id, which comes unchanged from the DeviceBean.
        holder.ivIcon.setImageResource(bean.getIcon());
        holder.tvName.setText(bean.getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}

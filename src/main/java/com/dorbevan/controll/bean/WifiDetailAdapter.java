/*
 * Shows a list of Wi-Fi scan results as rows with the network name, a signal icon chosen from the
 * level, and a lock icon shown for secured networks. Rows are recycled through a ViewHolder kept
 * in each view's tag, and the list is read by reference on every call, so changes appear once the
 * adapter is notified.
 */
package com.dorbevan.controll.bean;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.controll.R;

import java.util.ArrayList;

public class WifiDetailAdapter extends BaseAdapter {

    private ArrayList<ScanResult> wifiData;
    private LayoutInflater inflater;
    private Context context;

    public WifiDetailAdapter(ArrayList<ScanResult> wifiData, Context context) {
        this.wifiData = wifiData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return wifiData.size();
    }

    @Override
    public Object getItem(int i) {
        return wifiData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // Only a fresh view is inflated and looked up; a recycled view reuses the holder stored in
        // its tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.wifi_item_layout,viewGroup,false);
            viewHolder.tv_item_wifi = (TextView) convertView.findViewById(R.id.tv_item_id);
            viewHolder.iv_wifi_level = (ImageView) convertView.findViewById(R.id.iv_wifi_level);
            viewHolder.iv_wifi_lock = (ImageView) convertView.findViewById(R.id.iv_wifi_lock);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Level is in dBm: below -70 is weak, -70 to -50 is middle, above -50 is highest. For
        // example -60 and -50 pick middle and -49 picks highest. The three branches cover every
        // int, so a recycled row always gets a new icon.
        int wifiLevel = wifiData.get(i).level;
        Log.e("TAG","wifi的信号强度为:"+wifiLevel);
        //根据wifi信号强度设置wifi图标
        if(wifiLevel < -70){
            //wifi不太好
            viewHolder.iv_wifi_level.setBackground(context.getResources().getDrawable(R.drawable.icon_wifi_weak));
        }
        else if(wifiLevel >= -70 && wifiLevel <= -50){
            viewHolder.iv_wifi_level.setBackground(context.getResources().getDrawable(R.drawable.icon_wifi_middle));
        }
        else if(wifiLevel >= -50){
            //wifi比较好
            viewHolder.iv_wifi_level.setBackground(context.getResources().getDrawable(R.drawable.icon_wifi_highest));
        }

        viewHolder.tv_item_wifi.setText(wifiData.get(i).SSID);
        /**
         * 设置wifi是否加锁
         */
        String capabilities = wifiData.get(i).capabilities.trim();
        // Any WEP, PSK, EAP or SAE capability shows the lock. Any other security string leaves it
        // hidden.
        if(capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE")){
            //表示wifi被加了锁
            viewHolder.iv_wifi_lock.setVisibility(View.VISIBLE);
        }
        else{
            // Hiding it explicitly matters because a recycled row may still show the lock from an
            // earlier secured network.
            viewHolder.iv_wifi_lock.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private  TextView tv_item_wifi;
        private ImageView iv_wifi_lock;
        private ImageView iv_wifi_level;
    }
}

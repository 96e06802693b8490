/*
 * Fills list rows for history entries from the inherited list and inflater, and forwards taps to a
 * HistoryListener. Each getView reuses a recycled row when given one, fills in the name and
 * address, and picks the row style by whether the entry has a latitude. A tap on the row reports
 * the entry as an item click, and a tap on the send icon reports it as a send click.
 */
package com.dorbevan.controll.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.controll.R;
import com.dorbevan.controll.view.listener.HistoryListener;

public class HistoryAdapter extends ArrayListAdapter<HistoryBean> {

    HistoryListener listener;

    public HistoryAdapter(Activity activity, HistoryListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder travels with the row as its tag, and its four views are looked up again on
        // every call below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_list_item_location,
                    null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
        holder.ivLeft = (ImageView) convertView.findViewById(R.id.iv_left);
        holder.ivSendLocation = (ImageView) convertView.findViewById(R.id.iv_send_location);
        holder.tvName.setText(mList.get(position).getName());
        holder.tvAddress.setText(mList.get(position).getAddress());

        holder.ivSendLocation.setVisibility(View.VISIBLE);
        // A non-zero latitude marks a place entry, which gets the travel icon, the address and the
        // send button. A latitude of exactly zero marks a text-only entry, which hides both.
        if (mList.get(position).getLat() != 0) {
            holder.ivLeft.setImageResource(R.drawable.chat_ic_travel_history_pre);
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.ivSendLocation.setVisibility(View.VISIBLE);
        } else {
            holder.ivLeft.setImageResource(R.drawable.chat_ic_text_history_pre);
            holder.tvAddress.setVisibility(View.GONE);
            holder.ivSendLocation.setVisibility(View.GONE);
        }
        // New listeners are set on every bind, each capturing this call's position, so a recycled
        // row reports the entry it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(mList.get(position));
            }
        });

        holder.ivSendLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSendClick(mList.get(position));
            }
        });
        return convertView;
    }

    private class ViewHolder {

        private TextView tvName;
        private TextView tvAddress;
        private ImageView ivLeft;
        private ImageView ivSendLocation;
    }
}

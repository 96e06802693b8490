/*
 * Renders search result rows through ArrayListAdapter, whose inherited mList and inflater it uses,
 * and reuses each row's views through a ViewHolder kept in the view's tag. Each row shows name,
 * address, a 1-based index label and, when LocationManager has a last location, a distance from
 * DistanceTextHelper. The pageFrom value given at construction decides what the action button
 * shows. Clicks on the send, action and address areas log an analytics event and pass the position
 * to the ActionListener from setListener. Without a listener, clicks do nothing.
 */
package com.dorbevan.controll.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevan.common.DistanceTextHelper;
import com.dorbevan.controll.R;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.c.location.LocationManager;

public class SearchResultListAdapter extends ArrayListAdapter<SearchResultListBean> {
    private ActionListener listener;
    private Activity context;
    /**
     * Chooses the action button's mode for every row; getView reads it on each call.
     */
    private int mPageFrom;

    public SearchResultListAdapter(Activity ctx, int pageFrom) {
        super(ctx);
        context = ctx;
        mPageFrom = pageFrom;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated and cached in its tag. Recycled
        // rows get the same holder back from getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so the root's XML layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.item_search_result, null);
            holder.llAddress = (RelativeLayout) convertView.findViewById(R.id.ll_address);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address_recycler_history);
            holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.rlSendRobot = (RelativeLayout) convertView.findViewById(R.id.rl_send_robot);
            holder.rlAddCollection = (RelativeLayout) convertView.findViewById(R.id.rl_add_collection);
            holder.ivAddCollection = (ImageView) convertView.findViewById(R.id.iv_add_collection);
            holder.tvAddCollection = (TextView) convertView.findViewById(R.id.tv_add_collection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvAddress.setText(mList.get(position).address);
        holder.tvName.setText(mList.get(position).name);
        // Example: position 0 is labelled "1.".
        holder.tvLabel.setText((position + 1) + ".");

        if (LocationManager.getInstance().getLastLocation() != null) {
            DistanceTextHelper.showDistance(context,
                    mList.get(position).latitude,
                    mList.get(position).longitude,
                    holder.tvDistance);
        } else {
            holder.tvDistance.setVisibility(View.GONE);
        }
        // 0: search result with favourite toggle, 1: set as home, 2: set as company
        if (mPageFrom == 0) {
            // Only this mode depends on row data: isCollected picks the filled or empty favourite
            // icon and its label.
            if (mList.get(position).isCollected) {
                holder.ivAddCollection.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_on));
                holder.tvAddCollection.setText(context.getResources().getString(R.string.poi_favorited));
            } else {
                holder.ivAddCollection.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_off));
                holder.tvAddCollection.setText(context.getResources().getString(R.string.poi_add_favorite));
            }
        } else if (mPageFrom == 1) {
            // Modes 1 and 2 set the icon through setBackground, whereas mode 0 uses
            // setImageDrawable. Any other value leaves both views as they were.
            holder.ivAddCollection.setBackground(context.getResources().getDrawable(R.drawable.ic_common_address_home));
            holder.tvAddCollection.setText(context.getString(R.string.poi_set_as_home));
        } else if (mPageFrom == 2) {
            holder.ivAddCollection.setBackground(context.getResources().getDrawable(R.drawable.ic_common_address_company));
            holder.tvAddCollection.setText(context.getString(R.string.poi_set_as_company));
        }
        // New listeners are attached on every getView call, so the final position they capture is
        // always the row now shown, even after recycling.
        holder.rlSendRobot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    // The event is logged only when a listener exists, and just before the
                    // listener is called.
                    AnalyticsTracker.onEvent("AdapterSearchResult", "SendRobot");
                    listener.sendLocation(position);
                }
            }
        });
        holder.rlAddCollection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    AnalyticsTracker.onEvent("AdapterSearchResult", "ManageCollection");
                    listener.manageCollection(position);
                }
            }
        });
        holder.llAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    AnalyticsTracker.onEvent("AdapterSearchResult", "LookLocation");
                    listener.viewMap(position);
                }
            }
        });
        return convertView;
    }

    public interface ActionListener {
        void manageCollection(int position);

        void viewMap(int position);

        void sendLocation(int position);
    }

    /**
     * Caches one row's looked-up views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvAddCollection;
        private TextView tvLabel;
        private TextView tvDistance;
        private RelativeLayout llAddress;
        private RelativeLayout rlSendRobot;
        private RelativeLayout rlAddCollection;
        private ImageView ivAddCollection;
    }

    /**
     * May be set after rows are drawn, because each click reads the field at the time it happens.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}

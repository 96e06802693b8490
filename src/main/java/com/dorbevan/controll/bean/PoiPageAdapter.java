/*
 * Builds one swipeable card per PoiItem for a pager. instantiateItem inflates a card through
 * addPoiView and adds it to the container, destroyItem removes it again, and the card view itself
 * serves as the page key. Each card shows the place's number, title, address and distance, plus a
 * second action whose icon and label depend on the page the adapter was opened from. Taps on
 * either action go to a MapActionListener by position. The listener is read at click time, so it
 * may be set after pages already exist.
 */
package com.dorbevan.controll.bean;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dorbevan.common.CommonUtils;
import com.dorbevan.common.DistanceTextHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.R;
import com.dorbevan.controll.c.location.LocationManager;
import com.dorbevan.controll.view.RecyclablePagerAdapter;

import java.util.List;

public class PoiPageAdapter extends RecyclablePagerAdapter<PoiItem> {

    /**
     * Callback for card taps; both methods receive the index of the tapped card in the item list.
     */
    public interface MapActionListener {
        void sendLocation(int position);

        // 收藏或者取消收藏
        void manageCollection(int position, int pageFrom);
    }
	/**
	 * The list given to the constructor; page positions index into it directly.
	 */
	private List<PoiItem> poiItems;
	private Context mContext;
	private MapActionListener listener;
	/**
	 * Origin of the page: 1 shows the set-as-home action, 2 the set-as-company action, and 0 the
	 * favorite state. Any other value leaves the layout's own icon and label.
	 */
	private int mPageFrom = 0;

	public PoiPageAdapter(List<PoiItem> list, Context context, int pageFrom) {
		super(list);
		this.poiItems = list;
		mContext = context;
        mPageFrom = pageFrom;
	}

	/**
	 * Inflates and fills a single card; position must be a valid index into poiItems.
	 */
	private View addPoiView(final int position) {
		View view = View.inflate(mContext, R.layout.item_search_result, null);
		RelativeLayout map_layout = (RelativeLayout) view
				.findViewById(R.id.rl_send_robot);
		TextView index = (TextView) view.findViewById(R.id.tv_label);
		TextView title = (TextView) view.findViewById(R.id.tv_name);
		TextView address = (TextView) view.findViewById(R.id.tv_address_recycler_history);
		TextView distance = (TextView) view.findViewById(R.id.tv_distance);
		RelativeLayout rl_like = (RelativeLayout) view.findViewById(R.id.rl_add_collection);
        ImageView iv_like = (ImageView) view.findViewById(R.id.iv_add_collection);
        TextView tv_like = (TextView) view.findViewById(R.id.tv_add_collection);

        // The "n." label only appears when there is more than one result, and with a single item
        // it is blanked. For position 0 in a list of three, the label reads "1.".
        if (poiItems.size() > 1) {
			index.setText((position + 1) + ".");
			title.setText(poiItems.get(position).getTitle());
		} else {
			index.setText("");
			title.setText(poiItems.get(position).getTitle());
		}
		address.setText(poiItems.get(position).getSnippet());

        // Distance is only drawn once a last location is known, and mContext must be an Activity
        // here because it is cast.
        if (LocationManager.getInstance().getLastLocation() != null){
            DistanceTextHelper.showDistance((Activity)mContext,
                    poiItems.get(position).getLatLonPoint().getLatitude(),poiItems.get(position).getLatLonPoint().getLongitude(), distance);
        }

        // 来源为家或公司页面时显示对应的图标和文字，否则显示收藏状态
        if (mPageFrom == 1) {
            // 家
            iv_like.setImageResource(R.drawable.ic_common_address_home);
            tv_like.setText(R.string.poi_set_as_home);
        } else if (mPageFrom == 2) {
            // 公司
            iv_like.setImageResource(R.drawable.ic_common_address_company);
            tv_like.setText(R.string.poi_set_as_company);
        } else if(mPageFrom == 0){
            // The favorite state comes from counting stored records with the same unique id; any
            // count above zero means favorited.
            if (!TextUtils.isEmpty(poiItems.get(position).getPoiId())) {

                // 设置喜欢或不喜欢
                int res = PoiFavoriteHelper.getInstance(mContext).countByUniqueId(poiItems.get(position).getPoiId());
                if (res > 0) {
                    iv_like.setImageResource(R.drawable.ic_favorite_on);
                    tv_like.setText(R.string.poi_favorited);
                } else {
                    iv_like.setImageResource(R.drawable.ic_favorite_off);
                    tv_like.setText(R.string.poi_add_favorite);
                }
            } else {    // 没有ID时用标题和经纬度拼成查询键
                // Without a POI id, the lookup key is the title, latitude and longitude joined by
                // dots, each coordinate passed through CommonUtils.formatDouble. A record stored
                // under any other form of key will not be found here.
                final String key = poiItems.get(position).getTitle() + "." +
                        CommonUtils.formatDouble(poiItems.get(position).getLatLonPoint().getLatitude())
                        + "." + CommonUtils.formatDouble(poiItems.get(position).getLatLonPoint().getLongitude());

                // 设置喜欢或不喜欢
                int res = PoiFavoriteHelper.getInstance(mContext).countByUniqueId(key);
                if (res > 0) {
                    iv_like.setImageResource(R.drawable.ic_favorite_on);
                    tv_like.setText(R.string.poi_favorited);
                } else {
                    iv_like.setImageResource(R.drawable.ic_favorite_off);
                    tv_like.setText(R.string.poi_add_favorite);
                }

            }
        }
		map_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before a listener is set do nothing.
				if (listener != null)
					listener.sendLocation(position);
			}
		});
		rl_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 操作收藏
				// The receiver gets the same origin value that chose the icon and label above.
				if (listener != null)
					listener.manageCollection(position, mPageFrom);
			}
		});

		return view;
	}

	public void setOnMapActionListener(MapActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are the card views returned by instantiateItem, so the object can be removed as a
		// view.
		container.removeView((View) object);
	}

	@Override
	public float getPageWidth(int position) {
        // Width is a fraction of the pager. A lone card takes 0.98, while several take 0.9 each,
        // so the next card's edge stays visible.
        if (poiItems == null) return 0.98f;
        if (poiItems.size() == 1) return 0.98f;
		return 0.9f;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = addPoiView(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity check, matching instantiateItem returning the view itself as the key.
		return view == object;
	}
}

/*
 * Shows each item as text in a WheelItem row, reusing the recycled row when one is passed in. The
 * position is already an item index worked out by BaseWheelAdapter.getView.
 */
package com.dorbevan.controll.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorbevan.controll.widget.wheelview.widget.WheelItem;

public class TextWheelAdapter<T> extends BaseWheelAdapter<T> {
	private Context context = null;

	public TextWheelAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = new WheelItem(context);
		WheelItem itemView = (WheelItem) convertView;
		T item = getItem(position);
		// CharSequence items are passed on as they are, so any styling spans survive; other items
		// show their toString text.
		if (item instanceof CharSequence)
			itemView.setText((CharSequence) item);
		else
			itemView.setText(item.toString());
		return convertView;
	}
}

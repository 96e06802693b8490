/*
 * Picks the background drawable for a wheel skin type. Common and Holo get their own skins, and
 * any other type gets the plain BaseWheelSkin. The type must not be null, because equals is called
 * on it.
 */
package com.dorbevan.controll.wheel.skin;

import android.graphics.drawable.Drawable;

import com.dorbevan.controll.widget.wheelview.widget.WheelView;

public class WheelSkinFactory {
	public static Drawable createSkin(WheelView.Skin type, int width, int height, WheelView.WheelViewStyle config, int visibleCount, int itemHeight) {
		if (type.equals(WheelView.Skin.Common))
			return new CommonWheelSkin(width, height, config, visibleCount, itemHeight);
		else if (type.equals(WheelView.Skin.Holo))
			return new HoloWheelSkin(width, height, config, visibleCount, itemHeight);
		else
			return new BaseWheelSkin(width, height, config);
	}
}

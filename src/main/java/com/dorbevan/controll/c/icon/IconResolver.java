/*
 * Maps a point-of-interest list position to a drawable id, using a separate icon set for the
 * selected item and a shared placeholder for every position without its own icon.
 */
package com.dorbevan.controll.c.icon;

import com.dorbevan.controll.R;

public class IconResolver {

	/**
	 * 获取POI图标资源。选中时支持0-11，未选中时支持0-9，其余返回占位icon
	 * 
	 * @param index
	 *            icon位置
	 * @param isFocus
	 *            是否选中
	 * @return 图标资源id
	 */
	public static final int getIconRes(int index, boolean isFocus) {
		// Selected items use the highlighted icon set; positions outside that set drop out of the
		// switch and reach the final return instead of failing.
		if (isFocus) {
			switch (index) {
			case 0:
				return R.drawable.as_control_ali_route_icon_poi_pre_a;
			case 1:
				return R.drawable.as_control_ali_route_icon_poi_pre_b;
			case 2:
				return R.drawable.as_control_ali_route_icon_poi_pre_c;
			case 3:
				return R.drawable.as_control_ali_route_icon_poi_pre_d;
			case 4:
				return R.drawable.as_control_ali_route_icon_poi_pre_e;
			case 5:
				return R.drawable.as_control_ali_route_icon_poi_pre_f;
			case 6:
				return R.drawable.as_control_ali_route_icon_poi_pre_g;
			case 7:
				return R.drawable.as_control_ali_route_icon_poi_pre_h;
			case 8:
				return R.drawable.as_control_ali_route_icon_poi_pre_i;
			case 9:
				return R.drawable.as_control_ali_route_icon_poi_pre_j;
			case 10:
				return R.drawable.as_control_ali_route_icon_poi_pre_k;
			case 11:
				return R.drawable.as_control_ali_route_icon_poi_pre_l;
			default:
				break;
			}
		} else {
			switch (index) {
			case 0:
				return R.drawable.as_control_ali_route_icon_poi_a;
			case 1:
				return R.drawable.as_control_ali_route_icon_poi_b;
			case 2:
				return R.drawable.as_control_ali_route_icon_poi_c;
			case 3:
				return R.drawable.as_control_ali_route_icon_poi_d;
			case 4:
				return R.drawable.as_control_ali_route_icon_poi_e;
			case 5:
				return R.drawable.as_control_ali_route_icon_poi_f;
			case 6:
				return R.drawable.as_control_ali_route_icon_poi_g;
			case 7:
				return R.drawable.as_control_ali_route_icon_poi_h;
			case 8:
				return R.drawable.as_control_ali_route_icon_poi_i;
			case 9:
				return R.drawable.as_control_ali_route_icon_poi_j;
			// For example, getIconRes(10, false) lands here because the unselected set stops at 9,
			// so it gets the placeholder even though getIconRes(10, true) has a lettered icon.
			default:
				break;
			}
		}
		// Shared fallback for both branches, including negative indexes.
		return R.drawable.as_control_ali_icon_loc_purple;
	}
}

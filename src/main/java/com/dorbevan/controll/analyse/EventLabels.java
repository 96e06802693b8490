/*
 * Maps analytics events to readable labels. Each key is the category and action joined with a dot,
 * and EventTask and EventWithParamsTask use the same key as the event name and the label found
 * here as its label.
 */
package com.dorbevan.controll.analyse;

import java.util.HashMap;
import java.util.Map;

public class EventLabels {

	/**
	 * Double-brace initialisation fills the map once, when the class loads; entries are added only
	 * in this block.
	 */
	private final static Map<String, String> labels = new HashMap<String, String>() {{
		put("Error", "错误码");

		put(buildKey("FragmentDefault", "SendLocation"), "发送位置");

		put(buildKey("FragmentDefaultSearch", "SearchText"), "搜索框");

		put(buildKey("FragmentDefaultMap", "BackToLocation"), "当前位置");
		put(buildKey("FragmentDefaultMap", "ZoomAdd"), "放大地图");
		put(buildKey("FragmentDefaultMap", "ZoomLost"), "缩小地图");
		put(buildKey("FragmentDefaultSearch", "Search"), "搜索按钮");
		put(buildKey("ViewSearch", "SearchSuggest"), "搜索建议");
		put(buildKey("AdapterSearchResult", "SendRobot"), "发送到萝卜");
		put(buildKey("AdapterSearchResult", "LookLocation"), "查看位置");

		//camera
		put(buildKey("DefaultCamera", "CameraMain"), "主页展示");
		put(buildKey("DefaultCamera", "CameraMedia"), "记录仪视频");
		put(buildKey("DefaultCamera", "CameraImage"), "记录仪图片");
		put(buildKey("DefaultCamera", "CameraLive"), "查看实时影像");
		put(buildKey("DefaultCamera", "CameraSetting"), "记录仪设置");
		put(buildKey("CameraMedia", "CameraMediaDelete"), "视频删除"); //删除
		put(buildKey("CameraMedia", "CameraMediaSave"), "视频保存"); //保存
		put(buildKey("CameraImage", "CameraImageDelete"), "图片删除"); //删除
		put(buildKey("CameraImage", "CameraImageSave"), "图片保存"); //保存
	}};

	public static String getLabel(String category, String action) {
		String key = buildKey(category, action);
		// Returns null for any category and action pair that has no entry.
		return  labels.get(key);
	}

	public static String buildKey(String category, String action){
		// Example: buildKey("DefaultCamera", "CameraMain") gives "DefaultCamera.CameraMain", which
		// matches the "主页展示" entry.
		return category + "." + action;
	}
}

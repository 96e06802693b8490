/*
 * Plain wheel background drawable. It fills a rectangle of the width and height given at
 * construction with the style's background color, or white when that color is -1. Subclasses reuse
 * the stored size and style. Alpha and color filter calls are ignored.
 */
package com.dorbevan.controll.wheel.skin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.dorbevan.controll.widget.wheelview.widget.WheelView;

public class BaseWheelSkin extends Drawable {
	protected int width = 0;
	protected int height = 0;
	protected WheelView.WheelViewStyle config = null;
	private Paint paint = null;

	public BaseWheelSkin(int width, int height, WheelView.WheelViewStyle config) {
		super();
		this.width = width;
		this.height = height;
		this.config = config;
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(config.backgroundColor == -1 ? Color.WHITE : config.backgroundColor);
	}

	@Override
	public void draw(Canvas canvas) {
		// Draws from 0,0 to the stored size rather than to getBounds().
		canvas.drawRect(0, 0, width, height, paint);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}

}

/*
 * Wheel background with a highlighted center row. It fills the background, paints the band of the
 * middle visible row and outlines it with two dividers. It also shades the first and last rows
 * with gradients and draws left and right borders. Colors come from WheelColors, unless the style
 * sets a background color. The band is placed from the visibleCount and itemHeight passed in, not
 * by measuring rows.
 */
package com.dorbevan.controll.wheel.skin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.dorbevan.controll.widget.wheelview.common.WheelColors;
import com.dorbevan.controll.widget.wheelview.widget.WheelView;

public class CommonWheelSkin extends BaseWheelSkin {
	private static final int[] GRADIENT_COLORS = new int[] { 0xFF111111, 0xAAAAAA, 0xAAAAAA };
	private Paint dividerPaint;
	private Paint centerPaint;
	private Paint backgroundPaint;
	private Paint borderPaint;
	private GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS);
	private GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, GRADIENT_COLORS);
	private int itemHeight;
	private int visibleCount;

	public CommonWheelSkin(int width, int height, WheelView.WheelViewStyle config, int visibleCount, int itemHeight) {
		super(width, height, config);
		this.visibleCount = visibleCount;
		this.itemHeight = itemHeight;
		initPaints();
	}

	private void initPaints() {
		backgroundPaint = new Paint();
		backgroundPaint.setColor(config.backgroundColor == -1 ? WheelColors.COMMON_BG_COLOR : config.backgroundColor);

		centerPaint = new Paint();
		centerPaint.setColor(WheelColors.COMMON_SELECTED_COLOR);

		dividerPaint = new Paint();
		dividerPaint.setColor(WheelColors.COMMON_DIVIDER_COLOR);
		dividerPaint.setStrokeWidth(2);

		borderPaint = new Paint();
		borderPaint.setStrokeWidth(6);
		borderPaint.setColor(WheelColors.COMMON_BORDER_COLOR);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(0, 0, width, height, backgroundPaint);

		// With itemHeight 0 only the background is drawn.
		if (itemHeight != 0) {
			// The center row has index visibleCount / 2; for example, visibleCount 5 and
			// itemHeight 40 put the band from y 80 to y 120.
			canvas.drawRect(0, (visibleCount / 2) * itemHeight, width, (visibleCount / 2 + 1) * itemHeight, centerPaint);

			canvas.drawLine(0, (visibleCount / 2) * itemHeight, width, (visibleCount / 2) * itemHeight, dividerPaint);
			canvas.drawLine(0, (visibleCount / 2 + 1) * itemHeight, width, (visibleCount / 2 + 1) * itemHeight, dividerPaint);

			// Each shadow covers exactly one row at its edge.
			topShadow.setBounds(0, 0, width, itemHeight);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, height - itemHeight, width, height);
			bottomShadow.draw(canvas);
			
			// Vertical borders at x 0 and x width run the full height.
			canvas.drawLine(0, 0, 0, height, borderPaint);
			canvas.drawLine(width, 0, width, height, borderPaint);
		}
	}

}

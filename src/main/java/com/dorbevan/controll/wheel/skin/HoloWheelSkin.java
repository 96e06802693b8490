/*
 * Holo-style wheel background: a flat fill plus two horizontal lines framing the center row. Fill
 * color, line width and line color come from the style. A value of -1 in any of them selects
 * white, 3 or the Holo divider color respectively.
 */
package com.dorbevan.controll.wheel.skin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dorbevan.controll.widget.wheelview.common.WheelColors;
import com.dorbevan.controll.widget.wheelview.widget.WheelView;

public class HoloWheelSkin extends BaseWheelSkin {
	private Paint fillPaint;
	private Paint dividerPaint;
	private int itemHeight;
	private int visibleCount;

	public HoloWheelSkin(int width, int height, WheelView.WheelViewStyle config, int visibleCount, int itemHeight) {
		super(width, height, config);
		this.visibleCount = visibleCount;
		this.itemHeight = itemHeight;
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setColor(config.backgroundColor == -1 ? Color.WHITE : config.backgroundColor);

		dividerPaint = new Paint();
		dividerPaint.setStrokeWidth(config.holoBorderWidth == -1 ? 3 : config.holoBorderWidth);
		dividerPaint.setColor(config.holoBorderColor == -1 ? WheelColors.HOLO_DIVIDER_COLOR : config.holoBorderColor);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(0, 0, width, height, fillPaint);

		if (itemHeight != 0) {
			// Lines sit at y = (visibleCount / 2) * itemHeight and one row lower; for example,
			// visibleCount 3 and itemHeight 50 give 50 and 100. They are skipped when itemHeight
			// is 0.
			canvas.drawLine(0, (visibleCount / 2) * itemHeight, width, (visibleCount / 2) * itemHeight, dividerPaint);
			canvas.drawLine(0, (visibleCount / 2 + 1) * itemHeight, width, (visibleCount / 2 + 1) * itemHeight, dividerPaint);
		}
	}
}

/*
 * Draws the scanning overlay shown over a camera preview. The overlay has a dimmed mask around the
 * framing rectangle from CameraManager, then either a result bitmap inside that rectangle or a
 * border, corner marks, a moving scan line and a hint string, plus a flashlight icon and label
 * near the frame bottom. While no result bitmap is set, each onDraw moves the scan line and
 * schedules the next redraw of the frame area, which keeps the animation running. onDraw also
 * stores the icon's hit box in the spec fields, and onTouchEvent tests touches against that box
 * before calling the OnImageClickListener. flashOn and flashOff swap the icon, label and label
 * colour, then request a redraw.
 */
package com.dorbevan.carrobot.qrcorde.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.ResultPoint;
import com.dorbevan.aibase.common.AILog;
import com.dorbevan.carrobot.qrcorde.R;
import com.dorbevan.carrobot.qrcorde.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Static, so the density from the most recently constructed view is the one every instance
     * draws with.
     */
    private static float density;//像素密度
    WindowManager windowManager;
    int screenWidth;
    int screenHeight;
    /**
     * Both values are raw pixels, not scaled by density; onDraw uses them to place and size the
     * flash icon.
     */
    private int bottomMargin = 96;
    private int frameSize = 96;

    private final Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private int centerX;
    private int centerY;
    /**
     * Field initializers run after super(context, attrs), so getResources() already works here.
     */
    private Bitmap flashOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_more_flashlight_on);
    private Bitmap flashOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_more_flashlight_off);
    /**
     * Starts in the off state, matching the initial flashText and flashTextColor.
     */
    private Bitmap currentFlashBitmap = flashOffBitmap;
    private Bitmap scanLineBitmap;

    private int scanLineBottom;
    /**
     * Guards the one-time setup in onDraw: the scan line's start is taken from the first non-null
     * framing rect and is not reset for later frames.
     */
    private boolean initialized = false;
    private int scanLineY;
    private int cornerLength;
    private String flashText = "轻点照亮";

    private volatile Collection<ResultPoint> possibleResultPoints;
    /**
     * Hit box of the flash icon, rewritten by every onDraw that gets a framing rect; all four are
     * 0 until then.
     */
    private int specLeft;
    private int specTop;
    private int specRight;
    private int specBottom;
    /**
     * -1 is the ARGB int 0xFFFFFFFF, the same value flashOff restores.
     */
    private int flashTextColor = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fle);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen size, not the view's own width, sets centerX, which onDraw uses to centre the
        // flash icon.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = 0xFFFFFF;
        possibleResultPoints = new HashSet<ResultPoint>(5);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        // Corner marks are 15 dp long; at density 3.0 that is 45 px.
        cornerLength = (int) (15 * density);
    }

    private boolean isTouchInFlashArea(float x, float y) {
        AILog.d("ViewfinderView", "touchBitmap() called with: x = [" + x + "], y = [" + y + "], specLeft = [" + specLeft + "], specRight = [" + specRight + "], specTop = [" + specTop + "], specBottom = [" + specBottom + "]");
        // All four edges are inclusive, and specBottom is frame.bottom, so the box also covers the
        // label area below the drawn icon.
        return x >= specLeft && x <= specRight && y <= specBottom && y >= specTop;
    }

    public void flashOff() {
        AILog.d("ViewfinderView", "flashOff: ");
        flashText = "轻点照亮";
        currentFlashBitmap = flashOffBitmap;
        flashTextColor = -1;
        // postInvalidate queues the redraw on the UI thread, so flashOn and flashOff can be called
        // from any thread.
        postInvalidate();
    }

    public void flashOn() {
        AILog.d("ViewfinderView", "flashOn: ");
        flashText = "轻点关闭";
        currentFlashBitmap = flashOnBitmap;
        flashTextColor = 0xFF05D9AA;
        postInvalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        // Without a framing rect nothing is drawn, including the flash icon, and no follow-up
        // redraw is scheduled, so the animation stalls until something else invalidates the view.
        if (null == frame) {
            return;
        }
        if (!initialized) {
            initialized = true;
            scanLineY = frame.top;
            scanLineBottom = frame.bottom;
        }
        paint.setColor(0xFFFFFFFF);
        int width = getWidth();
        int height = getHeight();
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The four bands leave uncovered exactly the columns frame.left to frame.right and the
        // rows frame.top to frame.bottom, both ends included, because drawRect excludes its right
        // and bottom edges.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(0xFF);
            // A null source rect scales the whole result bitmap into the frame.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // 画扫描框边框和四角
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(0xFF0DD0A5);
            canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, paint);
            // Corner bars are 7 px thick and cornerLength long; they are drawn with FILL, so the
            // stroke width of 6 set next has no effect on them.
            int angleThick = 7;
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(6);
            paint.setColor(0xFF0DD0A5);
            // 左上角矩形横线
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + angleThick, paint);
            // 左上角矩形竖线
            canvas.drawRect(frame.left, frame.top, frame.left + angleThick, frame.top + cornerLength, paint);
            // 右上角矩形横线
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + angleThick, paint);
            // 右上角矩形竖线
            canvas.drawRect(frame.right - angleThick, frame.top, frame.right, frame.top + cornerLength, paint);
            // 左下角矩形横线
            canvas.drawRect(frame.left, frame.bottom - angleThick, frame.left + cornerLength, frame.bottom, paint);
            // 左下角矩形竖线
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + angleThick, frame.bottom, paint);
            // 右下角矩形横线
            canvas.drawRect(frame.right - cornerLength, frame.bottom - angleThick, frame.right, frame.bottom, paint);
            // 右下角矩形竖线
            canvas.drawRect(frame.right - angleThick, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            //画扫描线
            scanLineY += 5;
            // The line moves 5 px per draw and wraps to the top; for a 300 px tall frame, one
            // sweep takes 60 draws.
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            // The scan-line bitmap is stretched to the frame width and to a fixed height of 4 px.
            Rect rect = new Rect();
            rect.left = frame.left;
            rect.right = frame.right;
            rect.top = scanLineY;
            rect.bottom = rect.top + 4;
            canvas.drawBitmap(scanLineBitmap, null, rect, paint);

            //画扫描框下面的字
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * density);
            paint.setTypeface(Typeface.create("System", Typeface.NORMAL));
            String text = getResources().getString(R.string.scan_text);
            float textWidth = paint.measureText(text);
            // Centres the hint horizontally in the view, with its baseline 40 dp below the frame.
            float x = (width - textWidth) / 2;
            canvas.drawText(text, x, frame.bottom + (40 * density), paint);

            // Request another update at the animation interval, only repainting the framing rect.
            postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
        }

        //绘制闪光模式
        int textHeight = (int) (25 * density);
        // Label height is 25 dp capped at 80 px: 75 px at density 3.0, and 80 rather than 100 at
        // density 4.0.
        if (textHeight > 80) {
            textHeight = 80;//最高80
        }
        // The label band is the bottom textHeight pixels inside the frame.
        Rect textRect = new Rect(frame.left, frame.bottom - textHeight, frame.right, frame.bottom);
        Paint textPaint = new Paint();
        textPaint.setColor(0x000000);
        textPaint.setStyle(Paint.Style.STROKE);

        canvas.drawRect(textRect, textPaint);//勾勒轮廓

        Paint flashTextPaint = new Paint();
        flashTextPaint.setColor(flashTextColor);
        flashTextPaint.setTextSize(14 * density);
        flashTextPaint.setStyle(Paint.Style.FILL);
        flashTextPaint.setTextAlign(Paint.Align.CENTER);
        flashTextPaint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = flashTextPaint.getFontMetrics();
        // Subtracting the average of the font's top (negative) and bottom (positive) from the
        // band's centre gives a baseline that centres the text vertically; the next line then
        // raises it by 7 dp.
        int offY = (int) (textRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        offY -= 14 * density / 2;
        canvas.drawText(flashText, textRect.centerX(), offY, flashTextPaint);

        //绘制闪光按钮
        //中心点位置
        int centerX = screenWidth / 2;
        // The icon is frameSize px wide and centred on the screen width; a 1080 px screen gives
        // left 492 and right 588.
        int left = centerX - frameSize / 2;
        int right = centerX + frameSize / 2;
        int bottom = frame.bottom;
        float baseBottom = bottom - bottomMargin - textHeight;

        // With density 3.0 and frame.bottom 1200: textHeight is 75, top is (int)(1200 - 96 - 75 -
        // 10.5) = 1018, and the bitmap's bottom is (int)(1200 - 75 - 10.5) = 1114. Because
        // bottomMargin equals frameSize, the icon is 96 px square.
        int top = (int) (baseBottom - 14 * density / 2);

        specLeft = left;
        specRight = right;
        // The hit box runs down to frame.bottom, past the drawn icon's bottom, so a touch on the
        // label below it also counts.
        specBottom = bottom;
        specTop = top;
        Rect rectReward = new Rect(left, top, specRight, (int) (bottom - textHeight - 14 * density / 2));
        canvas.drawBitmap(currentFlashBitmap, null, rectReward, null);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        AILog.d("ViewfinderView", "onTouchEvent: x : " + x + ",y : " + y);
        // The listener runs for any event whose coordinates fall in the box; the event still goes
        // on to View.onTouchEvent, whose result is returned.
        if (isTouchInFlashArea(x, y)) {
            if (clickListener != null) {
                clickListener.onImageClick();
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * Stays null until setOnClickImageListener is called; touches in the box are then ignored.
     */
    private OnImageClickListener clickListener;

    public void setOnClickImageListener(OnImageClickListener onImageClickListener) {
        this.clickListener = onImageClickListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
    }

    /**
     * Clearing the bitmap brings back the scanning branch of onDraw, which restarts the redraw
     * loop. invalidate, unlike postInvalidate, must be called on the UI thread.
     */
    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();//重绘
    }

    /**
     * @param barcode A bitmap of the result.
     */
    public void setResultBitmap(Bitmap barcode) {
        // While a result bitmap is set, onDraw draws it over the frame and stops scheduling
        // animation redraws.
        this.resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // Callers may be on another thread; each add locks the HashSet itself, since the set is
        // not thread-safe on its own.
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
    }

    /**
     * Implemented by whoever reacts to a touch on the flash icon area.
     */
    public interface OnImageClickListener {
        void onImageClick();
    }

}

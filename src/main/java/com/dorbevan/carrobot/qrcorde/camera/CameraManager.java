/*
 * Process-wide camera controller built once by init and fetched by get, which returns null before
 * init. openDriver opens and binds the camera, and startPreview and stopPreview toggle the
 * preview. The request methods arm the one-shot frame and focus callbacks only while previewing,
 * so they do nothing before startPreview or after stopPreview. closeDriver stops the preview
 * before release, so the callbacks are disarmed first.
 */
package com.dorbevan.carrobot.qrcorde.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.dorbevan.carrobot.qrcorde.decode.CropLuminanceSource;

import java.io.IOException;

/**
 * The scanner's camera: opens it on the preview surface, hands single preview frames and
 * autofocus results to a handler, and gives the framing rectangle the viewfinder draws and the
 * decoder reads.
 */
public final class CameraManager {
    private static CameraManager cameraManager;

    private final Context context;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
    private Camera camera;
    private Camera.Size previewSize;
    private Rect framingRect;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // Only the first context is kept; later calls with a different context are ignored.
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the back camera and shows its preview on the holder's surface.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, which becomes an IOException; calling again while the camera is open does
            // nothing, even with a different holder.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            // Read once at opening; every frame sent later is labelled with this size.
            previewSize = camera.getParameters().getPreviewSize();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing both one-shot callbacks keeps a late frame or focus result from reaching a
            // handler after the preview has stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0, null);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message (obj the frame, arg1/arg2 its size).
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message, previewSize);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * The square in the middle of the screen that the code should be held in (screen pixels).
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
            // Example: a 1080 x 1920 screen gives side 1080*5/8 = 675, left (1080-675)/2 = 202 and
            // top (1920-675)/2 = 622, so the rect runs from 202,622 to 877,1297; it is computed
            // once and then reused.
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle over a preview frame of the given size, as a luminance source.
     */
    public CropLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        Point screen = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
        // Scales screen coordinates to the frame size, truncating: with that rect and a 540 x 960
        // frame, left 202*540/1080 = 101, top 622*960/1920 = 311, right 877*540/1080 = 438 and
        // bottom 1297*960/1920 = 648, a 337 x 337 crop.
        int left = frame.left * width / screen.x;
        int top = frame.top * height / screen.y;
        int right = frame.right * width / screen.x;
        int bottom = frame.bottom * height / screen.y;
        return new CropLuminanceSource(data, width, height, left, top, right - left, bottom - top);
    }
}

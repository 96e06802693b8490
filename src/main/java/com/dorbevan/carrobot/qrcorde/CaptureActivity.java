/*
 * Scanner screen that opens the camera on the preview surface once both the surface and the camera
 * permission exist, then builds a CaptureActivityHandler around the open camera. The callback
 * travels from start into the instance through a static field, and across configuration changes
 * through the retained non-configuration object. onResume and onPause pair up: onPause stops and
 * drops the handler and closes the camera, and the next resume or surface opens both again.
 * handleDecode and resetScanView drive the viewfinder, beeper and inactivity timer between scans.
 */
package com.dorbevan.carrobot.qrcorde;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.carrobot.qrcorde.camera.CameraManager;
import com.dorbevan.carrobot.qrcorde.decode.BeepManager;
import com.dorbevan.carrobot.qrcorde.decode.CaptureActivityHandler;
import com.dorbevan.carrobot.qrcorde.decode.InactivityTimer;
import com.dorbevan.carrobot.qrcorde.util.PermissionChecker;
import com.dorbevan.carrobot.qrcorde.verify.VerifyCallback;
import com.dorbevan.carrobot.qrcorde.view.ViewfinderView;
import com.google.zxing.Result;

import java.io.IOException;

/**
 * The QR scanner: the camera preview under a viewfinder. Each decoded code is handed to the
 * VerifyCallback given to {@link #start}, which closes the scanner or restarts the preview.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = "CaptureActivity";
    private static final int REQUEST_CAMERA = 1;
    /**
     * The callback handed over by start(); the activity takes it in onCreate and keeps it, since
     * the handler only holds it weakly.
     */
    private static VerifyCallback pendingCallback;

    private VerifyCallback verifyCallback;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;

    /**
     * Opens the scanner; callback receives each decoded text.
     */
    public static void start(Activity activity, VerifyCallback callback) {
        // The callback is not put in the Intent, so the static field is its only route; a second
        // start before onCreate replaces the first callback.
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the viewfinder reads the framing rectangle from the camera manager
        CameraManager.init(getApplication());
        setContentView(R.layout.activity_qrcode_capture_layout);
        // After a configuration change the retained callback wins over the static field, which is
        // then cleared so it stops holding the callback once taken.
        Object retained = getLastNonConfigurationInstance();
        verifyCallback = retained != null ? (VerifyCallback) retained : pendingCallback;
        pendingCallback = null;
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);
        // This only sends the request; the camera opens in onRequestPermissionsResult, or in
        // surfaceCreated if the surface appears after the grant.
        if (!PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // If the surface survived a pause, the camera can open right away; otherwise
        // surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // The camera opens once the preview surface exists.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the handler makes initCamera build a fresh one on the next resume, since it
        // only creates one when handler is null.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.stop();
        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return verifyCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from an interrupted request, finishes the screen; a grant
        // opens the camera only if the surface already exists, and otherwise surfaceCreated does
        // it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (hasSurface) {
                initCamera(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
            }
        } else {
            finish();
        }
    }

    /**
     * Opens the camera on the surface and starts decoding; without the camera permission it waits
     * for the grant.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Checked here as well because surfaceCreated can run before the permission is granted.
        if (!PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            return;
        }
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            AILog.e(TAG, "initCamera: " + e);
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, null, null, verifyCallback);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag allows one initCamera per surface; surfaceDestroyed clears it, so the next
        // resume waits for a new surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null before the camera opens and after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Back to scanning: the last result leaves the viewfinder and the idle countdown starts over.
     */
    public void resetScanView() {
        inactivityTimer.startTimer();
        viewfinderView.clearResultBitmap();
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * A code was found: beep, and show the decoded frame in the viewfinder.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.startTimer();
        beepManager.playBeepAndVibrate();
        AILog.d(TAG, "handleDecode: " + result.getText());
        // When barcode is null, the viewfinder keeps its current content and only the beep and the
        // log happen.
        if (barcode != null) {
            viewfinderView.setResultBitmap(barcode);
        }
    }
}

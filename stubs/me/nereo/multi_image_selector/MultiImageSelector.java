/*
 * Stand-in for multi-image-selector's MultiImageSelector (me.nereo.multi_image_selector), which
 * is not served. There is no gallery screen: start() picks the newest picture in the phone's
 * storage (DCIM, then Pictures) and hands its path to the fragment's onActivityResult in the
 * "select_result" extra, as the real selector does; with no picture the result is a cancel.
 * Only the members the app calls are here.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.ArrayList;

public final class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final int MODE_SINGLE = 0;

    private boolean showCamera;
    private int mode = 1;

    private MultiImageSelector(Context context) {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector(context);
    }

    /**
     * Stored but ignored: no camera entry is offered.
     */
    public MultiImageSelector showCamera(boolean show) {
        this.showCamera = show;
        return this;
    }

    /**
     * The mode is stored but never used; at most one path comes back in either mode.
     */
    public MultiImageSelector single() {
        this.mode = MODE_SINGLE;
        return this;
    }

    /**
     * Delivers the newest picture of the storage as the fragment's result, after the current
     * message, as a finished picker screen would.
     */
    public void start(final Fragment fragment, final int requestCode) {
        // Only the top level of DCIM and Pictures is scanned, so pictures in subfolders such as
        // DCIM/Camera are never found.
        File newest = null;
        for (String dir : new String[] { Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES }) {
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                String name = files[i].getName().toLowerCase();
                boolean picture = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                if (picture && (newest == null || files[i].lastModified() > newest.lastModified())) {
                    newest = files[i];
                }
            }
        }
        final Intent data = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        if (newest != null) {
            paths.add(newest.getAbsolutePath());
        }
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        final int resultCode = paths.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        });
    }
}

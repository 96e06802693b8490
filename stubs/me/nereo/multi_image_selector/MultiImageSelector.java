/*
 * Stand-in for multi-image-selector's MultiImageSelector (me.nereo.multi_image_selector), which
 * is not served. start() asks the system picker for an image (ACTION_PICK, image/*) for the
 * fragment's result; the caller reads the chosen paths from the "select_result" extra, as with
 * the real selector. Only the members the app calls are here.
 */
package me.nereo.multi_image_selector;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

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

    public MultiImageSelector showCamera(boolean show) {
        this.showCamera = show;
        return this;
    }

    public MultiImageSelector single() {
        this.mode = MODE_SINGLE;
        return this;
    }

    public void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        fragment.startActivityForResult(intent, requestCode);
    }
}

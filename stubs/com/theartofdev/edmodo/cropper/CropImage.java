/*
 * Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo.cropper), which is not
 * served. There is no crop screen: start() cuts the largest centred part of the set aspect ratio
 * out of the source image (Bitmap), saves it in the cache folder and hands its URI to the
 * fragment's onActivityResult (request 203, RESULT_OK; 204 when the image can't be read).
 * Only the members the app calls are here.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result carried by the intent of a 203 result; null without an intent.
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
        return new ActivityResult(uri);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private boolean fixAspectRatio;
        private CharSequence title;
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /**
         * The title is stored but never shown, as no crop screen opens.
         */
        public ActivityBuilder setActivityTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            this.aspectRatioX = x;
            this.aspectRatioY = y;
            this.fixAspectRatio = true;
            return this;
        }

        /**
         * Crops the source to the aspect ratio (the whole image when the ratio is not fixed) and
         * delivers the saved crop as the fragment's result, after the current message.
         */
        public void start(Context context, final Fragment fragment) {
            final Intent result = new Intent();
            int resultCode = CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
            // Decoding, cropping and saving all run on the calling thread before start returns.
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                Bitmap image = BitmapFactory.decodeStream(in);
                if (image != null) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    if (fixAspectRatio) {
                        // Example with a fixed 1:1 ratio on a 400x300 image: width = min(400, 300)
                        // = 300, height = min(300, 300) = 300, so the cut starts at x 50, y 0.
                        width = Math.min(width, height * aspectRatioX / aspectRatioY);
                        height = Math.min(image.getHeight(), width * aspectRatioY / aspectRatioX);
                    }
                    Bitmap crop = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                            (image.getHeight() - height) / 2, width, height);
                    File out = new File(context.getCacheDir(), "cropped.jpg");
                    try (OutputStream file = new FileOutputStream(out)) {
                        crop.compress(Bitmap.CompressFormat.JPEG, 90, file);
                    }
                    result.putExtra(EXTRA_RESULT_URI, Uri.fromFile(out));
                    resultCode = Activity.RESULT_OK;
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            final int code = resultCode;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    fragment.onActivityResult(CROP_IMAGE_ACTIVITY_REQUEST_CODE, code, result);
                }
            });
        }
    }

    public static final class ActivityResult extends CropImageView.CropResult {
        ActivityResult(Uri uri) {
            super(uri);
        }
    }
}

/*
 * ImageView that clears its drawable when detached from the window, so an image held by a view
 * that has gone off screen is released.
 */
package com.dorbevan.controll.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Thumbnail view of the media grids. When it leaves the window its image is dropped, so off-screen
 * rows do not keep their bitmaps; the adapter loads the image again when the row is bound.
 */
public class RecyclableImageView extends AppCompatImageView {

    public RecyclableImageView(Context context) {
        super(context);
    }

    public RecyclableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the reference is dropped, after the framework's own detach work. An image set later
        // shows normally.
        setImageDrawable(null);
    }
}

/*
 * The frame is built only when the posted task runs, so the picture property and the preview size
 * are read at delivery time, not when the callback is set. Each request yields at most one frame,
 * and none at all if preview has stopped by then.
 */
package standin.phone;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Phone camera stand-in (a Robolectric shadow of android.hardware.Camera): each requested preview
 * frame shows the picture that the system property phone.camera.picture names, centred on a white
 * background, as an NV21 frame of the preview size (luminance, then neutral colour).
 */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {
    public static final String PICTURE = "phone.camera.picture";

    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        // The parent keeps the callback as ShadowCamera's own state; the override only adds the
        // delivery.
        super.setOneShotPreviewCallback(callback);
        if (callback != null && isPreviewing()) {
            // the frame arrives on the looper that asked for it, as a camera's does
            new Handler(Looper.myLooper()).post(() -> {
                // Preview may have stopped between the request and the posted task, and then no
                // frame is delivered.
                if (isPreviewing()) {
                    // The registration is cleared before the callback runs, so one request gives
                    // one frame, and a callback that asks again from inside onPreviewFrame keeps
                    // its new registration.
                    super.setOneShotPreviewCallback(null);
                    callback.onPreviewFrame(frame(), null);
                }
            });
        }
    }

    private byte[] frame() {
        Camera.Size size = getParameters().getPreviewSize();
        BufferedImage view = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = view.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, size.width, size.height);
        String name = System.getProperty(PICTURE);
        if (name != null) {
            try {
                BufferedImage picture = ImageIO.read(new File(name));
                // Centred by halving the free space: a 200×120 picture in a 640×480 preview starts
                // at (220, 180). A picture larger than the preview gets negative offsets and is
                // clipped.
                g.drawImage(picture, (size.width - picture.getWidth()) / 2, (size.height - picture.getHeight()) / 2, null);
            } catch (IOException e) {
                // A file that cannot be read makes the posted task throw instead of delivering a
                // frame without the picture.
                throw new IllegalStateException(e);
            }
        }
        g.dispose();
        // NV21 holds width×height luminance bytes followed by half as many interleaved chroma
        // bytes; 128 in every chroma byte means no colour.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int rgb = view.getRGB(x, y);
                // Integer form of 0.299R + 0.587G + 0.114B. White gives 255, and colour 0x3366cc
                // gives (51·299 + 102·587 + 204·114) / 1000 = 98.
                int lum = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                nv21[y * size.width + x] = (byte) lum;
            }
        }
        return nv21;
    }
}

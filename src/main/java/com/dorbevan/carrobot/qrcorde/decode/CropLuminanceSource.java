/*
 * Exposes a rectangular window of a row-major 8-bit luminance buffer to ZXing as a LuminanceSource
 * without copying the buffer up front. The constructor records the crop origin (left, top) and the
 * full buffer width. getRow, getMatrix and toBitmap each map a crop coordinate (x, y) to the
 * buffer index (y + top) * dataWidth + left + x. The buffer is held by reference, so later writes
 * to it show through in every read.
 */
package com.dorbevan.carrobot.qrcorde.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CropLuminanceSource extends LuminanceSource {

    private final byte[] luminances;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public CropLuminanceSource(byte[] luminances, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);

        // The crop must end inside the data: with dataWidth 640 and left 100, a width of 540
        // passes and 541 throws.
        if ((left + width > dataWidth) || (top + height > dataHeight)) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.luminances = luminances;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller-supplied row is reused when it is long enough, which saves an allocation per
        // scanline; otherwise a fresh array of exactly width bytes is made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y of the crop starts at buffer row y + top, shifted left pixels in; dataWidth 640,
        // top 10, left 100 and y 0 give offset 6500.
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(luminances, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // If the caller asks for the entire underlying image, save the copy and give them the
        // original data.
        int width = getWidth();
        int height = getHeight();
        // In this case the returned array is the buffer itself, so writes by the caller change the
        // source data.
        if (width == dataWidth && height == dataHeight) {
            return luminances;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        // Offset of the crop's top-left pixel in the buffer; the copy loops below start here.
        int inputOffset = top * dataWidth + left;

        // If the width matches the full width of the underlying data, perform a single copy.
        if (width == dataWidth) {
            // Width equal to dataWidth means the constructor check allowed left to be at most 0,
            // so the crop rows lie back to back and one copy of width * height bytes covers them.
            System.arraycopy(luminances, inputOffset, matrix, 0, area);
            return matrix;
        }

        // Otherwise copy one cropped row at a time.
        byte[] yuv = luminances;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            // Stepping by the full buffer width, not the crop width, skips the pixels outside the
            // crop on the way to the next row.
            inputOffset += dataWidth;
        }
        return matrix;
    }

    /**
     * Renders the crop as an opaque grayscale ARGB_8888 bitmap, walking the buffer rows the same
     * way getMatrix does.
     */
    public Bitmap toBitmap() {
        int width = getWidth();
        int height = getHeight();

        int[] pixels = new int[width * height];
        byte[] yuv = luminances;
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                // The & 0xff mask reads the signed byte as 0 to 255; without it, byte -56 would
                // become a negative int and spill into the alpha and colour channels.
                int gray = yuv[inputOffset + x] & 0xff;
                // Multiplying by 0x010101 copies the gray level into red, green and blue, and the
                // top byte sets alpha to 255, so gray 200 (0xC8) becomes 0xFFC8C8C8.
                pixels[outputOffset + x] = 0xFF000000 | (gray * 0x00010101);
            }
            inputOffset += dataWidth;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
